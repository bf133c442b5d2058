/*
 * Probes the default camera by opening it and writing its own parameters back. Any exception means
 * unavailable, and an opened camera is always released.
 */
package com.fennoren.ziliao.util;

import android.hardware.Camera;

public class CameraChecker {


    public static boolean isCameraAvailable() {
        boolean result = true;
        Camera camera = null;
        try {
            // Returns null when the device has no back-facing camera. The next line then throws,
            // which yields false.
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            result = false;
        }
        if (camera != null) {
            camera.release();
        }
        return result;
    }

}
