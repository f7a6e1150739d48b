/*
 * Lists the operations each platform provides, mostly pairs of an action and a query such as
 * charge and chargeExist.
 */
package com.belvirel.tools;

interface XGamePlatformInterface {
	public int getMtCode();	
	public void login();
	public boolean isLogined();
	public void logout();
	public boolean logoutExist();	
	public void openCenter();
	public boolean openCenterExist();
	public void init();
	public boolean initNotWait();
	public void charge(String[] strs);
	public boolean chargeExist();
	public void setToolBarVisible(boolean visible);
}
