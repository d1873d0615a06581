// Stand-in for the AdMob SDK (com.google.ads): an ad request and the keywords it targets.
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
	public enum ErrorCode { INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR }

	private final Set<String> mKeywords = new LinkedHashSet<String>();

	public AdRequest addKeyword(String pKeyword) {
		mKeywords.add(pKeyword);
		return this;
	}

	public Set<String> getKeywords() {
		return mKeywords;
	}
}
