// Stand-in for the Facebook Android SDK 3, which can't be had here: an error a request, dialog or session reports.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String pMessage) {
		super(pMessage);
	}
}
