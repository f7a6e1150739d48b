/*
 * Sends push-service broadcasts to the app's push action, action 10001 for a message and 10006 for
 * a receipt, and checks the results. For a message, that is a notification built from the JSON
 * payload while the game is in the background; for a receipt, its fields logged under
 * GetuiSdkDemo. Each test launches XGame and then puts another app's task in front, because a game
 * that is itself in front gets no notification. push() records the id the next notification will
 * take before it sends.
 */
package com.belvirel.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belvirel.jifenghuoying.uc.R;
import com.belvirel.jifenghuoying.uc.XGame;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Push broadcasts sent to the manifest's push action, as the push service sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class GeTuiPushReceiverTest {
	/**
	 * The push prefix followed by the app id; the receipt test sends the same id, xgamepush, as
	 * its appid.
	 */
	private static final String PUSH_ACTION = "com.igexin.sdk.action.xgamepush";

	private XGame m_game;
	private ShadowNotificationManager m_notifications;

	@Before
	public void launchInTheBackground() {
		m_game = Robolectric.buildActivity(XGame.class).setup().get();
		m_notifications = shadowOf((NotificationManager) m_game.getSystemService(Context.NOTIFICATION_SERVICE));
		inFront(new ComponentName("com.example.other", "com.example.other.Main"));
	}

	/**
	 * The receiver judges from the recent-task list whether the game is in front; this sets that
	 * list to the one given task.
	 */
	private void inFront(ComponentName component) {
		ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
		task.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(component);
		shadowOf((ActivityManager) m_game.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Collections.singletonList(task));
	}

	/**
	 * Pushes the payload and returns the id its notification gets, if it gets one.
	 */
	private int push(String payload) {
		// The id is taken before sending because the count goes up by one with each notification
		// posted. The id is the app_name resource id plus that count; with a count of 3, for
		// example, the notification gets app_name + 3.
		int id = R.string.app_name + XGameNotificationTools.s_nNotifyCount;
		m_game.sendBroadcast(new Intent(PUSH_ACTION).putExtra("action", 10001).putExtra("taskid", "t")
				.putExtra("messageid", "m").putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
		// Idling runs the work the receiver posted, so any notification exists by the time push
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
		return id;
	}

	private static String title(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	@Test
	public void pushInTheBackgroundBecomesANotificationThatOpensTheGame() {
		int id = push("{\"title\":\"Gift\",\"content\":\"Come back\"}");

		// The second PushManager line is the receipt for this message: task t, message m, action
		// 90001, result taken.
		assertEquals("receipt t m 90001 taken", Logs.of("PushManager").get(1));
		Notification notification = m_notifications.getNotification(id);
		assertEquals("Gift", title(notification));
		assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// With no sound, vibrate or clearable keys in the payload, the notification gets default
		// sound and vibrate and clears itself when tapped.
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notification.defaults);
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags);
		// Tapping opens the game: the PendingIntent's saved intent names XGame.
		assertEquals(new ComponentName(m_game, XGame.class), shadowOf(notification.contentIntent).getSavedIntent().getComponent());
	}

	@Test
	public void receiptOutcomeIsLogged() {
		m_game.sendBroadcast(new Intent(PUSH_ACTION).putExtra("action", 10006).putExtra("appid", "xgamepush")
				.putExtra("taskid", "t1").putExtra("actionid", "90001").putExtra("result", "ok").putExtra("timestamp", 42L));
		shadowOf(Looper.getMainLooper()).idle();

		List<String> logged = Logs.of("GetuiSdkDemo");
		// The first GetuiSdkDemo line is skipped; the five fields follow in order, with the
		// timestamp printed as a plain long.
		assertEquals(Arrays.asList("appid = xgamepush", "taskid = t1", "actionid = 90001", "result = ok", "timestamp = 42"),
				logged.subList(1, logged.size()));
	}

	@Test
	public void titleFallsBackToTheAppNameAndIdsStepOn() {
		// Without a title key the title falls back to the app name, and the id rises by one
		// between the two notifications.
		int first = push("{\"content\":\"Only text\"}");
		int second = push("{\"content\":\"More text\"}");

		assertEquals(first + 1, second);
		assertEquals(m_game.getString(R.string.app_name), title(m_notifications.getNotification(first)));
		assertEquals("More text", m_notifications.getNotification(second).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void payloadSetsSoundVibrateAndClearable() {
		// The string "0" for clearable and vibrate makes the notification stay and turns off both
		// default sound and vibrate; the sound URI is used as given.
		int id = push("{\"title\":\"Keep\",\"clearable\":\"0\",\"vibrate\":\"0\",\"sound\":\"content://x/1\"}");

		Notification notification = m_notifications.getNotification(id);
		assertEquals(Notification.FLAG_NO_CLEAR, notification.flags);
		assertEquals(0, notification.defaults);
		assertEquals(Uri.parse("content://x/1"), notification.sound);

		// With JSON booleans, false still keeps the notification, and vibrate true brings back
		// both default sound and vibrate.
		notification = m_notifications.getNotification(push("{\"title\":\"Keep\",\"clearable\":false,\"vibrate\":true}"));
		assertEquals(Notification.FLAG_NO_CLEAR, notification.flags);
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notification.defaults);
	}

	@Test
	public void anEmptyTaskListCountsAsBackground() {
		// Even with an empty task list, the notification is still posted.
		shadowOf((ActivityManager) m_game.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Collections.emptyList());

		assertEquals("Gift", title(m_notifications.getNotification(push("{\"title\":\"Gift\"}"))));
	}

	@Test
	public void noNotificationInFrontOrForAnEmptyOrBadPayload() {
		// An empty title and content, and a payload that is not JSON, give no notification. With
		// the game in front, even a good payload gives none.
		push("{\"title\":\"\",\"content\":\"\"}");
		push("not json");
		inFront(new ComponentName(m_game, XGame.class));
		int id = push("{\"title\":\"Gift\"}");

		assertNull(m_notifications.getNotification(id));
		assertEquals(0, m_notifications.size());
		// All three pushes are still logged under PushManager, one line each after the first line,
		// so each one was received.
		assertEquals(3, Logs.of("PushManager").size() - 1);
	}
}
