// Stand-in for the Facebook Android SDK 3 and its Graph, which can't be had here. SKELETON
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	public FacebookRequestError getError() {
		return null;
	}

	public GraphObject getGraphObject() {
		return null;
	}
}
