package com.ZalreNix.lib;

/**
 * An ad provider, registered with ZalreNixComponents and driven by ZalreNixAdBannerCore.
 */
public interface ZalreNixAdBannerInterface {
	String getType();

	void initAdBanner(String pArg0, String pArg1, String pArg2, String pKeyWords);

	void loadAdBanner(int pPos);

	void showAdBanner(boolean pShow);

	void showFeature(String pFeature);

	void onPause();

	void onResume();
}
