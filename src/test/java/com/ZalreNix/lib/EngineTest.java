/*
 * Checks that the GL renderer starts the engine only once and paces its frames. Also checks that
 * activity pause, resume and destroy reach the engine, the analytics service, billing and the
 * social SDK. A GL10 proxy serves as the GL handle for every renderer call. Before each test the
 * renderer's static mInitialized flag is set back to false by reflection, and the engine record is
 * cleared after idle().
 */
package com.ZalreNix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.UiLifecycleHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import stubs.engine.NativeEngine;
import stubs.services.AnalyticsService;

/** The lifecycle fan-out and the engine loop. */
public class EngineTest extends AppTest {
	/**
	 * Every method of this proxy returns null. A GL10 method with a primitive return type would
	 * therefore throw NullPointerException if called through it; void methods are harmless.
	 */
	private final GL10 mGL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			new InvocationHandler() {
				@Override
				public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) {
					return null;
				}
			});

	@Before
	public void uninitialise() throws Exception {
		// mInitialized is static, so its value would otherwise carry over to a later test run in
		// the same class loader.
		Field initialized = ZalreNixGLRenderer.class.getDeclaredField("mInitialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		// The record is cleared after idle(), so any native calls that idle() causes are not seen
		// by the test.
		idle();
		NativeEngine.clear();
	}

	@Test
	public void firstSurfaceStartsEngineAndFramesRender() {
		ZalreNixGLRenderer renderer = new ZalreNixGLRenderer();
		renderer.onSurfaceCreated(mGL, null);
		// The second onSurfaceCreated must not call nativeInit again; the record below holds it
		// once. The startup dialog must be closed after the surface is created.
		renderer.onSurfaceCreated(mGL, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The two onDrawFrame calls together must take at least 16000000 ns, which is 16 ms.
		long start = System.nanoTime();
		renderer.onDrawFrame(mGL);
		renderer.onDrawFrame(mGL);
		assertTrue(System.nanoTime() - start >= 16000000L);
		assertEquals(Arrays.asList("nativeInit()", "nativeRender()", "nativeRender()"), calls());
	}

	@Test
	public void lifecycleReachesEngineAnalyticsBillingAndSocial() throws Exception {
		// Before any surface has been created, pause and resume must reach the engine not at all,
		// so the record stays empty.
		mController.pause().resume();
		assertEquals(0, calls().size());

		new ZalreNixGLRenderer().onSurfaceCreated(mGL, null);
		ZalreNixActivity.analyticsStartSession("analytics", "key");
		AnalyticsService analytics = (AnalyticsService) ZalreNixComponents.getInstance().getAnalyticsSDK("analytics");
		// Clearing here drops nativeInit, so only the lifecycle calls are compared below.
		NativeEngine.clear();
		mController.pause();
		assertTrue(analytics.isPaused());
		mController.resume();
		assertFalse(analytics.isPaused());
		assertEquals(Arrays.asList("nativeOnPause()", "nativeOnResume()"), calls());

		ZalreNixBillingCore.initPayTerm(1, "", "", "", "", "", false);
		idle();
		// No purchase flow has been launched, and result request code 1 must be reported as not
		// handled (false).
		assertFalse(ZalreNixBillingCore.getCore().onActivityResult(1, 0, new Intent()));
		ZalreNixSocialCore.initSDK("facebook", "", "");
		idle();
		final boolean[] socialDestroyed = { false };
		// uiHelper is swapped by reflection for a helper whose onDestroy only sets the flag. This
		// shows whether destroying the activity reaches the social SDK.
		Field helper = ZalreNixSocialFacebook.class.getDeclaredField("uiHelper");
		helper.setAccessible(true);
		helper.set(ZalreNixSocialCore.getCore().getSocialSDK(), new UiLifecycleHelper(mActivity, null) {
			@Override
			public void onDestroy() {
				socialDestroyed[0] = true;
			}
		});
		// Destroy must drop the billing object, leaving null, and must call onDestroy on the
		// social helper.
		mController.pause().stop().destroy();
		assertNull(ZalreNixBillingCore.getCore().getBillingObject());
		assertTrue(socialDestroyed[0]);
	}
}
