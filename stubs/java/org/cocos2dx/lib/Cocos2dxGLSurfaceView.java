package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's GL view (the engine and its renderer are not rebuilt here).
 * getInstance() gives the view made last. There is no GL thread, so queueEvent runs the event at
 * once on the caller's thread.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static Cocos2dxGLSurfaceView s_instance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		s_instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return s_instance;
	}

	@Override
	public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
		super.setEGLConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize);
		Log.d("Cocos2dxGLSurfaceView", "EGL config " + redSize + " " + greenSize + " " + blueSize + " " + alphaSize
				+ " " + depthSize + " " + stencilSize);
	}

	@Override
	public void queueEvent(Runnable event) {
		event.run();
	}
}
