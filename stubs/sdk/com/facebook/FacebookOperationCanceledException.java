// Stand-in for the Facebook Android SDK 3, which can't be had here: what a canceled dialog completes with.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String pMessage) {
		super(pMessage);
	}
}
