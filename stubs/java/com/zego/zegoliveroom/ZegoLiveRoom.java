// Stand-in for the Zego LiveRoom SDK client. Rooms, streams, messages and link-mic go to the
// in-process live service (LiveRoomService); camera, microphone and video are plain stand-ins
// that capture and show nothing (snapshots are black frames of the configured size).
package com.zego.zegoliveroom;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.util.HashSet;
import java.util.Set;

public class ZegoLiveRoom {
    private static String sUserID;
    private static String sUserName;

    // State the live service reads and keeps.
    String userID;
    String userName;
    String roomID;
    int role;
    String publishStreamID;
    final Set<String> playing = new HashSet<>();
    boolean audienceCreateRoom;
    boolean userStateUpdate;
    IZegoLivePublisherCallback publisherCallback;
    IZegoLivePlayerCallback playerCallback;
    IZegoRoomCallback roomCallback;
    IZegoIMCallback imCallback;

    private IZegoDeviceEventCallback deviceEventCallback;
    private ZegoAvConfig avConfig = new ZegoAvConfig();
    private boolean previewing;

    /** The user every client of this process logs in as; both must be non-empty. */
    public static boolean setUser(String userID, String userName) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userName)) {
            return false;
        }
        sUserID = userID;
        sUserName = userName;
        return true;
    }

    /**
     * The path is ignored here, as are the preview and publish rects set below; the SDK draws the
     * image over the preview and over the published stream.
     */
    public static void setWaterMarkImagePath(String path) {
    }

    public static void setPreviewWaterMarkRect(Rect rect) {
    }

    public static void setPublishWaterMarkRect(Rect rect) {
    }

    public boolean setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        this.audienceCreateRoom = audienceCreateRoom;
        this.userStateUpdate = userStateUpdate;
        return true;
    }

    public boolean setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
        return true;
    }

    public boolean setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
        return true;
    }

    public boolean setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
        return true;
    }

    public boolean setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
        return true;
    }

    /**
     * The callback is stored but never called here, so no device error ever arrives; the SDK
     * reports camera and microphone failures through onDeviceError.
     */
    public boolean setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        deviceEventCallback = callback;
        return true;
    }

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        return loginRoom(roomID, roomID, role, callback);
    }

    /** Logs in as the user set by setUser; false (and no callback) when none is set. */
    public boolean loginRoom(String roomID, String roomName, int role, IZegoLoginCompletionCallback callback) {
        if (sUserID == null || TextUtils.isEmpty(roomID) || callback == null) {
            return false;
        }
        userID = sUserID;
        userName = sUserName;
        LiveRoomService.login(this, roomID, role, callback);
        return true;
    }

    public boolean logoutRoom() {
        LiveRoomService.logout(this);
        return true;
    }

    /** Shuts the engine down: it leaves its room, with its stream and requests. */
    public boolean unInitSDK() {
        return logoutRoom();
    }

    /**
     * The title and flag are ignored here; in the SDK the flag picks the publish mode, such as
     * joining a host's live, mixing streams or a single anchor.
     */
    public boolean startPublishing(String streamID, String title, int flag) {
        if (TextUtils.isEmpty(streamID)) {
            return false;
        }
        LiveRoomService.publish(this, streamID);
        return true;
    }

    public boolean stopPublishing() {
        return LiveRoomService.stopPublishing(this);
    }

    public boolean updateStreamExtraInfo(String extraInfo) {
        return LiveRoomService.updateStreamExtraInfo(this, extraInfo == null ? "" : extraInfo);
    }

    /** Plays a stream of the room: state 0 and the publisher's video size, or an error state. */
    public boolean startPlayingStream(final String streamID, Object view) {
        if (TextUtils.isEmpty(streamID)) {
            return false;
        }
        ZegoLiveRoom publisher = LiveRoomService.publisherOf(this, streamID);
        if (publisher == null) {
            LiveRoomService.post(() -> {
                if (playerCallback != null) {
                    playerCallback.onPlayStateUpdate(LiveRoomService.ERROR_NO_STREAM, streamID);
                }
            });
            return true;
        }
        playing.add(streamID);
        final int width = publisher.avConfig.getVideoEncodeResolutionWidth();
        final int height = publisher.avConfig.getVideoEncodeResolutionHeight();
        LiveRoomService.post(() -> {
            if (playerCallback != null) {
                playerCallback.onPlayStateUpdate(0, streamID);
                playerCallback.onVideoSizeChangedTo(streamID, width, height);
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return playing.remove(streamID);
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean sendRoomMessage(int type, int category, String content, IZegoRoomMessageCallback callback) {
        LiveRoomService.sendRoomMessage(this, type, category, content, callback);
        return true;
    }

    public boolean sendCustomCommand(ZegoUser[] users, String content, IZegoCustomCommandCallback callback) {
        return LiveRoomService.sendCustomCommand(this, users, content, callback);
    }

    public boolean requestJoinLive(IZegoResponseCallback callback) {
        return LiveRoomService.requestJoinLive(this, callback);
    }

    public boolean respondJoinLiveReq(int seq, int reject) {
        return LiveRoomService.respond(this, seq, reject);
    }

    public boolean inviteJoinLive(String userID, IZegoResponseCallback callback) {
        return LiveRoomService.inviteJoinLive(this, userID, callback);
    }

    public boolean respondInviteJoinLiveReq(int seq, int reject) {
        return LiveRoomService.respond(this, seq, reject);
    }

    public boolean endJoinLive(String userID, IZegoEndJoinLiveCallback callback) {
        return LiveRoomService.endJoinLive(this, userID, callback);
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        if (config == null) {
            return false;
        }
        avConfig = config;
        return true;
    }

    public boolean setPreviewView(Object view) {
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean startPreview() {
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    /** A black frame of the capture size while the preview runs, else null. */
    public boolean takePreviewSnapshot(final IZegoSnapshotCompletionCallback callback) {
        final Bitmap frame = previewing ? blackFrame(avConfig.getVideoCaptureResolutionWidth(),
                avConfig.getVideoCaptureResolutionHeight()) : null;
        LiveRoomService.post(() -> callback.onZegoSnapshotCompletion(frame));
        return true;
    }

    /** A black frame of the publisher's size while the stream is played, else null. */
    public boolean takeSnapshotOfStream(String streamID, final IZegoSnapshotCompletionCallback callback) {
        ZegoLiveRoom publisher = playing.contains(streamID) ? LiveRoomService.publisherOf(this, streamID) : null;
        final Bitmap frame = publisher == null ? null : blackFrame(publisher.avConfig.getVideoEncodeResolutionWidth(),
                publisher.avConfig.getVideoEncodeResolutionHeight());
        LiveRoomService.post(() -> callback.onZegoSnapshotCompletion(frame));
        return true;
    }

    private static Bitmap blackFrame(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        return frame;
    }

    public boolean setFrontCam(boolean front) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableTorch(boolean enable) {
        return true;
    }

    public boolean setAudioChannelCount(int count) {
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channelIndex) {
        return true;
    }

    /**
     * Returns true and changes nothing, as do the latency, loopback and volume setters below; the
     * SDK applies these settings to capture, monitoring and the published stream.
     */
    public boolean enableTrafficControl(int properties, boolean enable) {
        return true;
    }

    public boolean setLatencyMode(int mode) {
        return true;
    }

    public boolean enableLoopback(boolean enable) {
        return true;
    }

    public boolean setLoopbackVolume(int volume) {
        return true;
    }

    public boolean setCaptureVolume(int volume) {
        return true;
    }
}
