// Stand-in for the Facebook Android SDK 3, which can't be had here: why the in-memory Graph refused a
// Request.
package com.facebook;

public class FacebookRequestError {
	private final String mErrorMessage;

	FacebookRequestError(String pErrorMessage) {
		mErrorMessage = pErrorMessage;
	}

	@Override
	public String toString() {
		return "FacebookRequestError: " + mErrorMessage;
	}
}
