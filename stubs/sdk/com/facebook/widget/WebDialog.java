// Stand-in for the Facebook Android SDK 3, which can't be had here: the "apprequests" dialog, a plain
// dialog with the message and Send and Cancel buttons; Send makes the requests in the in-memory Graph.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Graph;
import com.facebook.Session;
import com.facebook.internal.Utility;

public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder {
		private final Context mContext;
		private final Session mSession;
		private final Bundle mParameters;
		private OnCompleteListener mListener;

		/**
		 * pAction is ignored in this stub, which always builds its one requests dialog whatever
		 * action is named, while the SDK opens the web dialog for the action it is given.
		 */
		public Builder(Context pContext, Session pSession, String pAction, Bundle pParameters) {
			mContext = pContext;
			mSession = pSession;
			mParameters = pParameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener pListener) {
			mListener = pListener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(mContext, mSession, mParameters, mListener);
		}
	}

	private WebDialog(final Context pContext, final Session pSession, final Bundle pParameters, final OnCompleteListener pListener) {
		super(pContext);
		LinearLayout layout = new LinearLayout(pContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(32, 32, 32, 32);
		TextView message = new TextView(pContext);
		message.setTextColor(Color.BLACK);
		message.setText(pParameters.getString("message"));
		layout.addView(message);
		Button send = new Button(pContext);
		send.setId(android.R.id.button1);
		send.setText("Send");
		layout.addView(send);
		Button cancel = new Button(pContext);
		cancel.setId(android.R.id.button2);
		cancel.setText("Cancel");
		layout.addView(cancel);
		setContentView(layout);

		// Send makes one request for each recipient, "<request>_<recipient>", from the signed-in user.
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				dismiss();
				if (pSession == null || !pSession.isOpened() || Graph.mUserId == null) {
					pListener.onComplete(null, new FacebookException("No open session"));
					return;
				}
				String request = Graph.newId();
				for (String user : pParameters.getString("to", pParameters.getString("suggestions", "")).split(",")) {
					if (!user.equals("")) {
						Graph.addRequest(request + "_" + user, Utility.getMetadataApplicationId(pContext), Graph.mUserId, Graph.mUserName,
								user, pParameters.getString("message"), pParameters.getString("data"));
					}
				}
				Bundle values = new Bundle();
				values.putString("request", request);
				pListener.onComplete(values, null);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				cancel();
			}
		});
		// Cancel and Back both cancel the dialog.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface pDialog) {
				pListener.onComplete(null, new FacebookOperationCanceledException("Canceled"));
			}
		});
	}
}
