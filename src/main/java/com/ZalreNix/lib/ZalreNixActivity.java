/*
 * Hosts the game as a single activity whose instance is kept in a static field, so the static
 * methods can reach it from anywhere. onCreate builds the shared pieces in order: the optional
 * startup dialog, the message handler, the list of XML assets, the accelerometer, the billing, ad
 * banner, social and game kit cores, and finally the GL view that becomes the content. Lifecycle
 * callbacks are forwarded to the analytics objects, GL view, audio and cores. The static helpers
 * read assets and preferences, report device and app details, post dialog requests to the handler
 * and send analytics calls to every started session; they dereference fields set in onCreate, so
 * onCreate must run first.
 */
package com.ZalreNix.lib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mobiapis.altwar.pt.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class ZalreNixActivity extends Activity {
    /**
     * Set in the constructor, so getInstance returns the most recently constructed activity; every
     * static helper goes through it.
     */
    private static ZalreNixActivity mActivity; // current activity
    private String mPkgListString; // package list
    private String mFilesDirPath; // files directory path
    private AssetManager mAssetManager; // resource manager
    /**
     * Asset streams opened by openAssetPackage, keyed by asset name; they stay open and are reused
     * by readAssetPackage.
     */
    private HashMap<String, InputStream> mPackageList = new HashMap<String, InputStream>();
														// package list stream
    private Bundle mSavedInstanceState; // state information
    private int mBundleStringId = R.layout.com_facebook_friendpickerfragment;
    private ZalreNixHandler mHandler;
    /**
     * One analytics object per type string, filled by analyticsStartSession and walked by the
     * lifecycle and analytics methods.
     */
    private HashMap<String, ZalreNixAnalyticsInterface> mAnalyticsObjs = new HashMap<String, ZalreNixAnalyticsInterface>();

    private ZalreNixGLSurfaceView mGLSurfaceView;
    private ZalreNixAccelerometer mAccelerometer;
    private ZalreNixGameKitCore mGameKitCore;
    private ZalreNixSocialCore mSocialCore;
    private ZalreNixBillingCore mBillingCore;
    private ZalreNixAdBannerCore mAdBannerCore;
    private ZalreNixComponents mComponents;

    private ExitInterface mExitInterface = null;

    private ZalreNixStartupDialog mStartupDlg = null;
    /**
     * -1 means no startup image; setStartupImgId must run before onCreate for the startup dialog
     * to be shown.
     */
    private int mStartupImgId = -1;
    /**
     * Opaque black in ARGB, used as the startup dialog background unless setStartupImgId supplies
     * another colour.
     */
    private int mStartUpBgClr = 0xFF000000;

    public ZalreNixActivity() {
        mActivity = this;
        mComponents = new ZalreNixComponents();
    }
    public static ZalreNixActivity getInstance()
    {
        return mActivity;
    }
    public Bundle getSavedInstanceState()
    {
    	return mSavedInstanceState;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        if (mStartupImgId!=-1) {
			mStartupDlg = new ZalreNixStartupDialog(this, mStartUpBgClr);
			mStartupDlg.setCancelable(false);
			// The key listener returns false, so key events are not consumed here; together with
			// setCancelable(false) the back key does not dismiss the dialog.
			mStartupDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return false;
				}
			});
			mStartupDlg.show();		
		}
        mHandler = new ZalreNixHandler();

        mAssetManager = this.getAssets();
        final File filesDir = this.getFilesDir();
        // mkdirs makes sure the directory exists before its path is handed out by getFilesDirPath.
        filesDir.mkdirs();
        this.mFilesDirPath = filesDir.getPath();
        this.mPkgListString = "";

        try {
            // Only top-level asset names ending in "xml" are kept, each followed by a semicolon:
            // assets a.xml, b.png and c.xml give "a.xml;c.xml;". Any listing failure is swallowed,
            // leaving the string empty or partly built.
            String[] entries=mAssetManager.list("");
            for (String entry:entries) {
                if(entry!=null && entry.endsWith("xml")){
                    this.mPkgListString+=entry;
                    this.mPkgListString+=";";
                }
            }
        }
        catch (Exception e) {
        }

        this.mAccelerometer = new ZalreNixAccelerometer(this);

        this.mBillingCore = new ZalreNixBillingCore();
        this.mAdBannerCore = new ZalreNixAdBannerCore();
        this.mSocialCore = new ZalreNixSocialCore();
        this.mGameKitCore = new ZalreNixGameKitCore();

        // onCreateView also sets this view, inside a frame layout, as the activity content, which
        // ad banners are later added on top of.
        this.mGLSurfaceView = onCreateView();

        // Keeps the screen on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    protected void onDestroy()
    {
    	// The cores are reached through their static getCore rather than the fields, and are told
    	// before the activity itself is destroyed.
    	ZalreNixBillingCore.getCore().onDestroy();
    	ZalreNixSocialCore.getCore().onDestroy();
        super.onDestroy();
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	// Analytics sessions are paused first, then the GL view, audio, social core and ad banner;
    	// onResume resumes them in the same order after super.onResume.
    	for (String m : mAnalyticsObjs.keySet()) {  
    		ZalreNixAnalyticsInterface val = mAnalyticsObjs.get(m);
    		val.onPause();
        }  
    	this.mGLSurfaceView.onPause();
    	ZalreNixAudio.onPause();
    	this.mSocialCore.onPause();
    	mAdBannerCore.onPause();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	for (String m : mAnalyticsObjs.keySet()) {  
    		ZalreNixAnalyticsInterface val = mAnalyticsObjs.get(m);
    		val.onResume();
        }
    	this.mGLSurfaceView.onResume();
    	ZalreNixAudio.onResume();
    	this.mSocialCore.onResume();
    	mAdBannerCore.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.d("ccLOG","onActivityResult(" + requestCode + "," + resultCode + "," + data);

    	// Both cores see every result, whatever its request code.
    	ZalreNixBillingCore.getCore().onActivityResult(requestCode, resultCode, data);
    	ZalreNixSocialCore.getCore().onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	ZalreNixSocialCore.getCore().onSaveInstanceState(outState);
    }

	public void hideStartupDlg() {
		// Keyed on the image id rather than on the dialog field, matching the condition under
		// which onCreate created the dialog.
		if (mStartupImgId != -1) {
			mStartupDlg.dismiss();
			mStartupDlg = null;
		}
	}
	
	public int getStartupImgId() {
		return mStartupImgId;
	}

	public void setBundleStringId(int pID) {
		mBundleStringId = pID;		
	}

	public void setStartupImgId(int pID, int pBgClr) {
		mStartupImgId = pID;
		mStartUpBgClr = pBgClr;
	}
	private native static void nativeMsgBtn(int pButtonIndex);
	private native static void nativeEditDidEnd(String pString);
    // package reader
    public static int openAssetPackage(String pkgName) {
        // Returns 1 when the stream is already cached or is opened now, and 0 when the asset could
        // not be opened; the failure is only logged.
        if (mActivity.mPackageList.get(pkgName) == null) {
            InputStream pkg= null;
            try {
                pkg= mActivity.mAssetManager.open(pkgName);
            }
            catch(IOException e) {
                Log.e("Fatal Error",e.getMessage());
            }
            if(pkg!=null) {
                // The mark lets readAssetPackage rewind to the start of the stream on each read;
                // its read limit is 102400 bytes.
                pkg.mark(100*1024);
                mActivity.mPackageList.put(pkgName,pkg);
                return 1;
            } else {
                return 0;
            }
        }
        return 1;
    }

    public static byte[] readAssetPackage(String pkgName,int pos,int len) {
        // Returns null if the package was never opened or a read fails. Each call rewinds, skips
        // pos bytes and fills a new array of len bytes, so reading 16 bytes at position 32 asks
        // for bytes 32 to 47; the counts returned by skip and read are not checked.
        InputStream pkg=mActivity.mPackageList.get(pkgName);
        if(pkg==null) {
            return null;
        } else {
            try {
                byte data[]=new byte[len];
                pkg.reset();
                pkg.skip(pos);
                pkg.read(data);
                return data;
            }
            catch(IOException e) {
                Log.e("Fatal Error",e.getMessage());
            }
            return null;
        }
    }
    // get resource
    public static byte[] readAssetFile(String fileName) {
        InputStream pkg= null;
        try {
            pkg= mActivity.mAssetManager.open(fileName);
        }
        catch(IOException e) {
            Log.e("Fatal Error",e.getMessage());
        }
        if(pkg!=null) {
            try {
                // The buffer is sized by available() and filled by one read before the stream is
                // closed. Returns null when the asset cannot be opened or read.
                byte data[]=new byte[pkg.available()];
                pkg.read(data);
                pkg.close();
                return data;
            }
            catch (IOException e) {
                Log.e("Fatal Error",e.getMessage());
            }
        }
        return null;
    }

    // get the files directory path
    public static String getFilesDirPath() {
        return mActivity.mFilesDirPath;
    }
    public static String getPkgListString() {
        return mActivity.mPkgListString;
    }
    // get MAC address
    public static String getMacAddress() {
        WifiManager wifiMan=(WifiManager)mActivity.getSystemService(Context.WIFI_SERVICE);
        // If Wi-Fi is off it is switched on just long enough to read the connection info and then
        // switched off again; the result is whatever WifiInfo reports.
        if (wifiMan.isWifiEnabled()) {
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            return wifiInf.getMacAddress();
   		} else {
   			wifiMan.setWifiEnabled(true);
   			WifiInfo wifiInf = wifiMan.getConnectionInfo();
   			String strMacAddress = wifiInf.getMacAddress();
   			wifiMan.setWifiEnabled(false);
   			return strMacAddress;
   		}
    }
    // get application name
    public static String getAppName() {
        // The name comes from the string resource mBundleStringId; only if that is empty does it
        // fall back to the application label, and to "(unknown)" if the package lookup fails.
        String strAppName = ZalreNixActivity.getInstance().getString(mActivity.mBundleStringId);
        
        if (strAppName.equals("")) {
			PackageManager pm = ZalreNixActivity.getInstance().getApplicationContext().getPackageManager();
			ApplicationInfo ai;
			try {
				ai = pm.getApplicationInfo( ZalreNixActivity.getInstance().getPackageName(), 0);
			} catch (final PackageManager.NameNotFoundException e) {
				ai = null;
			}
			strAppName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
        }
   		return strAppName;    	
    }
    // get application title
    public static String getAppTitle() {
    	// Unlike getAppName, this always uses the application label from the package manager.
    	PackageManager pm = ZalreNixActivity.getInstance().getApplicationContext().getPackageManager();
		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo( ZalreNixActivity.getInstance().getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
			ai = null;
		}
		String strAppName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
   		return strAppName;
    }
    // get version
    public static String getAppVersion() {
    	PackageManager pm = ZalreNixActivity.getInstance().getApplicationContext().getPackageManager();
    	// "1.0" is returned when the package info lookup fails.
    	String strVersion = "1.0";
   		try {  
   			strVersion = pm.getPackageInfo(ZalreNixActivity.getInstance().getPackageName(), 0).versionName;  
        } catch (final PackageManager.NameNotFoundException e) {  
        	strVersion = "1.0";
        }  
   		return strVersion;
    }
    // get timezone
    public static String getTimeZone() {
        return TimeZone.getDefault().getDisplayName();
    }
    // get device name
    public static String getDeviceName() {
        return android.os.Build.MODEL;
    }
    // get os version
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
    // get the country code
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
    // get GL view width
    public static int getViewWidth() {
        // Taken from the GL view, not from the display metrics that getScreenWidth uses.
        return mActivity.mGLSurfaceView.getViewWidth();
    }
    // get GL view height
    public static int getViewHeight() {
        return mActivity.mGLSurfaceView.getViewHeight();
    }
    // get screen width
    public static int getScreenWidth() {
    	DisplayMetrics dm = new DisplayMetrics();
        // The default display's metrics are read afresh on each call.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.d("ccLOG","ScreenWidth = " + dm.widthPixels);
        return dm.widthPixels;
    }
    // get screen height
    public static int getScreenHeight() {
    	DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.d("ccLOG","ScreenHeight = " + dm.heightPixels);
        return dm.heightPixels;
    }
    // is horizontal
    public static int isLandscape() {
		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int rotation = display.getRotation();
    	// Rotation 0 or 180 gives 0 and rotation 90 or 270 gives 1, measured from the device's
    	// natural rotation rather than from the configuration orientation.
    	return (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) ? 0 : 1;
    }
    // show exit dialog
    public static int showExit() {
    	// Returns 1 when an ExitInterface was registered through setExitInterface and has been
    	// asked to show its dialog, and 0 when none is set.
    	if (mActivity.mExitInterface != null) {
    		mActivity.mExitInterface.onShow();
    		return 1;
    	} else {
    		return 0;
    	}
    }
    public static void terminateProcess() {
    	// Kills the current process at once, without going through the activity teardown
    	// callbacks.
    	android.os.Process.killProcess(android.os.Process.myPid());
    }

    // ---------------------------------------------------------------------
    // Callback invoked by showExit to let the game show its exit dialog
    // ---------------------------------------------------------------------
    public static interface ExitInterface {
        public void onShow();
    }

	public void setExitInterface(ExitInterface pImpl) {
    	this.mExitInterface = pImpl;
    }

    public ZalreNixGLSurfaceView onCreateView() {
        ViewGroup.LayoutParams framelayout_params=
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                       ViewGroup.LayoutParams.FILL_PARENT);
        // The frame layout fills the window and holds the GL view as its only child;
        // setContentView replaces any earlier content.
        FrameLayout framelayout = new FrameLayout(this);
        framelayout.setLayoutParams(framelayout_params);
        ZalreNixGLSurfaceView glSurfaceView = new ZalreNixGLSurfaceView(this);
        framelayout.addView(glSurfaceView);
        setContentView(framelayout);

        return glSurfaceView;
    }

    public ZalreNixGLSurfaceView getGLSurfaceView() {
        return this.mGLSurfaceView;
    }

    public ZalreNixAccelerometer getAccelerometer() {
        return this.mAccelerometer;
    }

    public void runOnGLThread(final Runnable pRunnable) {
        // The runnable is handed to the GL view's queueEvent; the accelerometer uses this to move
        // native dispatch out of its sensor callback.
        this.mGLSurfaceView.queueEvent(pRunnable);
    }

    public ZalreNixHandler getHandler() {
    	return mHandler;
    }
    // ------------------------------------------------------------------
    // Dialog Interface
    // ------------------------------------------------------------------
    public static void showMessageBox(String pTitle, String pMessage, String pBtnOk, String pBtnCancel) {
        // Dialogs are not built here: the request is packed into a message and sent to mHandler,
        // which tells the message box and the edit dialog apart by their what codes 257 and 258.
        Message msg= new Message();
        msg.what=257;
        msg.obj=new ZalreNixHandler.MsgBoxMessage(pTitle, pMessage, pBtnOk, pBtnCancel);
        mActivity.mHandler.sendMessage(msg);
    }

    public static void showEditDlg(String pText, String pHint, int pKbType, int pPassword, int pMaxLength, int pLeft, int pTop, int pRight) {
        Message msg= new Message();
        msg.what=258;
        msg.obj=new ZalreNixHandler.EditDialogMessage(pText, pHint, pKbType, pPassword, pMaxLength, pLeft, pTop, pRight);
        mActivity.mHandler.sendMessage(msg);
    }
    public static void handleMsgBtn(int Idx) {
    	nativeMsgBtn(Idx);
    }
    public static void handleEditDidEnd() {
    	// Passes the text last stored in ZalreNixEditDialog's static mInputBoxValue to native
    	// code.
    	nativeEditDidEnd(ZalreNixEditDialog.mInputBoxValue);
    }
    public static int networkReachable() {
        try {
            // Returns 1 only when there is an active network that reports itself available; no
            // active network, or any exception, gives 0.
            ConnectivityManager connManager=(ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo=connManager.getActiveNetworkInfo();
            if (netInfo!=null && netInfo.isAvailable())
                return 1;
        } catch (Exception e) {
        }
        return 0;
    }
    // web redirection
    public static void openURL(String pStrURL) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(pStrURL));
        mActivity.startActivity(myIntent);
    }
    public static void writePreference(String pKey, String pStrValue) {
        // Values live in the private "user_info" preferences file shared with readPreference;
        // commit writes synchronously before returning.
        SharedPreferences sp = mActivity.getSharedPreferences("user_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(pKey, pStrValue);
        editor.commit();
    }
    /*
     * if key does not exist, str="";
     */
    public static String readPreference(String pKey) {
        SharedPreferences sp = mActivity.getSharedPreferences("user_info", MODE_PRIVATE);
        return sp.getString(pKey, "");
    }
    public static void enableAccelerometer() {
    	ZalreNixActivity.getInstance().getAccelerometer().enable();
    }
    public static void disableAccelerometer() {
    	ZalreNixActivity.getInstance().getAccelerometer().disable();
    }
    public static void analyticsStartSession(String pType, String pApiKey) {
    	// Only the first start for a given type creates and stores an object. Later calls for the
    	// same type, even with another key, are ignored, and a type for which ZalreNixComponents
    	// returns null is not stored.
    	if (mActivity.mAnalyticsObjs.get(pType) == null) {
    		ZalreNixAnalyticsInterface pObj = ZalreNixComponents.getInstance().getAnalyticsSDK(pType);
    		if (pObj != null) {
    			pObj.startSession(pApiKey);
    			mActivity.mAnalyticsObjs.put(pType, pObj);
    		}
    	}

    }
    public static void analyticsEndSession() {
		// Each started analytics object is told; the map is not cleared, so later events still
		// reach them.
		for (String m : mActivity.mAnalyticsObjs.keySet()) {  
    		ZalreNixAnalyticsInterface val = mActivity.mAnalyticsObjs.get(m);
    		val.endSession();
        }
    	
    }
    public static void analyticsLogEvent(String pKey, String pInfo) {
		// Like the other analytics calls, this does nothing until analyticsStartSession has stored
		// at least one object.
		for (String m : mActivity.mAnalyticsObjs.keySet()) {  
    		ZalreNixAnalyticsInterface val = mActivity.mAnalyticsObjs.get(m);
    		val.logForEvent(pKey,pInfo);
        }
    }
    public static void analyticsTraceBegin(String pKey, String pInfo) {
		for (String m : mActivity.mAnalyticsObjs.keySet()) {  
    		ZalreNixAnalyticsInterface val = mActivity.mAnalyticsObjs.get(m);
    		val.traceBegin(pKey,pInfo);
        }    	
    }
    public static void analyticsTraceEnd(String pKey) {
		for (String m : mActivity.mAnalyticsObjs.keySet()) {  
    		ZalreNixAnalyticsInterface val = mActivity.mAnalyticsObjs.get(m);
    		val.traceEnd(pKey);
        }    	
    }
}
