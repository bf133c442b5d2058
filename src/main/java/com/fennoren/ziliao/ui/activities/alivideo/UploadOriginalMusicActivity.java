/*
 * Collects a song file, an optional lyrics file, a song name and a singer, then uploads and
 * registers them in one chained sequence. Two picker screens are launched for a result, and
 * onActivityResult stores the chosen paths. onUploadClick validates the inputs and uploads the
 * song. When that succeeds it uploads the lyrics, if any were picked, and then calls register. A
 * loading indicator stays up from the start of the chain until register answers or any step fails.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.FeedsResourceBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.MediaApi;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.util.ToastHelper;

/**
 * 上传原创音乐: a song from the device (LocalMusicActivity) with its singer and name, and optionally
 * its lyrics (LocalLrcFileActivity). The files are uploaded and the song is registered as
 * original music.
 */
public class UploadOriginalMusicActivity extends BaseActivity {

    /**
     * These request codes tell the two pickers' answers apart in onActivityResult. The result
     * codes are checked separately.
     */
    private static final int REQUEST_MUSIC = 1;
    private static final int REQUEST_LRC = 2;

    private EditText editMusicName;
    private EditText editSinger;
    private TextView txtMusicFile;
    private TextView txtLrcFile;
    /**
     * Null until a song is picked, and upload is blocked while it is empty.
     */
    private String musicPath;
    /**
     * Optional. When empty, the lyrics upload is skipped and register receives an empty lyrics
     * URL.
     */
    private String lrcPath;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_upload_original_music);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("上传原创音乐");
        editMusicName = findViewById(R.id.edit_music_name);
        editSinger = findViewById(R.id.edit_singer);
        txtMusicFile = findViewById(R.id.txt_music_file);
        txtLrcFile = findViewById(R.id.txt_lrc_file);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        txtMusicFile.setOnClickListener(v -> startActivityForResult(new Intent(this, LocalMusicActivity.class), REQUEST_MUSIC));
        txtLrcFile.setOnClickListener(v -> startActivityForResult(new Intent(this, LocalLrcFileActivity.class), REQUEST_LRC));
        findViewById(R.id.btn_upload).setOnClickListener(this::onUploadClick);
    }

    /**
     * LocalMusicActivity answers 3002 with the song, LocalLrcFileActivity 3001 with the lyrics.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data comes back when a picker is left without choosing, so the earlier choice is
        // kept.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_MUSIC && resultCode == 3002) {
            musicPath = data.getStringExtra("musicPath");
            txtMusicFile.setText(data.getStringExtra("musicName"));
            // The file name pre-fills the song name only when the user has not typed one, so a
            // typed name is never overwritten.
            if (TextUtils.isEmpty(editMusicName.getText())) {
                editMusicName.setText(data.getStringExtra("musicName"));
            }
        } else if (requestCode == REQUEST_LRC && resultCode == 3001) {
            lrcPath = data.getStringExtra("lrcPath");
            txtLrcFile.setText(data.getStringExtra("lrcName"));
        }
    }

    private void onUploadClick(View view) {
        // Trimming makes a name or singer of only spaces count as missing.
        final String musicName = editMusicName.getText().toString().trim();
        final String singer = editSinger.getText().toString().trim();
        // Checks run in on-screen order and stop at the first failure, so only one toast is shown.
        if (TextUtils.isEmpty(musicPath)) {
            ToastHelper.showToast(mContext, "请选择歌曲文件");
            return;
        }
        if (TextUtils.isEmpty(musicName)) {
            ToastHelper.showToast(mContext, "请输入歌曲名称");
            return;
        }
        if (TextUtils.isEmpty(singer)) {
            ToastHelper.showToast(mContext, "请输入演唱者");
            return;
        }
        showLoading("正在上传...");
        // The steps run strictly one after another. The lyrics upload starts only inside the song
        // upload's success callback, and register runs only after every upload needed has produced
        // its URL.
        upload(musicPath, musicUrl -> {
            if (TextUtils.isEmpty(lrcPath)) {
                register(singer, musicName, musicUrl, "");
            } else {
                upload(lrcPath, lrcUrl -> register(singer, musicName, musicUrl, lrcUrl));
            }
        });
    }

    /**
     * A continuation that receives the uploaded file's URL and runs the next step of the chain.
     */
    private interface Uploaded {
        void onUploaded(String url);
    }

    private void upload(String path, Uploaded next) {
        // Takes the text after the last '/'. For "/sdcard/Music/a.mp3" that is "a.mp3". A path
        // without '/' gives -1 + 1 = 0, so the whole path is used.
        String name = path.substring(path.lastIndexOf('/') + 1);
        // The stored name joins the customer id, the current milliseconds, "_" and the file name.
        // For example, id 42 at 1000 ms gives "421000_a.mp3", so uploading the same file twice
        // produces different names.
        new ServiceApiImpl().uploadImage("music", "laixi-app-public-photo", path,
                LaiXiApplication.tokenCustomerId + System.currentTimeMillis() + "_" + name, mContext,
                new ApiCallback<FeedsResourceBean>() {
                    @Override
                    public void onSuccess(FeedsResourceBean file) {
                        next.onUploaded(file.imageUrl);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        dismissLoading();
                        ToastHelper.showToast(mContext, msg);
                    }
                });
    }

    private void register(String singer, String musicName, String musicUrl, String lrcUrl) {
        new MediaApi().uploadMusicFile(singer, musicName, musicUrl, "", lrcUrl, "1", this, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> result) {
                // The screen closes only after the server has accepted the registration. On
                // failure it stays open so the user can retry.
                dismissLoading();
                ToastHelper.showToast(mContext, "上传成功，等待审核");
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                ToastHelper.showToast(mContext, msg);
            }
        });
    }
}
