// Stand-in for the Facebook Android SDK 3, which can't be had here: Graph requests, answered by the
// in-memory Graph through their callbacks on the main looper after executeAsync / executeBatchAsync.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONArray;

import java.util.ArrayList;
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

	private final Session mSession;
	private final String mGraphPath;
	private Bundle mParameters;
	private final HttpMethod mHttpMethod;
	private final Callback mCallback;

	public Request(Session pSession, String pGraphPath, Bundle pParameters, HttpMethod pHttpMethod, Callback pCallback) {
		mSession = pSession;
		mGraphPath = pGraphPath;
		mParameters = pParameters;
		mHttpMethod = pHttpMethod;
		mCallback = pCallback;
	}

	public static Request newMeRequest(Session pSession, final GraphUserCallback pCallback) {
		return new Request(pSession, "me", new Bundle(), HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response pResponse) {
				pCallback.onCompleted((GraphUser) pResponse.getGraphObject(), pResponse);
			}
		});
	}

	public static Request newMyFriendsRequest(Session pSession, final GraphUserListCallback pCallback) {
		return new Request(pSession, "me/friends", new Bundle(), HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response pResponse) {
				List<GraphUser> users = null;
				if (pResponse.getError() == null) {
					users = new ArrayList<GraphUser>();
					JSONArray data = pResponse.getGraphObject().getInnerJSONObject().optJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						users.add(new Graph.Node(data.optJSONObject(i)));
					}
				}
				pCallback.onCompleted(users, pResponse);
			}
		});
	}

	public static Request newGraphPathRequest(Session pSession, String pGraphPath, Callback pCallback) {
		return new Request(pSession, pGraphPath, new Bundle(), HttpMethod.GET, pCallback);
	}

	/**
	 * Here the whole batch is answered from the in-memory Graph in one task on the main looper and
	 * nothing is returned, while the SDK sends it over the network and returns a RequestAsyncTask.
	 */
	public static void executeBatchAsync(final Request... pRequests) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : pRequests) {
					Response response = Graph.answer(request.mSession, request.mGraphPath, request.mParameters, request.mHttpMethod);
					if (request.mCallback != null) {
						request.mCallback.onCompleted(response);
					}
				}
			}
		});
	}

	public void setParameters(Bundle pParameters) {
		mParameters = pParameters;
	}

	/**
	 * Returns nothing in this stub, unlike the SDK, which returns a RequestAsyncTask.
	 */
	public void executeAsync() {
		executeBatchAsync(this);
	}
}
