/*
 * Implements a slide-in music control panel for a live room, built on a RelativeLayout, which
 * drives a ZegoMediaPlayer that plays local files listed by MusicRecordStore. After inflation,
 * call init first: it finds the child views, creates the player and registers a headset receiver.
 * Call setRectView and setMusicControlListener next, then showMusicModule, which picks k-song or
 * plain style and slides the panel in. Player callbacks for index 1 go through setPlayerState,
 * which updates zgPlayerState, musicPlay, the lyric timer and the icons, chains the next track and
 * posts the state on EventBus. destroy saves both volumes to prefs and releases the player and the
 * receiver.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.live.LiveZeGoReverberationAdapter;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.zego.ZegoMusicRecord;
import com.fennoren.ziliao.bean.zego.ZegoReverberationBean;
import com.fennoren.ziliao.ui.activities.live.LiveZeGoMusicActivity;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoChatControlFragment;
import com.fennoren.ziliao.ui.widgets.zego.download.DownloadManager;
import com.fennoren.ziliao.ui.widgets.zego.inter.BaseCallback;
import com.fennoren.ziliao.ui.widgets.zego.inter.MusicControlListener;
import com.fennoren.ziliao.ui.widgets.zego.lyric.DragLyricView;
import com.fennoren.ziliao.util.ClickThrottle;
import com.fennoren.ziliao.util.DelayedTimer;
import com.fennoren.ziliao.util.FileDownloader;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.RxSchedulers;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.ViewAnimations;
import com.fennoren.ziliao.util.music.record.MusicRecordStore;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;
import com.zego.zegoliveroom.ZegoLiveRoom;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class SlideRelativeLayout extends RelativeLayout implements View.OnClickListener,
        IZegoMediaPlayerWithIndexCallback {

    private static final String TAG = SlideRelativeLayout.class.getSimpleName();

    private Context context;
    /**
     * Set by showMusicModule. It selects which play list MusicRecordStore serves, and whether
     * lyrics are shown, loaded and polled.
     */
    private boolean kSongStyle;
    //第一次打开播放控件
    private boolean firstShow = true;
    /**
     * Measured panel width plus 10 dp; the panel starts translated left by this amount, out of
     * sight.
     */
    private int mSlideWidth;
    /**
     * Duration in milliseconds of the slide-in and slide-out animations; init sets it to 400.
     */
    private long animationTime;
    /**
     * Milliseconds of inactivity before the panel asks the listener to hide it; init sets it to
     * 5000, and it is also passed to each DragImageView.
     */
    private int controlDismissTime;

    public RelativeLayout rlMusicControl;
    private DragImageView ivStart, ivNext, ivVolume, ivSound;
    private View viewNotice;
    private TimerSeekBar captureVolume;
    private TimerSeekBar accompanyVolume;
    private ReverberationRecyclerView reverberationRecyclerView;
    public DragLyricView lrcView;
    private LiveZeGoChatControlFragment chatControlFragment;
    /**
     * Pending timer that hides the reverb list; cancelled while the list is touched and on hide or
     * destroy.
     */
    private Disposable reverberaDisposable;

    //音乐播放控制
    private boolean musicPlay;
    /**
     * Id of the record last validated by getPlayerFile; next and current positions are looked up
     * from it, and a style change clears it to "".
     */
    private String musicId;
    /**
     * Created in init; only callbacks reporting index 1 are acted on.
     */
    private ZegoMediaPlayer mZegoMediaPlayer;
    private ZegoLiveRoom mZeGoLiveRoom;
    /**
     * File already validated for playback; while non-null, playMusic reuses it instead of
     * resolving a new one.
     */
    private File playFile;
    /**
     * Null means nothing is loaded; play() uses this value to choose between start, pause and
     * resume.
     */
    private ZGPlayerState zgPlayerState;
    //歌词定时器，用于获取播放歌曲的进度
    private ZGTimer zgTimer;

    //歌词label
    private String defaultLabel;
    //暂停，开始
    private Drawable pauseDrawable, startDrawable, startUnableDrawable;
    //下一首
    private Drawable nextDrawable, nextUnableDrawable;
    /**
     * The heights of these two views give the vertical space the panel is kept within.
     */
    private View deleteView;
    private View dragView;
    //音乐控制模块宽度
    private int musicControlWidth;
    /**
     * The six panel buttons that share the control listener, the style and the drag bounds.
     */
    private DragImageView[] dragImageViews;
    private MusicControlListener musicControlListener;
    //听歌播放列表中歌曲数目
    private int playSize;
    /**
     * When true, End and Error callbacks skip resolving the following file; error and end
     * callbacks reset it to false.
     */
    private boolean changeStyle;//模式切换 默认false
    //耳机连接状态
    private boolean headset;
    //是否开启耳返
    private boolean openEarBack = false;
    //是否关闭耳返
    private boolean closeEarBack = false;
    //伴奏最大音量
    private int streamMaxVolume;
    //是否下一首
    private boolean isNext;

    /**
     * Set when a different song is requested while one is loaded, so the Stopping callback goes on
     * to play needPlayId.
     */
    private boolean shouldPlayNew;
    //需要播放的歌曲id
    private String needPlayId;

    /**
     * Used when closing music mode: confirm sets firstShow again, so the next showMusicModule
     * re-applies the top margin, and slides the panel out.
     */
    private BaseCallback callback = new BaseCallback() {
        @Override
        public void confirm() {
            firstShow = true;
            hideMusicControlLeft(rlMusicControl);
        }

        @Override
        public void cancel() {

        }
    };

    private MyReceiver mReceiver;
    /**
     * Wired headset plug broadcast; its "state" extra is read in MyReceiver.
     */
    private static final String HEADSET_ACTION = "android.intent.action.HEADSET_PLUG";
    private static final String BLUETOOTH_CONNECTION_ACTION = "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED";

    /**
     * The context is kept for system services, prefs, toasts and receiver registration.
     */
    public SlideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Start and next are not handled here; init routes them through ClickThrottle. Reverb and
     * volume make extra controls visible with their own hide timers, then checkBottomLimit keeps
     * the taller panel inside the drag area.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sound:
                reverberationRecyclerView.setVisibility(VISIBLE);
                startReverberationTimer();
                checkBottomLimit();
                break;
            case R.id.ear_back:
                // Flips the user's choice; setEarBack then applies it only if a headset is
                // connected.
                closeEarBack = !closeEarBack;
                setEarBack();
                break;
            case R.id.iv_volume:
                accompanyVolume.setVisibility(VISIBLE);
                // Cancelling before starting restarts the countdown, so repeated taps keep the bar
                // on screen.
                accompanyVolume.cancelTimer();
                accompanyVolume.startTimer();
                captureVolume.setVisibility(VISIBLE);
                captureVolume.cancelTimer();
                captureVolume.startTimer();
                checkBottomLimit();
                break;
            case R.id.iv_close:
                // On confirmation, callback slides the panel away.
                chatControlFragment.switchMusicMode(callback, kSongStyle, true);
                break;
            case R.id.iv_music_list:
                startMusicActivity();
                break;
            case R.id.lrc_view:
                showMusicControl();
                break;
        }
        // Reports the click to the analytics library after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Must run after the layout is inflated, because it looks up child views. The later helper
     * calls depend on ivVolume, the seek bars, the player and the drawables being assigned first.
     */
    public void init(int width, ZegoLiveRoom zeGoLiveRoom, LiveZeGoChatControlFragment controlFragment) {
        this.mZeGoLiveRoom = zeGoLiveRoom;
        this.chatControlFragment = controlFragment;
        animationTime = 400;
        controlDismissTime = 5000;
        rlMusicControl = (RelativeLayout) findViewById(R.id.rl_music_control);
        ivStart = (DragImageView) findViewById(R.id.iv_start);
        ivNext = (DragImageView) findViewById(R.id.iv_next);
        DragImageView ivMusicList = (DragImageView) findViewById(R.id.iv_music_list);
        viewNotice = findViewById(R.id.view_notice);
        ivVolume = (DragImageView) findViewById(R.id.iv_volume);
        ivSound = (DragImageView) findViewById(R.id.iv_sound);
        DragImageView ivClose = (DragImageView) findViewById(R.id.iv_close);
        captureVolume = (TimerSeekBar) findViewById(R.id.capture_volume);
        accompanyVolume = (TimerSeekBar) findViewById(R.id.accompany_volume);
        reverberationRecyclerView = (ReverberationRecyclerView) findViewById(R.id.reverberation_recycler_view);
        tvEarBack = (TextView) findViewById(R.id.ear_back);
        lrcView = (DragLyricView) findViewById(R.id.lrc_view);
        ivMusicList.setOnClickListener(this);
        ivVolume.setOnClickListener(this);
        ivSound.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        lrcView.setOnClickListener(this);
        tvEarBack.setOnClickListener(this);
        // Array order carries no meaning; it is only iterated to hand every button the same
        // listener, style and bounds.
        dragImageViews = new DragImageView[]{ivStart, ivNext, ivMusicList, ivVolume, ivSound, ivClose};
        // Clicks within 1000 ms of the last one are dropped, so a double tap cannot start and then
        // pause at once.
        ClickThrottle.throttledClicksWithInterval(1000, ivStart).subscribe(ignore -> startPlay());
        ClickThrottle.throttledClicksWithInterval(1000, ivNext).subscribe(ignore -> {
            // With an empty list next does nothing. Otherwise stopPlay flags isNext, and the
            // Stopping callback then plays position + 1.
            if (getPlaySize() == 0) {
                return;
            }
            stopPlay(false, true);
        });
        mZegoMediaPlayer = new ZegoMediaPlayer();
        mZegoMediaPlayer.init(1, 1);
        // Player events arrive through the IZegoMediaPlayerWithIndexCallback methods below.
        mZegoMediaPlayer.setEventWithIndexCallback(this);
        defaultLabel = Utils.getString(R.string.zego_lrc_label);
        pauseDrawable = Utils.getDrawable(R.drawable.icon_music_pause);
        startDrawable = Utils.getDrawable(R.drawable.icon_music_start);
        startUnableDrawable = Utils.getDrawable(R.drawable.icon_music_start_unable);
        nextDrawable = Utils.getDrawable(R.drawable.icon_music_next);
        nextUnableDrawable = Utils.getDrawable(R.drawable.icon_music_next_unable);
        // Registered before initVolume so the headset state is known early; destroy unregisters
        // it.
        registerReceiver();
        initVolume();
        initListener();
        setReverberationData();
        // Sets the initial enabled state of start and next and the empty-list notice.
        checkPlayList();
    }

    /**
     * Samples the headset state from AudioManager once, because the receiver only reports later
     * changes. It also sets the loopback volume before any loopback is enabled.
     */
    private void registerReceiver() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        headset = audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
        Log.e(TAG, "耳机初始化连接状态: " + headset);
        mZeGoLiveRoom.setLoopbackVolume(60);
        mReceiver = new MyReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(HEADSET_ACTION);
        filter.addAction(BLUETOOTH_CONNECTION_ACTION);
        context.registerReceiver(mReceiver, filter);
    }

    private void initVolume() {
        //人声音量
        int volumeCapture = PrefsHelper.getIntWithDefault(context, "volume_capture", TimerSeekBar.CAPTURE_DEFAULT);
        captureVolume.setMax(TimerSeekBar.CAPTURE_MAX);
        captureVolume.setMin(TimerSeekBar.CAPTURE_MIM);
        captureVolume.setCurrentProgress(volumeCapture);
        captureVolume.setLabel("人声");
        // The room receives the slider value offset by 90; for example, a saved 10 becomes 100.
        mZeGoLiveRoom.setCaptureVolume(volumeCapture + 90);
        //伴奏音量
        streamMaxVolume = TimerSeekBar.ACCOMPANY_MAX;
        int volumeAccompany = PrefsHelper.getIntWithDefault(context, "volume_accompany", TimerSeekBar.ACCOMPANY_DEFAULT);
        accompanyVolume.setMax(TimerSeekBar.ACCOMPANY_MAX);
        accompanyVolume.setMin(TimerSeekBar.ACCOMPANY_MIN);
        accompanyVolume.setCurrentProgress(volumeAccompany);
        mZegoMediaPlayer.setVolume(volumeAccompany);
        // The volume icon level follows the ratio of the saved value to the maximum; see
        // getVolumeType.
        ivVolume.setCompoundDrawablesWithIntrinsicBounds(null, getVolumeType(volumeAccompany, streamMaxVolume), null, null);
    }

    /**
     * Wires the one-time width measurement and both volume bars.
     */
    private void initListener() {
        rlMusicControl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the initial hide happens on the first layout only.
                rlMusicControl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                musicControlWidth = rlMusicControl.getMeasuredWidth();
                // The extra 10 dp pushes the panel fully past the edge; showMusicControl later
                // animates the translation back to 0.
                mSlideWidth = musicControlWidth + ScreenUtils2.dp2px(context, 10.0F);
                rlMusicControl.setTranslationX(-mSlideWidth);
            }
        });
        captureVolume.setSeekBarChangeListener(new TimerSeekBar.OnTimerSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Zero is sent as 0; any other value is offset by 90, for example 20 becomes 110.
                progress = progress == 0 ? 0 : progress + 90;
                mZeGoLiveRoom.setCaptureVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While one bar is being dragged, the panel auto-hide and the other bar's hide
                // timer are paused; both restart on release.
                cancelControlTimer();
                accompanyVolume.cancelTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                startControlTimer();
                accompanyVolume.startTimer();
            }
        });
        accompanyVolume.setSeekBarChangeListener(new TimerSeekBar.OnTimerSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The icon and the player volume are updated together on every change.
                ivVolume.setCompoundDrawablesWithIntrinsicBounds(null, getVolumeType(progress, streamMaxVolume), null, null);
                mZegoMediaPlayer.setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cancelControlTimer();
                captureVolume.cancelTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                startControlTimer();
                captureVolume.startTimer();
            }
        });
    }

    /**
     * Loopback is forced off when no headset is connected; with a headset it follows the ear-back
     * toggle.
     */
    private void setEarBack() {
        if (!headset) {
            openEarBack = false;
            mZeGoLiveRoom.enableLoopback(false);
        } else {
            openEarBack = !closeEarBack;
            mZeGoLiveRoom.enableLoopback(openEarBack);
        }
    }

    /**
     * Builds the horizontal reverb picker; the first entry has no mode, and picking it turns
     * reverb off.
     */
    private void setReverberationData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reverberationRecyclerView.setLayoutManager(layoutManager);
        List<ZegoReverberationBean> reverberationBeans = new ArrayList<>();
        reverberationBeans.add(new ZegoReverberationBean("不使用"));
        reverberationBeans.add(new ZegoReverberationBean("音乐厅", ZegoAudioReverbMode.CONCERT_HALL));
        reverberationBeans.add(new ZegoReverberationBean("教堂", ZegoAudioReverbMode.LARGE_AUDITORIUM));
        reverberationBeans.add(new ZegoReverberationBean("房间", ZegoAudioReverbMode.SOFT_ROOM));
        reverberationBeans.add(new ZegoReverberationBean("俱乐部", ZegoAudioReverbMode.WARM_CLUB));
        LiveZeGoReverberationAdapter reverberationAdapter = new LiveZeGoReverberationAdapter(reverberationBeans);
        reverberationRecyclerView.setAdapter(reverberationAdapter);
        reverberationRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the last gets a 6 dp right gap, so the row has no trailing
                // space.
                int position = parent.getChildLayoutPosition(view);
                if (parent.getAdapter() != null && position != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = ScreenUtils2.dp2px(context, 6.0F);
                }
            }
        });
        // Touching the list holds off both its own hide timer and the panel auto-hide; releasing
        // restarts both.
        reverberationRecyclerView.setTouchListener(touching -> {
            if (touching) {
                cancelReverberationTimer();
                cancelControlTimer();
            } else {
                startReverberationTimer();
                startControlTimer();
            }
        });
        reverberationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Re-selecting the current item is ignored, so the reverb call is not repeated.
            if (position == reverberationAdapter.getmSelectedPosition()) {
                return;
            }
            reverberationAdapter.setSelectedPosition(position);
            reverberationAdapter.notifyDataSetChanged();
            ZegoAudioReverbMode reverbMode = ((ZegoReverberationBean) reverberationAdapter.getData().get(position)).mode;
            // A null mode belongs to the "off" entry, which is handled by the else branch.
            if (reverbMode != null) {
                ZegoAudioProcessing.enableReverb(true, reverbMode);
            } else {
                ZegoAudioProcessing.enableReverb(false, ZegoAudioReverbMode.CONCERT_HALL);
            }
        });
    }

    /**
     * Picks high at 66% or more, middle at 33% or more, else low. For example, with max 200 and
     * progress 70 the ratio is 0.35, which gives middle.
     */
    private Drawable getVolumeType(int progress, int maxVolume) {
        double percent = (double) progress / (double) maxVolume;
        if (percent >= 0.66) {
            return Utils.getDrawable(R.drawable.icon_music_volume_high);
        } else if (percent >= 0.33) {
            return Utils.getDrawable(R.drawable.icon_music_volume_middle);
        } else {
            return Utils.getDrawable(R.drawable.icon_music_volume_lower);
        }
    }

    /**
     * Runs on the main thread. It refreshes playSize and the icons, shows the notice when the list
     * is empty, and in k-song style either loads lyrics for the current track (or the first one)
     * or restores the default label.
     */
    public void checkPlayList() {
        runOnUi(() -> {
            playSize = getPlaySize();
            boolean hasData = playSize > 0;
            setPlayIcon();
            viewNotice.setVisibility(hasData ? GONE : VISIBLE);
            if (kSongStyle) {
                if (hasData) {
                    if (!lrcView.hasLrc()) {
                        lrcView.setLabel(Utils.getString(R.string.lrc_label));
                        int position = TextUtils.isEmpty(musicId) ? 0 : getPlayPosition(false, musicId);
                        // Called only for its side effects: loading lyrics and pruning invalid
                        // records. The returned file is not kept here.
                        getPlayerFile(position);
                    }
                } else {
                    lrcView.setLabel(defaultLabel);
                }
            }
        });
    }

    /**
     * Runs inline on the main looper; otherwise posts to this view's queue.
     */
    private void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    /**
     * Start needs at least one song and next needs at least two. While playing, the start icon is
     * left alone so it keeps the pause drawable.
     */
    private void setPlayIcon() {
        boolean playEnable = playSize > 0;
        ivStart.setEnabled(playEnable);
        if (zgPlayerState != ZGPlayerState.ZGPlayerState_Playing) {
            Drawable startDrawable = !playEnable ? startUnableDrawable : SlideRelativeLayout.this.startDrawable;
            ivStart.setCompoundDrawablesWithIntrinsicBounds(null, startDrawable, null, null);
        }
        ivNext.setEnabled(playSize > 1);
        Drawable nextDrawable = playSize <= 1 ? nextUnableDrawable : SlideRelativeLayout.this.nextDrawable;
        ivNext.setCompoundDrawablesWithIntrinsicBounds(null, nextDrawable, null, null);
    }

    /**
     * Reads the store on every call, so the count reflects removals made elsewhere.
     */
    private int getPlaySize() {
        return MusicRecordStore.getPlayList(kSongStyle).size();
    }

    /**
     * Resolves the record at position in the current style's list and returns its file only if the
     * file exists and its MD5 matches the record. A missing or mismatched entry is removed from
     * the store, the lyric label is reset, and null is returned.
     */
    public File getPlayerFile(int position, boolean... isStop) {
        ZegoMusicRecord recordInfo = MusicRecordStore.getRecord(position, kSongStyle, isStop);
        // isNext is cleared around checkPlayList because, when checkPlayList runs inline, it may
        // call back into this method; the cleared flag stops that nested call from re-entering
        // this block.
        if (isNext) {
            isNext = false;
            checkPlayList();
            isNext = true;
        }
        if (recordInfo == null) {
            if (lrcView != null) {
                lrcView.setLabel(defaultLabel);
            }
            return null;
        }
        String musicFileDir = FileUtils2.getZegoLiveMusicDir(context);
        String musicPath = StringUtils2.urlToFileName(recordInfo.getSongUrl());
        File file = new File(musicFileDir, musicPath);
        // A record whose file is gone is dropped so it is not offered again.
        if (!file.exists()) {
            MusicRecordStore.removeRecord(recordInfo.getMusicId());
            ToastHelper.showToast(context, "文件已失效~");
            if (lrcView != null) {
                lrcView.setLabel(defaultLabel);
            }
            return null;
        }
        String md5 = "";
        if (file.exists()) {
            try {
                // If hashing throws, md5 keeps its initial value and the comparison below decides.
                md5 = Utils.getMd5ByFile(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (recordInfo.getMusicMd5() != null && recordInfo.getMusicMd5().equals(md5)) {
            // Only a verified file updates musicId, so later next/current lookups start from a
            // playable track.
            musicId = recordInfo.getMusicId();
            Timber.tag(TAG).e("musicId: %s", musicId);
            if (kSongStyle) {
                loadLrc(recordInfo);
            }
            return file;
        } else {
            // A mismatch removes both the record and the file from disk.
            MusicRecordStore.removeRecord(recordInfo.getMusicId());
            FileUtils2.deleteFile(file);
            if (lrcView != null) {
                lrcView.setLabel(defaultLabel);
            }
            return null;
        }
    }

    /**
     * Uses the lyric file cached under a name derived from the URL, or downloads it into the lyric
     * directory first. If the download fails, lyrics stay unset.
     */
    private void loadLrc(ZegoMusicRecord recordInfo) {
        String wordUrl = recordInfo.getWordUrl();
        if (TextUtils.isEmpty(wordUrl)) {
            return;
        }
        Timber.tag(TAG).e("lrcUrl: " + wordUrl);
        String lrcDir = FileUtils2.getZegoLiveMusicLrcDir(context);
        String lrcName = StringUtils2.urlToFileName(wordUrl);
        File file = new File(lrcDir, lrcName);
        if (!file.exists()) {
            Timber.tag(TAG).e("歌词不存在: ");
            FileDownloader.getInstance().download(wordUrl, lrcDir, new FileDownloader.DownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    if (lrcView != null) {
                        lrcView.initLyricFile(file);
                    }
                }

                @Override
                public void onDownloadFailed() {

                }

                @Override
                public void onDownloading(long l, long l1) {

                }
            });
        } else {
            Timber.tag(TAG).e("歌词存在: ");
            lrcView.initLyricFile(file);
        }
    }

    /**
     * Stops the auto-hide while the music screen is open and passes it the current playback state.
     */
    private void startMusicActivity() {
        cancelControlTimer();
        LiveZeGoMusicActivity.start(context, kSongStyle, musicPlay, musicId, zgPlayerState);
    }

    /**
     * Requires init to have run, since dragImageViews and lrcView are set there.
     */
    public void setMusicControlListener(MusicControlListener musicControlListener) {
        this.musicControlListener = musicControlListener;
        for (DragImageView imageView : dragImageViews) {
            imageView.setMusicControlListener(musicControlListener);
        }
        lrcView.setMusicControlListener(musicControlListener);
    }

    /**
     * Waits for the next layout so newly shown bars are measured, then pulls the panel up if its
     * bottom passes the drag area. For example, with a limit of 1200, topMargin 900 and height
     * 400, the margin becomes 800.
     */
    private void checkBottomLimit() {
        rlMusicControl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlMusicControl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int musicControlHeight = rlMusicControl.getMeasuredHeight();
                int dragLimit = deleteView.getLayoutParams().height + dragView.getLayoutParams().height;
                LayoutParams params = (LayoutParams) rlMusicControl.getLayoutParams();
                if (params.topMargin + musicControlHeight > dragLimit) {
                    params.topMargin = dragLimit - musicControlHeight;
                    rlMusicControl.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Must be called before the panel is shown, because the margin and bottom-limit code read
     * these views' heights.
     */
    public void setRectView(View deleteView, View dragView) {
        this.deleteView = deleteView;
        this.dragView = dragView;
        for (DragImageView imageView : dragImageViews) {
            imageView.setRectView(deleteView, dragView);
        }
        lrcView.setRectView(deleteView, dragView);
    }

    /**
     * Finishes the music screen, unregisters the receiver and stops all timers. It then saves both
     * volumes, stops playback and releases the player, with stopPlay running before uninit because
     * it may call the player. Loopback is switched off last.
     */
    public void destroy() {
        if (ActivityUtils.isActivityExistsInStack(LiveZeGoMusicActivity.class)) {
            ActivityUtils.finishActivity(LiveZeGoMusicActivity.class);
        }
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
        }
        cancelReverberationTimer();
        cancelControlTimer();
        cancelLyricTimer();
        if (captureVolume != null) {
            PrefsHelper.putInt(context, "volume_capture", captureVolume.getProgress());
            captureVolume.cancelTimer();
        }
        if (accompanyVolume != null) {
            PrefsHelper.putInt(context, "volume_accompany", accompanyVolume.getProgress());
            accompanyVolume.cancelTimer();
        }
        stopPlay(false);
        if (mZegoMediaPlayer != null) {
            mZegoMediaPlayer.stop();
            mZegoMediaPlayer.setEventWithIndexCallback(null);
            mZegoMediaPlayer.uninit();
            mZegoMediaPlayer = null;
        }
        if (mZeGoLiveRoom != null) {
            mZeGoLiveRoom.enableLoopback(false);
        }
        // Cancels downloads still in flight.
        DownloadManager.getInstance().destroy();
    }

    /**
     * Applies the style to every button. The top margin is set only on first show (or after
     * callback.confirm). The panel then slides in and the play list is refreshed for the chosen
     * style.
     */
    public void showMusicModule(boolean kSongStyle) {
        this.kSongStyle = kSongStyle;
        for (DragImageView imageView : dragImageViews) {
            imageView.setkSongStyle(kSongStyle, controlDismissTime);
        }
        if (firstShow) {
            initMusicTopMargin();
        }
        showMusicControl();
        ivSound.setVisibility(VISIBLE);
        lrcView.setVisibility(kSongStyle ? VISIBLE : GONE);
        accompanyVolume.setLabel(kSongStyle ? "伴奏" : "音量");
        checkPlayList();
    }

    private void initMusicTopMargin() {
        runOnUi(() -> {
            // Cleared first, so a later showMusicModule keeps any position the user dragged to.
            firstShow = false;
            LayoutParams layoutParams = (LayoutParams) rlMusicControl.getLayoutParams();
            // Places the panel just below deleteView; k-song style adds another 80 dp.
            layoutParams.topMargin = deleteView.getLayoutParams().height;
            if (kSongStyle) {
                layoutParams.topMargin = layoutParams.topMargin + ScreenUtils2.dp2px(context, 80.0F);
            }
            rlMusicControl.setLayoutParams(layoutParams);
        });
    }

    public boolean isKSongStyle() {
        return kSongStyle;
    }

    public boolean iskSongStyle() {
        return kSongStyle;
    }

    /**
     * Restores full opacity in case it was faded, slides to translation 0 with an overshoot, and
     * starts the auto-hide once the slide finishes.
     */
    private void showMusicControl() {
        rlMusicControl.setAlpha(1.0f);
        lrcView.setAlpha(1.0f);
        ViewAnimations.translateX(rlMusicControl, 0.0f, animationTime,
                new OvershootInterpolator(), animator -> startControlTimer());
    }

    /**
     * Slides the panel by −(leftMargin + width), fully past the left edge; for example, margin 20
     * and width 300 give −320. When the slide ends it stops every timer, hides the lyrics and
     * tells the listener.
     */
    private void hideMusicControlLeft(View view) {
        LayoutParams layoutParams = (LayoutParams) rlMusicControl.getLayoutParams();
        float cx = -(float) (layoutParams.leftMargin + musicControlWidth);
        ViewAnimations.translateX(view, cx, animationTime,
                new LinearInterpolator(), animator -> {
                    captureVolume.cancelTimer();
                    accompanyVolume.cancelTimer();
                    cancelReverberationTimer();
                    cancelControlTimer();
                    cancelLyricTimer();
                    hideLrcView();
                    if (musicControlListener != null) {
                        musicControlListener.quitMusicControl(view);
                    }
                });
    }

    /**
     * Not used; lyric progress comes from polling in setLyricTimer instead.
     */
    @Override
    public void onProcessInterval(long l, int i) {

    }

    /**
     * This and the following callbacks map events on player index 1 to a state; any other index is
     * ignored.
     */
    @Override
    public void onPlayStart(int index) {
        if (isSecondPlayer(index)) {
            setPlayerState(ZGPlayerState.ZGPlayerState_Playing);
        }
    }

    @Override
    public void onPlayPause(int index) {
        if (isSecondPlayer(index)) {
            setPlayerState(ZGPlayerState.ZGPlayerState_Pausing);
        }
    }

    @Override
    public void onPlayStop(int index) {
        if (isSecondPlayer(index)) {
            setPlayerState(ZGPlayerState.ZGPlayerState_Stopping);
        }
    }

    @Override
    public void onPlayResume(int index) {
        if (isSecondPlayer(index)) {
            setPlayerState(ZGPlayerState.ZGPlayerState_Playing);
        }
    }

    /**
     * Shows a message for codes −1 to −5, with no message for other codes. It then resets
     * changeStyle, so the Error state goes on to prepare the next file.
     */
    @Override
    public void onPlayError(int errorCode, int index) {
        if (isSecondPlayer(index)) {
            switch (errorCode) {
                case -5:
                    ToastHelper.showToast(context, "文件解析过程中出现错误");
                    break;
                case -4:
                    ToastHelper.showToast(context, "文件中没有可播放的音视频流");
                    break;
                case -3:
                    ToastHelper.showToast(context, "文件无法解码");
                    break;
                case -2:
                    ToastHelper.showToast(context, "配置文件获取失败，路径不存在");
                    break;
                case -1:
                    ToastHelper.showToast(context, "文件格式不支持");
                    break;
            }
            changeStyle = false;
            setPlayerState(ZGPlayerState.ZGPlayerState_Error);
        }
    }

    @Override
    public void onVideoBegin(int index) {

    }

    @Override
    public void onAudioBegin(int index) {

    }

    /**
     * Reaching the end of a track resets changeStyle, so setPlayerState always takes its
     * auto-advance path.
     */
    @Override
    public void onPlayEnd(int index) {
        if (isSecondPlayer(index)) {
            changeStyle = false;
            setPlayerState(ZGPlayerState.ZGPlayerState_End);
        }
    }

    @Override
    public void onBufferBegin(int index) {

    }

    @Override
    public void onBufferEnd(int index) {

    }

    @Override
    public void onSeekComplete(int index, long l, int i) {

    }

    @Override
    public void onLoadComplete(int index) {

    }

    @Override
    public void onSnapshot(Bitmap bitmap, int index) {

    }

    /**
     * A start requires playFile to be set, as done by playMusic. The start button reaches this
     * method through playMusic, so the same button pauses a playing track and resumes a paused
     * one.
     */
    private void play() {
        if (zgPlayerState == null) {
            Timber.tag(TAG).e("play ： zgPlayerState == null: ");
        } else {
            Timber.tag(TAG).e("play ： zgPlayerState: %s", zgPlayerState);
        }
        if (zgPlayerState == null) {
            mZegoMediaPlayer.start(playFile.getAbsolutePath(), false);
        } else if (zgPlayerState == ZGPlayerState.ZGPlayerState_Playing) {
            mZegoMediaPlayer.pause();
        } else if (zgPlayerState == ZGPlayerState.ZGPlayerState_Pausing) {
            mZegoMediaPlayer.resume();
        } else if (zgPlayerState == ZGPlayerState.ZGPlayerState_Stopping) {
            mZegoMediaPlayer.start(playFile.getAbsolutePath(), false);
        } else if (zgPlayerState == ZGPlayerState.ZGPlayerState_End) {
        } else if (zgPlayerState == ZGPlayerState.ZGPlayerState_Error) {
        }
    }

    /**
     * Called when the panel slides out.
     */
    public void hideLrcView() {
        lrcView.setVisibility(GONE);
    }

    /**
     * Central state handler. Playing and Pausing toggle musicPlay and the lyric timer. Stopping
     * clears the loaded track, then plays the next track if isNext is set, or needPlayId if
     * shouldPlayNew is set. End in plain style plays the next track; End in k-song style or Error
     * only pre-resolves the next file into playFile.
     */
    private void setPlayerState(ZGPlayerState playerState) {
        zgPlayerState = playerState;
        if (playerState == ZGPlayerState.ZGPlayerState_Playing) {
            musicPlay = true;
            setLyricTimer();
            postEventBus();
        } else if (playerState == ZGPlayerState.ZGPlayerState_Pausing) {
            musicPlay = false;
            cancelLyricTimer();
            postEventBus();
        } else if (playerState == ZGPlayerState.ZGPlayerState_Stopping) {
            // Must come before playMusic: resetResourceData clears playFile, which makes playMusic
            // resolve a new file. musicId is kept, so the next position can still be found.
            resetResourceData();
            if (isNext) {
                playMusic(getPlayPosition(true, musicId));
                isNext = false;
            }
            postEventBus();
            if (shouldPlayNew) {
                playMusic(getPlayPosition(false, needPlayId));
            }
        } else if (playerState == ZGPlayerState.ZGPlayerState_End || playerState == ZGPlayerState.ZGPlayerState_Error) {
            resetResourceData();
            postEventBus();
            if (playerState == ZGPlayerState.ZGPlayerState_End && !kSongStyle) {
                playMusic(getPlayPosition(true, musicId));
            } else {
                if (!changeStyle) {
                    // The Error flag is passed to the store as isStop when fetching the following
                    // record.
                    playFile = getPlayerFile(getPlayPosition(true, musicId),
                            playerState == ZGPlayerState.ZGPlayerState_Error);
                }
            }
        }
        // The icon and label follow musicPlay, which only the Playing state sets to true.
        ivStart.setCompoundDrawablesWithIntrinsicBounds(null,
                musicPlay ? pauseDrawable : startDrawable, null, null);
        ivStart.setText(musicPlay ? "暂停" : "开始");
        // Routed through runOnUi, so the enabled states are applied on the main thread whichever
        // thread delivered the state.
        runOnUi(() -> setPlayIcon());
    }

    /**
     * Looks up the id's index in the current style's list and adds 1 for next; for example, an id
     * at index 0 gives 1.
     */
    private int getPlayPosition(boolean isNext, String musicId) {
        int position = MusicRecordStore.getPosition(musicId, kSongStyle);
        return isNext ? position + 1 : position;
    }

    /**
     * Tells subscribers, such as the music list screen, the current play flag, track id and state.
     */
    private void postEventBus() {
        EventBus.getDefault().post(new Event.MusicPlayState(musicPlay, musicId, zgPlayerState));
    }

    /**
     * Clears playback state but keeps musicId, so position lookups still work; also refreshes
     * icons and stops lyric polling.
     */
    private void resetResourceData() {
        musicPlay = false;
        zgPlayerState = null;
        playFile = null;
        checkPlayList();
        cancelLyricTimer();
    }

    /**
     * With an empty list this shows a toast instead; otherwise it plays the current musicId's
     * position, which is 0 when nothing has played yet.
     */
    private void startPlay() {
        if (getPlaySize() == 0) {
            ToastHelper.showToast(context, "播放列表为空~");
            return;
        }
        playMusic(getPlayPosition(false, musicId));
    }

    /**
     * Reuses a file already resolved (pre-fetched after End or Error, or by getTopData); otherwise
     * it resolves the file at the position. shouldPlayNew is cleared only after a file was found.
     */
    private void playMusic(int playMusicPosition) {
        if (playFile == null) {
            Timber.tag(TAG).e("playMusic: playMusicPosition:%s", playMusicPosition);
            playFile = getPlayerFile(playMusicPosition);
        }
        if (playFile != null) {
            play();
            shouldPlayNew = false;
        } else {
            ToastHelper.showToast(context, "没有更多歌曲~");
        }
    }

    /**
     * Stops the player only when a file is loaded, so the Stopping callback, and any next or new
     * track it chains, happens only then. A style change clears the track state at once and
     * cancels downloads.
     */
    public void stopPlay(boolean changeStyle, boolean... isNext) {
        this.changeStyle = changeStyle;
        if (isNext.length > 0) {
            this.isNext = isNext[0];
        }
        if (playFile != null) {
            mZegoMediaPlayer.stop();
        }
        if (changeStyle) {
            musicId = "";
            playFile = null;
            zgPlayerState = null;
            DownloadManager.getInstance().destroy();
        }
    }

    /**
     * Pre-resolves the first record, so the next start plays it without another lookup.
     */
    public void getTopData() {
        playFile = getPlayerFile(0);
    }

    public ZGPlayerState getZgPlayerState() {
        return zgPlayerState;
    }

    /**
     * For the same song, a playing or paused state is toggled through play(); any other state
     * restarts the song from its list position. For a different song, a loaded track is stopped
     * first and shouldPlayNew lets the Stopping callback play it; with nothing loaded, it plays at
     * once.
     */
    public void playOrPause(Event.PlayOrPausePlay event) {
        needPlayId = event.musicId;
        // Cleared so a stop made here does not also jump to the next track.
        isNext = false;
        Timber.tag(TAG).e("playOrPause: %s", event.play);
        if (event.isSameMusic) {
            if (event.zgPlayerState == ZGPlayerState.ZGPlayerState_Pausing || event.zgPlayerState == ZGPlayerState.ZGPlayerState_Playing) {
                Timber.tag(TAG).e("播放|暂停: ");
                play();
            } else {
                if (playFile != null) {
                    playFile = null;
                }
                playMusic(getPlayPosition(false, needPlayId));
                Timber.tag(TAG).e("重新播放: ");
            }
        } else {
            shouldPlayNew = true;
            if (event.zgPlayerState != null) {
                stopPlay(false);
                Timber.tag(TAG).e("停止再继续: ");
            } else {
                playFile = null;
                zgPlayerState = null;
                playMusic(getPlayPosition(false, needPlayId));
                Timber.tag(TAG).e("播放新歌: ");
            }
        }
    }

    /**
     * Used only in k-song style. It replaces any running timer, whose onFinish reads the player's
     * position and duration and passes them to lrcView to advance the lyrics.
     */
    private void setLyricTimer() {
        if (!kSongStyle) {
            return;
        }
        if (zgTimer != null) {
            zgTimer.cancel();
            zgTimer = null;
        }
        zgTimer = new ZGTimer(100) {
            @Override
            public void onFinish() {
                long progress = mZegoMediaPlayer.getCurrentDuration();
                long duration = mZegoMediaPlayer.getDuration();
                lrcView.updateLyrics((int) progress, (int) duration);
            }
        };
        zgTimer.start();
    }

    private void cancelLyricTimer() {
        if (zgTimer != null) {
            zgTimer.cancel();
            zgTimer = null;
        }
    }

    /**
     * Cancels any pending countdown first, so each call restarts the full controlDismissTime
     * delay.
     */
    public void startControlTimer() {
        cancelControlTimer();
        DelayedTimer.startTimer(controlDismissTime, v -> {
            if (musicControlListener != null) {
                musicControlListener.hideDragView(rlMusicControl);
            }
        });
    }

    private void cancelControlTimer() {
        // DelayedTimer takes no handle, so this cancels the countdown it currently holds.
        DelayedTimer.cancelTimer();
    }

    /**
     * Hides the reverb list 3000 ms after it was shown or last touched; applySchedulers decides
     * the threads the timer runs on.
     */
    private void startReverberationTimer() {
        reverberaDisposable = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(value -> reverberationRecyclerView.setVisibility(GONE));
    }

    private void cancelReverberationTimer() {
        if (reverberaDisposable == null) {
            return;
        }
        if (!reverberaDisposable.isDisposed()) {
            reverberaDisposable.dispose();
        }
    }

    /**
     * Events for other player indexes are ignored by every callback.
     */
    private boolean isSecondPlayer(int index) {
        return index == 1;
    }

    public boolean isPlay() {
        return musicPlay;
    }

    public boolean getHeadsetState() {
        return headset;
    }

    public boolean isOpenEarBack() {
        return openEarBack;
    }

    /**
     * Only sets the flag; loopback is not changed until setEarBack runs again.
     */
    public void setOpenEarBack(boolean openEarBack) {
        this.openEarBack = openEarBack;
    }

    /**
     * Recomputes headset state on plug and Bluetooth connection broadcasts, then reapplies
     * loopback through setEarBack.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (HEADSET_ACTION.equals(action) || BLUETOOTH_CONNECTION_ACTION.equals(action)) {
                // Defaults to 0 when the extra is absent; then only the Bluetooth headset profile
                // can mark a headset as connected.
                int state = 0;
                if (intent.hasExtra("state")) {
                    state = intent.getIntExtra("state", 0);
                }
                BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
                int a2dp = mAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                // A wired state of 1, or a connected Bluetooth headset profile, counts as a
                // headset.
                headset = state == 1 || BluetoothA2dp.STATE_CONNECTED == a2dp;
                setEarBack();
                Timber.tag(TAG).e("耳机插拔连接状态: %s", headset);
            }
        }
    }

    private TextView tvEarBack;

    /**
     * A null value (no constant) is also used, meaning no track is loaded; resetResourceData sets
     * it after Stopping, End and Error.
     */
    public enum ZGPlayerState {
        ZGPlayerState_Playing,
        ZGPlayerState_Pausing,
        ZGPlayerState_Stopping,
        ZGPlayerState_End,
        ZGPlayerState_Error
    }
}
