/*
 * Watches the accelerometer and calls a listener when the phone is shaken. The constructor
 * registers for readings at game rate. Each reading that comes at least 50 ms after the last
 * accepted one is compared with that one, and a change that is fast enough for the elapsed time
 * fires onShake. unregisterSensor stops the readings and registerSensor restarts them.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private static final int SHAKE_THRESHOLD = 5000;
    private static final int MIN_INTERVAL_MS = 50;

    private float lastX, lastY, lastZ;
    private long lastTime;

    private SensorManager sensorManager;
    private Sensor accelerometer;

    private Context context;
    private ShakeListener listener;

    public interface ShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context) {
        this.context = context;
        registerSensor();
    }

    public void registerSensor(){
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterSensor(){
        sensorManager.unregisterListener(this);
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();

        long timeInterval = now - lastTime;

        // Readings under 50 ms apart are dropped before lastTime moves, so each comparison spans
        // at least 50 ms.
        if (timeInterval < MIN_INTERVAL_MS) {
            return;
        }
        lastTime = now;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // The change in m/s² must reach half the elapsed milliseconds: over 50 ms a change of 25
        // fires, and over 100 ms it takes 50.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SHAKE_THRESHOLD) {
            // setListener must be called first; a shake with no listener set throws
            // NullPointerException.
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
