// Stand-in for the Tapjoy SDK (com.tapjoy), which can't be had here: one connection that keeps the
// user's points in memory (credited only through awardTapPoints, as the network does once an offer
// is completed) and shows the offer wall and the video as plain dialogs. Answers come on the main looper.
package com.tapjoy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class TapjoyConnect {
	public static final int VIEW_OFFERS = 1;
	public static final int VIEW_VIDEO = 2;
	public static final String CURRENCY_NAME = "Points";

	private static TapjoyConnect mInstance = null;
	private final Context mContext;
	private int mTapPoints = 0;
	private boolean mPaused = false;
	private boolean mVideoAvailable = true;
	private TapjoyViewNotifier mViewNotifier = null;

	private TapjoyConnect(Context pContext) {
		mContext = pContext;
	}

	private static void post(Runnable pRunnable) {
		new Handler(Looper.getMainLooper()).post(pRunnable);
	}

	/** A connection needs both an app id and a secret key. */
	public static void requestTapjoyConnect(Context pContext, String pAppId, String pSecretKey, Hashtable<String, String> pFlags, final TapjoyConnectNotifier pNotifier) {
		mInstance = new TapjoyConnect(pContext);
		final boolean ok = pAppId != null && !pAppId.equals("") && pSecretKey != null && !pSecretKey.equals("");
		post(new Runnable() {
			@Override
			public void run() {
				if (ok)
					pNotifier.connectSuccess();
				else
					pNotifier.connectFail();
			}
		});
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return mInstance;
	}

	/** What the network does once the user completes an offer. */
	public void awardTapPoints(int pPoints) {
		mTapPoints += pPoints;
	}

	public void getTapPoints(final TapjoyNotifier pNotifier) {
		post(new Runnable() {
			@Override
			public void run() {
				pNotifier.getUpdatePoints(CURRENCY_NAME, mTapPoints);
			}
		});
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier pNotifier) {
		mViewNotifier = pNotifier;
	}

	public void showOffers(final TapjoyOffersNotifier pNotifier) {
		post(new Runnable() {
			@Override
			public void run() {
				pNotifier.getOffersResponse();
				openView(VIEW_OFFERS, "Offers", "Complete an offer to earn " + CURRENCY_NAME + ".");
			}
		});
	}

	/** What the network does when it has a video to show, or none (a test's own call). */
	public void setVideoAvailable(boolean pAvailable) {
		mVideoAvailable = pAvailable;
	}

	public void getFullScreenAd(final TapjoyFullScreenAdNotifier pNotifier) {
		post(new Runnable() {
			@Override
			public void run() {
				if (mVideoAvailable)
					pNotifier.getFullScreenAdResponse();
				else
					pNotifier.getFullScreenAdResponseFailed(-1);
			}
		});
	}

	public void showFullScreenAd() {
		post(new Runnable() {
			@Override
			public void run() {
				openView(VIEW_VIDEO, "Video", "A video ad is playing.");
			}
		});
	}

	public void appPause() {
		mPaused = true;
	}

	public void appResume() {
		mPaused = false;
	}

	public boolean isPaused() {
		return mPaused;
	}

	/** Closing the dialog, by Back or its Close button, tells the view notifier. */
	private void openView(final int pViewType, String pTitle, String pMessage) {
		if (mViewNotifier != null)
			mViewNotifier.viewWillOpen(pViewType);
		AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(pTitle).setMessage(pMessage)
				.setNegativeButton("Close", null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface pDialog) {
				if (mViewNotifier != null) {
					mViewNotifier.viewWillClose(pViewType);
					mViewNotifier.viewDidClose(pViewType);
				}
			}
		});
		dialog.show();
		if (mViewNotifier != null)
			mViewNotifier.viewDidOpen(pViewType);
	}
}
