/*
 * Runs ZalreNixBillingCore against IabStore, seeded with three products, using billing id 3
 * throughout. Named strings are built in chunks and read back; a product query adds only listed
 * SKUs the store knows; purchases come back as canceled, unavailable or paid with JSON and
 * signature; an owned item is reported and then consumed; activity results and activity teardown
 * reach the helper. Only product and purchase callbacks are compared.
 */
package com.ZalreNix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ZalreNix.lib.iabv3.IabHelper;
import com.ZalreNix.lib.iabv3.IabResult;
import com.ZalreNix.lib.iabv3.IabStore;
import com.ZalreNix.lib.iabv3.Purchase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.engine.NativeEngine;

/** Billing through Google Play billing v3. */
public class BillingTest extends AppTest {
	@Before
	public void resetStore() {
		// Each test starts from a store holding exactly gems, gold and ruby.
		IabStore.clear();
		IabStore.addProduct("gems", "Gems", "100 gems", "$0.99");
		IabStore.addProduct("gold", "Gold", "A bar", "$4.99");
		IabStore.addProduct("ruby", "Ruby", "Not listed", "$9.99");
	}

	private void init() {
		// Start names the key, each append adds text, and end stores the joined value under that
		// key.
		ZalreNixBillingCore.startNewString("GooglePlay.PublicKey");
		ZalreNixBillingCore.appendNewString("MIIBIjAN");
		ZalreNixBillingCore.endNewString();
		ZalreNixBillingCore.startNewString("GooglePlay.Skus");
		ZalreNixBillingCore.appendNewString("gems;coins;");
		ZalreNixBillingCore.appendNewString("gold");
		ZalreNixBillingCore.endNewString();
		// Billing id 3 with empty strings and sandbox off; idle lets the posted work run.
		ZalreNixBillingCore.initPayTerm(3, "", "", "", "", "", false);
		idle();
	}

	/**
	 * Keeps only product and purchase-result callbacks, then clears the record so the next check
	 * sees only new calls.
	 */
	private List<String> billing() {
		List<String> billing = new ArrayList<String>();
		for (String call : calls())
			if (call.startsWith("nativeAddProduct") || call.startsWith("nativeSetPurchaseResult"))
				billing.add(call);
		NativeEngine.clear();
		return billing;
	}

	@Test
	public void storedStringsAndQueryAddTheCatalogueProductsListed() {
		init();
		ZalreNixBillingCore core = ZalreNixBillingCore.getCore();
		// The appends join with no separator: "gems;coins;" plus "gold".
		assertEquals("gems;coins;gold", core.getString("GooglePlay.Skus"));
		// The argument is not what decides the result: the stored list does. coins is missing from
		// the store and ruby is not listed, so only gems and gold are added, each with price 0.0.
		ZalreNixBillingCore.queryProducts("ignored");
		assertEquals(Arrays.asList("nativeAddProduct(3, gems, Gems, 100 gems, $0.99, 0.0)",
				"nativeAddProduct(3, gold, Gold, A bar, $4.99, 0.0)"), billing());
		core.removeString("GooglePlay.Skus");
		assertEquals("", core.getString("GooglePlay.Skus"));
		assertEquals("", core.getString("missing"));
	}

	@Test
	public void purchaseIsCanceledUnlessPaidThenConsumedAndReported() throws Exception {
		init();
		ZalreNixBillingCore.tryPurchase("gems", "p1");
		// When the store does not pay, the result is code 2 with the message User Canceled.
		assertEquals(Collections.singletonList("nativeSetPurchaseResult(3, 2, User Canceled, )"), billing());
		IabStore.setPays(true);
		// Buying gems twice with different payloads gets each payload back, so the first purchase
		// did not leave gems owned.
		for (String payload : new String[] { "p2", "p3" }) {
			ZalreNixBillingCore.tryPurchase("gems", payload);
			List<String> calls = billing();
			assertEquals(1, calls.size());
			String call = calls.get(0);
			// A paid result is code 0; the JSON runs from after that prefix up to its last closing
			// brace.
			String json = call.substring("nativeSetPurchaseResult(3, 0, ".length(), call.lastIndexOf("}") + 1);
			JSONObject purchase = new JSONObject(json);
			assertEquals("gems", purchase.getString("productId"));
			assertEquals(payload, purchase.getString("developerPayload"));
			assertFalse(purchase.getString("purchaseToken").isEmpty());
			// The reported signature must equal the JSON text's hashCode written in hex.
			assertEquals("nativeSetPurchaseResult(3, 0, " + json + ", " + Integer.toHexString(json.hashCode()) + ")", call);
		}
	}

	@Test
	public void ownedItemIsConsumedAndUnknownSkuFails() {
		init();
		final Purchase[] owned = new Purchase[1];
		IabStore.setPays(true);
		// Buys gold directly through the helper, so it is already owned when the core tries it.
		IabStore.getHelper().launchPurchaseFlow(mActivity, "gold", "inapp", 1, new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult pResult, Purchase pPurchase) {
				owned[0] = pPurchase;
			}
		}, "earlier");
		idle();
		IabStore.setPays(false);
		// With paying off, the owned gold still comes back as code 0 with its original JSON and
		// signature, while coins fails with code 1; the coins result is recorded first.
		ZalreNixBillingCore.tryPurchase("gold", "again");
		ZalreNixBillingCore.tryPurchase("coins", "p");
		assertEquals(Arrays.asList("nativeSetPurchaseResult(3, 1, Item unavailable: coins, )",
				"nativeSetPurchaseResult(3, 0, " + owned[0].getOriginalJson() + ", " + owned[0].getSignature() + ")"), billing());
		// That gold was consumed, so with paying still off a new try is canceled.
		ZalreNixBillingCore.tryPurchase("gold", "again");
		assertEquals(Collections.singletonList("nativeSetPurchaseResult(3, 2, User Canceled, )"), billing());
	}

	@Test
	public void activityResultReachesHelperAndDestroyDisposesIt() {
		init();
		IabHelper helper = IabStore.getHelper();
		ZalreNixBillingCore.tryPurchase("gems", "p");
		idle();
		// A result with the billing request code must be forwarded to the helper.
		shadowOf(mActivity).callOnActivityResult(ZalreNixBillingV3.RC_REQUEST, Activity.RESULT_OK, null);
		assertEquals(Collections.singletonList(ZalreNixBillingV3.RC_REQUEST), helper.getActivityResults());
		assertFalse(helper.isDisposed());
		// Tearing down the activity disposes the helper.
		mController.pause().stop().destroy();
		assertTrue(helper.isDisposed());
	}
}
