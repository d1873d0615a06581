package com.ZalreNix.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mobiapis.altwar.pt.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.engine.NativeEngine;

/** Launches MainActivity as the app starts; native calls are read from the engine stand-in's record. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<MainActivity> mController;
	protected MainActivity mActivity;

	@Before
	public void launch() {
		mController = Robolectric.buildActivity(MainActivity.class).setup();
		mActivity = mController.get();
		idle();
		NativeEngine.clear();
	}

	/** Runs the main looper, then waits until the GL thread has run all that was queued on it. */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		final CountDownLatch done = new CountDownLatch(1);
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		try {
			assertTrue(done.await(5, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The native calls so far, once the main looper and the GL thread are idle. */
	protected List<String> calls() {
		idle();
		return NativeEngine.calls();
	}
}
