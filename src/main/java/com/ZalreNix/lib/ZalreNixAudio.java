/*
 * Plays background music through one shared MediaPlayer. bgmSetFile releases any previous player,
 * then builds and prepares a new one from either an absolute file path or an asset name. bgmPlay
 * starts the player, and bgmStop stops it and prepares it again so it can be replayed. mBgPlaying
 * records whether the game wants music running, so the lifecycle onPause and onResume restart only
 * music that was playing. Muting only changes a flag: bgmSetFile and bgmPlay check it, and a
 * player that is already playing keeps playing.
 */
package com.ZalreNix.lib;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileInputStream;

public class ZalreNixAudio
{
	// background audio
	private MediaPlayer mBackgroundPlayer = null;
	/**
	 * True between bgmPlay and bgmPause, bgmStop or a new bgmSetFile; the lifecycle onPause leaves
	 * it set so that onResume can restart playback.
	 */
	private boolean mBgPlaying = false;
	/**
	 * While true, bgmSetFile creates no player and bgmPlay does nothing.
	 */
	private boolean mIsMute = false;
	
	private static ZalreNixAudio mAudio = null;
	
	private ZalreNixAudio()
	{
	}
	
	public static ZalreNixAudio getInstance()
	{
		// Created lazily on first use by any static method.
		if (mAudio == null)
			mAudio = new ZalreNixAudio();
		return mAudio;
	}
	
	public static void bgmSetFile(String sFile)
	{
		ZalreNixAudio pInstance = getInstance();
	    // The previous player is released before a new one is made, so at most one player exists
	    // at a time.
	    if (pInstance.mBackgroundPlayer != null) 
	    {
	    	pInstance.mBackgroundPlayer.release();
	    	pInstance.mBackgroundPlayer = null;
	    	pInstance.mBgPlaying = false;
	    }	

	    if (pInstance.mIsMute==false) 
	    {
		    pInstance.mBackgroundPlayer = new MediaPlayer();
		    try {
		    	// A leading "/" marks a filesystem path; any other string is opened as an asset
		    	// name.
		    	if (sFile.startsWith("/"))
		    	{
			        FileInputStream fis = new FileInputStream(sFile);
			        try {
			        	pInstance.mBackgroundPlayer.setDataSource(fis.getFD());
			        } finally {
			        	// The stream is closed once setDataSource returns or throws.
			        	fis.close();
			        }
		    	}
		    	else
		    	{
			        AssetFileDescriptor assetFileDes = ZalreNixActivity.getInstance().getAssets().openFd(sFile);
	
			        // Assets are read using the descriptor together with its start offset and
			        // length, so that only that asset's bytes are played.
			        pInstance.mBackgroundPlayer.setDataSource(
			                assetFileDes.getFileDescriptor(), assetFileDes.getStartOffset(),
			                assetFileDes.getLength());
			        assetFileDes.close();
		    	}
		        pInstance.mBackgroundPlayer.prepare();
	        } catch (Exception ex) 
	        {
		    	// After a failure the player is null, so play, pause, stop and volume calls do
		    	// nothing until the next successful bgmSetFile.
		    	pInstance.mBackgroundPlayer.release();
		    	pInstance.mBackgroundPlayer = null;
	        	Log.d("ccLOG", "error: " + ex.getMessage());
	        }	       
	    }	
	}

	public static void bgmPlay(boolean pLooped, float fVolume)
	{
		ZalreNixAudio pInstance = getInstance();		
	    if (pInstance.mIsMute==false && pInstance.mBackgroundPlayer != null) 
		{
	    	// setFile has already prepared the player, which start requires.
	    	pInstance.mBackgroundPlayer.start();
	    	pInstance.mBackgroundPlayer.setVolume(fVolume, fVolume);
	    	pInstance.mBackgroundPlayer.setLooping(pLooped);
	    	pInstance.mBgPlaying = true;
		}
	}
	
	public static void bgmPause()
	{
		ZalreNixAudio pInstance = getInstance();
	    if (pInstance.mBackgroundPlayer != null) 
	    {
	    	pInstance.mBackgroundPlayer.pause();
	    	// Clearing the flag here means a later lifecycle onResume will not restart music the
	    	// game paused itself.
	    	pInstance.mBgPlaying = false;
	    }
	}

	public static void bgmStop()
	{
	    ZalreNixAudio pInstance = getInstance();
	    if (pInstance.mBackgroundPlayer != null) 
	    {
	    	pInstance.mBackgroundPlayer.stop();
	    	pInstance.mBgPlaying = false;
	    	try {
	    		// A stopped player is prepared again so that bgmPlay can start it; on failure it is
	    		// released and set to null, as in bgmSetFile.
	    		pInstance.mBackgroundPlayer.prepare();
	    	} catch (Exception ex) {
	    		pInstance.mBackgroundPlayer.release();
	    		pInstance.mBackgroundPlayer = null;
	    		Log.d("ccLOG", "error: " + ex.getMessage());
	    	}
	    }
	}
	
	public static void bgmSetLoop(boolean pLooped)
	{
		ZalreNixAudio pInstance = getInstance();
	    if (pInstance.mBackgroundPlayer != null) 
	    {
	    	pInstance.mBackgroundPlayer.setLooping(pLooped);
	    }	    
	}
	
	public static void bgmSetVolume(float pVolume)
	{
		ZalreNixAudio pInstance = getInstance();
	    if (pInstance.mBackgroundPlayer != null) 
	    {
	    	pInstance.mBackgroundPlayer.setVolume(pVolume, pVolume);
	    }	    
	}
	
	/**
     * Pause background audio.
     */
	public static void onPause() 
	{
		ZalreNixAudio pInstance = getInstance();
	    // Pauses without clearing mBgPlaying, unlike bgmPause.
	    if (pInstance.mBackgroundPlayer != null && pInstance.mBgPlaying) 
	    {
	    	pInstance.mBackgroundPlayer.pause();
	    }
	}
	
	/**
     * Resume background audio.
     */
	public static void onResume() 
	{
		ZalreNixAudio pInstance = getInstance();
	    if (pInstance.mBackgroundPlayer != null && pInstance.mBgPlaying) 
	    {
	    	pInstance.mBackgroundPlayer.start();
	    }
	}
	
	public static boolean isMute()
	{
		return getInstance().mIsMute;
	}
	
	public static void setMute(boolean pMute)
	{
		// Takes effect at the next bgmSetFile or bgmPlay; the current player is not stopped here.
		getInstance().mIsMute = pMute;
	}
	
}
