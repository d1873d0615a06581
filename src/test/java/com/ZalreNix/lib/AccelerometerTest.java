/*
 * Checks that enabling the accelerometer registers a single listener and forwards readings to the
 * engine as nativeSensor calls, that disabling unregisters it even after its interval changes, and
 * that axes are remapped from display rotation and screen orientation. Each test first adds a
 * simulated accelerometer, then launches the activity.
 */
package com.ZalreNix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Surface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Arrays;

/** The accelerometer. */
public class AccelerometerTest extends AppTest {
	private Sensor mSensor;

	@Before
	public void relaunchWithAccelerometer() {
		mSensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors().addSensor(mSensor);
		launch();
	}

	private ShadowSensorManager sensors() {
		return shadowOf((SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE));
	}

	private SensorEvent reading() {
		return SensorEventBuilder.newBuilder(mSensor, new float[] { 1, 2, 3 }).build();
	}

	@Test
	public void readingsReachTheEngineWhileEnabled() {
		// Enabling twice must still leave exactly one registered listener.
		ZalreNixActivity.enableAccelerometer();
		ZalreNixActivity.enableAccelerometer();
		assertEquals(1, sensors().getListeners().size());
		sensors().sendSensorEventToListeners(reading());
		// With no rotation set, the reading 1, 2, 3 reaches the engine unchanged.
		assertEquals(Arrays.asList("nativeSensor(1.0, 2.0, 3.0)"), calls());
		ZalreNixActivity.disableAccelerometer();
		assertFalse(sensors().hasListener(mActivity.getAccelerometer()));

		// Changing the interval and disabling a second time must still leave the listener
		// unregistered.
		mActivity.getAccelerometer().setInterval(0.5f);
		ZalreNixActivity.disableAccelerometer();
		assertFalse(sensors().hasListener(mActivity.getAccelerometer()));
	}

	@Test
	public void axesAreRemappedWhenTheDisplayIsRotated() {
		shadowOf(mActivity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		ZalreNixAccelerometer rotated = new ZalreNixAccelerometer(mActivity);
		Configuration config = mActivity.getResources().getConfiguration();
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		// At 90 degrees the reading 1, 2, 3 becomes 2, -1, 3 in portrait, that is (y, -x, z), and
		// -2, 1, 3 in landscape, that is (-y, x, z); z is kept in both.
		rotated.onSensorChanged(reading());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		rotated.onSensorChanged(reading());
		assertEquals(Arrays.asList("nativeSensor(2.0, -1.0, 3.0)", "nativeSensor(-2.0, 1.0, 3.0)"), calls());
	}
}
