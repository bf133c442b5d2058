/*
 * TextureView that a player renders video into, with helpers for its surface and its scaling.
 * resetTextureView() removes the view and adds it back at the same place to force a new surface.
 * resetTextureView(texture) instead hands the view a surface texture that was kept from before.
 * scaleCropCenterVideoSize sets a transform that fills the view while keeping the video's aspect
 * ratio. It needs the view to be laid out first, because it reads the view's size.
 */
package com.fennoren.ziliao.ui.widgets.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;

/**
 * TextureView a video of the moment list plays in. The picture can be cropped to fill the view
 * (scaleCropCenterVideoSize); resetTextureView() gives the view a fresh surface, and
 * resetTextureView(texture) puts back the surface a player kept drawing into.
 */
public class PlayTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public PlayTextureView(Context context) {
        super(context);
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Re-attaches the view in its parent, which makes it create a new SurfaceTexture.
     */
    public void resetTextureView() {
        // Nothing happens when the view is not attached to a parent.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // Index and layout params are kept so the view returns to the same slot with the same
        // size; detaching releases its surface, and reattaching makes the view create a new one.
        int index = parent.indexOfChild(this);
        ViewGroup.LayoutParams params = getLayoutParams();
        parent.removeView(this);
        parent.addView(this, index, params);
    }

    public void resetTextureView(SurfaceTexture surfaceTexture) {
        // Only a non-null texture different from the current one is installed.
        if (surfaceTexture != null && surfaceTexture != getSurfaceTexture()) {
            setSurfaceTexture(surfaceTexture);
        }
    }

    /**
     * Scales the picture so it fills the view without distortion, cropping what overflows
     * evenly on both sides.
     */
    public void scaleCropCenterVideoSize(int width, int height) {
        // Zero sizes would divide by zero; a view not yet laid out also leaves the transform
        // unchanged.
        if (width == 0 || height == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        videoWidth = width;
        videoHeight = height;
        // TextureView stretches the video to the view, so the matrix corrects that stretch.
        // Example: a 1080x1920 view and 1920x1080 video give sx 0.5625 and sy 1.778; max 1.778
        // scales x by 3.16 and y by 1, making the picture 3413 wide. The pivot at the centre crops
        // equal amounts from both sides.
        float sx = getWidth() / (float) width;
        float sy = getHeight() / (float) height;
        float max = Math.max(sx, sy);
        Matrix matrix = new Matrix();
        matrix.setScale(max / sx, max / sy, getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
        postInvalidate();
    }
}
