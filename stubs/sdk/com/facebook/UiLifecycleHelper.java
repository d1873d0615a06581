// Stand-in for the Facebook Android SDK 3, which can't be had here: makes the active Session when
// there is none; the stand-in's sign-in needs no login activity, results or saved state.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	private final Activity mActivity;

	public UiLifecycleHelper(Activity pActivity, Session.StatusCallback pCallback) {
		mActivity = pActivity;
	}

	public void onCreate(Bundle pSavedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session(mActivity));
		}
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
