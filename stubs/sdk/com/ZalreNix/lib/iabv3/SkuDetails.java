// Stand-in for the Google Play billing v3 helper: a product of the store's catalogue.
package com.ZalreNix.lib.iabv3;

public class SkuDetails {
	private final String mSku, mTitle, mDescription, mPrice;

	public SkuDetails(String pSku, String pTitle, String pDescription, String pPrice) {
		mSku = pSku;
		mTitle = pTitle;
		mDescription = pDescription;
		mPrice = pPrice;
	}

	public String getSku() {
		return mSku;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getPrice() {
		return mPrice;
	}
}
