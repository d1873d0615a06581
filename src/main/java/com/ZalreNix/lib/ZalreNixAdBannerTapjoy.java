/*
 * Uses Tapjoy as one ad provider: init connects with the app ID and secret key, the offer wall and
 * full-screen ad are shown on request, and earned points are reported to native code. After a
 * successful connect, a baseline points total is fetched and a view notifier is installed.
 * Whenever any Tapjoy view closes, the total is fetched again and any rise above the baseline is
 * reported through ZalreNixAdBannerCore.adPoints, with type 6 and the last feature name. Banner
 * loading and showing are empty here.
 */
package com.ZalreNix.lib;

import android.util.Log;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoyViewNotifier;

import java.util.Hashtable;

public class ZalreNixAdBannerTapjoy implements ZalreNixAdBannerInterface
{
	private String mTapjoyAppID;
	private String mTapjoySecretKey;
	/**
	 * Last feature name passed to showFeature; it labels points reported after a view closes.
	 */
	private String mFeature;
	
	/**
	 * Baseline points total; a report sends only the rise over this value.
	 */
	private int mTapjoyPts = 0;
	/**
	 * True from a full-screen ad request until any Tapjoy view closes or the request fails. A
	 * second "DirectVideo" request before then is dropped.
	 */
	private boolean mFullScreenAd = false;
	
	public ZalreNixAdBannerTapjoy()
	{
		mTapjoyPts = 0;
	}
	
	@Override
	public String getType()
	{
		return "tapjoy";
	}	
	
	@Override
	public void initAdBanner(String pArg0, String pArg1, String pArg2, String pKeyWords)
	{
	    mTapjoyAppID = pArg0;
	    mTapjoySecretKey = pArg1;
		
	    Hashtable<String, String> flags = new Hashtable<String, String>();
	    // Passed to Tapjoy's connect request as connect flags, with logging set off.
	    flags.put("enable_logging", "false");
	    TapjoyConnect.requestTapjoyConnect(ZalreNixActivity.getInstance(), mTapjoyAppID, mTapjoySecretKey, flags,
	    		new TapjoyConnectNotifier()
   		{
		    @Override
		    public void connectSuccess() {
		    	onConnectSuccess();
		    }
		    @Override
		    public void connectFail() {
		    	onConnectFail();
		    }

		});		
	}
	
	@Override
	public void loadAdBanner(int pPos)
	{
	}
	
	@Override
	public void showAdBanner(boolean pShow)
	{
	}
	
	@Override
	public void showFeature(String pFeature)
	{
		mFeature = pFeature;
		// pFeature must not be null, since equals is called on it; names other than the two
		// checked are ignored.
		if (pFeature.equals("OffersWall"))
		{
            // call Tapjoy offer wall
	        TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier(){

			    @Override
			    public void getOffersResponseFailed(String error) {
			    }

			    @Override
			    public void getOffersResponse() {
			    }
	        	
	        });			
		}
		else if (pFeature.equals("DirectVideo"))
		{
			if (!mFullScreenAd)
			{
				mFullScreenAd = true;
				// Call the Tapjoy full screen ad
				TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(new TapjoyFullScreenAdNotifier()
				{
					@Override
					public void getFullScreenAdResponse() {
						// Runs only once an ad has loaded; the flag stays true until a view
						// closes.
						TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
					}

					@Override
					public void getFullScreenAdResponseFailed(int error) {
						Log.d("ccLOG", "FullScreenAd Failed There is no ad to display: " + error);
						// Clearing the flag on failure lets the next "DirectVideo" request try
						// again.
						mFullScreenAd = false;
					}
				});
			}
		}
	}
	
	@Override
	public void onPause()
	{
		TapjoyConnect.getTapjoyConnectInstance().appPause();
	}
	
	@Override
	public void onResume()
	{
		TapjoyConnect.getTapjoyConnectInstance().appResume();
	}	

	public void onConnectSuccess()
	{
	    // Sets the baseline without reporting, so points owned before this session are never
	    // reported as earned.
	    TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new InitUpdatePoints());	    
	    TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewNotifier()
	    {
			@Override
			public void viewWillOpen(int viewType) {
			}

			@Override
			public void viewWillClose(int viewType) {
			}

			@Override
			public void viewDidOpen(int viewType) {
			}

			@Override
			public void viewDidClose(int viewType) 
			{
				// Any view closing triggers a points check, so points earned from the offer wall
				// are picked up as well as those from the full-screen ad.
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new UserUpdatePoints());
				mFullScreenAd = false;
			}
	    });
	}
	
	public void onConnectFail()
	{
	    Log.e("ccLOG", "Tapjoy connect call failed.");
	}
	
	/**
	 * Points callback used once after connect; it only stores the total.
	 */
	class InitUpdatePoints implements TapjoyNotifier
	{
	    @Override
	    public void getUpdatePoints(String currencyName, int pointTotal) 
	    {
	    	mTapjoyPts = pointTotal;
	    }

	    @Override
	    public void getUpdatePointsFailed(String error) {
	    }
	}
	
	class UserUpdatePoints implements TapjoyNotifier
	{
	    @Override
	    public void getUpdatePoints(String currencyName, int pointTotal) 
	    {
	    	// For example, with a baseline of 100 and a new total of 130, adPoints gets 30. A
	    	// total of 100 or less reports nothing, but still becomes the new baseline.
	    	if (mTapjoyPts < pointTotal)
	    	{
	    		ZalreNixAdBannerCore.adPoints(6, mFeature, true, "Earned", pointTotal - mTapjoyPts, "");
	    	}
	    	mTapjoyPts = pointTotal;
	    }

	    @Override
	    public void getUpdatePointsFailed(String error) {
	    }
	}
}
