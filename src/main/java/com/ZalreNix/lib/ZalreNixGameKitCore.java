package com.ZalreNix.lib;

import android.os.Message;

/*
 * GameKit处理类
 */

public class ZalreNixGameKitCore {
	/**
	 * 单实例
	 */
	private static ZalreNixGameKitCore   mInstance 		= null;
	/**
	 * GameKit对象
	 */
	private ZalreNixGameKitInterface mGameKitSDK 		= null;
	
	/**
	 * 初始化
	 */
	ZalreNixGameKitCore() { 
		// The constructor sets the instance. The static methods dereference mInstance, so they
		// throw a NullPointerException if called before construction.
		mInstance = this;
	}
	
	/**
	 * 获取实例对象
	 */
	static public ZalreNixGameKitCore getCore() {
		return mInstance;
	}
	
	/**
	 * 获取SDK接口
	 * @return SDK接口
	 */
	public ZalreNixGameKitInterface getGameKitSDK() {
		return mGameKitSDK;
	}
	
	/**
	 * 初始化GameKit
	 * @param pProductKey 初始化参数
	 */
	static void initialize(String pProductKey) {
		// The SDK is read from ZalreNixComponents at this moment, so setGameKitObject must be
		// called first. If it is still null, every request is silently dropped.
		mInstance.mGameKitSDK = ZalreNixComponents.getInstance().getGameKitObject();
		if (mInstance.mGameKitSDK != null) {
			// Requests are posted to the activity's handler rather than called directly. The what
			// codes 1281–1283 identify the request type to ZalreNixHandler.
			Message message = new Message();
			message.what = 1281;
			message.obj = new ZalreNixHandler.GameKitInitMessage(mInstance.mGameKitSDK, pProductKey);
			ZalreNixActivity.getInstance().getHandler().sendMessage(message);				
		}		
	}
	
	/**
	 * 提交得分
	 * @param nScore 分数
	 * @param pLeaderboard 榜单名称
	 */
	static void submitHighScore(int nScore, String pLeaderboard) {
		if (mInstance.mGameKitSDK != null) {
			Message message = new Message();
			message.what = 1282;
			message.obj = new ZalreNixHandler.GameKitSubmitHighScoreMessage(mInstance.mGameKitSDK, nScore, pLeaderboard);
			ZalreNixActivity.getInstance().getHandler().sendMessage(message);				
		}		
	}
	
	/**
	 * 显示排行榜
	 * @param pLeaderboard 排行榜大榜名称，各SDK提供商应提供对应的SDK榜单转换
	 */
	public void showLeaderboard(String pLeaderboard) {
		// Reads through mInstance, not this.
		if (mInstance.mGameKitSDK != null) {
			Message message = new Message();
			message.what = 1283;
			message.obj = new ZalreNixHandler.GameKitShowLeaderboardMessage(mInstance.mGameKitSDK, pLeaderboard);
			ZalreNixActivity.getInstance().getHandler().sendMessage(message);				
		}		
	}
}
