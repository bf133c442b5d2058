/*
 * Shows a video in a TextureView and wraps a MediaPlayer that it creates and controls.
 * setDataSource creates or resets the player, hands it a Surface made from the view's texture
 * (now, or later in onSurfaceTextureAvailable) and sets the stream. Callers then prepare and start
 * it through the wrappers. Each video size report from the player rescales the view's transform so
 * the frame fills the view with its aspect ratio kept, cropping the overflow.
 */
package com.fennoren.ziliao.ui.widgets.alivideo;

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

import com.fennoren.ziliao.ui.widgets.Vsize;

import java.io.IOException;

public class VideoView extends TextureView implements MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

    /**
     * Created by setDataSource and set back to null by release; most control methods use it
     * without a check, so setDataSource must come first.
     */
    private MediaPlayer mMediaPlayer = null;
    private int mDuration;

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
        // TextureView stretches each frame to the view's bounds, so the crop transform is
        // recomputed whenever the player reports a new size.
        scaleCropVideoSize(width,height);//裁剪填充视频View
    }

    /**
     * 获取视频的总时长
     */
    public int getDuration(){
        return this.mDuration;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The player is attached only if it already exists. A texture that becomes available
        // before setDataSource is given to the player there.
        Surface s = new Surface(surfaceTexture);
        if(mMediaPlayer != null){
            mMediaPlayer.setSurface(s);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself after this
        // callback.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }


    /**
     * Only rightUrl reaches the player; context and uri go to initializeMediaPlayer, which does
     * not read them.
     */
    public void setDataSource(@NonNull Context context, @NonNull Uri uri,String rightUrl) throws IOException {
        initializeMediaPlayer(context,uri);
        if(isAvailable()){
            mMediaPlayer.setSurface(new Surface(getSurfaceTexture()));
        }

        try {
            // An IOException here is printed, not thrown, so the caller learns of a bad source
            // only when preparing fails.
            mMediaPlayer.setDataSource(rightUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initializeMediaPlayer(Context context,Uri uri) {
        if(mMediaPlayer == null){
            mMediaPlayer = new MediaPlayer();
            if(mMediaPlayer != null){
                mMediaPlayer.setOnVideoSizeChangedListener(this);
            }
            // Registering the view as its own texture listener lets a texture created later still
            // reach the player.
            this.setSurfaceTextureListener(this);
        }else{
            // A reused player is put back into the idle state, the only state in which MediaPlayer
            // accepts setDataSource.
            reset();
        }
    }

    public void prepare(@Nullable MediaPlayer.OnPreparedListener listener) throws IOException, IllegalStateException {
        mMediaPlayer.setOnPreparedListener(listener);
        mMediaPlayer.prepare();
    }

    public void prepareAsync(@Nullable MediaPlayer.OnPreparedListener preListener, MediaPlayer.OnCompletionListener comListener, MediaPlayer.OnErrorListener errorListener) throws IllegalStateException {
        mMediaPlayer.setOnPreparedListener(preListener);
        mMediaPlayer.setOnCompletionListener(comListener);

        mMediaPlayer.setOnErrorListener(errorListener);
        try{
        // If the player is in the wrong state, the failure goes to the given error listener as
        // error 1, 1 instead of being thrown.
        mMediaPlayer.prepareAsync();}catch (IllegalStateException e){
            errorListener.onError(mMediaPlayer,1,1);
            e.printStackTrace();
        }
    }

    public void prepare() throws IOException, IllegalStateException {
        prepare(null);
    }

    public void prepareAsync() throws IllegalStateException {
        prepareAsync(null, null, null);
    }
    public void setOnErrorListener(@Nullable MediaPlayer.OnErrorListener listener) {
        mMediaPlayer.setOnErrorListener(listener);
    }
    public int getCurrentPosition(){
       return mMediaPlayer.getCurrentPosition();
    }
    public int getVideoHeight(){
        return mMediaPlayer.getVideoHeight();
    }

    public int getVideoWidth(){
        return mMediaPlayer.getVideoWidth();
    }
    public boolean isLooping(){
       return mMediaPlayer.isLooping();
    }

    public boolean isPlaying(){
       return mMediaPlayer.isPlaying();
    }

    public void pause(){
        mMediaPlayer.pause();
    }

    public void seekTo(int time){
        mMediaPlayer.seekTo(time);
    }
    public void setLooping(boolean looping){
        mMediaPlayer.setLooping(looping);
    }

    public void setVolume(float left,float right){
        mMediaPlayer.setVolume(left,right);
    }

    public void start(){
        // If already playing, this only rewinds to 0 and keeps playing, because the second check
        // then skips start; otherwise it starts from the current position.
        if(mMediaPlayer.isPlaying()){
            mMediaPlayer.seekTo(0);
        }
        if(!mMediaPlayer.isPlaying()){
            mMediaPlayer.start();
        }
    }

    public void stop(){
        // Stopping fully releases the player, so playing again needs a new setDataSource.
        if(mMediaPlayer != null){
           release();
        }
    }

    public void reset(){
        if(mMediaPlayer != null){
            mMediaPlayer.reset();
        }
    }

    public void release(){
        this.reset();
        if(mMediaPlayer != null){
            mMediaPlayer.release();
            // Clearing the field makes the next setDataSource build a fresh player and register
            // its listeners again.
            mMediaPlayer = null;
        }
    }


    /**
     * 自适应视频尺寸给view,保留原视频的宽高尺寸,宽高其中有一个与父布局匹配
     */
    private void scaleCenterInsideVideoSize(int videoWidth, int videoHeight) {
        // Zero sizes return early, avoiding division by zero in the scale factors.
        if(videoWidth == 0 || videoHeight == 0){
            return;
        }else{
            Vsize viewVSize = new Vsize(this.getWidth(),this.getHeight());
            Vsize videoVSize = new Vsize(videoWidth,videoHeight);

            if(videoVSize.getWidth()<= viewVSize.getWidth() && videoVSize.getHeight()<=viewVSize.getHeight()){
                // A video that fits is shown at its own pixel size: view 1080x1920, video 640x360
                // gives scales 0.593 and 0.1875, so the stretched frame shrinks to 640x360 about
                // the centre.
                Matrix matrix = getMatrix( (float) videoVSize.getWidth() / viewVSize.getWidth(),
                        (float) videoVSize.getHeight() / viewVSize.getHeight(),
                        (float) viewVSize.getWidth() / 2,
                        (float) viewVSize.getHeight() / 2);
                if (matrix != null) {
                    setTransform(matrix);
                }
            }else{
                float sx = (float) viewVSize.getWidth() / videoVSize.getWidth();
                float sy = (float) viewVSize.getHeight() / videoVSize.getHeight();
                // The smaller factor fits the whole frame: view 1080x1920, video 1920x1080 gives
                // sx 0.5625, sy 1.778, so scaleX 1 and scaleY 0.316, a 1080x607 frame, centred.
                float s = Math.min(sx,sy);//找到最小的缩放倍数
                float scaleX = s / sx; //得到x的缩放倍数
                float scaleY = s / sy; //得到y的缩放倍数
                Matrix matrix = getMatrix(scaleX,scaleY,(float) viewVSize.getWidth() / 2,
                        (float) viewVSize.getHeight() / 2);
                if (matrix != null) {
                    setTransform(matrix);
                }
            }
        }
    }


    /**
     * 缩放裁剪填充视频View,保留视频的原尺寸,宽高其中有一个与父布局匹配
     */
    private void scaleCropVideoSize(int videoWidth, int videoHeight) {
        if(videoWidth == 0 || videoHeight == 0){
            return;
        }else{
            Vsize viewVSize = new Vsize(this.getWidth(),this.getHeight());
            Vsize videoVSize = new Vsize(videoWidth,videoHeight);
            float sx = (float) viewVSize.getWidth() / videoVSize.getWidth(); //x方向的缩放倍数
            float sy = (float) viewVSize.getHeight() / videoVSize.getHeight(); //y方向的缩放倍数
            Matrix matrix = null;
            // Dividing by each axis's own factor undoes the stretch: view 1080x1920, video
            // 1920x1080 gives s 1.778, scaleX 3.16, scaleY 1, so the frame is 3413 wide and its
            // sides are cut off equally.
            float s = Math.max(sx,sy);//缩放加裁剪算法,获得x,y上最大的缩放倍数,宽或者高其中一条可能会被裁减掉一部分
            float scaleX = s / sx;
            float scaleY = s / sy;
            matrix = getMatrix(scaleX,scaleY,(float) viewVSize.getWidth() / 2,
                    (float) viewVSize.getHeight() / 2);

            if(matrix != null ){
                setTransform(matrix);
            }
        }
    }

    /**
     *  保留视频的原尺寸裁剪中心填充视频，宽高有一条可能会被裁剪
     */
    private void scaleCenterScropVideoSize(int videoWidth, int videoHeight) {
        if(videoWidth == 0 || videoHeight == 0){
            return;
        }else{
            Vsize viewVSize = new Vsize(this.getWidth(),this.getHeight());
            Vsize videoVSize = new Vsize(videoWidth,videoHeight);
            float sx = (float) viewVSize.getWidth() / videoVSize.getWidth(); //x方向的缩放倍数
            float sy = (float) viewVSize.getHeight() / videoVSize.getHeight(); //y方向的缩放倍数
            float s = Math.max(sx,sy);//缩放加裁剪算法,获得x,y上最大的缩放倍数,宽或者高其中一条可能会被裁减掉一部分
            float scaleX = s / sx;
            float scaleY = s / sy;
            // Same factors as the crop above, but with the pivot on the top edge: vertical
            // overflow is cut only at the bottom, while horizontal overflow is still split evenly.
            Matrix matrix = getMatrix(scaleX,scaleY,(float) viewVSize.getWidth() / 2,
                    0);
            if(matrix != null ){
                setTransform(matrix);
            }
        }
    }

      private Matrix getMatrix(float sx, float sy, float px, float py) {
        Matrix m = new Matrix();
        // Scaling about the pivot (px, py) keeps that point fixed, so passing the view centre
        // keeps the video centred.
        m.setScale(sx, sy, px, py);
        return m;
      }
}
