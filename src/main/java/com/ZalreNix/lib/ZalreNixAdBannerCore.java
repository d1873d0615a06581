/*
 * Passes ad requests from native code to ad provider objects, and passes ad results back to native
 * code. Each static request method maps ad type 2 to "admob" and 6 to "tapjoy". It then posts a
 * handler message (513 init, 514 load, 515 show, 516 feature) carrying the provider and the
 * arguments to the activity's handler. Only initAdBanner adds providers to the map, so load, show
 * and feature calls for a type do nothing until an init for that type has found a provider. The
 * static methods read the instance that the constructor stores, so one instance must be built
 * first. The result callbacks move onto the GL thread before they call native code.
 */
package com.ZalreNix.lib;

import android.os.Message;

import java.util.HashMap;

public class ZalreNixAdBannerCore
{
	/**
	 * Set by the constructor, so a later construction replaces the instance that every static
	 * method uses.
	 */
	private static ZalreNixAdBannerCore mInstance = null;
	/**
	 * Registered providers keyed by type name; onPause and onResume reach only the providers in
	 * this map.
	 */
	private HashMap<String, ZalreNixAdBannerInterface>mAdBanners = new HashMap<String, ZalreNixAdBannerInterface>();
	
	ZalreNixAdBannerCore() 
	{		
		mInstance = this;	
	}
	
	public static ZalreNixAdBannerCore getCore()
	{
		return mInstance;
	}
	
	public static void initAdBanner(int pAdType, String pArg0, String pArg1, String pArg2, String pKeyWords)
	{
		// A type other than 2 or 6 keeps this initial value and is still looked up below, whereas
		// the other request methods return early.
		String pAdTypeStr = "";
		if (pAdType == 2)
			pAdTypeStr = "admob";
		else if (pAdType == 6)
			pAdTypeStr = "tapjoy";
		
		ZalreNixAdBannerInterface pBanner = ZalreNixComponents.getInstance().getAdBanner(pAdTypeStr);
		if (pBanner != null)
		{
	        // A repeated init for the same type replaces the earlier map entry with the provider
	        // returned now.
	        mInstance.mAdBanners.put(pAdTypeStr, pBanner);
	        Message msg = new Message();
	        msg.what = 513;
	        msg.obj = new ZalreNixHandler.InitAdBannerMessage(pBanner, pArg0, pArg1, pArg2, pKeyWords);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static void loadAdBanner(int pAdType, int pPos)
	{
		String pTypeStr;
		if (pAdType == 2)
			pTypeStr = "admob";
		else if (pAdType == 6)
			pTypeStr = "tapjoy";
		else
			return;
		
		// Finds a provider only if initAdBanner for this type succeeded earlier.
		ZalreNixAdBannerInterface pBanner = mInstance.mAdBanners.get(pTypeStr);
		if (pBanner != null)
		{
	        Message msg = new Message();
	        msg.what = 514;
	        msg.obj = new ZalreNixHandler.LoadAdBannerMessage(pBanner, pPos);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static void showAdBanner(int pAdType, boolean pShow)
	{
		String pTypeStr;
		if (pAdType == 2)
			pTypeStr = "admob";
		else if (pAdType == 6)
			pTypeStr = "tapjoy";
		else
			return;
		
		ZalreNixAdBannerInterface pBanner = mInstance.mAdBanners.get(pTypeStr);
		if (pBanner != null)
		{
	        Message msg = new Message();
	        msg.what = 515;
	        msg.obj = new ZalreNixHandler.ShowAdBannerMessage(pBanner, pShow);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static void showFeature(int pAdType, String pFeature)
	{
		String pTypeStr;
		if (pAdType == 2)
			pTypeStr = "admob";
		else if (pAdType == 6)
			pTypeStr = "tapjoy";
		else
			return;
		
		ZalreNixAdBannerInterface pBanner = mInstance.mAdBanners.get(pTypeStr);
		if (pBanner != null)
		{
	        Message msg = new Message();
	        msg.what = 516;
	        msg.obj = new ZalreNixHandler.ShowAdFeatureMessage(pBanner, pFeature);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}		
	}
	
	public void onPause()
	{
		// Forwards the lifecycle pause to every registered provider, in HashMap order, which is
		// unspecified.
		for (String m : mAdBanners.keySet()) 
		{
			ZalreNixAdBannerInterface val = mAdBanners.get(m);
			val.onPause();
		}
	}
	
	public void onResume()
	{
		for (String m : mAdBanners.keySet()) 
		{
			ZalreNixAdBannerInterface val = mAdBanners.get(m);
			val.onResume();
		}		
	}	
	
	public static void loadAdDidOkay(final int pType, final int pWidth, final int pHeight)
	{
		// The arguments are final so the Runnable can capture them; the native call then runs on
		// the GL thread rather than on the caller's thread.
		ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
		    public void run() {
		    	nativeAdDidOkay(pType, pWidth, pHeight);
		    }
		});			
	}

	public static void loadAdDidFailed(final int pType, final String pError)
	{
		ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
		    public void run() {
		    	nativeAdDidFailed(pType, pError);
		    }
		});			
	}
	
	public static void adPoints(final int pType, final String pFeature, final boolean pResult, final String pMethod, final int pPt, final String pError)
	{
		ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
		    public void run() {
		    	nativeAdPoints(pType, pFeature, pResult, pMethod, pPt, pError);
		    }
		});
	}
	
	/**
	 * Implemented in native code; the int type is the same 2/6 code the request methods accept.
	 */
	private static native void nativeAdDidOkay(int pType, int pW, int pH);
	private static native void nativeAdDidFailed(int pType, String pError);
	private static native void nativeAdPoints(int pType, String pFeature, boolean pResult, String pMethod, int pPt, String pError);
}
