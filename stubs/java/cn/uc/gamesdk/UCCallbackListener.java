package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (sign-in and billing, not rebuilt here); see UCGameSDK.
 * Every SDK call answers through one of these: a code (0 for success) and a result.
 */
public interface UCCallbackListener<T> {
	void callback(int code, T result);
}
