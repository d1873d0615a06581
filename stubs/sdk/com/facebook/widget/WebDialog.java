// Stand-in for the Facebook Android SDK 3 and its Graph, which can't be had here. SKELETON
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder {
		private final Context mContext;

		public Builder(Context pContext, Session pSession, String pAction, Bundle pParameters) {
			mContext = pContext;
		}

		public Builder setOnCompleteListener(OnCompleteListener pListener) {
			return this;
		}

		public WebDialog build() {
			return new WebDialog(mContext);
		}
	}

	public WebDialog(Context pContext) {
		super(pContext);
	}
}
