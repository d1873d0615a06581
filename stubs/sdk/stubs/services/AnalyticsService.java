// Stand-in for an analytics service, which can't be had here: records the session, its events and
// its timed events in memory, where runs and tests read them.
package stubs.services;

import android.os.SystemClock;

import com.ZalreNix.lib.ZalreNixAnalyticsInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnalyticsService implements ZalreNixAnalyticsInterface {
	private String mApiKey = null;
	private boolean mSessionOpen = false;
	private boolean mPaused = false;
	private final List<String> mEvents = new ArrayList<String>();
	private final HashMap<String, Long> mTraceStarts = new HashMap<String, Long>();

	@Override
	public String getType() {
		return "analytics";
	}

	@Override
	public void startSession(String pApiKey) {
		mApiKey = pApiKey;
		mSessionOpen = true;
	}

	@Override
	public void endSession() {
		mSessionOpen = false;
	}

	@Override
	public void logForEvent(String pKey, String pInfo) {
		mEvents.add(pKey + ": " + pInfo);
	}

	@Override
	public void traceBegin(String pKey, String pInfo) {
		mTraceStarts.put(pKey, SystemClock.uptimeMillis());
		mEvents.add(pKey + " begin: " + pInfo);
	}

	/** Records the time since the matching traceBegin; a key never begun records nothing. */
	@Override
	public void traceEnd(String pKey) {
		Long start = mTraceStarts.remove(pKey);
		if (start != null) {
			mEvents.add(pKey + " end: " + (SystemClock.uptimeMillis() - start) + " ms");
		}
	}

	@Override
	public void onPause() {
		mPaused = true;
	}

	@Override
	public void onResume() {
		mPaused = false;
	}

	public String getApiKey() {
		return mApiKey;
	}

	public boolean isSessionOpen() {
		return mSessionOpen;
	}

	public boolean isPaused() {
		return mPaused;
	}

	public List<String> getEvents() {
		return mEvents;
	}
}
