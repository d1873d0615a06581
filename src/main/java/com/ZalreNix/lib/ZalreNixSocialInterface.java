/*
 * Contract for a social platform: setup from two strings and teardown, activity-result,
 * saved-state and pause/resume hooks, login and logout with an int login state, app requests sent,
 * fetched, answered and deleted by id, user pictures at a given size, and status posts.
 */
package com.ZalreNix.lib;

import android.content.Intent;
import android.os.Bundle;

/**
 * A social platform, registered with ZalreNixComponents and driven by ZalreNixSocialCore.
 */
public interface ZalreNixSocialInterface {
	String getType();

	void init(String pPID, String pSecret);

	void destroy();

	boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	void onSaveInstanceState(Bundle outState);

	void onPause();

	void onResume();

	void login();

	void logout();

	int getLoggedState();

	void sendAppRequest(String pInfo, String pMessage, String pTo);

	void fetchAppRequests();

	void replyAppRequest(String pInfo, String pMessage, String pTo);

	void deleteAppRequest(String pID);

	void fetchPic(String pUser, int pWidth, int pHeight);

	void postStatus(String pText, String pImgFile, String pScope);
}
