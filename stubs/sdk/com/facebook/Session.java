// Stand-in for the Facebook Android SDK 3, which can't be had here: a sign-in session with the
// in-memory Graph's user; opening keeps a token (the user's id) in the app's SharedPreferences.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {
	public static final String TOKEN_PREFERENCES = "com.facebook.Session";

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private StatusCallback mCallback;

		public OpenRequest(Activity pActivity) {
		}

		public OpenRequest setCallback(StatusCallback pCallback) {
			mCallback = pCallback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		private final List<String> mPermissions;
		private StatusCallback mCallback;

		public NewPermissionsRequest(Activity pActivity, List<String> pPermissions) {
			mPermissions = pPermissions;
		}

		public NewPermissionsRequest setCallback(StatusCallback pCallback) {
			mCallback = pCallback;
			return this;
		}
	}

	private static Session mActiveSession;

	private final SharedPreferences mTokenCache;
	private SessionState mState = SessionState.CREATED;
	private final List<String> mPermissions = new ArrayList<String>();

	public Session(Context pContext) {
		mTokenCache = pContext.getSharedPreferences(TOKEN_PREFERENCES, Context.MODE_PRIVATE);
	}

	public static Session getActiveSession() {
		return mActiveSession;
	}

	public static void setActiveSession(Session pSession) {
		mActiveSession = pSession;
	}

	/** Opens a new active session from the cached token, at once; null when no token is cached. */
	public static Session openActiveSessionFromCache(Context pContext) {
		Session session = new Session(pContext);
		if (session.mTokenCache.getString("token", null) == null) {
			return null;
		}
		session.mState = SessionState.OPENED;
		mActiveSession = session;
		return session;
	}

	public static Session openActiveSession(Activity pActivity, boolean pAllowLoginUI, StatusCallback pCallback) {
		Session session = new Session(pActivity);
		mActiveSession = session;
		session.openForRead(new OpenRequest(pActivity).setCallback(pCallback));
		return session;
	}

	public boolean isOpened() {
		return mState.isOpened();
	}

	public boolean isClosed() {
		return mState.isClosed();
	}

	public List<String> getPermissions() {
		return mPermissions;
	}

	/** Signs in as the Graph's user (OPENED) or, with none, fails (CLOSED_LOGIN_FAILED); told after the call returns. */
	public void openForRead(final OpenRequest pOpenRequest) {
		final Session session = this;
		mState = SessionState.OPENING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String user = Graph.mUserId;
				mState = user != null ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED;
				if (user != null) {
					mTokenCache.edit().putString("token", user).commit();
				}
				pOpenRequest.mCallback.call(session, mState, user != null ? null : new FacebookException("No user to sign in as"));
			}
		});
	}

	/** Grants the permissions asked for while the session is open and the Graph has a user. */
	public void requestNewPublishPermissions(final NewPermissionsRequest pRequest) {
		final Session session = this;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				boolean granted = isOpened() && Graph.mUserId != null;
				if (granted) {
					mPermissions.removeAll(pRequest.mPermissions);
					mPermissions.addAll(pRequest.mPermissions);
					mState = SessionState.OPENED_TOKEN_UPDATED;
				}
				pRequest.mCallback.call(session, mState, granted ? null : new FacebookException("Permissions not granted"));
			}
		});
	}

	public void closeAndClearTokenInformation() {
		mState = SessionState.CLOSED;
		mPermissions.clear();
		mTokenCache.edit().remove("token").commit();
	}
}
