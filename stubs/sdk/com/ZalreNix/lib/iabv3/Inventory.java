// Stand-in for the Google Play billing v3 helper: the products a query found. SKELETON
package com.ZalreNix.lib.iabv3;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

	public Map<String, SkuDetails> getAllSku() {
		return mSkuMap;
	}
}
