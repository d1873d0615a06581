package com.ZalreNix.lib;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 游戏渲染器
 */
public class ZalreNixGLRenderer implements GLSurfaceView.Renderer {
	/**
	 * 是否已初始化
	 */
	private static boolean mInitialized 					= false;
	
	/**
	 * 每秒纳秒数
	 */
	private static final long NANOSECONDSPERSECOND 			= 1000000000;
	
	/**
	 * 纳秒每毫秒
	 */
	private static final long NANOSECONDSPERMILLISECOND 		= 1000000;
	
	/**
	 * 渲染间隔
	 */
	private static long animationInterval 					= (long) (1.0 / 60 * NANOSECONDSPERSECOND);
	
	/**
	 * 上次渲染时间
	 */
	private long lastTickInNanoSeconds;
	
	/**
	 * 获取是否已初始化
	 * @return 是否已初始化
	 */
	static boolean isInitialized() { return mInitialized; }
	
	/**
	 * 当Surface创建时调用
	 * @param gl OpengGLES10
	 * @param config 配置
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// mInitialized is static, so nativeInit runs once per process. Later surface creations do
		// nothing here.
		if (!mInitialized) {
			//Init the Game Engine
			nativeInit();
			
			//Set render time
	        lastTickInNanoSeconds = System.nanoTime();
	        
	        //Render first
	        gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
	        // Clears to opaque black before the startup dialog is hidden.
	        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	        
			ZalreNixActivity.getInstance().hideStartupDlg();
	        
	        //Initialized
	        mInitialized = true;
		 }
	}
	
	/**
	 * 当容器大小改变时调用
	 * @param gl OpenGLES10
	 * @param w 宽
	 * @param h 高
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
	}
	
	/**
	 * 暂停游戏时，通知游戏引擎
	 */
	public void handleOnPause() {
		// Before initialization the native side is not notified.
		if (mInitialized) {
			//Notify to the Engine view to pause
			nativeOnPause();
		}
	}

	/**
	 * 恢复游戏时通知游戏引擎
	 */
	public void handleOnResume() {	
		if (mInitialized) {
			//Notify to the Engine to resume
			nativeOnResume();
			
			//Reset the render time
	        lastTickInNanoSeconds = System.nanoTime();
        }
	}
	
	
	/**
	 * 渲染一帧
	 * @param gl OpenGLES10
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		// The interval is measured between the starts of successive frames.
		long nowInNanoSeconds = System.nanoTime();
		long interval = nowInNanoSeconds - lastTickInNanoSeconds;
		
        nativeRender();
        
        if (interval < animationInterval) {
            try {
                // Sleeps twice the remaining frame time, in whole milliseconds. With
                // animationInterval 16,666,666 ns and interval 10,000,000 ns, 6,666,666 × 2 /
                // 1,000,000 = 13 ms.
                Thread.sleep((animationInterval - interval)*2 / NANOSECONDSPERMILLISECOND);
            } catch (Exception e) {
                // do nothing
            }
        }
        // Uses the time taken before rendering, so the render and the sleep fall inside the next
        // interval.
        lastTickInNanoSeconds = nowInNanoSeconds;
 	}
	
	/*********************************************************************************************************************************************************/
	/* Java to Native Methods */
	/*********************************************************************************************************************************************************/
	private static native void nativeRender();
	private static native void nativeOnPause();
	private static native void nativeOnResume();
	private static native void nativeInit();
}
