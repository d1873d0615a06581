// Stand-in for the Facebook Android SDK 3, which can't be had here: an object the Graph answers.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();
}
