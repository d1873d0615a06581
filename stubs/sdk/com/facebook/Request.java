// Stand-in for the Facebook Android SDK 3 and its Graph, which can't be had here. SKELETON
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.List;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	public Request(Session pSession, String pGraphPath, Bundle pParameters, HttpMethod pHttpMethod, Callback pCallback) {
	}

	public static Request newMeRequest(Session pSession, GraphUserCallback pCallback) {
		return null;
	}

	public static Request newMyFriendsRequest(Session pSession, GraphUserListCallback pCallback) {
		return null;
	}

	public static Request newGraphPathRequest(Session pSession, String pGraphPath, Callback pCallback) {
		return null;
	}

	public static void executeBatchAsync(Request... pRequests) {
	}

	public void setParameters(Bundle pParameters) {
	}

	public void executeAsync() {
	}
}
