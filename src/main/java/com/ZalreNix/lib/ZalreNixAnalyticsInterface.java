package com.ZalreNix.lib;

/**
 * An analytics service, registered with ZalreNixComponents and started by
 * ZalreNixActivity.analyticsStartSession.
 */
public interface ZalreNixAnalyticsInterface {
	String getType();

	void startSession(String pApiKey);

	void endSession();

	void logForEvent(String pKey, String pInfo);

	void traceBegin(String pKey, String pInfo);

	void traceEnd(String pKey);

	void onPause();

	void onResume();
}
