/*
 * Shows a banner ad through the com.google.ads AdView and reports the outcome to
 * ZalreNixAdBannerCore. initAdBanner stores the publisher id and keywords, and loadAdBanner then
 * builds the view, adds it in a full-window RelativeLayout over the activity content and requests
 * an ad. The listener calls adDidOkay on success, which positions the banner with setBannerPos and
 * reports a fixed 640 by 100 size, or calls adDidFailed with the error text. Calls must follow
 * that order, since loadAdBanner reads the stored id and keywords and the show and position
 * methods use the view it creates.
 */
package com.ZalreNix.lib;

import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class ZalreNixAdBannerAdmob implements ZalreNixAdBannerInterface {
    private String mPID, mKeyWords;
	private AdView mAdmobView = null;
	private int mAdBannerPos = 0;
	/**
	 * Only the receive and failure events are acted on; the other callbacks are empty.
	 */
	public class AdmobAdListener implements AdListener {
		public void onDismissScreen(Ad ad) {
			
		}
 
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
			adDidFailed(error.toString());
		}
 
		public void onLeaveApplication(Ad ad) {
			
		}
 
		public void onPresentScreen(Ad ad) {
			
		}
 
		public void onReceiveAd(Ad ad) {
			adDidOkay();
		}
	}
	
	public String getType() {
		return "admob";
	}
	
	public void initAdBanner(String pPID, String pInfo0, String pInfo1, String pKeyWords) {
        mPID = pPID;
        mKeyWords = pKeyWords;
	    Log.d("ccLOG", "admob init " + pPID + " " + pKeyWords);
	}
	
	public void loadAdBanner(int pPos) {
		mAdBannerPos = pPos;
        // Each call builds a new view and wrapper layout and adds them to the activity; earlier
        // ones are not removed.
        mAdmobView = new AdView(ZalreNixActivity.getInstance(), AdSize.BANNER, mPID); 
        mAdmobView.setAdListener(new AdmobAdListener());
        RelativeLayout layout = new RelativeLayout(ZalreNixActivity.getInstance());
        layout.addView(mAdmobView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
        		RelativeLayout.LayoutParams.WRAP_CONTENT ));		
        ZalreNixActivity.getInstance().addContentView(layout,
        		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
        		ViewGroup.LayoutParams.MATCH_PARENT )); 
        AdRequest req = new AdRequest();
        // Keywords are comma separated, so "game,puzzle" adds two keywords and an empty string
        // adds none.
        if (!mKeyWords.equals("")) {
        	String[] tmp = mKeyWords.split(",");
            for (int i = 0; i < tmp.length; i++) {
            	req.addKeyword(tmp[i]);
            }
        }
        mAdmobView.loadAd(req);
	}
	
	public void showAdBanner(boolean pShow) {
		if (pShow) {
			mAdmobView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden banner takes no layout space.
			mAdmobView.setVisibility(View.GONE);
		}
	}
	
	public void showFeature(String pFeature) {		
	}
	public void onPause() {
	}
	public void onResume() {
	}
	public Point getAdBannerSize() {
		if (mAdmobView != null) {
			// A fixed 640 by 100 once a view exists, not the view's measured size; 0 by 0 before
			// loadAdBanner.
			return new Point(640, 100);
		} else {
			return new Point(0,0);
		}
	}
	public void adDidOkay() {
		Point pt = getAdBannerSize();
		setBannerPos();
		ZalreNixAdBannerCore.loadAdDidOkay(2,pt.x, pt.y);
	}
	public void adDidFailed(String pError) {
		ZalreNixAdBannerCore.loadAdDidFailed(2, pError);
	}

	
	public void setBannerPos() {
		if (mAdmobView != null ) {
			// Places the banner with margins inside the full-window layout, assuming the fixed 640
			// by 100 size. On a 1280 by 720 screen, BOTTOM CENTER gives left and right margins of
			// 320 and a top margin of 620. Below a width of 640 every position uses the same
			// margins with a negative right margin, for example -160 at width 480.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			int w = ZalreNixActivity.getScreenWidth();
			int h = ZalreNixActivity.getScreenHeight();
			switch (mAdBannerPos) {
				case 0: // BOTTOM LEFT
					if (w < 640) {
			            lp.setMargins(0, 0, w - 640, 100);
					} else
			            lp.setMargins(0, h - 100, w - 640, 0);
					break;
				case 1: // BOTTOM RIGHT
					if (w < 640) {
			            lp.setMargins(0, 0, w - 640, 100);
					} else
			            lp.setMargins(w - 640, h - 100, 0, 0); 
					break;
				case 2: // BOTTOM CENTER
					if (w < 640) {
			            lp.setMargins(0, 0, w - 640, 100);
					} else
			            lp.setMargins((w - 640)/2, h - 100, (w - 640)/2, 0); 
					break;
				case 3: // CENTER LEFT
					if (w < 640) {
				        lp.setMargins(0, 0, w - 640, 100);			            
					} else
				        lp.setMargins(0, h/2 - 50, w - 640, h/2 - 50); 
					break;
				case 4: // CENTER RIGHT
					if (w < 640) {
				        lp.setMargins(0, 0, w - 640, 100);			            
					} else
				        lp.setMargins(w - 640, h/2 - 50, 0, h/2 - 50); 
					break;
				case 5: // CENTER CENTER
					if (w < 640) {
				        lp.setMargins(0, 0, w - 640, 100);			            
					} else
				        lp.setMargins((w-640)/2, h/2 - 50, (w - 640)/2, h/2 - 50); 
					break;
				case 6: // TOP LEFT
					if (w < 640) {
				        lp.setMargins(0, 0, w - 640, 100);			            
					} else
				        lp.setMargins(0, 0, w - 640, 100); 
					break;
				case 7: // TOP RIGHT
					if (w < 640) {
				        lp.setMargins(0, 0, w - 640, 100);			            
					} else
				        lp.setMargins(w - 640, 0, 0, 100); 
					break;
				case 8: // TOP CENTER
					if (w < 640) {
				        lp.setMargins(0, 0, w - 640, 100);			            
					} else
				        lp.setMargins((w - 640)/2, 0, (w - 640)/2, 100); 
					break;
				default:
					break;
			}
			mAdmobView.setLayoutParams(lp);
		}
	}
}
