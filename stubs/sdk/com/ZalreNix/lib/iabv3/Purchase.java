// Stand-in for the Google Play billing v3 helper: one purchase. SKELETON
package com.ZalreNix.lib.iabv3;

public class Purchase {
	public String getOriginalJson() {
		return null;
	}

	public String getSignature() {
		return null;
	}
}
