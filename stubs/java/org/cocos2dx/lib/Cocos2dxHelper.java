package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt here): it keeps the push
 * client id that the game hands to the engine, and logs it.
 */
public class Cocos2dxHelper {
	private static String s_pushClientId;

	public static void setPushClientId(String clientId) {
		s_pushClientId = clientId;
		Log.d("Cocos2dxHelper", "push client id " + s_pushClientId);
	}
}
