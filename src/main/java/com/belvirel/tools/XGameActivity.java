/*
 * Cocos2d-x activity that loads the native GameLauncher library and exposes static Platform* entry
 * points to it. Each entry point logs its arguments and posts a message through
 * XGamePlatformPrototype.SendMessage, which only queues it on the platform handler. Where a
 * boolean is returned, it is read from the platform instance straight after queuing, so it
 * reflects state before the request runs. onCreate keeps the screen on and starts the push SDK
 * when the PUSH_APPID meta-data is set, and the back key is swallowed.
 */
package com.belvirel.tools;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.igexin.sdk.PushManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class XGameActivity extends Cocos2dxActivity{
    
	/**
	 * Passing false means these traces never become toasts; they are logged only while
	 * XGamePlatformPrototype's debug flag is on.
	 */
	public static void GALog(String message)
	{
		XGamePlatformPrototype.GALog(message, false);
	}
	
	public static boolean PlatformCharge(String[] array)
	{
		GALog("@@ xym yeye PlatformCharge array.length="+array.length);
    	for (int i=0; i<array.length; ++i)
    		GALog("@@ xym yeye PlatformCharge, array["+i+"]="+array[i]);
    		
		// The charge itself runs later on the handler's thread; its outcome reaches native code
		// through HANDLER_CALLBACK_CHARGE, not through the value returned here.
		XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_CHARGE, array);
		return XGamePlatformPrototype.Instance().chargeExist();
	}
		
	public static void PlatformEnterGame(String[] array)
	{
		GALog("@@ xym yeye PlatformEnterGame array.length="+array.length);
    	for (int i=0; i<array.length; ++i)
    		GALog("@@ xym yeye PlatformEnterGame, array["+i+"]="+array[i]);
    		
		XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_ENTER_GAME, array);
	}

	/**
	 * Synchronous, with no message: the code was read from GA_MT_CODE meta-data in
	 * OnCreatePlatform and is 0 when absent.
	 */
	public static int PlatformGetMtCode()
	{
		GALog("@@ xym yeye PlatformGetMtCode");
		return XGamePlatformPrototype.Instance().getMtCode();
	}
	
	public static boolean PlatformInit()
	{
		GALog("@@ xym yeye PlatformInit");
		XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_INIT);
		// init() runs only when the handler processes HANDLER_INIT, so initNotWait() is queried
		// before it.
		return XGamePlatformPrototype.Instance().initNotWait();
	}
	
	public static boolean PlatformInitFirst() {
	  GALog("@@ xym yeye PlatformInitFirst");
	  XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_INIT_FIRST);
	  // The base class returns true here unless a platform overrides initNotWaitFirst.
	  return XGamePlatformPrototype.Instance().initNotWaitFirst();
	}
	
    public static boolean PlatformLogin()
    {
		GALog("@@ xym yeye PlatformLogin");
    	XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_LOGIN);
		return XGamePlatformPrototype.Instance().isLogined();
    }
    
	public static void PlatformLoginSuccessBack(String[] array)
	{
		GALog("@@ xym yeye PlatformLoginSuccessBack array.length="+array.length);
    	for (int i=0; i<array.length; ++i)
    		GALog("@@ xym yeye PlatformLoginSuccessBack, array["+i+"]="+array[i]);
    		
		XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_LOGIN_SUCCESS_BACK, array);
	}

    public static boolean PlatformLogout()
    {
		GALog("@@ xym yeye PlatformLogout");
    	XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_LOGOUT);
    	return XGamePlatformPrototype.Instance().logoutExist();
	}

    public static boolean PlatformOpenCenter()
    {
		GALog("@@ xym yeye PlatformOpenCenter");
    	XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_OPENCENTER);
		return XGamePlatformPrototype.Instance().openCenterExist();
    }
    
	public static void PlatformSetToolBarVisible(boolean visible)
	{
		GALog("@@ xym yeye PlatformSetToolBarVisible, visible="+visible);
		
		String[] array = new String[1];
		// The flag travels as "true" or "false" in a one-element array; the handler turns it back
		// with Boolean.parseBoolean.
		array[0] = String.valueOf(visible);
		XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_SET_TOOLBAR_VISIBLE, array);
	}	

    static {
        // Loads libGameLauncher.so when the class is initialised, before any native method can be
        // called.
        System.loadLibrary("GameLauncher");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        try {
        	ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
        			this.getPackageName(), PackageManager.GET_META_DATA);
        	// If the manifest has no meta-data at all, metaData is null and this throws; the catch
        	// below then skips push setup.
        	if (appInfo.metaData.get("PUSH_APPID") != null) {
        			PushManager.getInstance().initialize(this.getApplicationContext());
        			// Hands the push SDK's client id to the engine right after initialising the
        			// SDK.
        			Cocos2dxHelper.setPushClientId(PushManager.getInstance().getClientid(this));
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        }

    }
        
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// XGameActivity should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 1, 1);
    	
    	return glSurfaceView;
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps the Activity's default back-key handling out
		// of this method.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
