/*
 * Exercises ZalreNixActivity's static helpers on the launched app: asset reads by offset and
 * length or whole, the files directory, the title, landscape detection from display rotation,
 * network reachability, the MAC address, string preferences, URL opening and the exit hook.
 * Yes-or-no answers come back as the ints 1 and 0.
 */
package com.ZalreNix.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.Surface;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Assets, device and app info, preferences, web pages, exit. */
public class ActivityCallsTest extends AppTest {
	@Test
	public void assetPackagesGiveTheAskedBytes() throws Exception {
		// The expected bytes are read straight from the source tree, to compare with what the
		// activity reads from its assets.
		byte[] file = Files.readAllBytes(Paths.get("src/main/assets/main.xml"));
		assertEquals(1, ZalreNixActivity.openAssetPackage("main.xml"));
		// Offset 5 and length 7 give bytes 5 through 11, hence copyOfRange(file, 5, 12); the
		// identical second read must return the same range, so one read does not shift the next.
		assertArrayEquals(Arrays.copyOfRange(file, 5, 12), ZalreNixActivity.readAssetPackage("main.xml", 5, 7));
		assertArrayEquals(Arrays.copyOfRange(file, 5, 12), ZalreNixActivity.readAssetPackage("main.xml", 5, 7));
		assertArrayEquals(file, ZalreNixActivity.readAssetFile("main.xml"));

		// A missing asset gives 0 from open and null from both reads rather than an exception.
		assertEquals(0, ZalreNixActivity.openAssetPackage("missing.xml"));
		assertNull(ZalreNixActivity.readAssetPackage("missing.xml", 0, 1));
		assertNull(ZalreNixActivity.readAssetFile("missing.xml"));
		assertEquals(mActivity.getFilesDir().getPath(), ZalreNixActivity.getFilesDirPath());
	}

	@Test
	public void infoComesFromResourcesPackageAndDevice() {
		assertEquals("Alt War", ZalreNixActivity.getAppTitle());

		shadowOf(mActivity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		// Rotation 90 counts as landscape; 180 does not.
		assertEquals(1, ZalreNixActivity.isLandscape());
		shadowOf(mActivity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_180);
		assertEquals(0, ZalreNixActivity.isLandscape());

		assertEquals(1, ZalreNixActivity.networkReachable());
		// With no active network info, reachability drops to 0.
		shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(0, ZalreNixActivity.networkReachable());

		WifiManager wifi = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is switched off first: the address must still match what WifiManager reports, and
		// reading it must leave Wi-Fi off.
		wifi.setWifiEnabled(false);
		assertEquals(wifi.getConnectionInfo().getMacAddress(), ZalreNixActivity.getMacAddress());
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void preferencesReadBackWhatWasWritten() {
		ZalreNixActivity.writePreference("level", "7");
		assertEquals("7", ZalreNixActivity.readPreference("level"));
		// An unknown key reads back as an empty string, not null.
		assertEquals("", ZalreNixActivity.readPreference("unknown"));
	}

	@Test
	public void openUrlStartsAView() {
		ZalreNixActivity.openURL("https://example.com/news");
		// openURL must start an ACTION_VIEW intent whose data is the parsed URL.
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/news"), intent.getData());
	}

	@Test
	public void exitGoesToTheExitInterfaceWhenSet() {
		// With no exit interface set, showExit returns 0; once one is set it returns 1 and calls
		// onShow exactly once.
		assertEquals(0, ZalreNixActivity.showExit());
		final int[] shown = { 0 };
		mActivity.setExitInterface(new ZalreNixActivity.ExitInterface() {
			@Override
			public void onShow() {
				shown[0]++;
			}
		});
		assertEquals(1, ZalreNixActivity.showExit());
		assertEquals(1, shown[0]);
	}
}
