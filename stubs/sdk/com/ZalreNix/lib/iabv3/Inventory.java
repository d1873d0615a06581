// Stand-in for the Google Play billing v3 helper: the products a query found.
package com.ZalreNix.lib.iabv3;

import java.util.LinkedHashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, SkuDetails> mSkuMap = new LinkedHashMap<String, SkuDetails>();

	void addSkuDetails(SkuDetails pDetails) {
		mSkuMap.put(pDetails.getSku(), pDetails);
	}

	public Map<String, SkuDetails> getAllSku() {
		return mSkuMap;
	}
}
