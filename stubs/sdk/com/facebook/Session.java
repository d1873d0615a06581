// Stand-in for the Facebook Android SDK 3 and its Graph, which can't be had here. SKELETON
package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		public OpenRequest(Activity pActivity) {
		}

		public OpenRequest setCallback(StatusCallback pCallback) {
			return this;
		}
	}

	public static class NewPermissionsRequest {
		public NewPermissionsRequest(Activity pActivity, List<String> pPermissions) {
		}

		public NewPermissionsRequest setCallback(StatusCallback pCallback) {
			return this;
		}
	}

	public static Session getActiveSession() {
		return null;
	}

	public static Session openActiveSessionFromCache(Context pContext) {
		return null;
	}

	public static Session openActiveSession(Activity pActivity, boolean pAllowLoginUI, StatusCallback pCallback) {
		return null;
	}

	public boolean isOpened() {
		return false;
	}

	public boolean isClosed() {
		return false;
	}

	public List<String> getPermissions() {
		return null;
	}

	public void openForRead(OpenRequest pOpenRequest) {
	}

	public void requestNewPublishPermissions(NewPermissionsRequest pRequest) {
	}

	public void closeAndClearTokenInformation() {
	}
}
