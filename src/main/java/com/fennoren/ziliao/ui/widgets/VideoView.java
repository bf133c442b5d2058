/*
 * Plays a video with MediaPlayer into this TextureView's surface and rescales the texture with a
 * Matrix once the video size is known. setDataSource does one of two things. On first use it
 * creates the player and registers this view as both its video-size listener and the
 * surface-texture listener. Otherwise it resets the existing player. It attaches the surface at
 * once if the texture is ready; if not, onSurfaceTextureAvailable attaches it later. Callers then
 * call prepare or prepareAsync before start. All playback methods share mMediaPlayer, which
 * release and stop set to null, so most of them need setDataSource to have run first.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.fennoren.ziliao.util.LogUtil;

import java.io.IOException;

public class VideoView extends TextureView
        implements MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener {
    /**
     * Null until the first setDataSource and again after release or stop; isPlaying, reset,
     * release and stop check for null, while the other player methods call it directly.
     */
    private MediaPlayer mMediaPlayer = null;
    private int mDuration;
    /**
     * Set by setVideoCropType and read on each video-size change: 1 selects the center-crop fill,
     * every other value the center-inside fit.
     */
    private int cropType;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // crop type 1 fills the view, anything else fits the video inside it
        if (cropType == 1) {
            scaleCropCenterVideoSize(width, height);
        } else {
            scaleCenterInsideVideoSize(width, height);
        }
    }

    public void setVideoCropType(int cropType) {
        this.cropType = cropType;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * Once the texture exists, the player is pointed at it. A player set up after this gets the
     * texture's surface in setDataSource.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Surface mSurface = new Surface(surface)   ;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when it is
        // destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setDataSource(@NonNull Context context, @NonNull Uri uri, String path) throws IOException {
        initializeMediaPlayer(context, uri);
        // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface later,
        // since initializeMediaPlayer has registered this view as the texture listener.
        if (isAvailable()) {
            mMediaPlayer.setSurface(new Surface(getSurfaceTexture()));
        }
        // An IOException from the path is printed and swallowed here, so this method does not
        // throw it despite its declaration.
        try {
            mMediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initializeMediaPlayer(Context context, Uri uri) {
        // Listeners are registered only when the player is created; a reused player is stopped and
        // reset to the idle state so it can take a new data source.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnVideoSizeChangedListener(this);
            }
            setSurfaceTextureListener(this);
        } else {
            reset();
        }
    }

    public void prepare(@Nullable MediaPlayer.OnPreparedListener listener)
            throws IOException, IllegalStateException {
        mMediaPlayer.setOnPreparedListener(listener);
        mMediaPlayer.prepare();
    }

    public void prepareAsync(
            @Nullable MediaPlayer.OnPreparedListener listener,
            MediaPlayer.OnCompletionListener completeListener,
            MediaPlayer.OnErrorListener errorListener
    ) throws IllegalStateException {
        mMediaPlayer.setOnPreparedListener(listener);
        mMediaPlayer.setOnCompletionListener(completeListener);
        mMediaPlayer.setOnErrorListener(errorListener);
        // An IllegalStateException, such as one from calling this in the wrong player state, is
        // reported to errorListener with what and extra of 1 instead of being thrown.
        try {
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            errorListener.onError(mMediaPlayer, 1, 1);
            e.printStackTrace();
        }
    }

    public void prepare() throws IOException, IllegalStateException {
        this.prepare(null);
    }

    public void prepareAsync() throws IllegalStateException {
        this.prepareAsync(null, null, null);
    }

    public void setOnErrorListener(@Nullable MediaPlayer.OnErrorListener listener) {
        mMediaPlayer.setOnErrorListener(listener);
    }

    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    public boolean isLooping() {
        return mMediaPlayer.isLooping();
    }

    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public void seekTo(int msec) {
        mMediaPlayer.seekTo(msec);
    }

    public void setLooping(boolean islooping) {
        mMediaPlayer.setLooping(islooping);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * While playing, the video starts again from its beginning; otherwise start() is called
     * directly.
     */
    public void start() {
        if(mMediaPlayer.isPlaying()){
            mMediaPlayer.seekTo(0);
        }
        // After the seek the player is normally still playing, so start() runs only when it was
        // not playing at this check.
        if(!mMediaPlayer.isPlaying()){
            mMediaPlayer.start();
        }
    }


    /**
     * Releases the player completely rather than calling MediaPlayer.stop, so setDataSource must
     * run again before any further playback.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            LogUtil.log("release");
            release();
        }
    }

    public void reset() {
        if (mMediaPlayer != null) {
            // stop takes a playing or paused player out of playback before reset returns it to the
            // idle state.
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }

    public void release() {
        // Resetting first stops playback; clearing the field afterwards makes isPlaying return
        // false and lets the next setDataSource build a new player.
        reset();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    /**
     * Fills the view and crops the overflow equally on both sides. The texture is stretched to the
     * view by default, so scaling the axes by max/sx and max/sy restores the video's aspect ratio.
     * Example: a 1080x1920 view and a 1920x1080 video give sx 0.5625 and sy 1.778, so x is scaled
     * by 3.16 and y by 1, showing 3413x1920 centered with the sides cut off.
     */
    private void scaleCropCenterVideoSize(int videoWidth, int videoHeight) {
        // A zero dimension would divide by zero below, so no transform is applied.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        Vsize viewSize = new Vsize(getWidth(), getHeight());
        Vsize videoSize = new Vsize(videoWidth, videoHeight);

        float sx = (float) viewSize.getWidth() / (float) videoSize.getWidth();
        float sy = (float) viewSize.getHeight() / (float) videoSize.getHeight();

        float max = Math.max(sx, sy);
        float sx1 = max / sx;
        float sy1 = max / sy;

        float pivotPointX = (viewSize.getWidth()) / 2.0f;
        float pivotPointY = (viewSize.getHeight()) / 2.0f;
        Matrix matrix = getMatrix(sx1, sy1, pivotPointX, pivotPointY);
        if (matrix != null){
            setTransform(matrix);
        }
    }

    /**
     * Scales only one axis: for a portrait video the x axis by min/sx, otherwise the y axis by
     * min/sy, leaving the other axis stretched to the view.
     */
    private void scaleCropVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        Vsize viewSize = new Vsize(getWidth(), getHeight());
        Vsize videoSize = new Vsize(videoWidth, videoHeight);
        float sx, sy;
        float min;
        if (videoWidth < videoHeight) {
            sx = (float) viewSize.getWidth() / (float) videoSize.getWidth();
            sy = (float) viewSize.getHeight() / (float) videoSize.getHeight();
            min = Math.min(sx, sy);
            sx = min / sx;
            sy = 1.0f;

        } else {
            sx = (float) viewSize.getWidth() / (float) videoSize.getWidth();
            sy = (float) viewSize.getHeight() / (float) videoSize.getHeight();
            min = Math.min(sx, sy);
            sx = 1.0f;
            sy = min / sy;
        }


        float pivotPointX = (viewSize.getHeight()) / 2.0f;
        float pivotPointY = (viewSize.getHeight()) / 2.0f;
        Matrix matrix = getMatrix(sx, sy, pivotPointX, pivotPointY);
        if (matrix != null){
            setTransform(matrix);
        }
    }

    /**
     * Fits the whole video inside the view. A video no larger than the view on both axes is shown
     * at its native pixel size: 640x360 in a 1080x1920 view gets factors 0.593 and 0.1875 and
     * appears 640x360, centered. Otherwise each axis uses min divided by its own ratio: 1920x1080
     * in the same view gets x 1 and y 0.316, showing 1080x607 with bars above and below.
     */
    private void scaleCenterInsideVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        Vsize viewSize = new Vsize(getWidth(), getHeight());
        Vsize videoSize = new Vsize(videoWidth, videoHeight);
        float sx, sy, min;

        if (videoSize.getWidth() <= viewSize.getWidth()
                && videoSize.getHeight() <= viewSize.getHeight()
                ) {
            sx = (float) videoSize.getWidth() / (float) viewSize.getWidth();
            sy = (float) videoSize.getHeight() / (float) viewSize.getHeight();
            Matrix matrix = getMatrix(sx, sy, (float) viewSize.getWidth() / 2.0f, (float) viewSize.getHeight() / 2.0f);
            if (matrix != null){
                setTransform(matrix);
            }
        } else {
            sx = (float) viewSize.getWidth() / (float) videoSize.getWidth();
            sy = (float) viewSize.getHeight() / (float) videoSize.getHeight();

            min = Math.min(sx, sy);
            sx = min / sx;
            sy = min / sy;

            Matrix matrix = getMatrix(sx, sy, (float) viewSize.getWidth() / 2.0f, (float) viewSize.getHeight() / 2.0f);
            if (matrix != null){
                setTransform(matrix);
            }
        }

    }

    /**
     * Uses the same fill-and-crop factors as scaleCropCenterVideoSize, but pivots on the center of
     * the top edge, so the top stays fixed and any extra height is cut from the bottom.
     */
    private void scaleCenterScropVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        Vsize viewSize = new Vsize(getWidth(), getHeight());
        Vsize videoSize = new Vsize(videoWidth, videoHeight);
        float sx, sy;
        sx = (float) viewSize.getWidth() / (float) videoSize.getWidth();
        sy = (float) viewSize.getHeight() / (float) videoSize.getHeight();
        float max = Math.max(sx, sy);
        sx = max / sx;
        sy = max / sy;

        Matrix matrix = getMatrix(sx, sy, (float) viewSize.getWidth() / 2.0f, 0);
        if (matrix != null){
            setTransform(matrix);
        }
    }

    /**
     * setScale with a pivot keeps that point fixed, so scaling about the view's center keeps the
     * scaled video centered.
     */
    private Matrix getMatrix(float sx, float sy, float pivotPointX, float pivotPointY) {

        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy, pivotPointX, pivotPointY);

        return matrix;
    }

}
