/*
 * Drives the platform layer through XGameActivity's static entry points and checks two logs: the
 * messages under GameLauncher, which are the engine callbacks, and the messages under UCGameSDK.
 * Each test builds a fresh XGame first. Results travel through the main looper, so every call is
 * followed by idle() before anything is checked. The first group of tests runs against UCGameSDK
 * as it is built here. The second group swaps defaultSDK() for a Mockito mock, so that codes
 * UCGameSDK never gives, such as failures and cancels, can be fed to the platform's listeners.
 */
package com.belvirel.jifenghuoying.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;

import com.belvirel.tools.Logs;
import com.belvirel.tools.XGameActivity;
import com.belvirel.tools.XGamePlatformPrototype;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.stubbing.Answer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The UC platform, from XGameActivity's static calls through the handler and XGamePlatform to
 * the UC SDK, and back to the engine (tag GameLauncher).
 */
@RunWith(RobolectricTestRunner.class)
public class XGamePlatformTest {
	private XGame m_game;

	@Before
	public void launch() {
		// setup() takes the activity through create, start and resume, so each test starts with a
		// launched game for the platform to work against.
		m_game = Robolectric.buildActivity(XGame.class).setup().get();
	}

	private static void idle() {
		// Runs every task already posted to the main looper. Without it, the results the tests
		// check would not yet be logged.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> engine() {
		// Logs.of copies the messages at the moment it is called, so a list taken before an idle()
		// does not pick up later messages.
		return Logs.of("GameLauncher");
	}

	private static List<String> sdk() {
		return Logs.of("UCGameSDK");
	}

	/**
	 * Answers the listener at the given argument index with a code and a result.
	 */
	@SuppressWarnings("unchecked")
	private static Answer<Void> answer(int listener, int code, Object result) {
		// The Answer returns null because every SDK method it is used for is void. It calls the
		// listener synchronously, inside the platform's own call, as UCGameSDK does. Example:
		// answer(2, 0, null) on pay(activity, info, listener) calls listener.callback(0, null).
		return invocation -> {
			((UCCallbackListener<Object>) invocation.getArgument(listener)).callback(code, result);
			return null;
		};
	}

	// Calls through the UC SDK stand-in

	@Test
	public void initTellsTheEngineAndCreatesTheFloatButton() {
		// The return value is false even though init then succeeds; the engine hears about it only
		// after idle().
		assertFalse(XGameActivity.PlatformInit());
		idle();
		assertEquals(Arrays.asList("callBackInit"), engine());
		// UCGameSDK logs this only when createFloatButton runs after initSDK for the same
		// Application, so this line also shows that init came first.
		assertTrue(sdk().contains("float button created"));
	}

	@Test
	public void firstInitAndLoginSuccessBackReachThePlatform() {
		// The spy keeps XGamePlatform's own behaviour but records its calls, so the test can
		// verify which methods the static calls reached once OnCreatePlatform has tied it to
		// m_game.
		XGamePlatform platform = spy(new XGamePlatform());
		XGamePlatformPrototype.OnCreatePlatform(platform, m_game);
		assertTrue(XGameActivity.PlatformInitFirst());
		XGameActivity.PlatformLoginSuccessBack(new String[]{"a", "b"});
		idle();
		verify(platform).initFirst();
		// Mockito matches a plain array argument by its contents, so a new array with the same
		// elements satisfies verify.
		verify(platform).loginSuccessBack(new String[]{"a", "b"});
	}

	@Test
	public void loginBeforeInitInitsThenEachLoginGivesTheEngineAFreshSid() {
		// Before init, UCGameSDK.login answers -10. The test expects init to run instead, so this
		// first call yields only callBackInit and no login.
		assertFalse(XGameActivity.PlatformLogin());
		idle();
		assertEquals(Arrays.asList("callBackInit"), engine());
		XGameActivity.PlatformLogin();
		idle();
		// The sid is read after each login because every login stores a new random UUID; that lets
		// the expected engine lines be written out exactly.
		String first = UCGameSDK.defaultSDK().getSid();
		XGameActivity.PlatformLogin();
		idle();
		String second = UCGameSDK.defaultSDK().getSid();
		assertNotEquals(first, second);
		assertEquals(Arrays.asList("callBackInit", "callBackLogin " + first, "callBackLogin " + second), engine());
	}

	@Test
	public void logoutDestroysTheFloatButtonAndLogsInAgain() {
		XGameActivity.PlatformInit();
		XGameActivity.PlatformLogin();
		idle();
		String before = UCGameSDK.defaultSDK().getSid();
		// UCGameSDK.logout clears the sid and calls the logout listener with 0. The test expects
		// the float button to be destroyed and a new login to follow, whose sid ends the engine
		// log.
		assertTrue(XGameActivity.PlatformLogout());
		idle();
		String after = UCGameSDK.defaultSDK().getSid();
		assertNotEquals(before, after);
		assertTrue(sdk().contains("float button destroyed"));
		assertEquals("callBackLogin " + after, engine().get(engine().size() - 1));
	}

	@Test
	public void userCentreInitsBeforeInitAndLogsInBeforeLogin() {
		// enterUserCenter answers -10 before init and -11 when there is no sid. The three calls
		// therefore go through init, then login, then code 0, and code 0 sends the engine nothing,
		// which is why the count stays at two.
		assertTrue(XGameActivity.PlatformOpenCenter());
		idle();
		assertEquals(Arrays.asList("callBackInit"), engine());
		XGameActivity.PlatformOpenCenter();
		idle();
		assertEquals(Arrays.asList("callBackInit", "callBackLogin " + UCGameSDK.defaultSDK().getSid()), engine());
		XGameActivity.PlatformOpenCenter();
		idle();
		assertEquals(2, engine().size());
	}

	@Test
	public void chargeSendsThePayRequestAndTheUnpaidResult() {
		// Splitting gives 14 words. The logged payment shows word 0 as customInfo, word 1 as
		// amount, word 12 as roleName and word 13 as roleId; the dashes only fill the other
		// places.
		assertTrue(XGameActivity.PlatformCharge("order-1 6 - - - - - - - - - - zone-2 role-3".split(" ")));
		idle();
		assertTrue(sdk().contains("pay customInfo order-1, amount 6, roleName zone-2, roleId role-3, serverId 0: unpaid"));
		// UCGameSDK.pay always answers -500 with no order, and for that the engine receives
		// callBackCharge 1.
		assertEquals(Arrays.asList("callBackCharge 1"), engine());
	}

	@Test
	public void enterGameSendsTheRoleWithANumericZoneIdOnly() {
		// The words are zone name, zone id, role name, role id and level. The second call's zone
		// id "x" is not a number, and only one extend-data record appears, so that call sends
		// nothing.
		XGameActivity.PlatformEnterGame(new String[]{"zone", "12", "name", "7", "30"});
		XGameActivity.PlatformEnterGame(new String[]{"zone", "x", "name", "8", "31"});
		idle();
		// zoneId is printed as a JSON number, while the other fields stay strings.
		assertEquals(Arrays.asList("extend data loginGameRole "
				+ "{\"roleId\":\"7\",\"roleName\":\"name\",\"roleLevel\":\"30\",\"zoneId\":12,\"zoneName\":\"zone\"}"), sdk());
	}

	@Test
	public void toolbarShowsTheFloatButtonHiddenThenVisible() {
		// No float button was created in this test, so both records say "(not created)"; 100.0,
		// 50.0 is the position the platform passes.
		XGameActivity.PlatformSetToolBarVisible(false);
		XGameActivity.PlatformSetToolBarVisible(true);
		idle();
		assertEquals(Arrays.asList("float button (not created) at 100.0, 50.0 hidden",
				"float button (not created) at 100.0, 50.0 visible"), sdk());
	}

	@Test
	public void backKeyDestroysTheFloatButtonAndEndsTheProcess() {
		// Holds the exit status the security manager sees; -1 means no exit was attempted.
		final int[] status = {-1};
		SecurityManager previous = System.getSecurityManager();
		// This manager allows everything but turns System.exit into an exception, so the test JVM
		// survives and the status can be read. checkPermission is overridden as well so that
		// ordinary test work is not refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			// UCGameSDK.exitSDK answers -702, the player confirming. The test expects the float
			// button to be destroyed and System.exit(0) to be called, which arrives here as the
			// SecurityException.
			m_game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the process did not end");
		} catch (SecurityException e) {
			assertEquals(0, status[0]);
		} finally {
			// Restoring the previous manager in finally keeps later tests unaffected even when an
			// assertion above fails.
			System.setSecurityManager(previous);
		}
		assertTrue(sdk().contains("float button destroyed"));
	}

	// Branches, with the SDK's answers given by a mock

	/**
	 * Makes UCGameSDK.defaultSDK() give the mock until the returned scope is closed.
	 */
	private static MockedStatic<UCGameSDK> answeredBy(UCGameSDK uc) {
		// The scope must be closed, which the tests do with try-with-resources; otherwise
		// defaultSDK() stays mocked on this thread for the tests that follow.
		MockedStatic<UCGameSDK> sdk = mockStatic(UCGameSDK.class);
		sdk.when(UCGameSDK::defaultSDK).thenReturn(uc);
		return sdk;
	}

	@Test
	public void payResults() throws Exception {
		UCGameSDK uc = mock(UCGameSDK.class);
		try (MockedStatic<UCGameSDK> sdk = answeredBy(uc)) {
			String[] args = "o 6 - - - - - - - - - - z r".split(" ");
			// Three stubbed answers in order: success with an order, success with no order, and
			// the null-listener exception. Only two engine lines come out: callBackCharge 0, then
			// callBackCharge 1 for the null order. The thrown exception sends the engine nothing.
			doAnswer(answer(2, 0, new OrderInfo())).doAnswer(answer(2, 0, null))
					.doThrow(new UCCallbackListenerNullException()).when(uc).pay(any(), any(), any());
			for (int i = 0; i < 3; i++) {
				XGameActivity.PlatformCharge(args);
				idle();
			}
		}
		assertEquals(Arrays.asList("callBackCharge 0", "callBackCharge 1"), engine());
	}

	@Test
	public void loginCancelReachesTheEngineOnlyWithoutASid() throws Exception {
		UCGameSDK uc = mock(UCGameSDK.class);
		try (MockedStatic<UCGameSDK> sdk = answeredBy(uc)) {
			// Every login answers -600, and the three getSid answers are null, then an empty
			// string, then a value. Only two cancels reach the engine, so the cancel is dropped
			// once a non-empty sid exists.
			doAnswer(answer(1, -600, "")).when(uc).login(any(), any());
			when(uc.getSid()).thenReturn(null, "", "sid");
			for (int i = 0; i < 3; i++) {
				XGameActivity.PlatformLogin();
				idle();
			}
		}
		assertEquals(Arrays.asList("callBackLoginCancel", "callBackLoginCancel"), engine());
	}

	@Test
	public void logoutListenerCodes() throws Exception {
		UCGameSDK uc = mock(UCGameSDK.class);
		try (MockedStatic<UCGameSDK> sdk = answeredBy(uc)) {
			XGameActivity.PlatformInit();
			idle();
			// The listener is the one the platform hands to setLogoutNotifyListener during init.
			// Capturing it lets the test call it with codes UCGameSDK never sends.
			ArgumentCaptor<UCCallbackListener<String>> captor = ArgumentCaptor.captor();
			verify(uc).setLogoutNotifyListener(captor.capture());
			UCCallbackListener<String> listener = captor.getValue();

			// Clearing the recorded calls before each code makes every verify, never() included,
			// see only what that one callback did.
			clearInvocations(uc);
			// Code 0 destroys the float button and starts login again.
			listener.callback(0, "");
			verify(uc).destoryFloatButton(m_game);
			verify(uc).login(eq(m_game), any());

			clearInvocations(uc);
			// Code -10 runs init again, with no login.
			listener.callback(-10, "");
			verify(uc).initSDK(eq(m_game), any(), anyBoolean(), any(), any());
			verify(uc, never()).login(any(), any());

			clearInvocations(uc);
			// Code -11 runs login alone and leaves the float button untouched.
			listener.callback(-11, "");
			verify(uc).login(eq(m_game), any());
			verify(uc, never()).destoryFloatButton(any());

			clearInvocations(uc);
			// Code -2 calls logout and does not start a login.
			listener.callback(-2, "");
			verify(uc).logout();
			verify(uc, never()).login(any(), any());
		}
	}

	@Test
	public void failedInitAndCancelledExitChangeNothing() throws Exception {
		UCGameSDK uc = mock(UCGameSDK.class);
		try (MockedStatic<UCGameSDK> sdk = answeredBy(uc)) {
			// initSDK reports -1 to its listener at index 4, and exitSDK reports -701. With these
			// answers, neither init nor exit goes on: no float button is created or destroyed, and
			// the process is not ended.
			doAnswer(answer(4, -1, "failed")).when(uc).initSDK(any(), any(), anyBoolean(), any(), any());
			doAnswer(answer(1, -701, "stay")).when(uc).exitSDK(any(), any());
			XGameActivity.PlatformInit();
			idle();
			m_game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			verify(uc).exitSDK(eq(m_game), any());
			verify(uc, never()).createFloatButton(any(), any());
			verify(uc, never()).destoryFloatButton(any());
		}
		// The empty engine log shows that a failed init does not send callBackInit.
		assertEquals(Arrays.asList(), engine());
	}
}
