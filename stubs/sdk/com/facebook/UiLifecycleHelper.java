// Stand-in for the Facebook Android SDK 3 and its Graph, which can't be had here. SKELETON
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	public UiLifecycleHelper(Activity pActivity, Session.StatusCallback pCallback) {
	}

	public void onCreate(Bundle pSavedInstanceState) {
	}

	public void onResume() {
	}

	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
	}

	public void onSaveInstanceState(Bundle pOutState) {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
