package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the GeTui push SDK's PushManager (the push service is not rebuilt here).
 * initialize starts push and makes a client id; sendFeedbackMessage takes a receipt once push has
 * started and the receipt names its task and message. The pushes themselves come from the push
 * service as broadcasts, which the start's example plays.
 */
public class PushManager {
	private static final PushManager s_instance = new PushManager();

	private String m_clientId;

	public static PushManager getInstance() {
		return s_instance;
	}

	public void initialize(Context context) {
		if (m_clientId == null) {
			m_clientId = UUID.randomUUID().toString();
		}
		Log.d("PushManager", "push started for " + context.getPackageName());
	}

	public String getClientid(Context context) {
		return m_clientId;
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		boolean taken = m_clientId != null && taskid != null && messageid != null;
		Log.d("PushManager", "receipt " + taskid + " " + messageid + " " + actionid + (taken ? " taken" : " refused"));
		return taken;
	}
}
