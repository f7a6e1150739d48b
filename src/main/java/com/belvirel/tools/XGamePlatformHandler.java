/*
 * Android Handler that is the one dispatch point between the game and the platform implementation.
 * Request messages (codes 7 to 16) call the matching method on XGamePlatformPrototype.Instance()
 * on this handler's thread. Callback messages (codes 1 to 6 and 17) are posted by the platform and
 * forwarded to native methods, queued onto the Cocos2d-x GL thread with queueEvent. Arguments
 * travel as a string array under the "args" key of the message bundle; login, logout and charge
 * callback arguments are also kept in a static slot array.
 */
package com.belvirel.tools;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class XGamePlatformHandler extends Handler {

	/**
	 * Request and callback codes share one switch, so they must stay distinct.
	 */
	static public final int	HANDLER_LOGIN = 9;
	static public final int	HANDLER_LOGOUT = 10;
	static public final int	HANDLER_CHARGE = 11;
	static public final int	HANDLER_TOAST_SHOW = 12;
	static public final int	HANDLER_ENTER_GAME = 13;
	static public final int	HANDLER_SET_TOOLBAR_VISIBLE = 14;
	static public final int	HANDLER_LOGIN_SUCCESS_BACK = 15;

    static public final int	HANDLER_INIT_FIRST = 16;


	static public final int	HANDLER_INIT = 7;
	static public final int	HANDLER_OPENCENTER = 8;

	/**
	 * The no-argument Handler constructor binds to the Looper of the constructing thread, so
	 * messages run there; that thread must have a Looper.
	 */
	XGamePlatformHandler()
	{
		// The array is static, so a second handler replaces the slots of the first.
		s_ArgsForMsg = new String[ENUM_ARGS_MAX][];
	}
	
	/**
	 * One slot per ENUM_ARGS_* index, holding the latest login, logout or charge callback
	 * arguments.
	 */
	static private String[][] s_ArgsForMsg = null;

	public static final int	MT_CHARGE_SUCCESS = 0;
	public static final int	MT_CHARGE_FAILED = 1;
	public static final int	MT_CHARGE_CANCAL = 2;

	public static final int	HANDLER_CALLBACK_LOGIN = 1;
	public static final int	HANDLER_CALLBACK_LOGOUT = 2;
	public static final int	HANDLER_CALLBACK_CHARGE = 3;

    	public static final int	HANDLER_CALLBACK_INIT_FIRST = 17;
	
	public static final int	HANDLER_CALLBACK_INIT = 4;
	public static final int	HANDLER_CALLBACK_LOGINCANCEL = 5;
	public static final int   HANDLER_CALLBACK_TOLOGINUI = 6;

	/**
	 * Indexes into s_ArgsForMsg; ENUM_ARGS_MAX is the slot count.
	 */
	public static final int	ENUM_ARGS_LOGIN_BACK				= 0;
	public static final int	ENUM_ARGS_LOGOUT_BACK				= 1;
	public static final int	ENUM_ARGS_CHARGE_BACK				= 2;

	public static final int	ENUM_ARGS_MAX						= 3;

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();		
		// getData never returns null, but messages sent with SendMessage(what) carry no "args", so
		// array is null for them; only the cases that read array need the two-argument form.
		String[] array = bundle.getStringArray("args");
		
		switch(msg.what) {
		    //CallBack
		    case HANDLER_CALLBACK_LOGIN:
			    handlerLoginCallBack(array);
			    break;
		    case HANDLER_CALLBACK_LOGOUT:
			    handlerCallBackLogout(array);
			    break;
		    case HANDLER_CALLBACK_CHARGE:
			    handlerCallBackCharge(array);
			    break;

			case HANDLER_CALLBACK_INIT_FIRST:
				handlerCallBackInitFirst();
				break;


		    case HANDLER_CALLBACK_INIT:
			    handlerCallBackInit();
			    break;
		    case HANDLER_CALLBACK_LOGINCANCEL:
			    handlerCallBackLoginCancel();
			    break;		
			    
		    case HANDLER_CALLBACK_TOLOGINUI:
			    handlerCallBackToLoginUI();
			    break;	
			// Message
		    case HANDLER_INIT:
			    XGamePlatformPrototype.Instance().init();
			    break;
			case HANDLER_INIT_FIRST:
				XGamePlatformPrototype.Instance().initFirst();
				break;


			case HANDLER_LOGIN_SUCCESS_BACK:
				XGamePlatformPrototype.Instance().loginSuccessBack(array);
				break;
		    case HANDLER_ENTER_GAME:
			    XGamePlatformPrototype.Instance().enterGame(array);
			    break;		    
		    case HANDLER_SET_TOOLBAR_VISIBLE:
		    {
			    // Only "true", in any letter case, gives true; anything else gives false.
			    boolean visible = Boolean.parseBoolean(array[0]);
			    XGamePlatformPrototype.Instance().setToolBarVisible(visible);
		    }
		    	break;
	    	case HANDLER_OPENCENTER:
			    XGamePlatformPrototype.Instance().openCenter();
			    break;
		    case HANDLER_LOGIN:
			    XGamePlatformPrototype.Instance().login();
			    break;
		    case HANDLER_LOGOUT:
			    XGamePlatformPrototype.Instance().logout();
			    break;
		    case HANDLER_CHARGE:
			    XGamePlatformPrototype.Instance().charge(array);
			    break;
		    case HANDLER_TOAST_SHOW:
		    {
	            // The toast uses the activity stored by OnCreatePlatform and is shown on this
	            // handler's thread.
	            final Activity	activity = XGamePlatformPrototype.Instance().getActivity();
	            Toast.makeText(activity, array[0], Toast.LENGTH_LONG).show();            	
		    }
		            break;	
		    default:
		    break;
		}
	}

    void handlerLoginCallBack(String[] array) {
	Log.d("xym XGamePlatformHandler", "@@ xym yoho handlerLoginCallBack");
	
	// The copy is what both the slot and the queued callback hold, so later changes to the
	// caller's array do not reach native code.
	final String[] args = array.clone();
	s_ArgsForMsg[ENUM_ARGS_LOGIN_BACK] = args;
	// queueEvent runs the native callback on the GL rendering thread with this callback's own
	// arguments, so a later callback that arrives before it runs does not replace them.
	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
		@Override public void run() {
		callBackLogin(args);
	    }
	});
    }

    void handlerCallBackLogout(String[] array) {
	Log.d("xym XGamePlatformHandler", "@@ xym yoho handlerCallBackLogout");
	
	final String[] args = array.clone();
	s_ArgsForMsg[ENUM_ARGS_LOGOUT_BACK] = args;
	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
		@Override public void run() {
		callBackLogout(args);
	    }
	});
    }

    void handlerCallBackCharge(String[] array) {
	Log.d("xym XGamePlatformHandler", "@@ xym yoho handlerCallBackCharge");
	
	final String[] args = array.clone();
	s_ArgsForMsg[ENUM_ARGS_CHARGE_BACK] = args;
	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
		@Override public void run() {
		callBackCharge(args);
	    }
	});		
    };

    /**
     * Carries no arguments; native init is signalled on the GL thread.
     */
    void handlerCallBackInit() {
		Log.d("xym XGamePlatformHandler", "@@ xym yoho handlerCallBackInit");
		
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override public void run() {
			callBackInit();
		    }
		});
    };


    void handlerCallBackInitFirst() {
	Log.d("xym XGamePlatformHandler", "@@ xym yoho handlerCallBackInit");

	// Same path as handlerCallBackInit, but calls callBackInitFirst for
	// HANDLER_CALLBACK_INIT_FIRST.
	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
	    @Override
	    public void run() {
		callBackInitFirst();
	    }
	});
    }


    void	handlerCallBackLoginCancel() {
	Log.d("xym XGamePlatformHandler", "@@ xym yoho handlerCallBackLoginCancel");
	
	// Carries no arguments; the cancel is signalled to native code on the GL thread.
	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
		@Override public void run() {
		callBackLoginCancel();
	    }
	});
    }
    
    void	handlerCallBackToLoginUI() {
	Log.d("xym XGamePlatformHandler", "@@ xym yoho handlerCallBackToLoginUI");
	
	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
		@Override public void run() {
			callBackToLoginUI();
		    }
	});
    }

    /**
     * Implemented in native code; every call reaches them through queueEvent, so they run on the
     * GL thread.
     */
    private native static void callBackLogin(String[] array);
    private native static void callBackLogout(String[] array);
    private native static void callBackCharge(String[] array);
    private native static void callBackInit();
    private native static void callBackInitFirst();


    private native static void callBackLoginCancel();
    private native static void callBackToLoginUI();

}
