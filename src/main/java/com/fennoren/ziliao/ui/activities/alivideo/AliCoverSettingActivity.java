/*
 * Builds the cover choices for a composed video. initView first runs takeFrames, which writes up
 * to eight JPEG frames to a cache folder and collects their paths. It then adds one equal-width
 * thumbnail per path to the strip and preselects the first. Tapping a thumbnail sets coverPath and
 * the large preview. next forwards the video, the cover, all frame paths and the extras this
 * screen received to AliVideoPublishActivity.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 设置封面: frames taken evenly from the composed video ("vidseo_path", length "VideoTimeLong" in
 * microseconds); the one tapped becomes the cover. Next opens AliVideoPublishActivity with the
 * video, the cover, the frames and what the editor handed over (size, music, joined moment).
 */
public class AliCoverSettingActivity extends BaseActivity {

    /**
     * Number of frames attempted. Frames the retriever cannot return are skipped, so fewer
     * thumbnails may appear.
     */
    private static final int FRAME_COUNT = 8;

    private ImageView coverView;
    private LinearLayout framesLayout;
    /**
     * Filled only by takeFrames. Its order is both the time order of the frames and the order of
     * the strip.
     */
    private final ArrayList<String> framePaths = new ArrayList<>();
    private String videoPath;
    private String coverPath;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_ali_cover_setting);
    }

    @Override
    protected void initView() {
        videoPath = getIntent().getStringExtra("vidseo_path");
        coverView = findViewById(R.id.img_cover_preview);
        framesLayout = findViewById(R.id.ll_cover_frames);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
        // Runs on the calling thread and must finish before the loop below, which reads
        // framePaths.
        takeFrames();
        for (int i = 0; i < framePaths.size(); i++) {
            final String path = framePaths.get(i);
            ImageView frame = new ImageView(mContext);
            frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 splits the strip evenly among however many frames exist.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            framesLayout.addView(frame, params);
            ImageLoader.with(frame).load(path);
            // path is a fresh final local on each pass, so every thumbnail selects its own frame.
            frame.setOnClickListener(v -> selectCover(path));
        }
        // With no frames, coverPath stays null and next refuses to continue.
        if (!framePaths.isEmpty()) {
            selectCover(framePaths.get(0));
        }
    }

    private void takeFrames() {
        // A missing extra gives 0, and then all eight requests ask for time 0.
        long durationUs = getIntent().getLongExtra("VideoTimeLong", 0);
        File dir = new File(FileUtils2.getCacheSubDir(this, "cover"));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            for (int i = 0; i < FRAME_COUNT; i++) {
                // Frame i is taken at durationUs * i / 8. For a 16,000,000 µs video that gives 0,
                // 2,000,000, and so on up to 14,000,000 µs, so the last eighth is never sampled.
                // OPTION_CLOSEST_SYNC picks the nearest key frame, so neighbouring requests may
                // give the same picture.
                Bitmap frame = retriever.getFrameAtTime(durationUs * i / FRAME_COUNT, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                // Timestamp plus index keeps names unique within one run and across runs.
                File file = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                framePaths.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs whatever happened before, freeing the retriever.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void selectCover(String path) {
        coverPath = path;
        ImageLoader.with(coverView).load(path);
    }

    private void next() {
        if (coverPath == null) {
            ToastHelper.showToast(mContext, "封面获取失败");
            return;
        }
        Intent intent = new Intent(this, AliVideoPublishActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("coverPath", coverPath);
        intent.putStringArrayListExtra("thumbList", framePaths);
        intent.putExtra("videoWidth", getIntent().getIntExtra("videoWidth", 0));
        intent.putExtra("videoHeight", getIntent().getIntExtra("videoHeight", 0));
        intent.putExtra("VideoTimeLong", getIntent().getLongExtra("VideoTimeLong", 0));
        // The optional extras are copied only when present.
        if (getIntent().getSerializableExtra("musicEvent") != null) {
            intent.putExtra("musicEvent", getIntent().getSerializableExtra("musicEvent"));
        }
        if (getIntent().getSerializableExtra("joinMomentBean") != null) {
            intent.putExtra("joinMomentBean", getIntent().getSerializableExtra("joinMomentBean"));
        }
        startActivity(intent);
    }
}
