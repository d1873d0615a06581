/*
 * Connects native billing calls to one billing object obtained from the components registry.
 * initPayTerm records the billing type and the object. It and queryProducts and tryPurchase post
 * handler messages (769 init, 771 query, 770 purchase), while addProduct calls the object
 * directly. Results return to native code tagged with the recorded billing type. A key-value
 * string store is also kept, filled in pieces by startNewString, appendNewString and endNewString,
 * which must be called in that order. The static methods use the instance the constructor stored,
 * so the constructor must have run first.
 */
package com.ZalreNix.lib;

import android.content.Intent;
import android.os.Message;

import java.util.HashMap;

public class ZalreNixBillingCore
{
	private static ZalreNixBillingCore mInstance = null;
	private ZalreNixBillingInterface mBillingObject = null;
	private int mBillingType;
	
	/**
	 * Strings filled by native code; ZalreNixBillingV3 reads its public key and SKU list from
	 * here.
	 */
	private HashMap<String, String>mKeyWords = new HashMap<String, String>();
	
	/**
	 * Key and partial value of the string currently being built; they are reset when endNewString
	 * stores them.
	 */
	private String mNewStrKey;
	private String mNewStrVal;
	
	ZalreNixBillingCore() 
	{
		mInstance = this;
		
		mNewStrKey = "";
		mNewStrVal = "";
	}
	
	public static ZalreNixBillingCore getCore()
	{
		return mInstance;
	}
	
	public void onDestroy() {
		// Any later request finds no object and does nothing until initPayTerm runs again.
		if (mBillingObject != null)
		{
			mBillingObject.destroyPayment();
			mBillingObject = null;
		}
	}
	
	public ZalreNixBillingInterface getBillingObject()
	{
		return mBillingObject;
	}
	
	public int getBillingType()
	{
		return mBillingType;
	}
	
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (mBillingObject != null)
			return mBillingObject.handleActivityResult(requestCode, resultCode, data);
		else
			return false;
	}
	
	/**
	 * Example: startNewString("k"), appendNewString("ab"), appendNewString("cd"), endNewString()
	 * stores "k" mapped to "abcd".
	 */
	public static void startNewString(String pKey)
	{
		mInstance.mNewStrKey = pKey;		
		mInstance.mNewStrVal = "";
	}
	public static void appendNewString(String pStr)
	{
		mInstance.mNewStrVal += pStr;		
	}
	public static void endNewString()
	{
		// An existing key is overwritten by the new value.
		mInstance.mKeyWords.put(mInstance.mNewStrKey, mInstance.mNewStrVal);
		mInstance.mNewStrKey = "";
		mInstance.mNewStrVal = "";
	}
	
	public String getString(String pKey)
	{
		String val = mKeyWords.get(pKey);
		// A missing key yields "" rather than null, so callers need no null check.
		if (val == null)
			val = "";

		return val;
	}
	
	public void removeString(String pKey)
	{
		mKeyWords.remove(pKey);
	}	

	public static void initPayTerm(int pPayTerm, String pArg0, String pArg1, String pArg2, String pArg3, String pArg4, boolean pSandBox)
	{
		mInstance.mBillingType = pPayTerm;
		// The type is recorded even when no object is returned; the later requests then do
		// nothing.
		mInstance.mBillingObject = ZalreNixComponents.getInstance().getBillingObject();
		if (mInstance.mBillingObject != null)
		{
	        Message msg = new Message();
	        msg.what = 769;
	        msg.obj = new ZalreNixHandler.InitBillingMessage(pArg0, pArg1, pArg2, pArg3, pArg4, pSandBox, mInstance.mBillingObject);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static void queryProducts(String pSkus)
	{
		if (mInstance.mBillingObject != null)
		{
	        Message msg = new Message();
	        msg.what = 771;
	        msg.obj = new ZalreNixHandler.QueryBillingMessage(pSkus, mInstance.mBillingObject);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}

	public static void addProduct(String pProductId, String pTitle, String pDesc, String pPriceStr, float pPrice)
	{
		if (mInstance.mBillingObject != null)
		{
			// Called on the caller's thread, without going through the handler.
			mInstance.mBillingObject.addProduct(pProductId, pTitle, pDesc, pPriceStr, pPrice);
		}
	}	
	
	
	public static void tryPurchase(String pSku, String pPayload)
	{
		if (mInstance.mBillingObject != null)
		{
	        Message msg = new Message();
	        msg.what = 770;
	        msg.obj = new ZalreNixHandler.TryBillingMessage(pSku, pPayload, mInstance.mBillingObject);
	    	ZalreNixActivity.getInstance().getHandler().sendMessage(msg);
		}
	}
	
	public static void billingSetPurchaseResult(final int pRet, final String pInfo, final String pSignature)
	{
		// Purchase results reach native code on the GL thread, whereas billingAddProduct calls
		// native code directly on the caller's thread.
		ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
		    public void run() {
		    	nativeSetPurchaseResult(mInstance.mBillingType, pRet, pInfo, pSignature);
		    }
		});		
	}
	
	public static void billingAddProduct(String pID, String pTitle, String pDesc, String pPrice, float pfPrice)
	{
		nativeAddProduct(mInstance.mBillingType, pID, pTitle, pDesc, pPrice, pfPrice);
	}
	
	private static native void nativeAddProduct(int pType, String pID, String pTitle, String pDesc, String pPrice, float pfPrice);
	private static native void nativeSetPurchaseResult(int pType, int pRet, String pInfo, String pSignature);
}
