package com.ZalreNix.lib;

import java.util.ArrayList;

/**
 * SDK组件管理类
 */
public class ZalreNixComponents {
    /**
     * 单实例对象
     */
    private static ZalreNixComponents mInstance   = null;

    /**
     * 广告SDK集合
     */
    private ArrayList<ZalreNixAdBannerInterface>  mAdBanners          = null;

    /**
     * 订单处理对象
     */
    private ZalreNixBillingInterface   mBillingObject     = null;

    /**
     * 分享功能处理对象
     */
    private ZalreNixSocialInterface   mSocialObject    = null;

    /**
     * 游戏榜处理对象
     */
    private ZalreNixGameKitInterface  mGameKitObject      = null;

    /**
     * 统计SDK集合
     */
    private ArrayList<ZalreNixAnalyticsInterface>     mAnalyticsSDKs      = null;


    /**
     * 构造函数
     */
    ZalreNixComponents() {
        // The constructor registers itself as the single instance. getInstance returns null until
        // one is constructed, and a later construction replaces it along with all registered SDKs.
        mAdBanners = new ArrayList<>();
        mAnalyticsSDKs = new ArrayList<>();
        mInstance = this;
    }

    /**
     * 获得单实例对象
     * @return 实例对象
     */
    public static ZalreNixComponents getInstance() { return mInstance; }


    //Billing
    /**
     * 设置应用内购买管理对象
     * @param pObj 对象
     */
    public void setBillingObject(ZalreNixBillingInterface pObj) { mBillingObject = pObj; }

    /**
     * 获取应用内购买管理对象
     * @return 对象
     */
    public ZalreNixBillingInterface getBillingObject() { return mBillingObject; }


    //AdBanner
    /**
     * 添加并注册一个广告SDK
     * @param pObj 注册的广告SDK实例
     */
    public void addAdBanner(ZalreNixAdBannerInterface pObj) { mAdBanners.add(pObj); }

    /**
     * 根据广告SDK名称获得广告SDK实例
     * @param pAdType 广告SDK名称
     * @return 实例
     */
    public ZalreNixAdBannerInterface getAdBanner(String pAdType) {
        // Linear search that returns the first registered SDK whose getType equals pAdType. An SDK
        // added later with the same type is never found. A null pAdType never matches, so the
        // result is null.
        ZalreNixAdBannerInterface pObj = null;
        for (int i = 0; i < mAdBanners.size(); ++i) {
            pObj = mAdBanners.get(i);
            if (pObj.getType().equals(pAdType)) {
                return pObj;
            }
        }
        return null;
    }

    //SocialObject
    /**
     * 设置分享SDK实例
     * @param pObj 对象实例
     */
    public void setSocialObject(ZalreNixSocialInterface pObj) { mSocialObject = pObj; }

    /**
     * 获得分享对象实例
     * @return 实例对象
     */
    public ZalreNixSocialInterface getSocialObject() { return mSocialObject; }


    //GameKit
    /**
     * 设置游戏榜处理对象
     * @param pObj 对象
     */
    public void setGameKitObject(ZalreNixGameKitInterface pObj) { mGameKitObject = pObj; }

    /**
     * 获得游戏榜处理对象
     * @return 对象
     */
    public ZalreNixGameKitInterface getGameKitObject() { return mGameKitObject; }


    //Analytics
    /**
     * 添加一个统计SDK
     * @param pObj 对象
     */
    public void addAnalyticsSDK(ZalreNixAnalyticsInterface pObj) { mAnalyticsSDKs.add(pObj); }

    /**
     * 获得一个统计SDK
     * @param pSDKType SDK类型
     * @return 对象
     */
    public ZalreNixAnalyticsInterface getAnalyticsSDK(String pSDKType) {
        // Same lookup as getAdBanner: the first match wins, and no match returns null. An entry
        // whose getType returns null throws a NullPointerException.
        ZalreNixAnalyticsInterface pObj = null;
        for (int i = 0; i < mAnalyticsSDKs.size(); ++i) {
            pObj = mAnalyticsSDKs.get(i);
            if (pObj.getType().equals(pSDKType)) {
                return pObj;
            }
        }
        return null;
    }
}
