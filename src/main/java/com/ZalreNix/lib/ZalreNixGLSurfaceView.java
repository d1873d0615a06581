package com.ZalreNix.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's GL view. It renders with a ZalreNixGLRenderer and passes pause and resume to the
 * renderer on the GL thread.
 */
public class ZalreNixGLSurfaceView extends GLSurfaceView {
	private final ZalreNixGLRenderer mRenderer;

	public ZalreNixGLSurfaceView(final Context pContext) {
		super(pContext);
		this.setFocusableInTouchMode(true);
		this.mRenderer = new ZalreNixGLRenderer();
		this.setRenderer(this.mRenderer);
	}

	@Override
	public void onPause() {
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				ZalreNixGLSurfaceView.this.mRenderer.handleOnPause();
			}
		});
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				ZalreNixGLSurfaceView.this.mRenderer.handleOnResume();
			}
		});
	}

	public int getViewWidth() {
		return this.getWidth();
	}

	public int getViewHeight() {
		return this.getHeight();
	}
}
