/*
 * Adapts an IM message carrying an audio attachment to the AudioTrack interface the players use.
 */
package com.fennoren.ziliao.util.im.audio;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * An audio message as a playable track: its key is the audio file's path.
 */
public class MessagePlayItem implements AudioTrack {

    private final IMMessage message;

    public MessagePlayItem(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }

    @Override
    public long getId() {
        // Hash of the message uuid, or 0 when there is none.
        return message.getUuid() == null ? 0 : message.getUuid().hashCode();
    }

    @Override
    public boolean matches(AudioTrack other) {
        // Two items match only when both wrap messages the SDK reports as the same, which is how
        // AudioPlayer recognises a repeat play.
        return other instanceof MessagePlayItem && message.isTheSame(((MessagePlayItem) other).message);
    }

    @Override
    public String getKey() {
        // The cast requires an audio message, and any other attachment type throws
        // ClassCastException. A missing attachment gives a null key, which playAudio rejects.
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        return attachment == null ? null : attachment.getPath();
    }

    @Override
    public long getDuration() {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        return attachment == null ? 0 : attachment.getDuration();
    }
}
