package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK (sign-in and billing, not rebuilt here); see UCGameSDK.
 * The order that a paid request gives; this stand-in's billing answers unpaid and makes none.
 */
public class OrderInfo {
	private String m_orderId;
	private float m_orderAmount;
	private int m_payWay;
	private String m_payWayName;

	public String getOrderId() {
		return m_orderId;
	}

	public float getOrderAmount() {
		return m_orderAmount;
	}

	public int getPayWay() {
		return m_payWay;
	}

	public String getPayWayName() {
		return m_payWayName;
	}
}
