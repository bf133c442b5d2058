// Stand-in for the FaceUnity beauty renderer.
package com.faceunity;

import android.content.Context;
import android.view.View;

/**
 * The engine must be set up with the app's licence (com.faceunity.auth.AuthPack1) before a
 * renderer is made; this stand-in has no engine that could check a licence, so none is ever
 * accepted: a() answers false and a(..) makes no renderer. A renderer, where one exists, hands
 * frames back unchanged and keeps the levels set.
 */
public class FaceU implements b {
    /** Default blur level. */
    public static final float b_3 = 0.7F;
    /** Default colour (whiten) level. */
    public static final float f = 0.3F;
    /** Default cheek thinning level. */
    public static final float n = 0.5F;
    /** Default eye enlarging level. */
    public static final float o = 0.4F;

    public enum VIDEO_FRAME_FORMAT {
        I420,
        NV21
    }

    public interface OnFaceUCreatedListener {
        void onFaceUCreated(FaceU faceU);
    }

    private String filterName;
    private float beautyOn = 1F;
    private float blurLevel = b_3;
    private float colorLevel = f;
    private float cheekThinning = n;
    private float eyeEnlarging = o;

    private FaceU() {
    }

    /** Whether the engine is set up with an accepted licence: never, here. */
    public static boolean a() {
        return false;
    }

    /**
     * Makes a renderer for the view and hands it to the listener once the engine has accepted the
     * licence; as no licence is accepted here, the listener is never called.
     */
    public static void a(int mode, Context context, View root, OnFaceUCreatedListener listener, String userId) {
        if (!a()) {
            return;
        }
        listener.onFaceUCreated(new FaceU());
    }

    /** Renders a camera texture; the texture comes back unchanged. */
    public int a(byte[] frame, byte[] out, int texture, int width, int height, int frameId, int cameraFacing) {
        return texture;
    }

    /** Renders a video frame in place; the frame is left as it is. */
    public void a(byte[] frame, int width, int height, VIDEO_FRAME_FORMAT format) {
    }

    /** Releases the renderer. */
    public void b() {
    }

    @Override
    public void c(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public void c(float level) {
        beautyOn = level;
    }

    @Override
    public void d(float level) {
        blurLevel = level;
    }

    @Override
    public void e(float level) {
        colorLevel = level;
    }

    @Override
    public void j(float level) {
        eyeEnlarging = level;
    }

    @Override
    public void k(float level) {
        cheekThinning = level;
    }
}
