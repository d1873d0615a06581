// Stand-in for the Google Play billing v3 helper, which can't be had here: it answers from IabStore, through the
// listeners, on the main looper after the call returns. After dispose, calls are ignored.
package com.ZalreNix.lib.iabv3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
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

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDisposed = false;
	private int mFlowRequestCode = -1;
	private final List<Integer> mActivityResults = new ArrayList<Integer>();

	/**
	 * This stub ignores the context and the public key. The real helper keeps the key to verify
	 * purchase signatures.
	 */
	public IabHelper(Context pContext, String pPublicKey) {
		IabStore.setHelper(this);
	}

	/**
	 * This stub's body is empty. The real helper turns its debug logging on or off.
	 */
	public void enableDebugLogging(boolean pEnable) {
	}

	public void startSetup(final OnIabSetupFinishedListener pListener) {
		// After dispose, this and every later async call just return, whereas the real helper
		// throws IllegalStateException. The real helper's check that setup has finished is also
		// missing here.
		if (mDisposed)
			return;
		mHandler.post(new Runnable() {
			public void run() {
				pListener.onIabSetupFinished(new IabResult(0, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(boolean pQuerySkuDetails, List<String> pMoreSkus, final QueryInventoryFinishedListener pListener) {
		if (mDisposed)
			return;
		final Inventory inventory = new Inventory();
		for (String sku : pMoreSkus) {
			SkuDetails details = IabStore.getProduct(sku);
			if (details != null)
				inventory.addSkuDetails(details);
		}
		mHandler.post(new Runnable() {
			public void run() {
				pListener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity pActivity, String pSku, String pItemType, int pRequestCode, final OnIabPurchaseFinishedListener pListener, String pExtraData) {
		if (mDisposed)
			return;
		mFlowRequestCode = pRequestCode;
		final IabResult result;
		final Purchase purchase;
		if (IabStore.getProduct(pSku) == null) {
			result = new IabResult(4, "Item unavailable: " + pSku);
			purchase = null;
		} else if (IabStore.getOwned(pSku) != null) {
			result = new IabResult(7, "Item already owned: " + pSku);
			purchase = IabStore.getOwned(pSku);
		} else if (!IabStore.pays()) {
			result = new IabResult(-1005, "User canceled.");
			purchase = null;
		} else {
			result = new IabResult(0, "Success");
			purchase = IabStore.purchase(pSku, pExtraData);
		}
		mHandler.post(new Runnable() {
			public void run() {
				pListener.onIabPurchaseFinished(result, purchase);
			}
		});
	}

	public void consumeAsync(final Purchase pPurchase, final OnConsumeFinishedListener pListener) {
		if (mDisposed)
			return;
		final IabResult result = IabStore.consume(pPurchase) ? new IabResult(0, "Successful consume of sku " + pPurchase.mSku)
				: new IabResult(8, "Item not owned: " + pPurchase.mSku);
		mHandler.post(new Runnable() {
			public void run() {
				pListener.onConsumeFinished(pPurchase, result);
			}
		});
	}

	/** Records the request code; true for the request code of the flow launched. */
	public boolean handleActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		if (mDisposed)
			return false;
		mActivityResults.add(pRequestCode);
		return pRequestCode == mFlowRequestCode;
	}

	/** The request codes that handleActivityResult was given, oldest first. */
	public List<Integer> getActivityResults() {
		return mActivityResults;
	}

	public void dispose() {
		mDisposed = true;
	}

	public boolean isDisposed() {
		return mDisposed;
	}
}
