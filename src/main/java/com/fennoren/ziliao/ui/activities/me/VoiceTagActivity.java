/*
 * Lets the user record, play back, upload and delete a voice tag on their profile. On start it
 * loads the saved tape URL and seconds from the server. Tapping the record image starts the
 * recorder, but only when no tag exists and RECORD_AUDIO is granted. onRecordStart then starts a
 * 30-second countdown. When recording ends, onRecordSuccess works out a duration and uploads the
 * file, and saveVoiceTag stores the returned URL; deleting saves an empty URL instead. voiceUrl,
 * voiceDuration, hasVoiceTag, isRecording and the countdown digits are shared between these
 * callbacks, and the save handler reads the digits back to show the recorded length.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.StatusEvent;
import com.fennoren.ziliao.bean.FeedsResourceBean;
import com.fennoren.ziliao.bean.VoiceBean;
import com.fennoren.ziliao.http.request.handler.CustomerHandler;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.PersonDialogFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.audio.MediaManager;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音标签Activity
 */

public class VoiceTagActivity extends BaseActivity implements IAudioRecordCallback {
    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.btn_back)
    ImageButton mBack;

    //录音
    @BindView(R.id.img_voice_tag)
    ImageView mImgVoiceTag;
    /**
     * Live countdown shown while recording; a deletion resets it to "00:30:00".
     */
    @BindView(R.id.tex_voice_tag_time)
    TextView mTexVoiceTagTime;
    /**
     * Length of the saved tag, shown in "00:SS:xx" form.
     */
    @BindView(R.id.tex_voice_tag_save_time)
    TextView mTexVoiceTagSaveTime;
    //播放
    @BindView(R.id.img_voice_tag_delete)
    ImageView mImgVoiceTagPaly;
    /**
     * Row holding the saved tag's play control. It is hidden while recording, on delete and on
     * upload failure, and shown when a tag is loaded or saved or when the countdown runs out.
     */
    @BindView(R.id.rlayout_voice_tag)
    RelativeLayout mRlayoutVoiceTag;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    //录音按钮标签
    @BindView(R.id.tex_voice_tag_lable)
    TextView mTxtVoiceTagLabel;
    private LoadingDialogFragment loadingDialog;
    /**
     * voiceUrl holds the server URL of the current tag, or "" when there is none, and playback
     * refuses an empty one. voiceDuration is the length in whole seconds sent by saveVoiceTag, and
     * is "0" for a deletion.
     */
    private String voiceUrl, voiceDuration;
    private CustomerHandler voiceTagRequest;
    /**
     * remainingTime and timeFormat are rebuilt on every tick.
     */
    private Date remainingTime;
    private SimpleDateFormat timeFormat;
    private AudioRecorder audioRecorder;
    /**
     * Limit passed to the recorder in initRecorder; the on-screen countdown runs on its own
     * 30-second timer.
     */
    private static final int RECORD_LIMIT = 35;
    /**
     * True from onRecordStart until the recording is stopped, cancelled, failed or finished;
     * toggleRecord uses it to choose between starting and stopping.
     */
    private boolean isRecording;
    /**
     * Set from whether the server has a tag URL. While it is true, tapping the record image only
     * shows a tip, so a tag must be deleted before a new one can be recorded.
     */
    private boolean hasVoiceTag;
    /**
     * Seconds field ("ss") of the last countdown tick, read by handleSaveResult to work out the
     * recorded length.
     */
    private String secondsText;

    //倒计时末尾显示的两位数字
    private int digitTens = 9, digitOnes = 9;
    /**
     * Counts ticks between changes of digitTens, which drops on the 11th tick and on every 11th
     * tick after that.
     */
    private int tickCounter = 0;
    /**
     * Thirty seconds, ticking every 10 ms.
     */
    long totalDurationMs = 30000;
    long tickIntervalMs = 10;
    /**
     * Drives the recording countdown. It is started in onRecordStart and cancelled on a manual
     * stop, on delete and in onDestroy.
     */
    CountDownTimer countDownTimer = new CountDownTimer(totalDurationMs, tickIntervalMs) {
        @Override
        public void onTick(long remainingMs) {
            // The display is mm:ss of the remaining time followed by two digits taken from
            // digitTens and digitOnes, not from remainingMs.
            remainingTime = new Date(remainingMs);
            timeFormat = new SimpleDateFormat("mm:ss");
            SimpleDateFormat timeRemainingFormat = new SimpleDateFormat("ss");
            secondsText = timeRemainingFormat.format(remainingTime);
            // On the 11th tick the counter has reached 10, so digitTens goes from 9 to 8 and the
            // counter returns to 0.
            if (tickCounter < 10) {
                tickCounter++;
            } else {
                digitTens--;
                tickCounter = 0;
            }
            // Both digits wrap from below zero back to 9, which keeps each one in the range 0–9.
            if (digitTens < 0) {
                digitTens = 9;
            }
            if (digitOnes < 0) {
                digitOnes = 9;
            }
            // digitOnes is shown and then decremented, so it falls by one on each tick. For
            // example, the first tick at about 29990 ms shows "00:29:99" and leaves digitOnes at
            // 8.
            mTexVoiceTagTime.setText(timeFormat.format(remainingTime) + ":" + digitTens + (digitOnes--));
        }

        @Override
        public void onFinish() {
            // When the 30 seconds run out, the display returns to the idle record state and the
            // recorder is completed with the same call a manual stop uses in toggleRecord.
            mTexVoiceTagTime.setText("00:00:00");
            mTexVoiceTagSaveTime.setText("00:30:00");
            mImgVoiceTag.setImageResource(R.drawable.ic_voice_tag_record);
            mRlayoutVoiceTag.setVisibility(View.VISIBLE);
            isRecording = false;
            audioRecorder.completeRecord(false);
        }
    };

    /**
     * Starts the timer and hides the saved-tag row and the record label; onRecordStart starts the
     * same timer without touching these views.
     */
    public void startCountdown() {
        countDownTimer.start();
        mTexVoiceTagSaveTime.setText("00:00:00");
        mRlayoutVoiceTag.setVisibility(View.GONE);
        mTxtVoiceTagLabel.setVisibility(View.GONE);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_voice_tag);
    }

    @Override
    protected void initData() {
        super.initData();
        voiceTagRequest = new CustomerHandler();
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_load));
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty layout reloads the tag and then sets the layout's error
                // type to 2.
                loadVoiceTag();
                mEmptyLayout.setErrorType(2);
            }
        });
        loadVoiceTag();
    }

    private void loadVoiceTag() {
        String customerId = LaiXiApplication.ub.customerId;
        try {
            // The request is asynchronous. handleVoiceTag fills in the saved length, the URL, the
            // row's visibility and hasVoiceTag from the response.
            voiceTagRequest.loadCustomerInfo(customerId, mActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    final String result = (String) data;
                    handleVoiceTag(result);

                }

                public void handleVoiceTag(String result) {
                    if (null != mEmptyLayout) {
                        mEmptyLayout.dismiss();
                    }
                    // unbind in the view binding nulls these fields, so a response that arrives
                    // after teardown returns here without touching the screen.
                    if (null == mTexVoiceTagSaveTime)
                        return;
                    VoiceBean voiceBean = ResponseParser.parseVoice(result);
                    String seconds = voiceBean.tapeSecond;
                    // Seconds below 9 get a leading zero, and an empty value counts as 0 for the
                    // comparison. For example, "5" shows "00:05:00" and "12" shows "00:12:00".
                    String shownSeconds = Integer.valueOf(TextUtils.isEmpty(seconds) ? "0" : seconds) < 9 ? "0" + seconds : seconds;
                    String voiceUrll = voiceBean.tapeUrl;
                    voiceUrl = TextUtils.isEmpty(voiceUrll) ? "" : voiceUrll;
                    mTexVoiceTagSaveTime.setText("00:" + shownSeconds + ":00");
                    mRlayoutVoiceTag.setVisibility(TextUtils.isEmpty(voiceUrll) ? View.GONE : View.VISIBLE);
                    hasVoiceTag = !TextUtils.isEmpty(voiceUrll);
                }

                @Override
                public void onFailed(String code, String message) {
                    if (null != mEmptyLayout) {
                        mEmptyLayout.dismiss();
                    }
                    ToastHelper.showToast(mActivity, message);
                }
            });
        } catch (Exception ex) {
            // An exception while starting the request only dismisses the empty layout and logs the
            // error.
            if (null != mEmptyLayout) {
                mEmptyLayout.dismiss();
            }
            ex.printStackTrace();
        }
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTxtTitleBarTitle.setText(R.string.txt_voice_label);
        mBack.setVisibility(View.VISIBLE);

    }

    /**
     * One handler for the back button, the record image, the playback image and the delete text;
     * the view binding wires all four to it.
     */
    @OnClick({R.id.btn_back, R.id.tex_voice_tag_delete, R.id.img_voice_tag, R.id.img_voice_tag_delete})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_voice_tag:
                if (hasVoiceTag) {
                    ToastHelper.showToast(this, getString(R.string.txt_dele_voice_tips));
                    return;
                }
                // Records at once if RECORD_AUDIO is already granted. Otherwise it requests the
                // permission and records when it is granted, or, if it is denied, offers a dialog
                // whose positive button opens the app's settings page.
                if (PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                    toggleRecord();
                } else {
                    PermissionUtils.permission("android.permission.RECORD_AUDIO").callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            toggleRecord();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            DialogUtils.showConfirmDialog(mActivity, "请开启录制权限", "设置", "取消", new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    PermissionUtils.launchAppDetailsSettings();
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                        }
                    }).request();
                }
                break;
            case R.id.img_voice_tag_delete:
                if (TextUtils.isEmpty(voiceUrl)) {
                    ToastHelper.showToast(mActivity, getString(R.string.toast_playing));
                    return;
                }
                // The play control is disabled and dimmed to 40% until the MediaPlayer completion
                // callback restores it, so playback cannot be restarted while it is running.
                mImgVoiceTagPaly.setEnabled(false);
                mImgVoiceTagPaly.setAlpha(0.4f);
                MediaManager.playSound(voiceUrl, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mImgVoiceTagPaly.setEnabled(true);
                        mImgVoiceTagPaly.setAlpha(1f);
                    }
                });
                break;
            case R.id.tex_voice_tag_delete:
                // Stops any running countdown and clears the recording flag before asking the user
                // to confirm the deletion.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                isRecording = false;
                PersonDialogFragment confirmDialog = PersonDialogFragment.newInstance("3");
                if (!confirmDialog.isAdded() && confirmDialog != null) {
                    confirmDialog.show(getFragmentManager(), "personDialogFragment");
                    FragmentTagUtil.addTag(mActivity, "personDialogFragment");
                }
                confirmDialog.setConfirmListener(new PersonDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming saves an empty URL with duration "0", which saveVoiceTag
                        // treats as a deletion.
                        voiceDuration = "0";
                        saveVoiceTag("");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

        }
    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File recordFile, RecordType recordType) {
        // The recording state and the countdown begin only once the recorder reports that it has
        // started, not when the button is tapped.
        isRecording = true;
        countDownTimer.start();
        mImgVoiceTag.setImageResource(R.drawable.ic_voice_tag_recordding);

    }

    @Override
    public void onRecordSuccess(File file, long duration, RecordType recordType) {
        // Milliseconds become whole seconds by integer division plus one, and any result of 29 or
        // more is sent as 30. For example, 12400 ms gives 13, while 28500 ms gives 29 and so
        // becomes "30".
        long longTime = (duration / 1000) + 1;
        if (longTime >= 29) {
            voiceDuration = "30";
        } else {
            voiceDuration = longTime + "";
        }
        // The local file is uploaded first, and the URL it returns is then saved to the profile.
        uploadRecording(file.getAbsolutePath());

    }

    @Override
    public void onRecordFail() {
        isRecording = false;
        ToastHelper.showToast(this, getString(R.string.text_recoder_failed));
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordReachedMaxTime(int i) {
        // Ends the recording when the recorder reports its limit, passing true and 30.
        audioRecorder.handleEndRecord(true, 30);
    }


    private void toggleRecord() {
        // The recorder is created once and reused. Tapping again while recording stops it,
        // restores the idle icon and label, and cancels the countdown.
        if (!isRecording) {
            initRecorder();
            audioRecorder.startRecord();
        } else {
            mTxtVoiceTagLabel.setVisibility(View.VISIBLE);
            mImgVoiceTag.setImageResource(R.drawable.ic_voice_tag_record);
            isRecording = false;
            audioRecorder.completeRecord(false);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    private void uploadRecording(String recordPath) {
        ServiceApiImpl serviceApi = new ServiceApiImpl();
        // The dialog is shown only if it is not already added, so the same fragment is never shown
        // twice.
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        }
        serviceApi.uploadImage("android", "laixi-app-video-photo", recordPath, recordPath, mActivity, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                FeedsResourceBean resourceBean = (FeedsResourceBean) data;
                // handleResource calls saveVoiceTag before the dialog is dismissed here, so
                // saveVoiceTag finds the dialog still added and does not show it again.
                handleResource(resourceBean);
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }

            public void handleResource(FeedsResourceBean resourceBean) {
                voiceUrl = resourceBean.imageUrl;
                saveVoiceTag(voiceUrl);
            }

            @Override
            public void onFailed(String code, String message) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                // On upload failure the saved-tag row is hidden and the server's message is shown.
                mRlayoutVoiceTag.setVisibility(View.GONE);
                ToastHelper.showToast(mActivity, message);
            }
        });
    }

    /**
     * Saves url and voiceDuration for the current customer, and an empty url deletes the tag. Both
     * outcomes update the screen and post a VOICE_TAG_CHANGE StatusEvent carrying the url and
     * duration.
     */
    private void saveVoiceTag(final String url) {
        String customerId = LaiXiApplication.ub.customerId;
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        }
        try {
            voiceTagRequest.loadTape(customerId, url, voiceDuration, mActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    final String result = (String) data;
                    handleSaveResult(result);
                }

                public void handleSaveResult(String result) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    if (null == mRlayoutVoiceTag)
                        return;
                    // A deletion resets the screen to the idle state and sets the duration back to
                    // "0".
                    if (TextUtils.isEmpty(url)) {
                        hasVoiceTag = false;
                        mRlayoutVoiceTag.setVisibility(View.GONE);
                        mTexVoiceTagSaveTime.setText("00:00:00");
                        mTexVoiceTagTime.setText("00:30:00");
                        mImgVoiceTag.setImageResource(R.drawable.ic_voice_tag_record);
                        voiceDuration = "0";
                    } else {
                        hasVoiceTag = true;
                        mRlayoutVoiceTag.setVisibility(View.VISIBLE);
                        // The recorded length is rebuilt from the countdown's last state, so
                        // secondsText must already have been set by onTick. For example, stopping
                        // at "17" with digitTens 4 and digitOnes 2 gives 29 − 17 = 12 and shows
                        // "00:12:57".
                        int times = 29 - Integer.valueOf(secondsText);
                        String timess = times < 10 ? "0" + times : "" + times;
                        String showSecond = "00:" + timess + ":" + (9 - digitTens) + (9 - digitOnes);
                        mTexVoiceTagSaveTime.setText(showSecond);
                    }
                    ToastHelper.showToast(mActivity, TextUtils.isEmpty(url) ? getString(R.string.toast_voice_del) : getString(R.string.toast_voice_success));
                    EventBus.getDefault().post(new StatusEvent("VOICE_TAG_CHANGE", url, voiceDuration));
                }

                @Override
                public void onFailed(String code, String message) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.showToast(mActivity, message);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }
    }

    private void initRecorder() {
        if (audioRecorder == null) {
            // The recorder records AMR, takes RECORD_LIMIT as its limit and reports back to this
            // activity through IAudioRecordCallback.
            audioRecorder = new AudioRecorder(this, RecordType.AMR, RECORD_LIMIT, this);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that no tick or finish touches views after teardown. The
        // recorder is then completed with true, and the shared player is released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (audioRecorder != null) {
            audioRecorder.completeRecord(true);
        }
        MediaManager.release();
        super.onDestroy();

    }
}
