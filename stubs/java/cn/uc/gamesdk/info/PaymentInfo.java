package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK (sign-in and billing, not rebuilt here); see UCGameSDK.
 * One pay request.
 */
public class PaymentInfo {
	private String m_customInfo;
	private int m_serverId;
	private String m_roleId;
	private String m_roleName;
	private int m_amount;

	public void setCustomInfo(String customInfo) {
		m_customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		m_serverId = serverId;
	}

	public void setRoleId(String roleId) {
		m_roleId = roleId;
	}

	public void setRoleName(String roleName) {
		m_roleName = roleName;
	}

	public void setAmount(int amount) {
		m_amount = amount;
	}

	public String toString() {
		return "customInfo " + m_customInfo + ", amount " + m_amount + ", roleName " + m_roleName
				+ ", roleId " + m_roleId + ", serverId " + m_serverId;
	}
}
