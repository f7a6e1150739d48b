package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (sign-in and billing, not rebuilt here); see UCGameSDK.
 * The screen orientation setting; only the value the game uses.
 */
public enum UCOrientation {
	LANDSCAPE
}
