/*
 * Launches the app and checks the state right after start. It expects the GL view first in the
 * content frame, the startup dialog showing the startup image, and the activity, handler, cores
 * and billing object in place. It also expects the screen kept on, plus a known app name and
 * package list.
 */
package com.ZalreNix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mobiapis.altwar.pt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Start the app. */
public class StartTest extends AppTest {
	@Test
	public void launchShowsGLViewAndStartupImage() {
		ViewGroup content = mActivity.findViewById(android.R.id.content);
		// The content view's first child is a frame, and the GL surface view must be that frame's
		// first child.
		ViewGroup frame = (ViewGroup) content.getChildAt(0);
		assertSame(mActivity.getGLSurfaceView(), frame.getChildAt(0));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ZalreNixStartupDialog && dialog.isShowing());
		// The image must be the first child of the dialog's content view and must be created from
		// R.drawable.startup.
		ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.startup, shadowOf(image.getDrawable()).getCreatedFromResId());

		assertSame(mActivity, ZalreNixActivity.getInstance());
		assertNotNull(mActivity.getHandler());
		assertNotNull(ZalreNixBillingCore.getCore());
		assertNotNull(ZalreNixAdBannerCore.getCore());
		assertNotNull(ZalreNixSocialCore.getCore());
		assertNotNull(ZalreNixGameKitCore.getCore());
		assertNotNull(ZalreNixComponents.getInstance().getBillingObject());
		// FLAG_KEEP_SCREEN_ON must be set among the activity window's flags.
		assertNotEquals(0, mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals("Alt War", ZalreNixActivity.getAppName());
		// Each package list entry ends with a semicolon, and here there is one entry, main.xml.
		assertEquals("main.xml;", ZalreNixActivity.getPkgListString());
	}
}
