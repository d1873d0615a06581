/*
 * Implements the social interface on the Facebook SDK. A UiLifecycleHelper created in init
 * receives the activity's lifecycle and result calls, and one shared status callback turns session
 * openings and closings into the mIsLogged flag and into native login or logout results. Graph
 * requests run asynchronously and report back through ZalreNixSocialCore callbacks, which queue
 * native calls on the GL thread. App request data is packed as a JSON object under an INFO key
 * when sent and unpacked from that key when fetched. init must run before any lifecycle method,
 * because those methods use the helper it creates.
 */
package com.ZalreNix.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.internal.Utility;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZalreNixSocialFacebook implements ZalreNixSocialInterface {
	/**
	 * Application id read from the manifest metadata, used when fetching to keep only this app's
	 * requests. It stays unset when the metadata is missing.
	 */
	private String mAppId;
	/**
	 * Set by init from a cached open session and by the status callback; getLoggedState reports it
	 * as 1 or 0.
	 */
	private boolean mIsLogged = false;
	private UiLifecycleHelper uiHelper;
	
	@Override
	public String getType() {
		return "facebook";
	}

	@Override
	public void init(String pPID, String pSecret) {
		uiHelper = new UiLifecycleHelper(ZalreNixActivity.getInstance(), statusCallback);
	    // The helper gets the activity's saved state, which pairs with the onSaveInstanceState
	    // forwarding below.
	    uiHelper.onCreate(ZalreNixActivity.getInstance().getSavedInstanceState());
	    
	    String applicationId = Utility.getMetadataApplicationId(ZalreNixActivity.getInstance());
        if (applicationId == null) {
        	Log.e("ccLOG", "ZalreNixSocialFacebook: No AppID");
        } else {
    		mAppId = applicationId;
    		
    		// Opens a session from cached token data only, without login UI. If that yields an
    		// open session, login is reported at once and the user and friends are fetched.
    		Session session = Session.openActiveSessionFromCache(ZalreNixActivity.getInstance());
    		if (session != null && session.isOpened()) {
    			mIsLogged = true;
    			ZalreNixSocialCore.setLoginResult(1, "");
    			
    			fetchMe();
    			fetchFriends();
    		}
        }
	}

	@Override
	public void destroy() {
		uiHelper.onDestroy();
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		uiHelper.onActivityResult(requestCode, resultCode, data);
		// Always reports the result as handled, whatever the request code.
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		uiHelper.onPause();
	}

	@Override
	public void onResume() {
		Session session = Session.getActiveSession();
		  if (session != null &&
		         (session.isOpened() || session.isClosed()) ) {
		  }
		  uiHelper.onResume();
	}
	
	@Override
	public void login() {
		Session session = Session.getActiveSession();
	    // A session that has never been opened or closed is opened for reading in place. Otherwise
	    // a new active session is created with the login UI allowed.
	    if (!session.isOpened() && !session.isClosed()) {
	        session.openForRead(new Session.OpenRequest(ZalreNixActivity.getInstance())
	        .setCallback(statusCallback));
	    } else {
	        Session.openActiveSession(ZalreNixActivity.getInstance(), true, statusCallback);
	    }
	}

	@Override
	public void logout() {
		Session session = Session.getActiveSession();
		// Closing also clears the stored token, so the next init cannot restore this session from
		// cache. An already closed session is left alone and no logout is reported.
		if (!session.isClosed()) {
		    session.closeAndClearTokenInformation();
		    mIsLogged = false;
			ZalreNixSocialCore.setLogout();
		}
	}
	
	/**
	 * Shared by init's helper and by login. Each time the state is open, success is reported and
	 * the user and friends are fetched again; a closed state reports logout.
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
	@Override
	   public void call(Session session, SessionState state, Exception exception) {
		   if (state.isOpened()) {
			   mIsLogged = true;
			   
			   ZalreNixSocialCore.setLoginResult(1, "");
			   fetchMe();
			   fetchFriends();
		   } else if (state.isClosed()) {
			   mIsLogged = false;
			   
			   ZalreNixSocialCore.setLogout();
		   }
	}
	};
	
	@Override
	public int getLoggedState() {
		return (mIsLogged ? 1 : 0);
	}
	
	public void fetchMe()
	{
		Request request = Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
	        @Override
	        public void onCompleted(GraphUser me, Response response) {
	            // The name and id reach native code only when the request had no error; the
	            // request runs as a batch of one.
	            if (response.getError() == null) {
	            	ZalreNixSocialCore.addUser(1, me.getName(), me.getId());
	            }
	        }
	    });
		
		Request.executeBatchAsync(request);
	}
	
	public void fetchFriends()
	{
		Request friendRequest = Request.newMyFriendsRequest(Session.getActiveSession(),new Request.GraphUserListCallback() {
	        @Override
	        public void onCompleted(List<GraphUser> users, Response response) {
	        	if (response.getError() == null) {
		        	for (int i = 0; i < users.size(); i++) {
		        		GraphUser user = users.get(i);
		        		
		        		// Friends without a name are skipped.
		        		if (user.getName() != null)
		        			ZalreNixSocialCore.addUser(0, user.getName(), user.getId());
		        	}
	        	}
	        }
		});
		
	    Bundle params = new Bundle();
	    // Asks the Graph API for just the id and name of each friend.
	    params.putString("fields", "id,name");
	    friendRequest.setParameters(params);
	    friendRequest.executeAsync();
	}
	
	@Override
	public void sendAppRequest(String pInfo, String pMessage, String pTo) {
		// pInfo is wrapped as JSON under INFO, so "lvl5" becomes {"INFO":"lvl5"}, which
		// fetchAppRequests later reads back. A JSON failure aborts the send before any dialog is
		// shown.
		String sInfoStr = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("INFO", pInfo);
			sInfoStr = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		Bundle params = new Bundle();
	    params.putString("message", pMessage);
	    params.putString("data", sInfoStr);
	    // Suggestions collected in the core are sent only when non-empty, and "to" is sent only
	    // when a recipient is given.
	    if (!ZalreNixSocialCore.getCore().mSuggestions.equals("")) {
	    	params.putString("suggestions", ZalreNixSocialCore.getCore().mSuggestions);
	    }
	    if (!pTo.equals("")) {
		    params.putString("to", pTo);
	    }

	    WebDialog dialog = ((new WebDialog.Builder(ZalreNixActivity.getInstance(), Session.getActiveSession(), "apprequests", params)).
	    		setOnCompleteListener(new WebDialog.OnCompleteListener() {
	        @Override
	        public void onComplete(Bundle values, FacebookException error) {
	            if (error != null) {
	                if (error instanceof FacebookOperationCanceledException) {
	                }
	            }
	        }
		
	    })).build();
	    
	    Window dialog_window = dialog.getWindow();
        dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
	}
	
	@Override
	public void fetchAppRequests() {
		Request request = Request.newGraphPathRequest(Session.getActiveSession(), "me/apprequests",
                new Request.Callback()
                {
                    @Override
                    public void onCompleted(Response response)
                    {
                    	if (response.getError() == null) {
                            GraphObject obj = response.getGraphObject();
                            JSONObject innerJSONObject = obj.getInnerJSONObject();
                            try {
                            	// data lists the user's requests from every app. Only those whose
                            	// application id matches mAppId, ignoring case, are kept.
                            	JSONArray Reqs = innerJSONObject.getJSONArray("data");
                            	ArrayList<JSONObject> ValidReqs = new ArrayList<JSONObject>();

                            	// First check for valid ones
                            	int i;
                            	for (i = 0; i < Reqs.length(); i++) {
                            		JSONObject Req = Reqs.getJSONObject(i);
                            		if (Req.getJSONObject("application").getString("id").equalsIgnoreCase(mAppId)) {
                            			ValidReqs.add(Req);
                            		}
                            	}
                            	
                            	// Indexes count positions in the filtered list. With three
                            	// requests of which two match, native code receives addReq(0, 2,
                            	// ...) and then addReq(1, 2, ...), each carrying the INFO value,
                            	// the request id and the sender id.
                            	if (ValidReqs.size() > 0) {
                            		for (i = 0; i < ValidReqs.size(); i++) {
                                		JSONObject Req = ValidReqs.get(i);
                                		
                                		JSONObject from = Req.getJSONObject("from");
                                		JSONObject data = new JSONObject(Req.getString("data"));
                                		ZalreNixSocialCore.addReq(i, ValidReqs.size(), data.getString("INFO"), Req.getString("id"), from.getString("id"));
                                	}
                            	}
                            }
                            catch (Exception e) {
                            	e.printStackTrace();
                            }
                        }
                    }
                });
		request.executeAsync();
	}
	
	@Override
	public void replyAppRequest(String pInfo, String pMessage, String pTo) {
		// Send reply and delete them
		ArrayList<String> _ReqIds = ZalreNixSocialCore.getCore().getRemovedReqs();
		
		// The ids are copied now, so the core list can change or be cleared before the dialog
		// completes without changing which requests get deleted.
		final ArrayList<String> ReqIds = new ArrayList<String>();
		for (String item : _ReqIds) {
			ReqIds.add(item);
		}
		
		String sInfoStr = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("INFO", pInfo);
			sInfoStr = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		Bundle params = new Bundle();
	    params.putString("message", pMessage);
	    params.putString("data", sInfoStr);
	    if (!pTo.equals("")) {
		    params.putString("to", pTo);
	    }

	    WebDialog dialog = ((new WebDialog.Builder(ZalreNixActivity.getInstance(), Session.getActiveSession(), "apprequests", params)).
	    		setOnCompleteListener(new WebDialog.OnCompleteListener() {
	        @Override
	        public void onComplete(Bundle values, FacebookException error) {
	            if (error != null) {
	                if (error instanceof FacebookOperationCanceledException) {
	                }
	            } else {
	                // Delete
	            	for (String item : ReqIds) {
	            		final String pReqId = item;
	            		
	            		Request deleteRequest = new Request( Session.getActiveSession(), pReqId, new Bundle(), HttpMethod.DELETE, new Request.Callback() {
	            			@Override
	        				public void onCompleted(Response response) {
	                            FacebookRequestError error = response.getError();
	
	                    		if (error == null) {
	                    			ZalreNixSocialCore.deleteReq(pReqId);
	                    		}
	                        }
	                    });
	                    
	            		Request.executeBatchAsync(deleteRequest);
	            	}
	            }
	        }
	    })).build();
	    
	    Window dialog_window = dialog.getWindow();
        dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
	}

	@Override
	public void deleteAppRequest(final String pID) {
		// Deletes by request id. Native code hears of the deletion only when the Graph call
		// returns no error.
		Request deleteRequest = new Request( Session.getActiveSession(), pID, new Bundle(), HttpMethod.DELETE, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				FacebookRequestError error = response.getError();
				if (error == null) {
					ZalreNixSocialCore.deleteReq(pID);
				}
			}
		});
		Request.executeBatchAsync(deleteRequest);
	}
		 
	
	@Override
	public void fetchPic(final String pUser, final int pWidth, final int pHeight) {
		
		// The download and the file write run on a new thread. Any failure is printed, and nothing
		// is reported to native code.
		final Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                	// download profile picture
                	URL image_value = new URL("https://graph.facebook.com/" + pUser + "/picture?width="+ pWidth + "&height="+ pHeight);
					InputStream profStream = image_value.openConnection().getInputStream();
					Bitmap profPict = BitmapFactory.decodeStream(profStream);
					profStream.close();
					
					String fileName = ZalreNixActivity.getFilesDirPath() + "/fb" + pUser + ".png";
					
					File bitmapFile = new File(fileName);
					FileOutputStream bitmapWriter = new FileOutputStream(bitmapFile);
					try {
						// PNG is lossless, so the quality value 90 has no effect.
						profPict.compress(Bitmap.CompressFormat.PNG, 90, bitmapWriter);
					} finally {
						bitmapWriter.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
         };
         new Thread(r).start();
	}
	
	@Override
	public void postStatus(final String pText, final String pImgFile, final String pScope)
	{
		// Posts to the feed, or the image file as a photo with pText as its caption; without the
		// publish permission pScope it is asked for first and the post made once it is granted.
		Session session = Session.getActiveSession();
		// Nothing is posted without an open session.
		if (!session.isOpened()) {
			return;
		}
		if (!session.getPermissions().contains(pScope)) {
			// Once the permission is granted, the callback calls this method again. If the
			// permission is still missing, the post is dropped.
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(ZalreNixActivity.getInstance(), Arrays.asList(pScope))
			.setCallback(new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					if (session.getPermissions().contains(pScope)) {
						postStatus(pText, pImgFile, pScope);
					}
				}
			}));
			return;
		}
		// An image path that is not an existing file makes this a plain feed post, with pText as
		// the message.
		boolean isPhoto = new File(pImgFile).isFile();
		Bundle params = new Bundle();
		params.putString(isPhoto ? "caption" : "message", pText);
		if (isPhoto) {
			params.putParcelable("picture", BitmapFactory.decodeFile(pImgFile));
		}
		// Runs as a batch of one with no callback, so the outcome is not reported.
		Request.executeBatchAsync(new Request(session, isPhoto ? "me/photos" : "me/feed", params, HttpMethod.POST, null));
	}
}
