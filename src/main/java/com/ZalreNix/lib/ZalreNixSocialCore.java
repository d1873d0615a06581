/*
 * Bridges native code and a pluggable social platform object through one shared instance. Static
 * entry points called from native code wrap each request in a Message and post it to the
 * activity's handler. The callback methods queue the matching native setter onto the GL thread.
 * The instance must be constructed before any static method runs, since each one dereferences
 * mInstance. Until initSDK stores a platform object, the request methods return without doing
 * anything. Removed request ids and a suggestions string are collected here for the platform
 * object to read when it sends or replies to requests.
 */
package com.ZalreNix.lib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

public class ZalreNixSocialCore {
	/**
	 * Set by the constructor and read by every static method, so a second construction replaces
	 * the instance they all use.
	 */
	private static ZalreNixSocialCore mInstance = null;

	private ZalreNixSocialInterface mSocialSDK = null;
	/**
	 * Request ids gathered by addRemovedReq. The Facebook reply path copies this list when a reply
	 * is sent and deletes those requests once its dialog completes.
	 */
	private ArrayList<String> mRemovedReqs = new ArrayList<String>();
	/**
	 * Built up by addSuggestion and reset to an empty string by clearSuggestions. A sent app
	 * request includes it only when it is not empty.
	 */
	public String mSuggestions;
	
	ZalreNixSocialCore()
	{
		mInstance = this;
	}
	
	// SDK Init
	public static ZalreNixSocialCore getCore()
	{
		return mInstance;
	}
	
	public ZalreNixSocialInterface getSocialSDK()
	{
		return mSocialSDK;
	}
	
	public ArrayList<String> getRemovedReqs()
	{
		return mRemovedReqs;
	}
	
	/**
	 * The platform object comes from ZalreNixComponents; if it is null, every forwarding method
	 * here does nothing and isLogged reports 0.
	 */
	public static void initSDK(String pType, String pPID, String pSecret)
	{
		mInstance.mSocialSDK = ZalreNixComponents.getInstance().getSocialObject();
		
		if (mInstance.mSocialSDK != null)
		{
			// The platform's init is not called here. It is wrapped with the ids and posted, so it
			// runs on the handler's thread after this method has returned; the other request
			// methods below follow the same pattern.
			Message msg = new Message();
	    	msg.what = 1025;
	    	msg.obj = new ZalreNixHandler.SocialInitMessage(mInstance.mSocialSDK, pPID, pSecret);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	// Activity bindings
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a platform object the result is reported as not handled.
        if (mSocialSDK != null) {
        	return mSocialSDK.handleActivityResult(requestCode, resultCode, data);
        }
        return false;
    }
	
	public void onSaveInstanceState(Bundle outState)
	{
		if (mSocialSDK != null) {
			mSocialSDK.onSaveInstanceState(outState);
		}
	}
	
	public void onPause()
	{
		if (mSocialSDK != null) {
			mSocialSDK.onPause();
		}
	}
	
	public void onResume()
	{
		if (mSocialSDK != null) {
			mSocialSDK.onResume();
		}
	}
	
	public void onDestroy()
	{
		if (mSocialSDK != null) {
			mSocialSDK.destroy();
		}
	}
	
	// SDK Login / Logout
	public static void login()
	{
		if (mInstance.mSocialSDK != null)
		{
			Message msg = new Message();
	    	msg.what = 1026;
	    	msg.obj = new ZalreNixHandler.SocialLoginMessage(mInstance.mSocialSDK);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static void logout()
	{
		if (mInstance.mSocialSDK != null)
		{
			Message msg = new Message();
	    	msg.what = 1027;
	    	msg.obj = new ZalreNixHandler.SocialLogoutMessage(mInstance.mSocialSDK);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static int isLogged()
	{
		// Gives the platform's own state (the Facebook object returns 1 when logged in and 0
		// otherwise), or 0 when no platform object is set.
		return (mInstance.mSocialSDK != null ? mInstance.mSocialSDK.getLoggedState() : 0);
	}
	
	// App Requests
	public static void sendAppRequest(String pInfo, String pMessage, String pTo)
	{
		if (mInstance.mSocialSDK != null)
		{
			Message msg = new Message();
	    	msg.what = 1028;
	    	msg.obj = new ZalreNixHandler.SocialSendAppRequestMessage(mInstance.mSocialSDK, pInfo, pMessage, pTo);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static void fetchAppRequests()
	{
		if (mInstance.mSocialSDK != null)
		{
			Message msg = new Message();
	    	msg.what = 1029;
	    	msg.obj = new ZalreNixHandler.SocialFetchAppRequestsMessage(mInstance.mSocialSDK);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static void replyAppRequest(String pInfo, String pMessage, String pTo)
	{
		if (mInstance.mSocialSDK != null)
		{
			Message msg = new Message();
	    	msg.what = 1030;
	    	msg.obj = new ZalreNixHandler.SocialReplyAppRequestMessage(mInstance.mSocialSDK, pInfo, pMessage, pTo);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static void deleteAppRequest(String pId)
	{
		if (mInstance.mSocialSDK != null)
		{
			Message msg = new Message();
	    	msg.what = 1031;
	    	msg.obj = new ZalreNixHandler.SocialDeleteAppRequestMessage(mInstance.mSocialSDK, pId);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static void fetchPic(String pUser, int pWidth, int pHeight)
	{
		if (mInstance.mSocialSDK != null)
		{
			Message msg = new Message();
	    	msg.what = 1032;
	    	msg.obj = new ZalreNixHandler.SocialFetchPicMessage(mInstance.mSocialSDK, pUser, pWidth, pHeight);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static void clearRemovedReq()
	{
		// Ids stay until this clears the list, so any reply sent before then also deletes them.
		mInstance.mRemovedReqs.clear();
	}
	
	public static void addRemovedReq(String pId)
	{
		// Duplicates are kept as added.
		mInstance.mRemovedReqs.add(pId);
	}
	
	public static void clearSuggestions()
	{
		mInstance.mSuggestions = "";
	}
	
	public static void addSuggestion(String pSuggestion)
	{
		// Appends with no separator: after clearSuggestions, adding "11," then "22" leaves
		// "11,22", so any delimiter must already be inside the pieces.
		mInstance.mSuggestions += pSuggestion;
	}
	
	public static void setLoginResult(final int pRet, final String pErr)
	{
		// Native code is only called from the GL thread. The arguments are captured as finals and
		// the native call is queued there, so it happens after this method returns.
		ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeSetLoginResult(pRet, pErr);
            }
        });
	}
	private static native void nativeSetLoginResult(int pRet, String pErr);
	
	// Social SDK Callbacks
	public static void setLogout()
	{
		ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeLogout();
            }
        });
	}
	private static native void nativeLogout();
	
	public static void addUser(final int pIsMe, final String pName, final String pID)
	{
		// The Facebook object passes 1 in pIsMe for the logged-in user and 0 for each friend.
		ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeAddUser(pIsMe, pName, pID);
            }
        });
	}
	private static native void nativeAddUser(int pIsMe, String pName, String pID);
	
	public static void addReq(final int pBase, final int pTotal, final String pInfo, final String pID, final String pUser)
	{
		// pBase is the request's position in the current batch and pTotal is the batch size; for
		// example, the second of three valid requests arrives as 1, 3.
		ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeAddReq(pBase, pTotal, pInfo, pID, pUser);
            }
        });
	}
	private static native void nativeAddReq(int pBase, int pTotal, String pInfo, String pID, String pUser);
	
	public static void deleteReq(final String pID)
	{
		ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeDeleteReq(pID);
            }
        });
	}
	private static native void nativeDeleteReq(String pID);
	
	public static void postStatus(String pText, String pImgFile, String pScope)
	{
		if (mInstance.mSocialSDK != null)
		{
			Message msg = new Message();
	    	msg.what = 1033;
	    	msg.obj = new ZalreNixHandler.SocialPostStatusMessage(mInstance.mSocialSDK, pText, pImgFile, pScope);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
}
