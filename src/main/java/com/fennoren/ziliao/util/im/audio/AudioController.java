/*
 * Plays IM audio messages through one shared player and, when auto-play is armed, chains on to the
 * next unread incoming audio in a conversation list. play goes through playInternal, which checks
 * external storage, hands a MessagePlayItem to playAudio and marks an unread message read once
 * playAudio accepts it. startPlayback installs a PlayerTask whose completion callback calls
 * playNextAudio while autoPlayNext, adapter and currentMessage are all set. setAutoPlayState must
 * be called beforehand to arm this, and errors, interrupts or a failed lookup clear all three
 * through resetAutoPlay.
 */
package com.fennoren.ziliao.util.im.audio;

import android.content.Context;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.ConversationAdapter;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.im.imcache.ImCacheHelper;
import com.fennoren.ziliao.util.media.storage.StorageUtils2;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class AudioController extends AudioPlayer {

	/**
	 * Auto-play state is always written as a group by setAutoPlayState, and onCompletion only
	 * advances when the flag is true and both references are non-null.
	 */
	boolean autoPlayNext = false;
	ConversationAdapter adapter = null;
	IMMessage currentMessage = null;

	@Override
	public void playMessage(long id, Object message, PlayListener listener, int type){
		play(id, (IMMessage) message, listener, type);
	}

	@Override
	public Object getCurrentItem() {
		return getPlayingMessage();
	}

	/**
	 * Created lazily by getInstance; playNextAudio calls playInternal on it.
	 */
	private static AudioController instance;

	private AudioController(Context context) {
		super(context, true);
	}

	/**
	 * Double-checked locking creates the single instance on first call with
	 * ImCacheHelper.getInstance() as its context; later calls return the same object.
	 */
	public static AudioController getInstance(Context context) {
		if (instance == null) {
			synchronized (AudioController.class) {
				if (instance == null) {
					instance = new AudioController(ImCacheHelper.getInstance());
				}
			}
		}

		return instance;
	}

	@Override
	protected void startPlayback(AudioTrack track, final PlayListener listener) {
		this.playListener = listener;
		// Each playback gets a new task; every callback first returns unless isCurrent() holds, so
		// only that task changes the auto-play state.
		PlayerTask task = new PlayerTask(player, track) {

			@Override
			public void onInterrupt() {
				if (!isCurrent()) {
					return;
				}

				super.onInterrupt();
				resetAutoPlay();
			}

			@Override
			public void onError(String error) {
				if (!isCurrent()) {
					return;
				}

				super.onError(error);
				resetAutoPlay();
			}

			@Override
			public void onCompletion() {
				if (!isCurrent()) {
					return;
				}

				// The finished track's controller is reset first, then chaining is tried;
				// onEndPlay and release run only when no next audio started, so a chained playback
				// keeps the player.
				resetController(playingTrack);
				boolean isPlayNest = false;
				if (autoPlayNext && adapter != null && currentMessage != null) {
					isPlayNest = playNextAudio(adapter, currentMessage);
				}

				if (!isPlayNest) {
					if (null != taskListener) {
						taskListener.onEndPlay(AudioController.this.track);
					}
					release();
				}
			}
		};
		task.setListener(listener);
		this.player.setOnPlayListener(task);
	}

	public IMMessage getPlayingMessage() {
		// Returns null when there is no track or the track is not a MessagePlayItem.
		if (hasTrack() && MessagePlayItem.class.isInstance(this.track)) {
			return ((MessagePlayItem) this.track).getMessage();
		}
		return null;
	}

	public void play(long id, IMMessage message, PlayListener listener, int streamType) {
		playInternal(message, listener, streamType, true, id);
	}

	/**
	 * play passes needResetAutoPlay true with the caller's id, while playNextAudio passes false
	 * and id 0.
	 */
	private void playInternal(IMMessage message, PlayListener listener, int streamType, boolean needResetAutoPlay, long id) {
		if (StorageUtils2.isExternalStorageReady()) {
			if (this.playAudio(new MessagePlayItem(message), listener, streamType, needResetAutoPlay, id)) {
				// Only when playAudio returns true is an unread message marked read and saved
				// through MsgService; a false result is just logged.
				if (isUnreadAudio(message)) {
					message.setStatus(MsgStatusEnum.read);
					NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
				}
			} else {
				LogUtil.log("语音正在播放中....");
			}
		} else {
			ToastHelper.showToast(context, context.getString(R.string.sdcard_not_exist_error));
		}
	}

	/**
	 * Finds current by equals and scans forward from it, inclusive, for the first unread audio; if
	 * current is absent the scan starts at 0. Example: [A current, B text, C unread audio] gives
	 * index 0, then C at 2.
	 */
	private boolean playNextAudio(ConversationAdapter adapter, IMMessage current) {
		int index = 0;
		List<IMMessage> items = adapter.getItems();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).equals(current)) {
				index = i;
				break;
			}
		}

		int start = index;
		index = -1;
		for (int i = start; i < items.size(); i++) {
			if (isUnreadAudio(items.get(i))) {
				index = i;
				break;
			}
		}

		// No unread audio ahead clears auto-play and returns false, so onCompletion releases the
		// player.
		if (index == -1) {
			resetAutoPlay();
			return false;
		} else {
			IMMessage audio = items.get(index);
			AudioAttachment audioAttachment = (AudioAttachment) audio.getAttachment();
			if (instance != null && audioAttachment != null) {
				AttachStatusEnum status = audio.getAttachStatus();
				if (status != AttachStatusEnum.transferred) {
					resetAutoPlay();
					return false;
				} else {
					if (audio.getStatus() != MsgStatusEnum.read) {
						audio.setStatus(MsgStatusEnum.read);
						NIMClient.getService(MsgService.class).updateIMMessageStatus(audio);
					}

					// Plays with the current getMode(), then moves currentMessage to this item so
					// the next completion continues from here, and refreshes the adapter.
					instance.playInternal(audio, null, getMode(), false, 0);
					currentMessage = items.get(index);
					adapter.notifyDataSetChanged();
					return true;
				}
			} else {
				// Returning false here leaves the auto-play state as it was, and onCompletion
				// still releases the player.
				return false;
			}
		}
	}

	final void resetAutoPlay() {
		this.setAutoPlayState(false, (ConversationAdapter) null, (IMMessage) null);
	}

	public void setAutoPlayState(boolean autoPlayNext, ConversationAdapter adapter, IMMessage currnet) {
		this.autoPlayNext = autoPlayNext;
		this.adapter = adapter;
		this.currentMessage = currnet;
	}

	@Override
	public void stopPlayer() {
		super.stopPlayer();
	}

	public boolean isUnreadAudio(IMMessage message) {
		// True only for incoming audio whose attachment is transferred and whose status is not
		// read.
		return message.getMsgType() == MsgTypeEnum.audio && message.getDirect() == MsgDirectionEnum.In && message.getAttachStatus() == AttachStatusEnum.transferred && message.getStatus() != MsgStatusEnum.read;
	}
}
