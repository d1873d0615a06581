// Stand-in for the Google Play billing v3 helper: one purchase, made by IabStore.
package com.ZalreNix.lib.iabv3;

public class Purchase {
	final String mSku;
	private final String mOriginalJson;
	private final String mSignature;

	Purchase(String pSku, String pOriginalJson, String pSignature) {
		mSku = pSku;
		mOriginalJson = pOriginalJson;
		mSignature = pSignature;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}
}
