/*
 * Sets the app name and startup image, then registers two ad banners and a billing, social,
 * game-kit and analytics object with the shared ZalreNixComponents instance, all before the base
 * onCreate runs. The native game library is loaded once, when the class is first initialized.
 */
package com.mobiapis.altwar.pt;

import android.os.Bundle;

import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixAdBannerAdmob;
import com.ZalreNix.lib.ZalreNixAdBannerTapjoy;
import com.ZalreNix.lib.ZalreNixBillingV3;
import com.ZalreNix.lib.ZalreNixComponents;
import com.ZalreNix.lib.ZalreNixSocialFacebook;

import stubs.services.AnalyticsService;
import stubs.services.LeaderboardService;

/**
 * The app's start: registers the SDK objects, then lets ZalreNixActivity build the game.
 */
public class MainActivity extends ZalreNixActivity {
	static {
		// the native game engine
		System.loadLibrary("game");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setBundleStringId(R.string.app_name);
		// The colour is ARGB: opaque black behind the startup image.
		setStartupImgId(R.drawable.startup, 0xFF000000);

		ZalreNixComponents components = ZalreNixComponents.getInstance();
		components.addAdBanner(new ZalreNixAdBannerAdmob());
		components.addAdBanner(new ZalreNixAdBannerTapjoy());
		components.setBillingObject(new ZalreNixBillingV3());
		components.setSocialObject(new ZalreNixSocialFacebook());
		components.setGameKitObject(new LeaderboardService());
		components.addAnalyticsSDK(new AnalyticsService());

		// Called last, so the name, the image and every object registered above are already set
		// when the base onCreate runs.
		super.onCreate(savedInstanceState);
	}
}
