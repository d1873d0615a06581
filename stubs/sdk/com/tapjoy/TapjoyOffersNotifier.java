// Stand-in for the Tapjoy SDK (com.tapjoy), which can't be had here.
package com.tapjoy;

public interface TapjoyOffersNotifier {
	void getOffersResponse();
	void getOffersResponseFailed(String error);
}
