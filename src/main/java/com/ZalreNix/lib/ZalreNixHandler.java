/*
 * The switch covers five groups of codes: 257–258 open a message box or an edit dialog, 513–516
 * drive an ad banner, 769–771 drive billing, 1025–1033 drive the social object and 1281–1283 the
 * game kit. Each case casts obj to one holder class and passes that holder's fields to one method
 * of the object it carries, in the holder's field order. The holders are immutable, with public
 * final fields set once in their constructors. Codes outside these ranges are dropped without
 * effect. A message-box answer goes back to native code on the GL thread, not on the main thread.
 */
package com.ZalreNix.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the requests that native code and the cores post, on the main thread. Each message's
 * `what` picks the call and its obj carries the target and the arguments.
 */
public class ZalreNixHandler extends Handler {
	/**
	 * Bound to the main looper whatever thread builds the handler, so every case below, and each
	 * dialog it opens, runs on the UI thread.
	 */
	public ZalreNixHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// The sender must pair each code with its holder class: any other obj for a code throws
		// ClassCastException here, on the main thread.
		switch (msg.what) {
			case 257:
				showMsgBox((MsgBoxMessage) msg.obj);
				break;
			case 258: {
				EditDialogMessage m = (EditDialogMessage) msg.obj;
				// The dialog gets the instance ZalreNixActivity.getInstance returns as its
				// context; the holder's two strings and six ints are passed on unchanged.
				new ZalreNixEditDialog(ZalreNixActivity.getInstance(), m.mText, m.mHint, m.mKbType, m.mPassword,
						m.mMaxLength, m.mLeft, m.mTop, m.mRight).show();
				break;
			}
			case 513: {
				InitAdBannerMessage m = (InitAdBannerMessage) msg.obj;
				m.mBanner.initAdBanner(m.mArg0, m.mArg1, m.mArg2, m.mKeyWords);
				break;
			}
			case 514: {
				LoadAdBannerMessage m = (LoadAdBannerMessage) msg.obj;
				m.mBanner.loadAdBanner(m.mPos);
				break;
			}
			case 515: {
				ShowAdBannerMessage m = (ShowAdBannerMessage) msg.obj;
				m.mBanner.showAdBanner(m.mShow);
				break;
			}
			case 516: {
				ShowAdFeatureMessage m = (ShowAdFeatureMessage) msg.obj;
				m.mBanner.showFeature(m.mFeature);
				break;
			}
			case 769: {
				InitBillingMessage m = (InitBillingMessage) msg.obj;
				m.mBilling.initPayment(m.mArg0, m.mArg1, m.mArg2, m.mArg3, m.mArg4, m.mSandBox);
				break;
			}
			case 770: {
				TryBillingMessage m = (TryBillingMessage) msg.obj;
				m.mBilling.tryPurchase(m.mSku, m.mPayload);
				break;
			}
			case 771: {
				QueryBillingMessage m = (QueryBillingMessage) msg.obj;
				m.mBilling.queryProducts(m.mSkus);
				break;
			}
			case 1025: {
				SocialInitMessage m = (SocialInitMessage) msg.obj;
				m.mSocial.init(m.mPID, m.mSecret);
				break;
			}
			case 1026:
				((SocialLoginMessage) msg.obj).mSocial.login();
				break;
			// The cast is to the subclass SocialLogoutMessage, so a plain SocialLoginMessage sent
			// with 1027 fails the cast even though it has the same field.
			case 1027:
				((SocialLogoutMessage) msg.obj).mSocial.logout();
				break;
			case 1028: {
				SocialSendAppRequestMessage m = (SocialSendAppRequestMessage) msg.obj;
				m.mSocial.sendAppRequest(m.mInfo, m.mMessage, m.mTo);
				break;
			}
			case 1029:
				((SocialFetchAppRequestsMessage) msg.obj).mSocial.fetchAppRequests();
				break;
			// Reply holders extend the send holder but must be built as
			// SocialReplyAppRequestMessage; a plain send holder with 1030 fails the cast.
			case 1030: {
				SocialReplyAppRequestMessage m = (SocialReplyAppRequestMessage) msg.obj;
				m.mSocial.replyAppRequest(m.mInfo, m.mMessage, m.mTo);
				break;
			}
			case 1031: {
				SocialDeleteAppRequestMessage m = (SocialDeleteAppRequestMessage) msg.obj;
				m.mSocial.deleteAppRequest(m.mId);
				break;
			}
			case 1032: {
				SocialFetchPicMessage m = (SocialFetchPicMessage) msg.obj;
				m.mSocial.fetchPic(m.mUser, m.mWidth, m.mHeight);
				break;
			}
			case 1033: {
				SocialPostStatusMessage m = (SocialPostStatusMessage) msg.obj;
				m.mSocial.postStatus(m.mText, m.mImgFile, m.mScope);
				break;
			}
			case 1281: {
				GameKitInitMessage m = (GameKitInitMessage) msg.obj;
				m.mGameKit.initialize(m.mProductKey);
				break;
			}
			case 1282: {
				GameKitSubmitHighScoreMessage m = (GameKitSubmitHighScoreMessage) msg.obj;
				m.mGameKit.submitHighScore(m.mScore, m.mLeaderboard);
				break;
			}
			case 1283: {
				GameKitShowLeaderboardMessage m = (GameKitShowLeaderboardMessage) msg.obj;
				m.mGameKit.showLeaderboard(m.mLeaderboard);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * OK is button 0 and Cancel button 1; the index reaches native code on the GL thread.
	 */
	private void showMsgBox(MsgBoxMessage pMsg) {
		// Both buttons share this one listener, so which alone decides the index sent. Closing the
		// dialog with back calls neither button's listener, so no index is sent in that case.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final int index = (which == DialogInterface.BUTTON_POSITIVE) ? 0 : 1;
				// onClick runs on the main thread; the native callback is queued onto the GL
				// thread rather than called here.
				ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						ZalreNixActivity.handleMsgBtn(index);
					}
				});
			}
		};
		new AlertDialog.Builder(ZalreNixActivity.getInstance())
				.setTitle(pMsg.mTitle)
				.setMessage(pMsg.mMessage)
				.setPositiveButton(pMsg.mBtnOk, listener)
				.setNegativeButton(pMsg.mBtnCancel, listener)
				.show();
	}

	/**
	 * Title, body and the two button labels, each given as-is to AlertDialog.Builder.
	 */
	public static class MsgBoxMessage {
		public final String mTitle, mMessage, mBtnOk, mBtnCancel;

		public MsgBoxMessage(String pTitle, String pMessage, String pBtnOk, String pBtnCancel) {
			mTitle = pTitle;
			mMessage = pMessage;
			mBtnOk = pBtnOk;
			mBtnCancel = pBtnCancel;
		}
	}

	/**
	 * Arguments for ZalreNixEditDialog in its constructor order; the handler does not read or
	 * change the ints, so their meaning rests with the dialog.
	 */
	public static class EditDialogMessage {
		public final String mText, mHint;
		public final int mKbType, mPassword, mMaxLength, mLeft, mTop, mRight;

		public EditDialogMessage(String pText, String pHint, int pKbType, int pPassword, int pMaxLength, int pLeft, int pTop, int pRight) {
			mText = pText;
			mHint = pHint;
			mKbType = pKbType;
			mPassword = pPassword;
			mMaxLength = pMaxLength;
			mLeft = pLeft;
			mTop = pTop;
			mRight = pRight;
		}
	}

	/**
	 * Target banner plus the four strings initAdBanner takes, in the same order.
	 */
	public static class InitAdBannerMessage {
		public final ZalreNixAdBannerInterface mBanner;
		public final String mArg0, mArg1, mArg2, mKeyWords;

		public InitAdBannerMessage(ZalreNixAdBannerInterface pBanner, String pArg0, String pArg1, String pArg2, String pKeyWords) {
			mBanner = pBanner;
			mArg0 = pArg0;
			mArg1 = pArg1;
			mArg2 = pArg2;
			mKeyWords = pKeyWords;
		}
	}

	/**
	 * The position reaches loadAdBanner unchanged; the handler does not check its range.
	 */
	public static class LoadAdBannerMessage {
		public final ZalreNixAdBannerInterface mBanner;
		public final int mPos;

		public LoadAdBannerMessage(ZalreNixAdBannerInterface pBanner, int pPos) {
			mBanner = pBanner;
			mPos = pPos;
		}
	}

	/**
	 * Carries the flag for showAdBanner: true to show the banner, false to hide it.
	 */
	public static class ShowAdBannerMessage {
		public final ZalreNixAdBannerInterface mBanner;
		public final boolean mShow;

		public ShowAdBannerMessage(ZalreNixAdBannerInterface pBanner, boolean pShow) {
			mBanner = pBanner;
			mShow = pShow;
		}
	}

	public static class ShowAdFeatureMessage {
		public final ZalreNixAdBannerInterface mBanner;
		public final String mFeature;

		public ShowAdFeatureMessage(ZalreNixAdBannerInterface pBanner, String pFeature) {
			mBanner = pBanner;
			mFeature = pFeature;
		}
	}

	/**
	 * Here the billing target is the last constructor argument, whereas the ad, social and
	 * game-kit holders take their target first; callers building a holder must follow that order.
	 */
	public static class InitBillingMessage {
		public final String mArg0, mArg1, mArg2, mArg3, mArg4;
		public final boolean mSandBox;
		public final ZalreNixBillingInterface mBilling;

		public InitBillingMessage(String pArg0, String pArg1, String pArg2, String pArg3, String pArg4, boolean pSandBox, ZalreNixBillingInterface pBilling) {
			mArg0 = pArg0;
			mArg1 = pArg1;
			mArg2 = pArg2;
			mArg3 = pArg3;
			mArg4 = pArg4;
			mSandBox = pSandBox;
			mBilling = pBilling;
		}
	}

	/**
	 * Sku and payload go to tryPurchase in that order; the billing target again comes last.
	 */
	public static class TryBillingMessage {
		public final String mSku, mPayload;
		public final ZalreNixBillingInterface mBilling;

		public TryBillingMessage(String pSku, String pPayload, ZalreNixBillingInterface pBilling) {
			mSku = pSku;
			mPayload = pPayload;
			mBilling = pBilling;
		}
	}

	/**
	 * One string carrying the products to query, passed whole to queryProducts; the handler does
	 * not split it.
	 */
	public static class QueryBillingMessage {
		public final String mSkus;
		public final ZalreNixBillingInterface mBilling;

		public QueryBillingMessage(String pSkus, ZalreNixBillingInterface pBilling) {
			mSkus = pSkus;
			mBilling = pBilling;
		}
	}

	/**
	 * The two strings are passed to the social object's init in this order.
	 */
	public static class SocialInitMessage {
		public final ZalreNixSocialInterface mSocial;
		public final String mPID, mSecret;

		public SocialInitMessage(ZalreNixSocialInterface pSocial, String pPID, String pSecret) {
			mSocial = pSocial;
			mPID = pPID;
			mSecret = pSecret;
		}
	}

	/** Carries only the social object; the logout and fetch messages have the same form. */
	public static class SocialLoginMessage {
		public final ZalreNixSocialInterface mSocial;

		public SocialLoginMessage(ZalreNixSocialInterface pSocial) {
			mSocial = pSocial;
		}
	}

	public static class SocialLogoutMessage extends SocialLoginMessage {
		public SocialLogoutMessage(ZalreNixSocialInterface pSocial) {
			super(pSocial);
		}
	}

	/**
	 * Sent with code 1029, and cast to this subclass there.
	 */
	public static class SocialFetchAppRequestsMessage extends SocialLoginMessage {
		public SocialFetchAppRequestsMessage(ZalreNixSocialInterface pSocial) {
			super(pSocial);
		}
	}

	public static class SocialSendAppRequestMessage {
		public final ZalreNixSocialInterface mSocial;
		public final String mInfo, mMessage, mTo;

		public SocialSendAppRequestMessage(ZalreNixSocialInterface pSocial, String pInfo, String pMessage, String pTo) {
			mSocial = pSocial;
			mInfo = pInfo;
			mMessage = pMessage;
			mTo = pTo;
		}
	}

	/**
	 * Same fields and order as the send holder, handled by replyAppRequest instead of
	 * sendAppRequest.
	 */
	public static class SocialReplyAppRequestMessage extends SocialSendAppRequestMessage {
		public SocialReplyAppRequestMessage(ZalreNixSocialInterface pSocial, String pInfo, String pMessage, String pTo) {
			super(pSocial, pInfo, pMessage, pTo);
		}
	}

	public static class SocialDeleteAppRequestMessage {
		public final ZalreNixSocialInterface mSocial;
		public final String mId;

		public SocialDeleteAppRequestMessage(ZalreNixSocialInterface pSocial, String pId) {
			mSocial = pSocial;
			mId = pId;
		}
	}

	/**
	 * User plus the requested picture width and height, passed to fetchPic unchanged.
	 */
	public static class SocialFetchPicMessage {
		public final ZalreNixSocialInterface mSocial;
		public final String mUser;
		public final int mWidth, mHeight;

		public SocialFetchPicMessage(ZalreNixSocialInterface pSocial, String pUser, int pWidth, int pHeight) {
			mSocial = pSocial;
			mUser = pUser;
			mWidth = pWidth;
			mHeight = pHeight;
		}
	}

	/**
	 * Text, image file and scope strings for postStatus, in that order.
	 */
	public static class SocialPostStatusMessage {
		public final ZalreNixSocialInterface mSocial;
		public final String mText, mImgFile, mScope;

		public SocialPostStatusMessage(ZalreNixSocialInterface pSocial, String pText, String pImgFile, String pScope) {
			mSocial = pSocial;
			mText = pText;
			mImgFile = pImgFile;
			mScope = pScope;
		}
	}

	public static class GameKitInitMessage {
		public final ZalreNixGameKitInterface mGameKit;
		public final String mProductKey;

		public GameKitInitMessage(ZalreNixGameKitInterface pGameKit, String pProductKey) {
			mGameKit = pGameKit;
			mProductKey = pProductKey;
		}
	}

	/**
	 * The int score goes to submitHighScore before the leaderboard name.
	 */
	public static class GameKitSubmitHighScoreMessage {
		public final ZalreNixGameKitInterface mGameKit;
		public final int mScore;
		public final String mLeaderboard;

		public GameKitSubmitHighScoreMessage(ZalreNixGameKitInterface pGameKit, int pScore, String pLeaderboard) {
			mGameKit = pGameKit;
			mScore = pScore;
			mLeaderboard = pLeaderboard;
		}
	}

	public static class GameKitShowLeaderboardMessage {
		public final ZalreNixGameKitInterface mGameKit;
		public final String mLeaderboard;

		public GameKitShowLeaderboardMessage(ZalreNixGameKitInterface pGameKit, String pLeaderboard) {
			mGameKit = pGameKit;
			mLeaderboard = pLeaderboard;
		}
	}
}
