package com.ZalreNix.lib;

/*
 * GameKit接口
 */

public interface ZalreNixGameKitInterface {
	/**
	 * 初始化
	 * @param pUserInfo 用户信息
	 */
	void initialize(String pUserInfo);
	
	/**
	 * 设置游戏分数
	 * @param nScore 分数
	 * @param pLeaderboard 排行名称
	 */
	void submitHighScore(int nScore, String pLeaderboard);
	
	/**
	 * 显示游戏得分排行
	 * @param pLeaderboard 排行榜大榜名称，各SDK提供商应提供对应的SDK榜单转换
	 */
	void showLeaderboard(String pLeaderboard);
	
	/**
	 * 获取类别
	 * @return 类型
	 */
	String getType();
}
