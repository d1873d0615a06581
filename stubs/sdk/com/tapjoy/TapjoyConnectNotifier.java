// Stand-in for the Tapjoy SDK (com.tapjoy), which can't be had here.
package com.tapjoy;

public interface TapjoyConnectNotifier {
	void connectSuccess();
	void connectFail();
}
