// Stand-in for the Tapjoy SDK (com.tapjoy), which can't be had here.
package com.tapjoy;

public interface TapjoyFullScreenAdNotifier {
	void getFullScreenAdResponse();
	void getFullScreenAdResponseFailed(int error);
}
