/*
 * Drives the Facebook social core against the Graph and Session classes. It covers login, login
 * again from the saved token after an activity rebuild, logout, failed login, app requests and
 * replies, picture fetch and status posts. Before each test the Graph data and saved token
 * preferences are wiped and the active session cleared, then one user is set and the SDK
 * initialised. Results are checked through the native calls the core makes and through Graph's
 * request and post lists.
 */
package com.ZalreNix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.Graph;
import com.facebook.Session;
import com.mobiapis.altwar.pt.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import stubs.engine.NativeEngine;

/** Facebook. */
public class SocialTest extends AppTest {
	/**
	 * The application id that this app's requests must carry. A fetched request with another id
	 * ("999") is not reported.
	 */
	private static final String APP = "100000000000001";

	@Before
	public void signInAsAnn() {
		Graph.clear();
		// Wiping the token preferences keeps a session saved by an earlier test from signing this
		// one in during initSDK.
		mActivity.getSharedPreferences(Session.TOKEN_PREFERENCES, 0).edit().clear().commit();
		Session.setActiveSession(null);
		Graph.setUser("1001", "Ann");
		ZalreNixSocialCore.initSDK("facebook", "", "");
	}

	/**
	 * Logs in, then clears the engine record so the test compares only its own later calls.
	 */
	private void login() {
		ZalreNixSocialCore.login();
		calls();
		NativeEngine.clear();
	}

	/**
	 * Clicks a button of the latest dialog by its view id, with idle() run before the lookup and
	 * again after the click.
	 */
	private void press(int pButton) {
		idle();
		ShadowDialog.getLatestDialog().findViewById(pButton).performClick();
		idle();
	}

	@Test
	public void loginReportsUserAndFriendsThenCacheLogoutAndFailure() {
		Graph.addFriend("1002", "Bob");
		// A friend with no name must not be reported. The expected record holds the user, marked
		// 1, then only the named friend, marked 0.
		Graph.addFriend("1003", null);
		ZalreNixSocialCore.login();
		assertEquals(Arrays.asList("nativeSetLoginResult(1, )", "nativeAddUser(1, Ann, 1001)", "nativeAddUser(0, Bob, 1002)"), calls());
		assertEquals(1, ZalreNixSocialCore.isLogged());

		Session.setActiveSession(null);
		// A new activity with no active session must sign in again during initSDK from the saved
		// token, giving the same three calls.
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		NativeEngine.clear();
		ZalreNixSocialCore.initSDK("facebook", "", "");
		assertEquals(Arrays.asList("nativeSetLoginResult(1, )", "nativeAddUser(1, Ann, 1001)", "nativeAddUser(0, Bob, 1002)"), calls());
		assertEquals(1, ZalreNixSocialCore.isLogged());

		NativeEngine.clear();
		ZalreNixSocialCore.logout();
		assertEquals(Arrays.asList("nativeLogout()"), calls());
		assertEquals(0, ZalreNixSocialCore.isLogged());

		NativeEngine.clear();
		Graph.clear();
		// With the Graph data wiped, the failed login must report nativeLogout and nothing else.
		ZalreNixSocialCore.login();
		assertEquals(Arrays.asList("nativeLogout()"), calls());
	}

	@Test
	public void appRequestsAreSentFetchedRepliedAndDeleted() throws Exception {
		login();
		ZalreNixSocialCore.clearSuggestions();
		ZalreNixSocialCore.sendAppRequest("lvl3", "Help me", "1002");
		// android.R.id.button1 is the positive button. Pressing it must send the request, which is
		// stored as the first entry of Graph.mRequests.
		press(android.R.id.button1);
		JSONObject sent = Graph.mRequests.get(0);
		// The info string must travel as the INFO field of the JSON held in data.
		assertEquals("lvl3", new JSONObject(sent.getString("data")).getString("INFO"));
		assertEquals(APP, sent.getJSONObject("application").getString("id"));
		assertEquals("1001", sent.getJSONObject("from").getString("id"));
		assertEquals("1002", sent.getJSONObject("to").getString("id"));

		Graph.addRequest("r1", APP, "1002", "Bob", "1001", "hi", "{\"INFO\":\"gift\"}");
		Graph.addRequest("r2", "999", "1002", "Bob", "1001", "hi", "{\"INFO\":\"other\"}");
		Graph.addRequest("r3", APP, "1003", "Cy", "1001", "hi", "{\"INFO\":\"life\"}");
		ZalreNixSocialCore.fetchAppRequests();
		// Only requests with this app's id are reported: r2 is skipped. r1 and r3 come with base 0
		// and 1 and a total of 2 each.
		assertEquals(Arrays.asList("nativeAddReq(0, 2, gift, r1, 1002)", "nativeAddReq(1, 2, life, r3, 1003)"), calls());

		NativeEngine.clear();
		ZalreNixSocialCore.clearRemovedReq();
		ZalreNixSocialCore.addRemovedReq("r1");
		ZalreNixSocialCore.addRemovedReq("r3");
		ZalreNixSocialCore.replyAppRequest("thanks", "Thanks", "1002,1003");
		// android.R.id.button2 is the negative button. Cancelling the reply must make no native
		// call.
		press(android.R.id.button2);
		assertEquals(Collections.emptyList(), calls());
		ZalreNixSocialCore.replyAppRequest("thanks", "Thanks", "1002,1003");
		press(android.R.id.button1);
		// Confirming must give one nativeDeleteReq per request marked as removed, in the order
		// they were marked.
		assertEquals(Arrays.asList("nativeDeleteReq(r1)", "nativeDeleteReq(r3)"), calls());
		assertEquals(4, Graph.mRequests.size());

		NativeEngine.clear();
		// Deleting an id that was never fetched must make no native call.
		ZalreNixSocialCore.deleteAppRequest("r9");
		assertEquals(Collections.emptyList(), calls());
	}

	@Test
	public void fetchPicWritesKnownUsersPictureAndPostStatusPosts() throws Exception {
		login();
		File pic = new File(ZalreNixActivity.getFilesDirPath(), "fb1001.png");
		// Any earlier fb1001.png is deleted so that the wait below can only succeed on a newly
		// written file.
		pic.delete();
		ZalreNixSocialCore.fetchPic("9999", 50, 40);
		ZalreNixSocialCore.fetchPic("1001", 50, 40);
		idle();
		Bitmap bitmap = null;
		// The file may appear only later, so the test polls up to 100 times at 50 ms, about 5 s in
		// all, until it decodes.
		for (int i = 0; i < 100 && bitmap == null; i++) {
			Thread.sleep(50);
			bitmap = BitmapFactory.decodeFile(pic.getPath());
		}
		assertEquals(50, bitmap.getWidth());
		assertEquals(40, bitmap.getHeight());
		// Fetching the picture of an unknown user id must write no file.
		assertFalse(new File(ZalreNixActivity.getFilesDirPath(), "fb9999.png").exists());

		ZalreNixSocialCore.postStatus("Hello", "", "publish_actions");
		calls();
		// With a picture path, the post goes to me/photos with the text as caption and the decoded
		// bitmap as picture. Without one, the text is posted as the message.
		ZalreNixSocialCore.postStatus("Look", pic.getPath(), "publish_actions");
		calls();
		assertEquals(2, Graph.mPosts.size());
		assertEquals("Hello", Graph.mPosts.get(0).getString("message"));
		assertEquals("me/photos", Graph.mPosts.get(1).getString("path"));
		assertEquals("Look", Graph.mPosts.get(1).getString("caption"));
		assertEquals(50, ((Bitmap) Graph.mPosts.get(1).getParcelable("picture")).getWidth());
		// After posting, the active session must hold the publish_actions permission asked for.
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));

		ZalreNixSocialCore.logout();
		// After logout a post must add nothing, so the post count stays at 2.
		ZalreNixSocialCore.postStatus("Bye", "", "publish_actions");
		calls();
		assertEquals(2, Graph.mPosts.size());
	}
}
