/*
 * Bottom dialog that records a voice clip of up to 12 seconds while the center button is held,
 * then hands the file path to a RecordResultListener. A touch first passes a RECORD_AUDIO check;
 * ACTION_DOWN then runs the permission checks and starts recording, and ACTION_UP or ACTION_CANCEL
 * keeps or discards the clip by how long it was held. The recorder answers through the
 * IAudioRecordCallback methods, which start the countdown, pass on the result or reset state.
 * isRecording, recordStarted, the timer and one shared AudioRecorder tie these steps together, and
 * the listener must be set before a recording can succeed.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AliVoiceRecodeDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AliVoiceRecodeDialogFragment extends BaseDialogFragment implements IAudioRecordCallback {
    /**
     * Bundle keys under which newInstance stores its two strings for onCreate to read back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code sent with the runtime permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 1;
    @BindView(R.id.pb_voice_recode_time)
    ProgressBar pbVoiceRecodeTime;
    @BindView(R.id.txt_voice_recode_time)
    TextView txtVoiceRecodeTime;
    @BindView(R.id.img_recode_left_btn)
    ImageView imgRecodeLeftBtn;
    @BindView(R.id.img_recode_center_btn)
    ImageView imgRecodeCenterBtn;
    @BindView(R.id.img_recode_right_btn)
    ImageView imgRecodeRightBtn;

    Unbinder unbinder;
    private String mParam1;
    /**
     * True from ACTION_DOWN until resetRecording; startRecording does nothing while it is false.
     */
    private boolean isRecording;
    private long pressTime;
    private long releaseTime;
    private String recordPath;
    private Uri recordUri;

    private AudioRecorder audioRecorder;
    private String mParam2;

    /**
     * Countdown length in milliseconds; resetRecording restores 12000, which is also the progress
     * bar maximum set in initData.
     */
    long remainingMillis = 12000;

    /**
     * One tick per second, so the label and progress bar update once a second.
     */
    long tickInterval = 1000;
    private CountDownTimer countDownTimer;
    private boolean firstTick = true;
    private RecordResultListener listener;
    /**
     * Set only by the recorder's onRecordStart callback, so further startRecording calls cannot
     * start a second recording until resetRecording clears it.
     */
    private boolean recordStarted;
    private String mPath;
    // Lowers the remaining time by one second, one second after each message
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    remainingMillis = remainingMillis - 1000;
                }
            }, 1000);

        }
    };

    public AliVoiceRecodeDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AliVoiceRecodeDialogFragment.
     */
    public static AliVoiceRecodeDialogFragment newInstance(String param1, String param2) {
        AliVoiceRecodeDialogFragment fragment = new AliVoiceRecodeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ali_voice_recode_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart because the dialog and its window exist by then;
        // the gravity pins the dialog to the bottom edge of the screen.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        lp.dimAmount = 0f; //去掉遮罩效果
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CommonDialogAnim);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts as a timestamped path in the public Music directory; onRecordSuccess later
        // replaces it with the path of the file the recorder actually wrote.
        recordPath = getRecordFilePath();
        // The maximum equals the countdown length in milliseconds, so the bar is full exactly when
        // the countdown reaches zero.
        pbVoiceRecodeTime.setMax(12000);
    }

    private String getRecordFilePath() {
        String audioDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        return audioDirPath + File.separator + "Record_" + System.currentTimeMillis() + ".mp3";
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        super.initListener();
        imgRecodeCenterBtn.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        imgRecodeCenterBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without permission the request is made, and a copy of the event is handled once it
                // is granted.
                if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    handleTouch(event);
                } else {
                    // The framework may reuse the event object once onTouch returns, so the
                    // asynchronous permission callback works on its own copy, which it recycles
                    // after use.
                    final MotionEvent eventCopy = MotionEvent.obtain(event);
                    PermissionUtils.permission(Manifest.permission.RECORD_AUDIO).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            handleTouch(eventCopy);
                            eventCopy.recycle();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // Offers to open the app's settings page, where the permission can be
                            // switched on; choosing cancel does nothing.
                            DialogUtils.showConfirmDialog(getActivity(), "录制音频需要获取音频权限，请确定是否打开相应权限", "设置", "取消", new DialogCallback() {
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

                // Returning true consumes every touch, so the view's own click and long-click
                // handling never runs for this button.
                return true;
            }

        });
    }

    private void handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isRecording = true;
            checkPermissionAndStart();
            // The press time is taken after checkPermissionAndStart returns, and the release
            // branch measures the hold from this point.
            pressTime = System.currentTimeMillis();

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL||event.getAction() == MotionEvent.ACTION_UP) {
            LogUtil.log("======ACTION_CANCEL====ACTION_UP======");

            releaseTime = System.currentTimeMillis();
            // Hold time in whole seconds by integer division: a 1999 ms press gives 1 and is
            // discarded as too short, while 2000 ms gives 2 and the clip is completed.
            long l = (releaseTime - pressTime) / 1000;
            if (l < 2) {
                cancelRecording();
                com.blankj.utilcode.util.ToastUtils.showShort("录音时间太短");
            } else {
                // completeRecord(false) finishes and keeps the clip, unlike cancelRecording, which
                // passes true; the timer is cancelled so its onFinish does not complete the clip a
                // second time.
                if (audioRecorder != null) audioRecorder.completeRecord(false);
                if (countDownTimer != null) countDownTimer.cancel();
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissionAndStart() {
        // From Android 6.0 microphone and storage access are runtime permissions and must both be
        // granted here; on older versions they are granted at install, so recording starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
            int permissionWrite = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED && permissionWrite == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                // If the system reports that a rationale is due for either permission, only the
                // toast is shown and no request is made; otherwise both are requested together and
                // the answer arrives in onRequestPermissionsResult.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    showPermissionRationale();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionRationale();
                } else {
                    this.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_CODE);
                }
            }

        } else {
            startRecording();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // granted is the AND of every result: for [GRANTED, DENIED] it ends false and the
            // rationale toast is shown instead of recording.
            boolean granted = true;
            for (int grantResult : grantResults) {
                granted = granted & (grantResult == PackageManager.PERMISSION_GRANTED);
            }
            if (granted) {
                startRecording();
            } else {
                showPermissionRationale();
            }
        }
    }


    private void startRecording() {
        // Starts only when no recording is running and the finger is still down; the timer is
        // built before the recorder starts, but it runs only once onRecordStart confirms that
        // recording began.
        if (!recordStarted) {
            if (isRecording) {
                createCountDownTimer();
                createRecorder();
                audioRecorder.startRecord();
            }
        }
    }

    private void createRecorder() {
        // One recorder is created lazily and reused for later recordings; onDestroyView destroys
        // it.
        if (audioRecorder == null) {
            // AMR format with a limit of 12, in step with the 12-second countdown; this fragment
            // receives the recorder's callbacks.
            audioRecorder = new AudioRecorder(getActivity(), RecordType.AMR, 12, AliVoiceRecodeDialogFragment.this);


        }

    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.img_recode_left_btn, R.id.img_recode_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_recode_left_btn:
                dismissAllowingStateLoss();
                break;
            case R.id.img_recode_right_btn:

                // The clip counts as ready only if a file exists at recordPath; the listener is
                // called without a null check, so it must already be set.
                if (new File(recordPath).exists()) {
                    listener.onPathReady(recordPath);
                    dismissAllowingStateLoss();
                } else {
                    // The toast needs the activity, so it is shown only while the fragment is
                    // attached.
                    if (isAdded()) ToastHelper.showToast(getActivity(), "请先录制语音");
                }

                break;
        }
    }

    private void createCountDownTimer() {
        countDownTimer = null;
        // Counts down from remainingMillis in tickInterval steps: with 12000 and 1000, a tick at
        // 9000 ms left sets progress to 12000 - 9000 = 3000 and the label to 9s.
        countDownTimer = new CountDownTimer(remainingMillis, tickInterval) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.log("millisUntilFinished---" + millisUntilFinished);
                firstTick = false;
                pbVoiceRecodeTime.setProgress((int) (12000 - millisUntilFinished));
                txtVoiceRecodeTime.setText(millisUntilFinished / 1000 + "s");


            }

            @Override
            public void onFinish() {
                // When the countdown runs out, the clip is completed and kept, just as on a long
                // enough release.
                audioRecorder.completeRecord(false);

            }
        };
    }

    /**
     * Returns the dialog to its idle state so the next press can record again; the recorder's
     * cancel and failure callbacks call it.
     */
    public void resetRecording() {
        isRecording = false;
        recordStarted = false;
        remainingMillis = 12000;
        pbVoiceRecodeTime.setProgress(0);
        txtVoiceRecodeTime.setText("12s");
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        // Timer and recorder are stopped before the views go away, because each tick writes to the
        // progress bar and the label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();

        }
        super.onDestroyView();

    }

    private void showPermissionRationale() {
        if (isAdded()) ToastHelper.showToast(getActivity(), "请开启录音和读写权限");
    }

    private void cancelRecording() {
        // Passing true discards the clip, whereas handleTouch and the timer pass false to keep it.
        if (audioRecorder != null) audioRecorder.completeRecord(true);
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener may still be null here, so it is checked, since the dialog can be dismissed
        // before one is set.
        if (listener != null) listener.onDismissed();
    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // Recording has really begun, so the countdown starts now and recordStarted blocks further
        // startRecording calls.
        recordStarted = true;
        if (countDownTimer != null) countDownTimer.start();

    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {

        // The recorder's own file path replaces the one built in initData before it is passed to
        // the listener.
        recordPath = audioFile.getAbsolutePath();
        listener.onPathReady(recordPath);
        com.blankj.utilcode.util.ToastUtils.showShort("录音成功");
        dismissAllowingStateLoss();
    }

    @Override
    public void onRecordFail() {
        // A failed recording resets state so the user can press again; the toast is shown only
        // while the fragment is attached.
        resetRecording();
        if (isAdded()) ToastHelper.showToast(getActivity(), getString(R.string.text_recoder_failed));

    }

    @Override
    public void onRecordCancel() {
        resetRecording();

    }

    @Override
    public void onRecordReachedMaxTime(int i) {
        audioRecorder.handleEndRecord(true, 12);
    }


    public Uri getRecordUri(String displayName) {
        return recordUri;
    }

    /**
     * Must be called before a recording can succeed or the right button is pressed with a file
     * present, because those paths call the listener without checking for null.
     */
    public void setRecordResultListener(RecordResultListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the finished clip's path and the dialog's dismissal.
     */
    public interface RecordResultListener {
        void onPathReady(String recordPath);

        void onDismissed();
    }

    /**
     * The caller's names for the RecordResultListener calls.
     */
    public void setVoiceRecordCallback(final VoiceRecordCallback callback) {
        // A null callback clears the listener; otherwise each listener call is forwarded to the
        // matching callback method.
        setRecordResultListener(callback == null ? null : new RecordResultListener() {
            @Override
            public void onPathReady(String recordPath) {
                callback.onRecordFinished(recordPath);
            }

            @Override
            public void onDismissed() {
                callback.onDismiss();
            }
        });
    }

    public interface VoiceRecordCallback {
        void onDismiss();

        void onRecordFinished(String path);
    }
}
