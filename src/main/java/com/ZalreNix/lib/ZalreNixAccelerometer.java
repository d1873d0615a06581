/*
 * Turns accelerometer readings into game input for native code. enable or setInterval registers
 * this listener with the sensor service, and onSensorChanged remaps the x and y axes for the
 * current screen orientation. The values then travel through ZalreNixActivity's GL-thread queue to
 * dispatchToNative and the native nativeSensor. The display rotation captured in the constructor
 * is the only orientation state kept, and mIsEnabled tracks whether the listener is registered so
 * that disable unregisters only once.
 */
package com.ZalreNix.lib;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class ZalreNixAccelerometer implements SensorEventListener {
    // ===========================================================
    // Fields
    // ===========================================================

    private final SensorManager mSensorManager;
    /**
     * Kept so onSensorChanged can read the live resource configuration on each event.
     */
    private final Context mContext;
    private final Sensor mAccelerometer;
    private final int mNaturalOrientation;
    private boolean mIsEnabled = false;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ZalreNixAccelerometer(final Context pContext) {
        this.mContext = pContext;
        this.mSensorManager = (SensorManager) this.mContext.getSystemService(Context.SENSOR_SERVICE);
        this.mAccelerometer = this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        final WindowManager windowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // This is the display rotation when the object is built, not the live one. Axes are
        // swapped later only if it was not ROTATION_0.
        mNaturalOrientation = display.getRotation();
    }


    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public boolean isEnabled() {
        return this.mIsEnabled;
    }
    
    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onSensorChanged(final SensorEvent pSensorEvent) {
        if (pSensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float deviceX = pSensorEvent.values[0];
            float deviceY = pSensorEvent.values[1];
            float deviceZ = pSensorEvent.values[2];

          Configuration config = this.mContext.getResources().getConfiguration();
            final int orientation = config.orientation;
            // swap axes when the current orientation differs from the display's natural rotation
            if (orientation== Configuration.ORIENTATION_LANDSCAPE && mNaturalOrientation != Surface.ROTATION_0) {
                // In landscape a reading of x=1, y=2 becomes x=-2, y=1, so the device y axis
                // becomes the game x axis.
                final float transfer = deviceX;
                deviceX=-deviceY;
                deviceY=transfer;
            } else if (orientation== Configuration.ORIENTATION_PORTRAIT && mNaturalOrientation != Surface.ROTATION_0) {
            	// In portrait the turn goes the other way: x=1, y=2 becomes x=2, y=-1. With a
            	// natural rotation of ROTATION_0, or with any other configuration value, the
            	// readings pass through unchanged.
            	final float transfer = deviceX;
            	deviceX=deviceY;
            	deviceY=-transfer;                                
            }

            // Final copies are needed for the anonymous Runnable to capture them, since the native
            // call runs later on the GL thread and not in this callback.
            final float pX = deviceX;
            final float pY = deviceY;
            final float pZ = deviceZ;
            ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
            	@Override
            	public void run() {
            		ZalreNixActivity.getInstance().getAccelerometer().dispatchToNative(pX, pY, pZ);
            	}
            });
            
        }
    }

    @Override
    public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {

    }

    public static native void nativeSensor(final float pX, final float pY, final float pZ);

	public void enable() {
		if (!this.mIsEnabled) {
			// The guard stops a second registration of the same listener while it is already
			// enabled.
			this.mSensorManager.registerListener(this, this.mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
			this.mIsEnabled = true;
		}
	}

	public void setInterval(float interval) {
		// before API 11:
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) { 
			// Below API 11 the requested interval is ignored and the fixed game rate is used.
			this.mSensorManager.registerListener(this, this.mAccelerometer, SensorManager.SENSOR_DELAY_GAME);	
		} else {
			// The value is scaled by 100000 and passed as the sampling period in microseconds, so
			// an interval of 0.1 becomes 10000. Unlike enable, this registers even when already
			// enabled.
			this.mSensorManager.registerListener(this, this.mAccelerometer, (int) (interval * 100000));	
		}
		this.mIsEnabled = true;
		
	}
	
    
	public void disable() {
		if (this.mIsEnabled) {
			// unregisterListener(this) removes this listener from every sensor it was registered
			// for.
			this.mSensorManager.unregisterListener(this);	
			this.mIsEnabled = false;
		}
	}
	public void dispatchToNative(float pX, float pY, float pZ) {
		ZalreNixAccelerometer.nativeSensor(pX, pY, pZ);
	}

}
