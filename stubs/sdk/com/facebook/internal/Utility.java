// Stand-in for the Facebook Android SDK 3 and its Graph, which can't be had here. SKELETON
package com.facebook.internal;

import android.content.Context;

public final class Utility {
	public static String getMetadataApplicationId(Context pContext) {
		return null;
	}
}
