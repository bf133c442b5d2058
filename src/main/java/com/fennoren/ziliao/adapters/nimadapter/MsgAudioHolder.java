/*
 * Binds a voice-message row. It sizes the bubble from the clip length, shows the length or the
 * play progress in seconds, and drives the voice icon, its animation and the status icons.
 * setResId picks the send or receive layout and fetches the shared AudioController, so
 * getInflateView must run before refreshView. refreshView lets MsgBaseHolder bind the common parts
 * first. controlPlaying then decides whether this row owns the controller's listener, and
 * refreshStatus sets the status views. A tap either starts downloading an incoming clip that has
 * not arrived, or starts playback after a delay.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.im.audio.AudioController;
import com.fennoren.ziliao.util.im.audio.AudioPlayer;
import com.fennoren.ziliao.util.im.audio.AudioTrack;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.math.BigDecimal;

public class MsgAudioHolder extends MsgBaseHolder {
    /**
     * Shared controller from AudioController.getInstance; it stays null until setResId runs.
     */
    private AudioController audioControl;
    /**
     * Passed to startPlayAudioDelay as the delay between a tap and the start of playback.
     */
    public static final int CLICK_TO_PLAY_AUDIO_DELAY = 500;
    /**
     * Clip length in seconds where the width curve ends; longer clips get the full maximum width.
     */
    public static int MAX_AUDIO_TIME_SECOND = 120;// 最大语音时长

    public MsgAudioHolder(IMMessage message, Context mContext) {
        super(message, mContext);
    }

    @Override
    public int setResId() {
        // Fetched here because getInflateView calls setResId before any binding, so controlPlaying
        // can use audioControl without a null check.
        audioControl = AudioController.getInstance(mContext);
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_voice : R.layout.jmui_chat_item_receive_voice;
    }

    @Override
    public void refreshView(IMMessage imMessage) {
        super.refreshView(imMessage);
        // Runs after the base bind, so imMessage already holds the new message.
        setVoiceContent(imMessage);
    }


    private void setVoiceContent(final IMMessage message) {
        // controlPlaying sets the width, the time text and the listener first; refreshStatus then
        // sets the status views and the idle voice icon.
        controlPlaying();
        refreshStatus();
        if (txtContent != null) {
            // Taps on the text bubble reach the same handler as taps on msgContent, which the base
            // class wires.
            txtContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
        }
    }

    @Override
    protected void onItemClick() {
        if (audioControl != null) {
            AudioAttachment audioAttachment = (AudioAttachment) imMessage.getAttachment();
            LogUtil.d("本地音频文件路径---"+audioAttachment.getPath()+"----原始音频文件url----"+audioAttachment.getUrl());
            // An incoming clip that has not been transferred is never played here. A download
            // starts only from the fail or def state, so a tap while it is transferring does
            // nothing.
            if (this.imMessage.getDirect() == MsgDirectionEnum.In && imMessage.getAttachStatus() != AttachStatusEnum.transferred) {//没有下载的语音需要下载后才能播放
                if (imMessage.getAttachStatus() == AttachStatusEnum.fail || imMessage.getAttachStatus() == AttachStatusEnum.def) {
                    NIMClient.getService(MsgService.class).downloadAttachment(imMessage, false);
                }
            } else {
                // Hides the unplayed marker as soon as playback is requested for a message not yet
                // marked read.
                if (imMessage.getStatus() != MsgStatusEnum.read) {
                    readStatus.setVisibility(View.GONE);
                }
                // Passing onPlayListener routes the progress and end callbacks to this holder.
                audioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, imMessage, onPlayListener);
                audioControl.setAutoPlayState(true, getAdapter(), imMessage);
            }
        }
    }


    private void refreshStatus() {
        // The cast assumes an AudioAttachment; any other attachment type throws ClassCastException
        // here.
        AudioAttachment audioAttachment = (AudioAttachment) imMessage.getAttachment();
        MsgStatusEnum messageStatus = imMessage.getStatus();
        AttachStatusEnum attachStatusEnum = imMessage.getAttachStatus();
        //阅后即焚显示已读未读
        if (null != mTvIsRead) {
            mTvIsRead.setVisibility(View.VISIBLE);
            // Shows "已读" only when the message is outgoing, the adapter's uuid is non-empty and
            // the remote side has read it; every other case shows "未读".
            mTvIsRead.setText(imMessage.getDirect() == MsgDirectionEnum.Out&&!TextUtils.isEmpty(getAdapter().getUuid())&&imMessage.isRemoteRead() ? "已读" : "未读");
        }
        // The resend and receive-fail buttons change only when the clip has no local path; with a
        // path they keep their earlier visibility.
        if (TextUtils.isEmpty(audioAttachment.getPath())) {
            if (attachStatusEnum == AttachStatusEnum.fail || messageStatus == MsgStatusEnum.fail) { //下载失败  发送失败都显示重发按钮
                //显示发送失败和接收失败
                if (this.resend != null) {
                    resend.setVisibility(View.VISIBLE);
                }
                if (this.receiveFail != null) {
                    receiveFail.setVisibility(View.VISIBLE);
                }

            } else {
                if (this.resend != null) {
                    resend.setVisibility(View.GONE);
                }
                if (this.receiveFail != null) {
                    receiveFail.setVisibility(View.GONE);
                }
            }
        }
        // The spinner covers both a send in progress and an attachment transfer in progress.
        if (messageStatus == MsgStatusEnum.sending || attachStatusEnum == AttachStatusEnum.transferring) {
            sendingIv.setVisibility(View.VISIBLE);
        } else {
            sendingIv.setVisibility(View.GONE);
        }
        // The unplayed marker shows for an incoming clip that has arrived but whose status is not
        // read.
        if (isReceivedMessage() && attachStatusEnum == AttachStatusEnum.transferred && messageStatus != MsgStatusEnum.read) { //接收方接收成功
            readStatus.setVisibility(View.VISIBLE);
        } else {
            readStatus.setVisibility(View.GONE);
        }
        if (isReceivedMessage()) {
            voice.setImageResource(R.drawable.jmui_receive_3);
        } else {
            voice.setImageResource(R.drawable.jmui_send_3);
        }
    }

    /**
     * True only when the attachment status is transferred and the local file path is non-empty.
     */
    private boolean isOriginImageHasDownloaded(IMMessage message) {
        return (message.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(((AudioAttachment) message.getAttachment()).getPath()));
    }


    private void controlPlaying() {
        // getDuration is in milliseconds here; setAudioBubbleWidth and updateTime each convert it
        // to rounded seconds.
        long audioSeconds = ((AudioAttachment) imMessage.getAttachment()).getDuration();
        // 设置语音气泡的宽度
        setAudioBubbleWidth(audioSeconds);
        // Rows are rebound as the list recycles. The holder now showing the playing message takes
        // over the controller's listener, and a holder that no longer shows it lets go, so
        // progress callbacks do not update the wrong row.
        if (isMessagePlaying(audioControl, imMessage)) {
            audioControl.setPlayListener(onPlayListener);
            play();
        } else {
            // equals on this anonymous listener compares identity, so only this holder's own
            // listener is cleared.
            if (audioControl.getPlayListener() != null && audioControl.getPlayListener().equals(onPlayListener)) {
                audioControl.setPlayListener(null);
            }
            updateTime(audioSeconds);
            refreshAudioView();
        }
    }

    /**
     * 根据当前屏幕大小动态获取语音气泡最大长度
     */
    public static int getAudioMaxEdge() {
        // Sixty percent of LaiXiApplication.width; a width of 1080 gives 648.
        return (int) (LaiXiApplication.width * 0.6);
    }

    /**
     * 根据当前屏幕大小动态获取语音气泡最小长度
     */
    public static int getAudioMinEdge() {
        // With a width of 1080: 1080 × 0.1875 = 202.5, truncated to 202.
        return (int) (LaiXiApplication.width * 0.1875);
    }

    /**
     * 根据语音时长设置气泡宽度
     */
    private void setAudioBubbleWidth(long duration) {
        // Converts milliseconds to rounded seconds before applying the curve; for example, 9600 ms
        // becomes 10 s.
        long audioSeconds = getSecondsByMilliseconds(duration);
        int audioBubbleWidth = calculateBubbleWidth(audioSeconds, MAX_AUDIO_TIME_SECOND);
        ViewGroup.LayoutParams params = txtContent.getLayoutParams();
        params.width = audioBubbleWidth;
        txtContent.setLayoutParams(params);
    }

    /**
     * 计算语音气泡宽度
     *
     * @param duration          音频文件的时间
     * @param defaultMaxSeconds 默认的最大时间
     */
    private int calculateBubbleWidth(long duration, int defaultMaxSeconds) {
        int audioMaxEdge = getAudioMaxEdge();
        int audioMinEdge = getAudioMinEdge();
        int width = 0;
        // Zero or negative seconds give the minimum width.
        if (duration <= 0) {
            width = audioMinEdge;
        } else if (duration > 0 && duration <= defaultMaxSeconds) {
            // The arctangent curve rises fast for short clips and then flattens. With edges 202
            // and 648, 10 s gives 202 + 446 × 0.5 = 425, and 120 s gives about 202 + 446 × 0.947 ≈
            // 624.
            width = (int) (audioMinEdge + (audioMaxEdge - audioMinEdge) * (2 / Math.PI) * Math.atan(duration / 10.0));
        } else {
            width = audioMaxEdge;
        }
        // The final clamp keeps the result between the two edges, whichever branch ran.
        if (width < audioMinEdge) {
            width = audioMinEdge;
        } else if (width > audioMaxEdge) {
            width = audioMaxEdge;
        }
        return width;
    }



    @SuppressLint("SetTextI18n")
    private void updateTime(final long duration) {
        // The cast to Activity and the UI-thread post sit inside the try. A context that is not an
        // Activity only prints a stack trace and leaves the text unchanged.
        try {
            final long seconds = getSecondsByMilliseconds(duration);
            MsgAudioHolder mHolder = this;
            ((Activity) mContext).runOnUiThread(() -> {
                // Shows whole seconds followed by a double quote, so 7.4 s shows as 7"; a negative
                // value clears the text.
                if (seconds >= 0) {
                    mHolder.voiceLength.setText(seconds + "\"");
                } else {
                    mHolder.voiceLength.setText("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isMessagePlaying(AudioController audioPlayer, IMMessage message) {
        // Uses isTheSame rather than reference equality, because each rebind may hand the holder a
        // different IMMessage object.
        return audioPlayer.getPlayingMessage() != null && audioPlayer.getPlayingMessage().isTheSame(message);
    }

    private void play() {
        // Switches to the first playing image, then starts the background animation only when the
        // background is an AnimationDrawable.
        if (isReceivedMessage()) {
            voice.setImageResource(R.drawable.receive_1);
        } else {
            voice.setImageResource(R.drawable.send_1);
        }
        if (voice.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable mAudioAnimation = (AnimationDrawable) voice.getBackground();
            mAudioAnimation.start();
        }
    }

    public void refreshAudioView() {
        if (isReceivedMessage()) {
            voice.setImageResource(R.drawable.jmui_receive_3);
        } else {
            voice.setImageResource(R.drawable.jmui_send_3);
        }
    }

    private void stop() {
        refreshAudioView();
        if (voice.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable mAudioAnimation = (AnimationDrawable) voice.getBackground();
            mAudioAnimation.stop();
            // Leaves the stopped animation showing frame index 2.
            mAudioAnimation.selectDrawable(2);
        }
    }

    private AudioPlayer.PlayListener onPlayListener = new AudioPlayer.PlayListener() {
        @Override
        public void updatePlayingProgress(final AudioTrack track, final long millisecond) {
            // Progress past the track duration is ignored, so the text never exceeds the clip
            // length.
            if (millisecond > track.getDuration()) {
                return;
            }
            updateTime(millisecond);
        }

        @Override
        public void onAudioControllerReady(AudioTrack track) {
            play();
        }

        @Override
        public void onEndPlay(AudioTrack track) {
            // When playback ends, restores the total length and the idle icon.
            updateTime(track.getDuration());
            stop();
        }
    };

    @Override
    public void reclaim() {
        // Holds nothing extra to release, so it only defers to the base no-op.
        super.reclaim();
    }

    public static long getSecondsByMilliseconds(long duration) {
        // Divides as a float, then rounds half up: 1499 ms gives 1, 1500 gives 2 and 2500 gives 3.
        return new BigDecimal(duration / 1000f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

}
