package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK (sign-in and billing, not rebuilt here); see UCGameSDK.
 * The game's parameters for initSDK.
 */
public class GameParamInfo {
	private int m_cpId;
	private int m_gameId;
	private int m_serverId;
	private FeatureSwitch m_featureSwitch;

	public void setCpId(int cpId) {
		m_cpId = cpId;
	}

	public void setGameId(int gameId) {
		m_gameId = gameId;
	}

	public void setServerId(int serverId) {
		m_serverId = serverId;
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
		m_featureSwitch = featureSwitch;
	}

	public String toString() {
		return "cpId " + m_cpId + ", gameId " + m_gameId + ", serverId " + m_serverId + ", " + m_featureSwitch;
	}
}
