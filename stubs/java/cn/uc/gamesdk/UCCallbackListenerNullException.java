package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (sign-in and billing, not rebuilt here); see UCGameSDK.
 * Thrown when an SDK call is given no listener.
 */
public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException() {
		super("the listener is null");
	}
}
