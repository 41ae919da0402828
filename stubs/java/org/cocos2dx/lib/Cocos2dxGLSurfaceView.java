/*
 * Stand-in for the cocos2d-x GL view. The engine's renderer is not rebuilt, so no GL thread is
 * started: the view only holds the engine's place in the main layout.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}
}
