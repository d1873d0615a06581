// Stand-in for the Tapjoy SDK (com.tapjoy), which can't be had here. SKELETON
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class TapjoyConnect {
	public static void requestTapjoyConnect(Context pContext, String pAppId, String pSecretKey, Hashtable<String, String> pFlags, TapjoyConnectNotifier pNotifier) {
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return null;
	}

	public void getTapPoints(TapjoyNotifier pNotifier) {
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier pNotifier) {
	}

	public void showOffers(TapjoyOffersNotifier pNotifier) {
	}

	public void getFullScreenAd(TapjoyFullScreenAdNotifier pNotifier) {
	}

	public void showFullScreenAd() {
	}

	public void appPause() {
	}

	public void appResume() {
	}
}
