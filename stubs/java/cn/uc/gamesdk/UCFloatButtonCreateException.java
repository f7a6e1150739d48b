package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (sign-in and billing, not rebuilt here); see UCGameSDK.
 * Thrown when the float button is asked for before the SDK is initialised.
 */
public class UCFloatButtonCreateException extends Exception {
	public UCFloatButtonCreateException() {
		super("the SDK is not initialised");
	}
}
