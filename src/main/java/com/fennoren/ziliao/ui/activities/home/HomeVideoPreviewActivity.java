/*
 * Plays one video, whose path arrives in the intent extra "VideoPath", full screen and looping,
 * with a close button that finishes the activity. The player is prepared again on every onResume:
 * the path is parsed into a Uri, handed to the VideoView and prepared asynchronously, and the
 * prepared callback starts playback. onPause pauses and releases the player when it is playing,
 * and onDestroy stops it and drops the reference.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageButton;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.widgets.VideoView;
import com.fennoren.ziliao.util.ClickThrottle;

import java.io.IOException;

public class HomeVideoPreviewActivity extends BaseActivity {


    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.img_video_frame_close)
    ImageButton mBtnBack;

    private String videoPath;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_home_video_preview);
    }

    @Override
    protected void initData() {
        super.initData();

        // May be null when the extra is absent, and it is read on each resume by preparePlayer.
        videoPath = getIntent().getStringExtra("VideoPath");

    }

    @Override
    public void initStatusBar() {
        mStatusBar.titleBarMarginTop(mBtnBack).init();
    }

    @Override
    protected void initViews() {
        super.initViews();

        videoView.setVideoCropType(1);

    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindListeners() {
        super.bindListeners();
        ClickThrottle.throttledClicks(mBtnBack).subscribe(this::onBackClicked);
    }

    private void onBackClicked(Object o) throws Exception {
        finish();
    }

    private void preparePlayer() {
        Uri uri = Uri.parse(videoPath);

        try {
            // The raw path is passed along with its Uri. If this throws IOException, the trace is
            // printed and prepareAsync below still runs.
            videoView.setDataSource(this.mContext, uri, videoPath);
            videoView.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoView.prepareAsync(this::onVideoPrepared, this::onVideoCompletion, HomeVideoPreviewActivity::onVideoError);
    }


    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        videoView.start();
    }


    /**
     * Restarts playback whenever completion is reported, and any exception from start is printed
     * rather than thrown.
     */
    private void onVideoCompletion(MediaPlayer mediaPlayer) {
        try {
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Release happens only while the player is playing, so a paused or not-yet-prepared
            // player is left as it is. An IllegalStateException from the player is printed.
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                videoView.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        preparePlayer();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
