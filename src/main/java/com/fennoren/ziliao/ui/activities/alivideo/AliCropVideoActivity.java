/*
 * Lets the user pick which part of a gallery video to import. readVideo reads the duration and the
 * frame size once. The seek bar then ranges over start times in milliseconds, and setStart keeps
 * startMs, endMs and the label in step, with the part's length fixed by cropLength. next checks
 * the length, builds output parameters from the snap settings, and registers the chosen range as
 * one clip with the import SDK. It then opens AliEditActivity with the generated project file and
 * closes itself. start packs the extras that readExtras expects.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.JoinMomentBean;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.Locale;

/**
 * 裁剪视频: a video picked from the gallery is played and the user chooses where its part starts;
 * the part lasts up to the longest video the settings allow (their maximum is in microseconds).
 * The part goes to the editor as a clip of that video, like a recorded one.
 */
public class AliCropVideoActivity extends BaseActivity {

    private VideoView videoView;
    private SeekBar startBar;
    private TextView rangeView;
    private AliyunSnapVideoParam snapParam;
    private JoinMomentBean joinMoment;
    private String videoPath;
    /**
     * Duration from the file's metadata in milliseconds, or 0 when it could not be read.
     */
    private long durationMs;
    /**
     * Positions in the source in milliseconds. Because the seek bar never goes past durationMs -
     * cropLength, endMs is always startMs + cropLength.
     */
    private long startMs;
    private long endMs;
    private int videoWidth;
    private int videoHeight;

    public static void start(Context context, AliyunSnapVideoParam param, String videoPath, JoinMomentBean joinMoment) {
        Intent intent = new Intent(context, AliCropVideoActivity.class);
        intent.putExtra("snap_param", param);
        intent.putExtra("video_path", videoPath);
        // Added only when present, so readExtras gets null for a plain import.
        if (joinMoment != null) {
            intent.putExtra("joinMomentBean", joinMoment);
        }
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_ali_crop_video);
    }

    @Override
    protected void readExtras() {
        snapParam = (AliyunSnapVideoParam) getIntent().getSerializableExtra("snap_param");
        videoPath = getIntent().getStringExtra("video_path");
        joinMoment = (JoinMomentBean) getIntent().getSerializableExtra("joinMomentBean");
    }

    @Override
    protected void initView() {
        videoView = findViewById(R.id.video_view);
        startBar = findViewById(R.id.seek_crop_start);
        rangeView = findViewById(R.id.tv_crop_range);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
        // Must run before the seek bar is set up, because both its maximum and cropLength depend
        // on durationMs.
        readVideo();
        // Example: a 60,000 ms video with a 15,000 ms limit gives a maximum start of 45,000, so
        // the part never runs past the end. A video shorter than the limit gives a maximum of 0,
        // and the whole video becomes the part.
        startBar.setMax((int) Math.max(0, durationMs - cropLength()));
        startBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for changes made in code, so the label always follows the bar.
                setStart(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback jumps only when the drag ends, not on every step of it.
                videoView.seekTo((int) startMs);
                videoView.start();
            }
        });
        // Sets endMs and the label before any drag happens.
        setStart(0);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    private void readVideo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Each value goes through parse, so a missing or non-numeric entry becomes 0 instead
            // of throwing.
            durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private long cropLength() {
        // The setting's maximum is divided by 1000 to get milliseconds; without settings the whole
        // duration is allowed. Example: 15,000,000 gives 15,000 ms, and with an 8,000 ms video the
        // minimum makes the length 8,000.
        long max = snapParam != null ? snapParam.getMaxVideoDuration() / 1000L : durationMs;
        return Math.min(durationMs, max);
    }

    private void setStart(long start) {
        startMs = start;
        // Clamps the end to the duration.
        endMs = Math.min(durationMs, startMs + cropLength());
        rangeView.setText(String.format(Locale.getDefault(), "%s - %s", time(startMs), time(endMs)));
    }

    private static String time(long ms) {
        // Formats minutes and seconds from whole seconds: 75,500 ms gives "01:15", and the half
        // second is dropped.
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void next() {
        // The settings' minimum is compared directly with endMs - startMs. Without settings the
        // minimum is 0, so only an unread, zero duration is refused.
        long minCrop = snapParam != null ? snapParam.getMinCropDuration() : 0;
        if (endMs - startMs < minCrop || durationMs <= 0) {
            ToastHelper.showToast(mContext, "视频太短，请重新选择");
            return;
        }
        videoView.stopPlayback();
        AliyunVideoParam.Builder builder = new AliyunVideoParam.Builder();
        // Without settings, the builder's own defaults are used.
        if (snapParam != null) {
            builder.frameRate(snapParam.getFrameRate())
                    .gop(snapParam.getGop())
                    .bitrate(snapParam.getVideoBitrate())
                    .videoQuality(snapParam.getVideoQuality())
                    .scaleMode(snapParam.getCropMode());
        }
        AliyunVideoParam videoParam = builder.build();
        // Output size is the source's width and height from readVideo, or 0 if they could not be
        // read.
        videoParam.setOutputWidth(videoWidth);
        videoParam.setOutputHeight(videoHeight);
        AliyunIImport importer = AliyunImportCreator.getImportInstance(mContext);
        importer.setVideoParam(videoParam);
        // A single clip covering startMs to endMs of the source.
        importer.addMediaClip(new AliyunVideoClip.Builder()
                .source(videoPath)
                .startTime(startMs)
                .endTime(endMs)
                .build());
        Intent intent = new Intent(this, AliEditActivity.class);
        intent.putExtra("project_json_path", importer.generateProjectConfigure());
        intent.putExtra("video_param", videoParam);
        // Passes the fixed mode value "2" to the editor, together with the optional moment.
        intent.putExtra("ali_video_edit_mode", "2");
        if (joinMoment != null) {
            intent.putExtra("joinMomentBean", joinMoment);
        }
        startActivity(intent);
        // Closes this screen, so going back from the editor skips the crop step.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Also stops playback when the user leaves without pressing next.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
