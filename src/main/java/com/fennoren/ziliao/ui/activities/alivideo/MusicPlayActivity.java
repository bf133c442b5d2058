/*
 * Previews one track: a local MusicQuery.MediaEntity or a CloudMusicBean, chosen by the
 * isLocalMusic extra. initData reads the extras and loads the cover images. onAfterInitData starts
 * the cloud lyric and audio downloads. onFinishInit starts playback on the shared AudioPlayer and
 * drives the seek bar, time label and LrcView from a 300 ms polling runnable, and both the bar and
 * the lyric view can seek. Finish is blocked until downloaded is true; it then posts an
 * AliSelectMusicEvent carrying the start position and closes the screen.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.CloudMusicBean;
import com.fennoren.ziliao.bean.EventMessage.AliSelectMusicEvent;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.widgets.CustomSeekBar;
import com.fennoren.ziliao.ui.widgets.lrcview.LrcView;
import com.fennoren.ziliao.ui.widgets.roundconner.GlideCircleTransform;
import com.fennoren.ziliao.util.AudioPlayer;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.DeviceUtil;
import com.fennoren.ziliao.util.FileDownloader;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.MusicQuery;
import com.fennoren.ziliao.util.ToastHelper;
import com.duanqu.transcode.NativeParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicPlayActivity extends BaseActivity {
    @BindView(R.id.img_music_author_head)
    ImageView imgMusicAuthorHead;
    @BindView(R.id.txt_music_name)
    TextView txtMusicName;
    @BindView(R.id.txt_music_author)
    TextView txtMusicAuthor;
    @BindView(R.id.img_blur_bg)
    ImageView imgBLurBg;
    @BindView(R.id.songProgress)
    TextView txtSongProgress;
    @BindView(R.id.songDuration)
    TextView txtSongDuration;
    @BindView(R.id.img_music_finish)
    TextView txtMusicFinish;
    @BindView(R.id.progress_bar)
    CustomSeekBar seekBar;
    @BindView(R.id.lrc_view)
    LrcView lrcView;
    private AudioPlayer player;
    /**
     * Track length in milliseconds from the prepared player, also used as the seek bar's maximum.
     */
    private int duration;
    /**
     * Created when the activity is constructed, so runnables posted to it run on the main thread
     * and may touch views.
     */
    private Handler handler = new Handler();

    private boolean isLocalMusic;
    /**
     * Path of the cloud audio file, built from the music id plus the URL's extension. A successful
     * download replaces it with the path of the file that was written.
     */
    private String musicFilePath;
    private File musicFile;
    /**
     * Gates the finish button. It is true at once for local tracks; for cloud tracks it becomes
     * true only when the audio file is already cached or its download succeeds.
     */
    private boolean downloaded = false;
    private NativeParser nativeParser;
    /**
     * 云端音乐
     */
    private CloudMusicBean cloudMusic;
    /**
     * 本地音乐
     */
    private MusicQuery.MediaEntity localMusic;
    private MusicQuery musicQuery;
    /**
     * Lyric text from the cached or downloaded .lrc file. It stays null when no lyrics were loaded
     * and is forwarded as is in the result event.
     */
    private String lrcText;
    /**
     * Read from the MusicType extra, defaulting to 0, and passed on to the singer screen and in
     * the result event.
     */
    private int musicType;

    @Override
    public void initView() {
        setContentView(R.layout.activity_music_play);
    }
    @Override
    public boolean isSwipeEnabled() {
        // Swipe-back is turned off when DeviceUtil.isEnabled is true or the device has an Oppo or
        // Vivo notch.
        return !DeviceUtil.isEnabled(this)&&!DeviceUtil.hasOppoNotch(this)&&!DeviceUtil.hasVivoNotch(this);
    }
    @Override
    protected void initData() {
        super.initData();
         nativeParser = new NativeParser();
        musicQuery = new MusicQuery(this);
        player = AudioPlayer.getInstance();
        // The default is true, so a missing extra is treated as a local track, and a Media extra
        // is then required.
        isLocalMusic = getIntent().getBooleanExtra("isLocalMusic", true);
        if (isLocalMusic) {
            localMusic = (MusicQuery.MediaEntity) getIntent().getSerializableExtra("Media");
            downloaded = true;
        } else {
            cloudMusic = (CloudMusicBean) getIntent().getSerializableExtra("CloudMusic");
            downloaded = false;
        }
        musicType = getIntent().getIntExtra("MusicType", 0);
        if (isLocalMusic) {
            //本地音乐，获取专辑封面路径
            String albumArt = musicQuery.getAlbumArt(localMusic.albumId);
            if (TextUtils.isEmpty(albumArt)) {
                // A null album art value becomes "" so the URL below is just the suffix rather
                // than "null" plus the suffix.
                albumArt = "";
            }
            ImageLoader.load(imgBLurBg).display(albumArt + ApiUrls.resize300Suffix, R.drawable.ic_talent_video_place_holder, new CenterCrop());
            //本地音乐没有头像
            if (!TextUtils.isEmpty(albumArt)) {
                ImageLoader.load(imgMusicAuthorHead).display(albumArt + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid, new GlideCircleTransform(currentActivity));
            } else {
                ImageLoader.load(imgMusicAuthorHead).display(R.drawable.ic_video_music_default, R.drawable.ic_male_forbid, new GlideCircleTransform(currentActivity));
            }
        } else {
            ImageLoader.load(imgBLurBg).display(cloudMusic.coverUrl + ApiUrls.resize300Suffix, R.drawable.ic_talent_video_place_holder, new CenterCrop());
            ImageLoader.load(imgMusicAuthorHead).display(cloudMusic.coverUrl + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid, new GlideCircleTransform(currentActivity));

        }
      showMusicInfo();
    }
    @SuppressLint("SetTextI18n")
    private void showMusicInfo() {
        if (isLocalMusic) {
            // Concatenating with "" makes a String, so a null artist or title is shown as the text
            // "null".
            txtMusicAuthor.setText(localMusic.artist + "");
            txtMusicName.setText(localMusic.title + "");
        } else {
            txtMusicAuthor.setText(cloudMusic.singer + "");
            txtMusicName.setText(cloudMusic.musicName + "");
        }
    }
    @Override
    protected void onAfterInitData() {
        super.onAfterInitData();
        // Only cloud tracks need fetching; a local track's file and path already exist.
        if (!isLocalMusic) {
            //下载歌词
            downloadLrc();
            //下载音乐文件
            downloadMusic();
        }

        seekBar.setSecondaryProgress(0);
        seekBar.setBackgroundPaintColor(getResources().getColor(R.color.text_green));
        seekBar.setSecondProgressColor(getResources().getColor(R.color.text_green));
        seekBar.setProgressColor(Color.GRAY);
        seekBar.setThumbColor(getResources().getColor(R.color.white));
        seekBar.setEnabled(true);
    }
    /**
     * 下载网络音乐
     */
    private void downloadMusic() {
        String realUrl = cloudMusic.songUrl;
        if (realUrl.contains("https")) {
            realUrl = realUrl.replace("https", "http");
        }
        // The extension is everything from the last dot, so .../song.mp3 gives ".mp3" and music id
        // 12 is stored as 12.mp3. A URL with no dot makes substring throw.
        String suffix = realUrl.substring(realUrl.lastIndexOf("."), realUrl.length());
        String musicName = cloudMusic.musicId + suffix;
        musicFilePath = FileUtils2.getMusicDir() + "/" + musicName;
        File musicFile = new File(musicFilePath);
        // A copy cached on an earlier visit marks the track ready without downloading again.
        if (musicFile.exists()) {
            //音乐文件已存在
            this.downloaded = true;
        } else {
            if (!TextUtils.isEmpty(realUrl)) {
                FileDownloader.getInstance().download(realUrl, FileUtils2.getMusicDir(), new FileDownloader.DownloadListener() {
                    @Override
                    public void onDownloading(long total, long current) {

                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        //music下载完毕
                        downloaded = true;
                        // The result event should point at the file the downloader actually wrote,
                        // so its path replaces the one built above.
                        musicFilePath = file.getAbsolutePath();
                    }

                    @Override
                    public void onDownloadFailed() {
                        // downloaded stays false on failure, so the finish button keeps showing
                        // the wait message.
                        ToastHelper.showToast(currentActivity, "下载音乐文件失败，请重新选择");
                    }
                });
            }
        }
    }
    /**
     * 下载歌词文件
     */
    private void downloadLrc() {
        String realUrl = cloudMusic.wordUrl;
        if (realUrl.contains("https")) {
            realUrl = realUrl.replace("https", "http");
        }
        // Cached lyrics live in the lyric directory as <musicId>.lrc.
        String lrcName = cloudMusic.musicId + ".lrc";
        File lrcFile = new File(FileUtils2.getLrcDir() + "/" + lrcName);
        if (lrcFile.exists()) {
            // When the cache file exists, it is read and loaded into the lyric view synchronously.
            lrcText = readFileText(lrcFile);
            lrcView.loadLrc(lrcText);
        } else {
            if (!TextUtils.isEmpty(realUrl)) {
                FileDownloader.getInstance().download(realUrl, FileUtils2.getMusicDir(), new FileDownloader.DownloadListener() {
                    @Override
                    public void onDownloading(long total, long current) {

                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        lrcText = readFileText(file);
                        // The view is null once unbind has cleared it, so a late callback skips
                        // the update.
                        if (lrcView != null) {
                            lrcView.loadLrc(lrcText);
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        ToastHelper.showToast(currentActivity, "下载音乐文件失败，请重新选择");
                    }
                });

            }
        }
    }

    @OnClick({R.id.img_music_author_head, R.id.img_music_finish, R.id.img_music_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击头像
            case R.id.img_music_author_head:
                // Local tracks have no uploader, so customerId stays empty and the photo is the
                // album art path, which may be null.
                String singerName = "";
                String customerId = "";
                String photoUrl = "";
                if (isLocalMusic) {
                    singerName = localMusic.artist + "";
                    photoUrl = musicQuery.getAlbumArt(localMusic.albumId);
                } else {
                    singerName = cloudMusic.singer + "";
                    customerId = cloudMusic.uid;
                    photoUrl = cloudMusic.coverUrl;
                }
                Bundle data = new Bundle();
                data.putString("singer", singerName);
                data.putString("customerId", customerId);
                data.putString("photo", photoUrl);
                data.putInt("musicType", musicType);//传递音乐类型
                AppUtils.openActivity(currentActivity, SingerMusicListActivity.class, data);
                break;
            case R.id.img_music_back:
                finish();
                break;
            case R.id.img_music_finish:
                if (!downloaded) {
                    //音乐文件未下载完成
                    ToastHelper.showToast(currentActivity, "请等待音乐文件下载完成");
                } else {
                    //选择完毕，发送选中的音乐
                    showLoading("加载中...");
                    // Playback pauses and a loading dialog shows; the result goes out 1.5 s later.
                    // This uses a new Handler, so removing progressRunnable in onDestroy does not
                    // cancel this post.
                    player.pause();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishWithResult();
                        }
                    }, 1500);
                }
                break;
        }
    }

    /**
     * 发送选中音乐事件并关闭页面
     */
    private void finishWithResult() {
        // Both branches set startTime from the seek bar's progress, which the polling runnable
        // keeps in step with the player. For example, it reads 42000 after 42 s of playback.
        AliSelectMusicEvent aliSelectMusicEvent = new AliSelectMusicEvent();
        aliSelectMusicEvent.isCanceled = false;
        if (isLocalMusic) {
            //本地音乐
            aliSelectMusicEvent.musicPath = localMusic.path;
            aliSelectMusicEvent.startTime = seekBar.getCurrentProgress();
            aliSelectMusicEvent.title = localMusic.title;
            aliSelectMusicEvent.display_name = localMusic.display_name;
            aliSelectMusicEvent.lrcText = lrcText;
            aliSelectMusicEvent.type=musicType;
            aliSelectMusicEvent.isLocalMusic = false;
        } else {
            aliSelectMusicEvent.musicPath = musicFilePath;
            aliSelectMusicEvent.musicId = cloudMusic.musicId;
            aliSelectMusicEvent.title = cloudMusic.musicName;
            aliSelectMusicEvent.display_name = cloudMusic.singer;
            aliSelectMusicEvent.lrcText = lrcText;
            aliSelectMusicEvent.type=musicType;
            aliSelectMusicEvent.isLocalMusic = false;
            aliSelectMusicEvent.startTime = seekBar.getCurrentProgress();
        }
        // The event is posted before finish so receivers get the selection while this screen is
        // closing.
        EventBus.getDefault().post(aliSelectMusicEvent);
        finish();
    }
    @Override
    protected boolean isEventBusEnabled() {
        // Turns on the base class's event bus support, which the subscriber below needs in order
        // to receive events.
        return true;
    }
    @Subscribe
    public void AliMusicEvent(AliSelectMusicEvent aliSelectMusicEvent) {
        finish();
    }
    @Override
    protected void onFinishInit() {
        super.onFinishInit();
        // Lyric taps are always allowed, because isPlayEnabled returns true; lyric drags go to
        // dragSeek.
        lrcView.setOnPlayClickListener(time -> isPlayEnabled(time));
        lrcView.setOnDragListener(time -> dragSeek(time));
        String url;
        if (isLocalMusic) {
            url = localMusic.path;
        } else {
            url = cloudMusic.songUrl;
            // Builds the same cache path as downloadMusic. The cached copy is played when it
            // exists; otherwise the remote URL is streamed.
            String suffix = url.substring(url.lastIndexOf("."), url.length());
            String musicName = cloudMusic.musicId + suffix;
            musicFilePath = FileUtils2.getMusicDir() + "/" + musicName;
            musicFile = new File(musicFilePath);
            if (musicFile.exists()) {
                url = musicFilePath;
            }
        }
        // The https-to-http rewrite applies to whichever URL or path was picked above.
        if (url.contains("https")) {
            url = url.replace("https", "http");
        }
        player.play(url, new AudioPlayer.PlayerCallback() {
            @Override
            public void onCompleted(IjkMediaPlayer mediaPlayer) {
                // Calls start again on completion, so the preview keeps playing after the track
                // ends.
                mediaPlayer.start();
            }
            @Override
            public void onPrepared(IjkMediaPlayer mediaPlayer) {
                // Duration is in milliseconds and becomes the seek bar maximum, so bar progress
                // and lyric time share one unit. Polling starts only once the track is prepared.
                duration = (int) mediaPlayer.getDuration();
                txtSongDuration.setText(DateUtil.formatDuration(duration));
                seekBar.setMax(duration);
                seekBar.setProgress(0);
                handler.post(progressRunnable);
            }
            @Override
            public void onError(IjkMediaPlayer mediaPlayer) {
                ToastHelper.showToast(currentActivity, "音乐文件异常");
                // musicFile is set only in the cloud branch above, so only a cached cloud file is
                // deleted on error. A later visit then downloads it again.
                if (musicFile != null && musicFile.exists()) {
                    musicFile.delete();
                }
                finish();
            }
        });
        seekBar.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
            @Override
            public void onProgressChanged(CustomSeekBar customSeekBar) {

            }

            @Override
            public void onTrackingTouchFinish(CustomSeekBar customSeekBar) {
                // Seeking happens only when the drag ends; changes during the drag are ignored.
                player.seekTo(customSeekBar.getProgress());
                lrcView.updateTime(customSeekBar.getProgress());
                txtSongProgress.setText(DateUtil.formatDuration(customSeekBar.getProgress()));
            }
        });
    }

    /**
     * Reposts itself every 300 ms, even while paused, but updates the views only while the player
     * is playing. onDestroy removes it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying()) {
                long curDuration = player.getCurrentPosition();
                //更新进度条
                seekBar.setProgress((int) curDuration);
                lrcView.updateTime((int) curDuration);
                txtSongProgress.setText(DateUtil.formatDuration((int) curDuration));
            }
            handler.postDelayed(this, 300);
        }
    };

    /**
     * Always returns true, so every lyric play tap is accepted.
     */
    private static boolean isPlayEnabled(long time) {
        return true;
    }

    /**
     * A drag in the lyric view moves the bar through setDragLrcProgress and seeks the player to
     * the same millisecond time.
     */
    private void dragSeek(long time) {
        //更新歌词以及进度条
        seekBar.setDragLrcProgress((int) time);
        //更新歌曲进度
        player.seekTo((int) time);
    }

    /**
     * Reads the whole asset into a buffer of available() bytes and decodes it with the platform's
     * default charset. Returns null if opening the asset throws.
     */
    private String readAssetText(String url) {
        InputStream inputStream;
        String text = null;
        try {
            inputStream = getAssets().open(url);

            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            text = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }


    /**
     * Returns null if the file cannot be opened; a read error inside readStreamText still returns
     * the text read up to that point.
     */
    public String readFileText(File file) {
        String text = null;
        try {
            text = readStreamText(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Decodes as UTF-8 and joins the lines with "\n", so each line, including the last, ends with
     * a newline. For example, "a\r\nb" becomes "a\nb\n", and an empty stream gives "".
     */
    public static String readStreamText(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeks to the player's reported position, then resumes the playback paused in onPause.
        player.seekTo(player.getCurrentPosition());
        player.resume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        nativeParser.release();
        nativeParser.dispose();
        // Polling stops before the player is released, because the runnable calls player.isPlaying
        // and getCurrentPosition.
        handler.removeCallbacks(progressRunnable);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
