// Stand-in for the AdMob SDK (com.google.ads): a banner view. The ad network can't be had here, so
// loadAd answers by itself on the main looper: an ad unit id gets a plain banner with the word "Ad",
// an empty one gets INVALID_REQUEST.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private final AdSize mAdSize;
	private final String mAdUnitId;
	private AdListener mAdListener;
	private AdRequest mLastRequest;

	public AdView(Activity pActivity, AdSize pAdSize, String pAdUnitId) {
		super(pActivity);
		mAdSize = pAdSize;
		mAdUnitId = pAdUnitId;
		setGravity(Gravity.CENTER);
	}

	public void setAdListener(AdListener pListener) {
		mAdListener = pListener;
	}

	public AdRequest getLastRequest() {
		return mLastRequest;
	}

	public void loadAd(AdRequest pRequest) {
		mLastRequest = pRequest;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mAdUnitId == null || mAdUnitId.equals("")) {
					if (mAdListener != null)
						mAdListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.INVALID_REQUEST);
					return;
				}
				float density = getResources().getDisplayMetrics().density;
				setMinimumWidth((int) (mAdSize.getWidth() * density));
				setMinimumHeight((int) (mAdSize.getHeight() * density));
				setBackgroundColor(Color.rgb(255, 204, 0));
				setTextColor(Color.BLACK);
				setText("Ad");
				if (mAdListener != null)
					mAdListener.onReceiveAd(AdView.this);
			}
		});
	}
}
