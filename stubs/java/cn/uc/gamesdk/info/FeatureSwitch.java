package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK (sign-in and billing, not rebuilt here); see UCGameSDK.
 * Two feature flags handed to the SDK with the game's parameters.
 */
public class FeatureSwitch {
	private final boolean m_first;
	private final boolean m_second;

	public FeatureSwitch(boolean first, boolean second) {
		m_first = first;
		m_second = second;
	}

	public String toString() {
		return "FeatureSwitch(" + m_first + ", " + m_second + ")";
	}
}
