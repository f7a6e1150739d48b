/*
 * Static values that xgameUcSdkInit copies into the SDK init call.
 */
package com.belvirel.jifenghuoying.uc;

class UCSdkConfig {
    public static boolean debugMode = false;
    public static int gameId = 555080;
    public static int serverId = 0;
    public static int cpId = 0;
}
