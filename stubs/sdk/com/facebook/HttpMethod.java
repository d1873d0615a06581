// Stand-in for the Facebook Android SDK 3 and its Graph, which can't be had here. SKELETON
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
