/*
 * Reads the file named by the calls system property and replays it line by line against a freshly
 * launched XGame. For each line it prints the line, the value the call returns, and any new toasts
 * and notifications that appear after the main looper runs. The first word picks the action: back,
 * push, receipt and SetDebug are handled by name. Any other word is looked up among
 * XGameActivity's public methods and invoked statically, with the rest of the line as its
 * argument.
 */
package com.belvirel.jifenghuoying.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belvirel.tools.XGameActivity;
import com.belvirel.tools.XGamePlatformPrototype;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: launches XGame as the app is launched, then plays the engine's and the outside
 * world's part from the calls file named by -Dcalls, one call a line (see README.md). It only
 * makes the calls and prints what comes back. Not a test: the test run skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class XGameRun {
	private XGame m_game;
	/**
	 * PUSH_APPID from the manifest's meta-data; it forms the push broadcast action and the appid
	 * sent with receipts.
	 */
	private String m_pushAppId;
	/**
	 * Counts push lines so each broadcast carries its own ids: task1 and message1, then task2 and
	 * message2, and so on.
	 */
	private int m_pushes = 0;

	@Test
	public void run() throws Exception {
		m_game = Robolectric.buildActivity(XGame.class).setup().get();
		m_pushAppId = m_game.getPackageManager().getApplicationInfo(m_game.getPackageName(), PackageManager.GET_META_DATA)
				.metaData.getString("PUSH_APPID");
		NotificationManager notificationManager = (NotificationManager) m_game.getSystemService(Context.NOTIFICATION_SERVICE);
		Set<Integer> notified = new HashSet<Integer>();
		// The toast count and the notified set remember what was already printed, so each line
		// prints only what it added: toasts by position in the shown list, notifications by id.
		int toasts = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			String[] words = line.split(" +");
			// rest is the line after the first word. push sends it as the payload, and the boolean
			// and single-string calls take it as their argument. Example: the line "push {"a": 1}"
			// gives the rest {"a": 1}.
			Object result = call(words, line.substring(words[0].length()).trim());
			if (result != null) {
				System.out.println(result);
			}
			shadowOf(Looper.getMainLooper()).idle();
			List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
			for (; toasts < shown.size(); toasts++) {
				// The toast text is read from the shadow's private text field by reflection.
				System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
			}
			for (StatusBarNotification posted : notificationManager.getActiveNotifications()) {
				if (notified.add(posted.getId())) {
					Notification notification = posted.getNotification();
					System.out.println("notification " + posted.getId() + ": "
							+ notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
							+ notification.extras.getCharSequence(Notification.EXTRA_TEXT) + " " + notification);
				}
			}
		}
	}

	/**
	 * Runs one line; returns what the called method returns, or null.
	 */
	private Object call(String[] words, String rest) throws Exception {
		String name = words[0];
		if (name.equals("back")) {
			m_game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} else if (name.equals("push")) {
			// Another app is in front, so the game is in the background.
			ActivityManager.RecentTaskInfo other = new ActivityManager.RecentTaskInfo();
			other.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.other", "com.example.other.Main"));
			// setRecentTasks replaces the whole list, so this other app's task is the only one the
			// game can see.
			shadowOf((ActivityManager) m_game.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Collections.singletonList(other));
			m_pushes++;
			m_game.sendBroadcast(pushIntent(10001).putExtra("taskid", "task" + m_pushes)
					.putExtra("messageid", "message" + m_pushes).putExtra("payload", rest.getBytes(StandardCharsets.UTF_8)));
		} else if (name.equals("receipt")) {
			// A receipt line reads "receipt <taskid> <result>"; both words must be present, or the
			// array access fails.
			m_game.sendBroadcast(pushIntent(10006).putExtra("appid", m_pushAppId).putExtra("taskid", words[1])
					.putExtra("actionid", "90001").putExtra("result", words[2]).putExtra("timestamp", System.currentTimeMillis()));
		} else if (name.equals("SetDebug")) {
			XGamePlatformPrototype.SetDebug(Boolean.parseBoolean(rest));
		} else {
			// The first public method with the line's name is used, and overloads are not told
			// apart. Its first parameter type decides how the line is passed: nothing, the words
			// after the name as a String[], a boolean parsed from rest (anything but "true" gives
			// false), or rest as one string.
			for (Method method : XGameActivity.class.getMethods()) {
				if (!method.getName().equals(name)) {
					continue;
				}
				Class<?>[] types = method.getParameterTypes();
				if (types.length == 0) {
					return method.invoke(null);
				} else if (types[0] == String[].class) {
					// The cast to Object stops invoke from spreading the array into separate
					// arguments.
					return method.invoke(null, (Object) Arrays.copyOfRange(words, 1, words.length));
				} else if (types[0] == boolean.class) {
					return method.invoke(null, Boolean.parseBoolean(rest));
				}
				return method.invoke(null, rest);
			}
			// Reached only when no method has that name; the line is reported and the run goes on.
			System.out.println("no such call: " + name);
		}
		return null;
	}

	/**
	 * A broadcast from the push service to this app's push action.
	 */
	private Intent pushIntent(int action) {
		return new Intent("com.igexin.sdk.action." + m_pushAppId).putExtra("action", action);
	}
}
