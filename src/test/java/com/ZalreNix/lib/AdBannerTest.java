/*
 * Drives ad banners through ZalreNixAdBannerCore's static calls, each taking an int id first, and
 * checks the native callbacks, layout and dialogs that result. Covers a banner's size, placement,
 * keywords, hiding and failed load, a query on an id that adds nothing, an offers wall that
 * reports points earned while it was open, and a video that opens at most one dialog per request
 * burst and follows activity pause and resume.
 */
package com.ZalreNix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import stubs.engine.NativeEngine;

/** AdMob banner, Tapjoy offers and video. */
public class AdBannerTest extends AppTest {
	/**
	 * Takes the newest child of the content view as a container whose first child is the AdView,
	 * so it relies on the banner being added last.
	 */
	private AdView lastAdView() {
		ViewGroup content = mActivity.findViewById(android.R.id.content);
		return (AdView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
	}

	/**
	 * Counts every shown alert titled Video over the whole test, so the total only grows.
	 */
	private int videoDialogs() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && "Video".equals(shadowOf((AlertDialog) d).getTitle().toString()))
				n++;
		return n;
	}

	@Test
	@Config(qualifiers = "w1280dp-h720dp")
	public void admobBannerLoadsPlacesAndHides() {
		idle();
		NativeEngine.clear();
		ZalreNixAdBannerCore.initAdBanner(2, "unit-1", "", "", "a,b");
		ZalreNixAdBannerCore.loadAdBanner(2, 2);
		// On the 1280x720dp screen, loading id 2 at position 2 reports a 640 by 100 banner.
		assertEquals(Collections.singletonList("nativeAdDidOkay(2, 640, 100)"), calls());
		AdView ad = lastAdView();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ad.getLayoutParams();
		int w = ZalreNixActivity.getScreenWidth(), h = ZalreNixActivity.getScreenHeight();
		// Position 2 centres the 640-wide banner and puts it on the bottom edge: with screen width
		// w and height h, left and right margins are (w - 640) / 2, the top margin is h - 100 and
		// the bottom margin is 0.
		int[] m = new int[] {(w - 640) / 2, h - 100, (w - 640) / 2, 0};
		assertEquals(Arrays.toString(m), Arrays.toString(new int[] {lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin}));
		// The keyword string "a,b" becomes the two request keywords a and b.
		assertEquals(Arrays.asList("a", "b"), Arrays.asList(ad.getLastRequest().getKeywords().toArray()));
		ZalreNixAdBannerCore.showAdBanner(2, false);
		// Hiding is applied on the main looper, so it is run before visibility is read.
		idle();
		assertEquals(View.GONE, ad.getVisibility());

		NativeEngine.clear();
		// An empty first string makes the load fail, reported as INVALID_REQUEST.
		ZalreNixAdBannerCore.initAdBanner(2, "", "", "", "");
		ZalreNixAdBannerCore.loadAdBanner(2, 0);
		assertEquals(Collections.singletonList("nativeAdDidFailed(2, INVALID_REQUEST)"), calls());

		NativeEngine.clear();
		ad = lastAdView();
		// For id 3, init, load and hide make no native call, add no view and leave the last AdView
		// visible.
		ZalreNixAdBannerCore.initAdBanner(3, "unit-1", "", "", "");
		ZalreNixAdBannerCore.loadAdBanner(3, 0);
		ZalreNixAdBannerCore.showAdBanner(3, false);
		assertTrue(calls().isEmpty());
		assertEquals(ad, lastAdView());
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	@Test
	public void tapjoyOffersWallReportsEarnedPoints() {
		ZalreNixAdBannerCore.initAdBanner(6, "app-1", "key-1", "", "");
		idle();
		NativeEngine.clear();
		TapjoyConnect tj = TapjoyConnect.getTapjoyConnectInstance();
		ZalreNixAdBannerCore.showFeature(6, "OffersWall");
		idle();
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Offers", shadowOf(wall).getTitle().toString());
		// Points are awarded while the wall is open; closing it with the negative button reports
		// 25 of them, with an empty last argument.
		tj.awardTapPoints(25);
		wall.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(Collections.singletonList("nativeAdPoints(6, OffersWall, true, Earned, 25, )"), calls());

		NativeEngine.clear();
		ZalreNixAdBannerCore.showFeature(6, "OffersWall");
		idle();
		// Leaving the wall with back instead sends no callback.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		assertTrue(calls().isEmpty());
	}

	@Test
	public void tapjoyVideoOnceAtATimeAndPauseResume() {
		ZalreNixAdBannerCore.initAdBanner(6, "app-1", "key-1", "", "");
		idle();
		TapjoyConnect tj = TapjoyConnect.getTapjoyConnectInstance();
		// The first request runs while no video is available and opens no Video dialog; idle lets
		// it finish before availability is turned on.
		tj.setVideoAvailable(false);
		ZalreNixAdBannerCore.showFeature(6, "DirectVideo");
		idle();
		tj.setVideoAvailable(true);
		ZalreNixAdBannerCore.showFeature(6, "DirectVideo");
		ZalreNixAdBannerCore.showFeature(6, "DirectVideo");
		idle();
		// Two requests queued before idle still open a single Video dialog.
		assertEquals(1, videoDialogs());
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		ZalreNixAdBannerCore.showFeature(6, "DirectVideo");
		idle();
		// Once that dialog is closed with back, a new request opens another one, so the total
		// reaches 2.
		assertEquals(2, videoDialogs());

		// Pausing and resuming the activity pauses and resumes the Tapjoy instance.
		mController.pause();
		assertTrue(tj.isPaused());
		mController.resume();
		assertFalse(tj.isPaused());
	}
}
