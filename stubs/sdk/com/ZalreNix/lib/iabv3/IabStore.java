// Stand-in for the Google Play store behind the billing v3 helper, which can't be had here: an in-memory
// catalogue that only a run's or a test's own calls fill, the items owned until consumed, and whether it pays.
package com.ZalreNix.lib.iabv3;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class IabStore {
	private static final Map<String, SkuDetails> mCatalogue = new LinkedHashMap<String, SkuDetails>();
	private static final Map<String, Purchase> mOwned = new HashMap<String, Purchase>();
	private static boolean mPays = false;
	private static int mOrders = 0;
	private static IabHelper mHelper = null;

	public static synchronized void addProduct(String pSku, String pTitle, String pDescription, String pPrice) {
		mCatalogue.put(pSku, new SkuDetails(pSku, pTitle, pDescription, pPrice));
	}

	/** Only a test's own call sets the store to pay; it answers "user canceled" otherwise. */
	public static synchronized void setPays(boolean pPays) {
		mPays = pPays;
	}

	public static synchronized void clear() {
		mCatalogue.clear();
		mOwned.clear();
		mPays = false;
		mOrders = 0;
		mHelper = null;
	}

	/** The helper made last. */
	public static synchronized IabHelper getHelper() {
		return mHelper;
	}

	static synchronized void setHelper(IabHelper pHelper) {
		mHelper = pHelper;
	}

	static synchronized boolean pays() {
		return mPays;
	}

	static synchronized SkuDetails getProduct(String pSku) {
		return mCatalogue.get(pSku);
	}

	static synchronized Purchase getOwned(String pSku) {
		return mOwned.get(pSku);
	}

	/** Buys a catalogue product: the item is owned until consumed. */
	static synchronized Purchase purchase(String pSku, String pPayload) {
		String json;
		try {
			json = new JSONObject().put("productId", pSku).put("developerPayload", pPayload)
					.put("purchaseToken", "token." + (++mOrders)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Purchase purchase = new Purchase(pSku, json, Integer.toHexString(json.hashCode()));
		mOwned.put(pSku, purchase);
		return purchase;
	}

	static synchronized boolean consume(Purchase pPurchase) {
		return mOwned.remove(pPurchase.mSku) != null;
	}
}
