// Stand-in for Facebook's servers (the Graph API and graph.facebook.com pictures), which can't be had
// here: in-memory data that a run or a test fills (the user to sign in as, their friends, app requests,
// posts on the feed), answered to Requests and, for https://graph.facebook.com/<user>/picture, to URLs.
package com.facebook;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.List;

public final class Graph extends URLStreamHandler implements URLStreamHandlerFactory {
	public static final String HOST = "graph.facebook.com";
	/** The user to sign in as; null when there is none. */
	public static String mUserId, mUserName;
	/** {"id","name"}; name may be missing. */
	public static final List<JSONObject> mFriends = new ArrayList<JSONObject>();
	/** {"id","application":{"id"},"from":{"id","name"},"to":{"id"},"message","data"} */
	public static final List<JSONObject> mRequests = new ArrayList<JSONObject>();
	/** The parameters of each post, with its "id", "from" and "path" (me/feed or me/photos). */
	public static final List<Bundle> mPosts = new ArrayList<Bundle>();
	private static int mNextId = 0;

	/** A URL made before the factory is set, so it keeps the JDK's own https handler for other hosts. */
	private URL mHttps;

	static {
		// The factory can be set once per JVM: if something else set it first, pictures are not served.
		try {
			Graph graph = new Graph();
			graph.mHttps = new URL("https://" + HOST + "/");
			URL.setURLStreamHandlerFactory(graph);
		} catch (Throwable e) {
			Log.e("Graph", "https://" + HOST + " is not served here: " + e);
		}
	}

	public static synchronized void clear() {
		mUserId = null;
		mUserName = null;
		mFriends.clear();
		mRequests.clear();
		mPosts.clear();
	}

	public static synchronized void setUser(String pId, String pName) {
		mUserId = pId;
		mUserName = pName;
	}

	public static synchronized void addFriend(String pId, String pName) {
		mFriends.add(json("id", pId, "name", pName));
	}

	public static synchronized void addRequest(String pId, String pAppId, String pFromId, String pFromName, String pTo, String pMessage, String pData) {
		mRequests.add(json("id", pId, "application", json("id", pAppId), "from", json("id", pFromId, "name", pFromName),
				"to", json("id", pTo), "message", pMessage, "data", pData));
	}

	public static synchronized String newId() {
		return String.valueOf(++mNextId);
	}

	static JSONObject json(Object... pKeysAndValues) {
		return put(new JSONObject(), pKeysAndValues);
	}

	/** Puts the keys and values in pObject; a null value leaves its key out. */
	private static JSONObject put(JSONObject pObject, Object... pKeysAndValues) {
		try {
			for (int i = 0; i < pKeysAndValues.length; i += 2) {
				pObject.put((String) pKeysAndValues[i], pKeysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return pObject;
	}

	/** The Graph's answer to one request made with pSession. */
	static synchronized Response answer(Session pSession, String pPath, Bundle pParams, HttpMethod pMethod) {
		if (pSession == null || !pSession.isOpened() || mUserId == null) {
			return new Response(null, new FacebookRequestError("No open session"));
		}
		if (pMethod == HttpMethod.GET && pPath.equals("me")) {
			return new Response(new Node(json("id", mUserId, "name", mUserName)), null);
		}
		if (pMethod == HttpMethod.GET && pPath.equals("me/friends")) {
			JSONArray data = new JSONArray();
			for (JSONObject friend : mFriends) {
				JSONObject fields = new JSONObject();
				for (String field : pParams.getString("fields", "id,name").split(",")) {
					put(fields, field, friend.opt(field));
				}
				data.put(fields);
			}
			return new Response(new Node(json("data", data)), null);
		}
		if (pMethod == HttpMethod.GET && pPath.equals("me/apprequests")) {
			JSONArray data = new JSONArray();
			for (JSONObject request : mRequests) {
				if (request.optJSONObject("to").optString("id").equals(mUserId)) {
					data.put(request);
				}
			}
			return new Response(new Node(json("data", data)), null);
		}
		if (pMethod == HttpMethod.DELETE) {
			for (int i = 0; i < mRequests.size(); i++) {
				if (mRequests.get(i).optString("id").equals(pPath)) {
					mRequests.remove(i);
					return new Response(new Node(json("success", true)), null);
				}
			}
		}
		if (pMethod == HttpMethod.POST && (pPath.equals("me/feed") || pPath.equals("me/photos"))) {
			for (String permission : pSession.getPermissions()) {
				if (permission.startsWith("publish_")) {
					Bundle post = new Bundle(pParams);
					post.putString("id", newId());
					post.putString("from", mUserId);
					post.putString("path", pPath);
					mPosts.add(post);
					return new Response(new Node(json("id", post.getString("id"))), null);
				}
			}
			return new Response(null, new FacebookRequestError("A publish permission is needed"));
		}
		return new Response(null, new FacebookRequestError("Unknown " + pMethod + " " + pPath));
	}

	static synchronized boolean knows(String pId) {
		for (JSONObject friend : mFriends) {
			if (friend.optString("id").equals(pId)) {
				return true;
			}
		}
		return pId.equals(mUserId);
	}

	@Override
	public URLStreamHandler createURLStreamHandler(String pProtocol) {
		return "https".equals(pProtocol) ? this : null;
	}

	/** https://graph.facebook.com/<user>/picture?width=W&height=H: a solid-colour PNG of that size for a known user. */
	@Override
	protected URLConnection openConnection(URL pUrl) throws IOException {
		if (!pUrl.getHost().equals(HOST)) {
			return new URL(mHttps, pUrl.toExternalForm()).openConnection();
		}
		final Uri uri = Uri.parse(pUrl.toExternalForm());
		return new URLConnection(pUrl) {
			@Override
			public void connect() {
			}

			@Override
			public InputStream getInputStream() throws IOException {
				String user = uri.getPathSegments().get(0);
				if (uri.getPathSegments().size() != 2 || !uri.getLastPathSegment().equals("picture") || !knows(user)) {
					throw new FileNotFoundException(url.toString());
				}
				Bitmap bitmap = Bitmap.createBitmap(Integer.parseInt(uri.getQueryParameter("width")),
						Integer.parseInt(uri.getQueryParameter("height")), Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(0xFF000000 | user.hashCode());
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
				return new ByteArrayInputStream(png.toByteArray());
			}
		};
	}

	/** A Graph object, or a user, as the Graph answers it. */
	static final class Node implements GraphUser {
		private final JSONObject mObject;

		Node(JSONObject pObject) {
			mObject = pObject;
		}

		@Override
		public JSONObject getInnerJSONObject() {
			return mObject;
		}

		@Override
		public String getId() {
			return mObject.optString("id", null);
		}

		@Override
		public String getName() {
			return mObject.optString("name", null);
		}
	}
}
