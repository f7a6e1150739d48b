/*
 * Abstract base and process-wide singleton for a platform implementation. OnCreatePlatform must
 * run first: it stores the instance and activity, creates the handler and reads the GA_MT_CODE
 * meta-data. The static SendMessage helpers route every request through Instance() to that
 * handler. Debug logging can also show toasts, which go through the same handler.
 */
package com.belvirel.tools;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

abstract public class XGamePlatformPrototype implements XGamePlatformInterface {
	static private XGamePlatformPrototype s_platform = null;
	static private boolean s_isDebug = false;
	private XGamePlatformHandler m_handlerPlatform = null;
	private Activity m_activity = null;

	public static void GALog(String message) {
		GALog(message, true);
	}

	public static void GALog(String message, boolean toast) {
		if (IsDebug()) {
			if (toast) {
				// The toast is posted through the handler, so GALog can run on any thread, but
				// with debug on it needs OnCreatePlatform to have been called.
				SendMessage(XGamePlatformHandler.HANDLER_TOAST_SHOW, new String[]{message});
			}
			Log.d("", "xym 998  " + message);
		}
	}

	public static XGamePlatformPrototype Instance() {
		if (s_platform == null) {
			Log.e("XGamePlatformPrototype", "XGamePlatformPrototype need initialization with function OnCreatePlatform()");
			// With assertions off, null is returned and the caller's next dereference fails.
			assert false;
		}
		return s_platform;
	}

	public static boolean IsDebug() {
		return s_isDebug;
	}

	public static Message MakeMessage(int what, String[] strs) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putStringArray("args", strs);
		msg.what = what;
		msg.setData(bundle);
		return msg;
	}

	public static void OnCreatePlatform(XGamePlatformPrototype platform, Activity activity) {
		s_platform = platform;
		platform.m_activity = activity;
		// Created on the calling thread, so OnCreatePlatform's thread is where every platform
		// method and toast runs.
		platform.m_handlerPlatform = new XGamePlatformHandler();
		try {
			Bundle metaData = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// With no meta-data at all, the bundle is null.
			platform.m_mtcode = metaData == null ? 0 : metaData.getInt("GA_MT_CODE");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void SendMessage(int what) {
		// Sends no bundle, so the handler sees null "args".
		Instance().getPlatformHandler().sendEmptyMessage(what);
	}

	public static void SendMessage(int what, String[] strs) {
		Message msg = MakeMessage(what, strs);
		Instance().getPlatformHandler().sendMessage(msg);
	}

	public static void SetDebug(boolean isDebug) {
		s_isDebug = isDebug;
	}

	abstract public void init();
	abstract public boolean initNotWait();

    /**
     * Default no-op hooks; initNotWaitFirst reports true unless overridden.
     */
    public void loginSuccessBack(String[] strs) {}
    
	public void initFirst() {}
	public boolean initNotWaitFirst() {
		return true;
	}

    abstract public void charge(String[] strs);

    public void enterGame(String[] strs) {};
	
	/**
	 * Written only by OnCreatePlatform; 0 until then.
	 */
	private int	m_mtcode = 0;

	public int getMtCode() {
	    return m_mtcode;
	}

	public Activity getActivity() {
		if (m_activity == null) {
			Log.e("XGamePlatformPrototype", "XGamePlatformPrototype need init with function OnCreatePlatform()");
			assert false;
		}
		return m_activity;
	}

	public XGamePlatformHandler getPlatformHandler() {
		if (m_handlerPlatform == null) {
			Log.e("XGamePlatformPrototype", "XGamePlatformPrototype need init with function OnCreatePlatform()");
			assert false;
		}
		return m_handlerPlatform;
	}

    @Override
    abstract public boolean chargeExist();
    abstract public void openCenter();    
}
