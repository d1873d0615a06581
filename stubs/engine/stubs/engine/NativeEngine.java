// Stand-in for the native game engine, which can't be had here. Robolectric shadows take the place
// of the 17 `native` methods of com.ZalreNix.lib: each call lands, in order, with its name and its
// arguments, in one record that the start command prints and that tests read.
package stubs.engine;

import com.ZalreNix.lib.ZalreNixAccelerometer;
import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixAdBannerCore;
import com.ZalreNix.lib.ZalreNixBillingCore;
import com.ZalreNix.lib.ZalreNixGLRenderer;
import com.ZalreNix.lib.ZalreNixSocialCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public final class NativeEngine {
	private static final List<String> mCalls = new ArrayList<String>();

	private NativeEngine() {
	}

	static void record(String pName, Object... pArgs) {
		StringBuilder call = new StringBuilder(pName).append('(');
		for (int i = 0; i < pArgs.length; i++) {
			call.append(i == 0 ? "" : ", ").append(pArgs[i]);
		}
		synchronized (mCalls) {
			mCalls.add(call.append(')').toString());
		}
	}

	/** The native calls so far, oldest first. */
	public static List<String> calls() {
		synchronized (mCalls) {
			return new ArrayList<String>(mCalls);
		}
	}

	public static void clear() {
		synchronized (mCalls) {
			mCalls.clear();
		}
	}

	@Implements(ZalreNixActivity.class)
	public static class ActivityShadow extends ShadowActivity {
		@Implementation
		protected static void nativeMsgBtn(int pButtonIndex) {
			record("nativeMsgBtn", pButtonIndex);
		}

		@Implementation
		protected static void nativeEditDidEnd(String pString) {
			record("nativeEditDidEnd", pString);
		}
	}

	@Implements(ZalreNixAccelerometer.class)
	public static class AccelerometerShadow {
		@Implementation
		protected static void nativeSensor(float pX, float pY, float pZ) {
			record("nativeSensor", pX, pY, pZ);
		}
	}

	@Implements(ZalreNixAdBannerCore.class)
	public static class AdBannerCoreShadow {
		@Implementation
		protected static void nativeAdDidOkay(int pType, int pW, int pH) {
			record("nativeAdDidOkay", pType, pW, pH);
		}

		@Implementation
		protected static void nativeAdDidFailed(int pType, String pError) {
			record("nativeAdDidFailed", pType, pError);
		}

		@Implementation
		protected static void nativeAdPoints(int pType, String pFeature, boolean pResult, String pMethod, int pPt, String pError) {
			record("nativeAdPoints", pType, pFeature, pResult, pMethod, pPt, pError);
		}
	}

	@Implements(ZalreNixBillingCore.class)
	public static class BillingCoreShadow {
		@Implementation
		protected static void nativeAddProduct(int pType, String pID, String pTitle, String pDesc, String pPrice, float pfPrice) {
			record("nativeAddProduct", pType, pID, pTitle, pDesc, pPrice, pfPrice);
		}

		@Implementation
		protected static void nativeSetPurchaseResult(int pType, int pRet, String pInfo, String pSignature) {
			record("nativeSetPurchaseResult", pType, pRet, pInfo, pSignature);
		}
	}

	@Implements(ZalreNixGLRenderer.class)
	public static class GLRendererShadow {
		@Implementation
		protected static void nativeInit() {
			record("nativeInit");
		}

		@Implementation
		protected static void nativeRender() {
			record("nativeRender");
		}

		@Implementation
		protected static void nativeOnPause() {
			record("nativeOnPause");
		}

		@Implementation
		protected static void nativeOnResume() {
			record("nativeOnResume");
		}
	}

	@Implements(ZalreNixSocialCore.class)
	public static class SocialCoreShadow {
		@Implementation
		protected static void nativeSetLoginResult(int pRet, String pErr) {
			record("nativeSetLoginResult", pRet, pErr);
		}

		@Implementation
		protected static void nativeLogout() {
			record("nativeLogout");
		}

		@Implementation
		protected static void nativeAddUser(int pIsMe, String pName, String pID) {
			record("nativeAddUser", pIsMe, pName, pID);
		}

		@Implementation
		protected static void nativeAddReq(int pBase, int pTotal, String pInfo, String pID, String pUser) {
			record("nativeAddReq", pBase, pTotal, pInfo, pID, pUser);
		}

		@Implementation
		protected static void nativeDeleteReq(String pID) {
			record("nativeDeleteReq", pID);
		}
	}
}
