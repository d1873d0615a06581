// Stand-in for the Facebook Android SDK 3, which can't be had here: the in-memory Graph's answer to a
// Request, a Graph object or an error.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final GraphObject mGraphObject;
	private final FacebookRequestError mError;

	Response(GraphObject pGraphObject, FacebookRequestError pError) {
		mGraphObject = pGraphObject;
		mError = pError;
	}

	public FacebookRequestError getError() {
		return mError;
	}

	public GraphObject getGraphObject() {
		return mGraphObject;
	}
}
