package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (sign-in and billing, not rebuilt here); see UCGameSDK.
 * The login UI setting; only the value the game uses.
 */
public enum UCLoginFaceType {
	USE_WIDGET
}
