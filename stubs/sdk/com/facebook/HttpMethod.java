// Stand-in for the Facebook Android SDK 3, which can't be had here: the methods of a Request.
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
