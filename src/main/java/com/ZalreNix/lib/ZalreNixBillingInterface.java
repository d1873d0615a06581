/*
 * Operations a billing implementation offers: setup from five strings and a sandbox flag,
 * teardown, adding and querying products, starting a purchase with a payload, and a boolean hook
 * for activity results.
 */
package com.ZalreNix.lib;

import android.content.Intent;

/**
 * A billing implementation, registered with ZalreNixComponents and driven by ZalreNixBillingCore.
 */
public interface ZalreNixBillingInterface {
	void initPayment(String pArg0, String pArg1, String pArg2, String pArg3, String pArg4, boolean pSandBox);

	void destroyPayment();

	void addProduct(String pProductId, String pTitle, String pDesc, String pPriceStr, float pPrice);

	void queryProducts(String pProducts);

	void tryPurchase(String pSku, String pPayload);

	boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
