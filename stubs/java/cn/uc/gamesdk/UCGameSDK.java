package cn.uc.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

/**
 * Stand-in for the UC game SDK (sign-in and billing, not rebuilt here). One object, from
 * defaultSDK(); every call is logged under the tag UCGameSDK and answers its listener at once:
 * initSDK 0; login -10 before init, else a fresh sid and 0; logout clears the sid and tells the
 * logout listener 0; enterUserCenter -10 before init, -11 with no sid, else 0; pay -500 with no
 * order (billing answers unpaid); exitSDK -702 (the player confirms leaving). A null listener
 * gives UCCallbackListenerNullException. The SDK is initialised for the app that ran initSDK, so
 * a new Application starts before init again.
 */
public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK s_sdk = new UCGameSDK();

	private Application m_app;
	private String m_sid;
	private Activity m_floatButton;
	private UCCallbackListener<String> m_logoutListener;

	public static UCGameSDK defaultSDK() {
		return s_sdk;
	}

	private static void checkListener(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	private boolean isInited(Activity activity) {
		return m_app != null && m_app == activity.getApplication();
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		m_logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.d(TAG, "orientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
		Log.d(TAG, "login UI " + faceType);
	}

	public void initSDK(Activity activity, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		if (!isInited(activity)) {
			m_app = activity.getApplication();
			m_sid = null;
		}
		Log.d(TAG, "initSDK " + gameParamInfo + ", log level " + logLevel + ", debug " + debugMode);
		listener.callback(0, "init succeeded");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		if (!isInited(activity)) {
			Log.d(TAG, "login before init");
			listener.callback(-10, "not initialised");
			return;
		}
		m_sid = UUID.randomUUID().toString();
		Log.d(TAG, "login sid " + m_sid);
		listener.callback(0, "login succeeded");
	}

	public String getSid() {
		return m_sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		checkListener(m_logoutListener);
		m_sid = null;
		Log.d(TAG, "logout");
		m_logoutListener.callback(0, "logout succeeded");
	}

	public void enterUserCenter(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		int code = !isInited(activity) ? -10 : m_sid == null ? -11 : 0;
		Log.d(TAG, "user centre " + code);
		listener.callback(code, "user centre");
	}

	public void pay(Activity activity, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		checkListener(listener);
		Log.d(TAG, "pay " + paymentInfo + ": unpaid");
		listener.callback(-500, null);
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.d(TAG, "extend data " + type + " " + data);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		checkListener(listener);
		if (!isInited(activity)) {
			throw new UCFloatButtonCreateException();
		}
		m_floatButton = activity;
		Log.d(TAG, "float button created");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
		Log.d(TAG, "float button " + (m_floatButton == activity ? "" : "(not created) ") + "at " + x + ", " + y
				+ (visible ? " visible" : " hidden"));
	}

	public void destoryFloatButton(Activity activity) {
		m_floatButton = null;
		Log.d(TAG, "float button destroyed");
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.d(TAG, "exit dialog: the player leaves");
		listener.callback(-702, "exit");
	}
}
