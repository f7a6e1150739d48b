/*
 * Sends messages straight to the platform handler through XGamePlatformPrototype.SendMessage and
 * checks how they reach the engine once the main looper runs, and how the debug switch changes
 * GALog. The debug flag is set through a static call, so @After turns it off again to keep it from
 * carrying into later tests.
 */
package com.belvirel.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvirel.jifenghuoying.uc.XGame;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Results on their way to the engine, and the debug log.
 */
@RunWith(RobolectricTestRunner.class)
public class XGamePlatformHandlerTest {
	@Before
	public void launch() {
		// Each test launches the game first, so the platform is set up before SendMessage is used.
		Robolectric.buildActivity(XGame.class).setup();
	}

	@After
	public void debugOff() {
		XGamePlatformPrototype.SetDebug(false);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void callbackMessagesReachTheirNativeCallbacks() {
		// Each callback code gives one engine callback; when args are given, they follow the
		// callback name after a space.
		XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_CALLBACK_LOGOUT, new String[]{"bye"});
		XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_CALLBACK_TOLOGINUI);
		XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_CALLBACK_INIT_FIRST);
		idle();
		assertEquals(Arrays.asList("callBackLogout bye", "callBackToLoginUI", "callBackInitFirst"), Logs.of("GameLauncher"));
	}

	@Test
	public void theEngineGetsACopyOfTheCallersArgs() {
		// With getInstance mocked, queueEvent only records the Runnable, so the test can change
		// the caller's array before the event runs.
		Cocos2dxGLSurfaceView view = mock(Cocos2dxGLSurfaceView.class);
		String[] args = {"sid"};
		try (MockedStatic<Cocos2dxGLSurfaceView> engine = mockStatic(Cocos2dxGLSurfaceView.class)) {
			engine.when(Cocos2dxGLSurfaceView::getInstance).thenReturn(view);
			XGamePlatformPrototype.SendMessage(XGamePlatformHandler.HANDLER_CALLBACK_LOGIN, args);
			idle();
		}
		ArgumentCaptor<Runnable> event = ArgumentCaptor.forClass(Runnable.class);
		verify(view).queueEvent(event.capture());
		// The engine still logs "sid" after the array is changed, so the handler had copied the
		// args by the time the event was queued.
		args[0] = "changed";
		event.getValue().run();
		assertEquals(Arrays.asList("callBackLogin sid"), Logs.of("GameLauncher"));
	}

	@Test
	public void debugLogShowsAToastOnlyThroughThePrototypesGaLog() {
		// With debug off, nothing is logged. With debug on, XGameActivity.GALog logs under the
		// empty tag but shows no toast, while XGamePlatformPrototype.GALog both logs and shows the
		// toast.
		XGameActivity.GALog("hidden");
		XGamePlatformPrototype.SetDebug(true);
		XGameActivity.GALog("hello");
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
		XGamePlatformPrototype.GALog("shown");
		idle();
		// Both messages are logged under the empty tag with the same prefix in front.
		assertEquals(Arrays.asList("xym 998  hello", "xym 998  shown"), Logs.of(""));
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("shown"));
	}
}
