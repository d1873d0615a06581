// Stand-in for the Google Play billing v3 helper and the store behind it. SKELETON
package com.ZalreNix.lib.iabv3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context pContext, String pPublicKey) {
	}

	public void enableDebugLogging(boolean pEnable) {
	}

	public void startSetup(OnIabSetupFinishedListener pListener) {
	}

	public void queryInventoryAsync(boolean pQuerySkuDetails, List<String> pMoreSkus, QueryInventoryFinishedListener pListener) {
	}

	public void launchPurchaseFlow(Activity pActivity, String pSku, String pItemType, int pRequestCode, OnIabPurchaseFinishedListener pListener, String pExtraData) {
	}

	public void consumeAsync(Purchase pPurchase, OnConsumeFinishedListener pListener) {
	}

	public boolean handleActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		return false;
	}

	public void dispose() {
	}
}
