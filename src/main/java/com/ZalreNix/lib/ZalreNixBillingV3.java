/*
 * Carries out billing through IabHelper. initPayment builds the helper from the
 * "GooglePlay.PublicKey" string in ZalreNixBillingCore, so that string must be stored, and
 * initPayment called, before any other method. queryProducts runs helper setup and then an
 * inventory query for the ";"-separated SKUs under "GooglePlay.Skus", and sends each product's
 * details to native code. tryPurchase starts the purchase flow, whose activity result must be
 * passed back through handleActivityResult. Purchases are consumed and only then reported as code
 * 0; a user cancel is reported as 2 and other failures as 1.
 */
package com.ZalreNix.lib;

import android.content.Intent;

import com.ZalreNix.lib.iabv3.IabHelper;
import com.ZalreNix.lib.iabv3.IabResult;
import com.ZalreNix.lib.iabv3.Inventory;
import com.ZalreNix.lib.iabv3.Purchase;
import com.ZalreNix.lib.iabv3.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZalreNixBillingV3 implements ZalreNixBillingInterface 
{
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10110170;

	public final static boolean mBuildWithDebug = false;
	
	private IabHelper mHelper;
	
	/**
	 * Set just before the inventory query starts and cleared at the end of a successful inventory
	 * callback; while it is true, queryProducts returns at once.
	 */
	private boolean mIsQuerying = false;
	
	@Override
	public void initPayment(String pArg0, String pArg1, String pArg2, String pArg3, String pArg4, boolean pSandBox) 
	{
	    String strPublicKey = ZalreNixBillingCore.getCore().getString("GooglePlay.PublicKey");
	    mHelper = new IabHelper(ZalreNixActivity.getInstance(), strPublicKey);
	    mHelper.enableDebugLogging(false);	    
	}

	@Override
	public void destroyPayment() 
	{
		mHelper.dispose();
	}

	@Override
	public void addProduct(String pProductId, String pTitle, String pDesc, String pPriceStr, float pPrice) 
	{
	}	
	
	@Override
	public void queryProducts(String pProducts) 
	{
		if (mIsQuerying)
			return;
		
	    // Read now and captured as final for the setup callback.
	    final String strSkus = ZalreNixBillingCore.getCore().getString("GooglePlay.Skus");
	    
	    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	        public void onIabSetupFinished(IabResult result) {
	            if (result.isSuccess()) {
        			// String.split drops trailing empty entries, so "a;b;" yields two SKUs, "a"
        			// and "b".
        			String[] strArray = strSkus.split(";");
        			
        			List<String> querySkus = new ArrayList<String>();
        			for (int i = 0; i < strArray.length; ++i)
        			{
        				querySkus.add(strArray[i]);
        			}	            	
            		
	                mIsQuerying = true;
	                // The first argument asks for SKU details as well as owned purchases; the
	                // details feed the loop in mGotInventoryListener.
	                mHelper.queryInventoryAsync(true, querySkus, mGotInventoryListener);
	                return;
	            }
	        }
	    });     
	}	
	
	
	@Override
	public void tryPurchase(String pSku, String pPayload)
	{
        // Every purchase is requested as an "inapp" item type with the caller's payload.
        mHelper.launchPurchaseFlow(ZalreNixActivity.getInstance(), pSku, "inapp",
        		RC_REQUEST, mPurchaseFinishedListener, pPayload);
	}	

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Returns whether the helper handled this result; ZalreNixBillingCore passes this back to
		// its own caller.
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	
    // Listener that's called when we finish querying the items we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Is it a failure?
            if (result.isFailure()) {
                return;
            }	            
            
            Map<String, SkuDetails> skus = inventory.getAllSku();
            for (String m : skus.keySet()) 
            {
            	SkuDetails val = skus.get(m);
				// The numeric price is sent as 0; only the price string comes from the SKU
				// details.
				ZalreNixBillingCore.billingAddProduct(val.getSku(), val.getTitle(), val.getDescription(), val.getPrice(), 0);
            }
            
            mIsQuerying = false;
        }
    };
    
    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess())
			{
				// Success is reported only after consumption succeeds, and a failed consume
				// reports nothing.
				ZalreNixBillingCore.billingSetPurchaseResult(0, purchase.getOriginalJson(), purchase.getSignature());					
			}
		}
    };
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            
            // Did the purchase fail?
            if (result.isFailure()) 
            {
            	// A user cancel is reported as result 2 with a fixed message, and other failures
            	// not handled below as 1 with the helper's message.
            	if (result.getResponse() == -1005)
            	{
            		ZalreNixBillingCore.billingSetPurchaseResult(2, "User Canceled", "");
            	}
            	else if (result.getResponse() == 7)
            	{
            		// item already owned: consume it
            		mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            	}
            	else
            	{
					ZalreNixBillingCore.billingSetPurchaseResult(1, result.getMessage(), "");            		
            	}
                return;
            }
            else 
            {
                // Each successful purchase is consumed, so the same SKU can be bought again.
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
        }
    };
}
