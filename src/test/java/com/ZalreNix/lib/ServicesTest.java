/*
 * Exercises the game-kit and analytics wrappers through their static entry points. The results are
 * read back from the service objects that the ZalreNixComponents registry returns.
 */
package com.ZalreNix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.services.AnalyticsService;
import stubs.services.LeaderboardService;

/** Leaderboards and analytics. */
public class ServicesTest extends AppTest {
	@Test
	public void leaderboardKeepsAndShowsTheBestScore() {
		ZalreNixGameKitCore.initialize("game-key");
		// 300 is submitted first and 120 second for the same board. The later, lower score must
		// not replace the best, which stays 300.
		ZalreNixGameKitCore.submitHighScore(300, "arena");
		ZalreNixGameKitCore.submitHighScore(120, "arena");
		ZalreNixGameKitCore.getCore().showLeaderboard("arena");
		idle();
		LeaderboardService board = (LeaderboardService) ZalreNixComponents.getInstance().getGameKitObject();
		assertEquals(Integer.valueOf(300), board.getBestScore("arena"));
		// The best score for the board must appear as the message of the latest alert dialog after
		// idle().
		assertEquals("Best score: 300", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void analyticsCallsReachTheStartedService() {
		AnalyticsService analytics = (AnalyticsService) ZalreNixComponents.getInstance().getAnalyticsSDK("analytics");
		// This event is logged before any session has started. The list asserted below starts with
		// the level event, so this one must not be kept.
		ZalreNixActivity.analyticsLogEvent("before", "start");
		ZalreNixActivity.analyticsStartSession("analytics", "key-1");
		// The second start must leave key-1 in place. A start for an unknown service name must not
		// touch this service either.
		ZalreNixActivity.analyticsStartSession("analytics", "key-2");
		ZalreNixActivity.analyticsStartSession("unknown", "key-3");
		ZalreNixActivity.analyticsLogEvent("level", "3");
		ZalreNixActivity.analyticsTraceBegin("boss", "fight");
		ZalreNixActivity.analyticsTraceEnd("boss");
		assertEquals("key-1", analytics.getApiKey());
		assertTrue(analytics.isSessionOpen());
		assertEquals(3, analytics.getEvents().size());
		assertEquals("level: 3", analytics.getEvents().get(0));
		// The trace end entry must start with "boss end: "; what follows is not pinned down.
		assertTrue(analytics.getEvents().get(2).startsWith("boss end: "));
		ZalreNixActivity.analyticsEndSession();
		assertFalse(analytics.isSessionOpen());
	}
}
