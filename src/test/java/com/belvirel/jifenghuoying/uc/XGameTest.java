/*
 * Checks what launching XGame sets up: the keep-screen-on flag, the Cocos2dx GL view as the first
 * content child with its EGL config logged, XGamePlatform registered with the game as its
 * activity, the push client id logged, and the market code taken from the manifest's GA_MT_CODE
 * meta-data.
 */
package com.belvirel.jifenghuoying.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.belvirel.tools.Logs;
import com.belvirel.tools.XGameActivity;
import com.belvirel.tools.XGamePlatformPrototype;
import com.igexin.sdk.PushManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XGameTest {
	@Test
	public void launchShowsTheGlViewAndRegistersThePlatformAndPush() {
		XGame game = Robolectric.buildActivity(XGame.class).setup().get();

		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = game.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		// The EGL config the GL view was given is checked as its logged text.
		assertEquals("EGL config 5 6 5 0 1 1", Logs.of("Cocos2dxGLSurfaceView").get(0));
		assertTrue(XGamePlatformPrototype.Instance() instanceof XGamePlatform);
		assertSame(game, XGamePlatformPrototype.Instance().getActivity());
		assertEquals("push client id " + PushManager.getInstance().getClientid(game), Logs.of("Cocos2dxHelper").get(0));
	}

	@Test
	public void marketCodeIsTheManifestsGaMtCode() throws Exception {
		XGame game = Robolectric.buildActivity(XGame.class).setup().get();

		int manifestCode = game.getPackageManager().getApplicationInfo(game.getPackageName(), PackageManager.GET_META_DATA)
				.metaData.getInt("GA_MT_CODE");
		assertEquals(3001, manifestCode);
		assertEquals(manifestCode, XGameActivity.PlatformGetMtCode());

		// With the meta-data removed, a second launch makes PlatformGetMtCode give 0; the new
		// launch is what picks up the change.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = null;
		Robolectric.buildActivity(XGame.class).setup();
		assertEquals(0, XGameActivity.PlatformGetMtCode());
	}
}
