package com.belvirel.tools;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads what was logged: the engine's callbacks (tag GameLauncher) and the stand-ins' records.
 */
public final class Logs {
	/**
	 * The messages logged under the tag so far in this test.
	 */
	public static List<String> of(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
