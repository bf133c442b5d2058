// Stand-in for the Zego live service (the server behind the LiveRoom SDK), kept in this process:
// rooms with their members and streams, stream and user updates, room messages, custom commands
// and the link-mic (join-live) requests. Every answer and event is posted to the main thread.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveRoomService {
    /** The client is in no room, or the room it asks for does not exist. */
    static final int ERROR_NO_ROOM = 1;
    /** The stream is not published in the client's room, or its id is taken. */
    static final int ERROR_NO_STREAM = 2;
    /** The user is not in the client's room. */
    static final int ERROR_NO_USER = 3;

    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;
    private static final int USER_ADDED = 1;
    private static final int USER_DELETED = 2;
    private static final int UPDATE_INCREASE = 2;
    static final int ROLE_ANCHOR = 1;

    /**
     * Rooms exist only in this static map, so only ZegoLiveRoom clients in the same process see
     * one another, unlike the Zego service, which connects clients over the network.
     */
    private static final Map<String, Room> rooms = new HashMap<>();
    /**
     * Message IDs and join-live sequence numbers come from these process-wide counters and start
     * again at 1 in each process, whereas the Zego service assigns message IDs on its server.
     */
    private static long nextMessageID = 1;
    private static int nextSeq = 1;

    private static final class Room {
        final String roomID;
        final List<ZegoLiveRoom> members = new ArrayList<>();
        final Map<String, ZegoStreamInfo> streams = new LinkedHashMap<>();
        final Map<Integer, Request> requests = new HashMap<>();

        Room(String roomID) {
            this.roomID = roomID;
        }
    }

    private static final class Request {
        final ZegoLiveRoom from;
        final ZegoLiveRoom to;
        final IZegoResponseCallback callback;

        Request(ZegoLiveRoom from, ZegoLiveRoom to, IZegoResponseCallback callback) {
            this.from = from;
            this.to = to;
            this.callback = callback;
        }
    }

    private LiveRoomService() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Room roomOf(ZegoLiveRoom client) {
        return client.roomID == null ? null : rooms.get(client.roomID);
    }

    private static ZegoStreamInfo copy(ZegoStreamInfo s) {
        ZegoStreamInfo c = new ZegoStreamInfo();
        c.userID = s.userID;
        c.userName = s.userName;
        c.streamID = s.streamID;
        c.extraInfo = s.extraInfo;
        return c;
    }

    private static ZegoStreamInfo[] streamsOf(Room room) {
        List<ZegoStreamInfo> list = new ArrayList<>();
        for (ZegoStreamInfo s : room.streams.values()) {
            list.add(copy(s));
        }
        return list.toArray(new ZegoStreamInfo[0]);
    }

    private static ZegoLiveRoom member(Room room, String userID, ZegoLiveRoom except) {
        for (ZegoLiveRoom m : room.members) {
            if (m != except && m.userID.equals(userID)) {
                return m;
            }
        }
        return null;
    }

    static synchronized void login(final ZegoLiveRoom client, final String roomID, int role,
                                   final IZegoLoginCompletionCallback callback) {
        if (client.roomID != null) {
            logout(client);
        }
        Room room = rooms.get(roomID);
        if (room == null) {
            if (role != ROLE_ANCHOR && !client.audienceCreateRoom) {
                post(() -> callback.onLoginCompletion(ERROR_NO_ROOM, new ZegoStreamInfo[0]));
                return;
            }
            room = new Room(roomID);
            rooms.put(roomID, room);
        }
        room.members.add(client);
        client.roomID = roomID;
        client.role = role;
        final ZegoStreamInfo[] streams = streamsOf(room);
        post(() -> callback.onLoginCompletion(0, streams));
        notifyUser(room, client, USER_ADDED);
    }

    static synchronized void logout(ZegoLiveRoom client) {
        Room room = roomOf(client);
        if (room == null) {
            client.roomID = null;
            return;
        }
        if (client.publishStreamID != null) {
            removeStream(room, client);
        }
        room.members.remove(client);
        Iterator<Request> it = room.requests.values().iterator();
        while (it.hasNext()) {
            Request r = it.next();
            if (r.from == client || r.to == client) {
                it.remove();
            }
        }
        notifyUser(room, client, USER_DELETED);
        if (room.members.isEmpty()) {
            rooms.remove(room.roomID);
        }
        client.roomID = null;
        client.playing.clear();
    }

    private static void notifyUser(Room room, ZegoLiveRoom client, int flag) {
        final ZegoUserState state = new ZegoUserState();
        state.userID = client.userID;
        state.userName = client.userName;
        state.updateFlag = flag;
        state.roomRole = client.role;
        final String roomID = room.roomID;
        final int count = room.members.size();
        for (final ZegoLiveRoom m : room.members) {
            if (m == client || m.imCallback == null) {
                continue;
            }
            if (m.userStateUpdate) {
                post(() -> {
                    if (m.imCallback != null) {
                        m.imCallback.onUserUpdate(new ZegoUserState[]{state}, UPDATE_INCREASE);
                    }
                });
            }
            post(() -> {
                if (m.imCallback != null) {
                    m.imCallback.onUpdateOnlineCount(roomID, count);
                }
            });
        }
    }

    private static void notifyStreams(Room room, ZegoLiveRoom except, final int type, ZegoStreamInfo stream) {
        final String roomID = room.roomID;
        for (final ZegoLiveRoom m : room.members) {
            if (m == except) {
                continue;
            }
            final ZegoStreamInfo[] list = {copy(stream)};
            post(() -> {
                if (m.roomCallback == null) {
                    return;
                }
                if (type == 0) {
                    m.roomCallback.onStreamExtraInfoUpdated(list, roomID);
                } else {
                    m.roomCallback.onStreamUpdated(type, list, roomID);
                }
            });
        }
    }

    static synchronized void publish(final ZegoLiveRoom client, final String streamID) {
        Room room = roomOf(client);
        ZegoStreamInfo taken = room == null ? null : room.streams.get(streamID);
        if (room == null || (taken != null && !streamID.equals(client.publishStreamID))) {
            final int error = room == null ? ERROR_NO_ROOM : ERROR_NO_STREAM;
            post(() -> {
                if (client.publisherCallback != null) {
                    client.publisherCallback.onPublishStateUpdate(error, streamID, new HashMap<>());
                }
            });
            return;
        }
        if (client.publishStreamID != null) {
            removeStream(room, client);
        }
        ZegoStreamInfo stream = new ZegoStreamInfo();
        stream.userID = client.userID;
        stream.userName = client.userName;
        stream.streamID = streamID;
        room.streams.put(streamID, stream);
        client.publishStreamID = streamID;
        // The addresses of the stream: this service has no CDN, so they name it in its own scheme.
        final HashMap<String, Object> info = new HashMap<>();
        info.put("streamID", streamID);
        info.put("hlsList", new String[]{"zego-local://" + room.roomID + "/" + streamID + ".m3u8"});
        info.put("rtmpList", new String[]{"zego-local://" + room.roomID + "/" + streamID});
        post(() -> {
            if (client.publisherCallback != null) {
                client.publisherCallback.onPublishStateUpdate(0, streamID, info);
            }
        });
        notifyStreams(room, client, STREAM_ADDED, stream);
    }

    private static void removeStream(Room room, ZegoLiveRoom client) {
        ZegoStreamInfo stream = room.streams.remove(client.publishStreamID);
        client.publishStreamID = null;
        if (stream != null) {
            notifyStreams(room, client, STREAM_DELETED, stream);
        }
    }

    static synchronized boolean stopPublishing(ZegoLiveRoom client) {
        Room room = roomOf(client);
        if (room == null || client.publishStreamID == null) {
            client.publishStreamID = null;
            return false;
        }
        removeStream(room, client);
        return true;
    }

    static synchronized boolean updateStreamExtraInfo(ZegoLiveRoom client, String extraInfo) {
        Room room = roomOf(client);
        ZegoStreamInfo stream = room == null || client.publishStreamID == null ? null
                : room.streams.get(client.publishStreamID);
        if (stream == null) {
            return false;
        }
        stream.extraInfo = extraInfo;
        notifyStreams(room, client, 0, stream);
        return true;
    }

    /** The publisher of the stream in the client's room, or null. */
    static synchronized ZegoLiveRoom publisherOf(ZegoLiveRoom client, String streamID) {
        Room room = roomOf(client);
        if (room == null || !room.streams.containsKey(streamID)) {
            return null;
        }
        for (ZegoLiveRoom m : room.members) {
            if (streamID.equals(m.publishStreamID)) {
                return m;
            }
        }
        return null;
    }

    static synchronized void sendRoomMessage(ZegoLiveRoom client, int type, int category, String content,
                                             final IZegoRoomMessageCallback callback) {
        Room room = roomOf(client);
        if (room == null) {
            if (callback != null) {
                post(() -> callback.onSendRoomMessage(ERROR_NO_ROOM, "", 0));
            }
            return;
        }
        final long messageID = nextMessageID++;
        final String roomID = room.roomID;
        for (final ZegoLiveRoom m : room.members) {
            if (m == client) {
                continue;
            }
            final ZegoRoomMessage message = new ZegoRoomMessage();
            message.fromUserID = client.userID;
            message.fromUserName = client.userName;
            message.messageID = messageID;
            message.content = content;
            message.messageType = type;
            message.messageCategory = category;
            post(() -> {
                if (m.imCallback != null) {
                    m.imCallback.onRecvRoomMessage(roomID, new ZegoRoomMessage[]{message});
                }
            });
        }
        if (callback != null) {
            post(() -> callback.onSendRoomMessage(0, roomID, messageID));
        }
    }

    static synchronized boolean sendCustomCommand(final ZegoLiveRoom client, ZegoUser[] users, final String content,
                                                  final IZegoCustomCommandCallback callback) {
        Room room = roomOf(client);
        if (room == null || users == null) {
            return false;
        }
        final String roomID = room.roomID;
        for (final ZegoLiveRoom m : room.members) {
            if (m == client) {
                continue;
            }
            for (ZegoUser u : users) {
                if (u != null && m.userID.equals(u.userID)) {
                    post(() -> {
                        if (m.roomCallback != null) {
                            m.roomCallback.onRecvCustomCommand(client.userID, client.userName, content, roomID);
                        }
                    });
                    break;
                }
            }
        }
        if (callback != null) {
            post(() -> callback.onSendCustomCommand(0, roomID));
        }
        return true;
    }

    static synchronized boolean requestJoinLive(final ZegoLiveRoom client, IZegoResponseCallback callback) {
        Room room = roomOf(client);
        if (room == null) {
            return false;
        }
        ZegoLiveRoom anchor = null;
        for (ZegoLiveRoom m : room.members) {
            if (m != client && m.role == ROLE_ANCHOR) {
                anchor = m;
                break;
            }
        }
        if (anchor == null) {
            return false;
        }
        final int seq = nextSeq++;
        room.requests.put(seq, new Request(client, anchor, callback));
        final ZegoLiveRoom to = anchor;
        final String roomID = room.roomID;
        post(() -> {
            if (to.publisherCallback != null) {
                to.publisherCallback.onJoinLiveRequest(seq, client.userID, client.userName, roomID);
            }
        });
        return true;
    }

    static synchronized boolean inviteJoinLive(final ZegoLiveRoom client, String userID,
                                               IZegoResponseCallback callback) {
        Room room = roomOf(client);
        final ZegoLiveRoom to = room == null || userID == null ? null : member(room, userID, client);
        if (to == null) {
            return false;
        }
        final int seq = nextSeq++;
        room.requests.put(seq, new Request(client, to, callback));
        final String roomID = room.roomID;
        post(() -> {
            if (to.playerCallback != null) {
                to.playerCallback.onInviteJoinLiveRequest(seq, client.userID, client.userName, roomID);
            }
        });
        return true;
    }

    /** Answers a join-live request or an invitation sent to the client; 0 accepts. */
    static synchronized boolean respond(final ZegoLiveRoom client, int seq, final int reject) {
        Room room = roomOf(client);
        final Request r = room == null ? null : room.requests.get(seq);
        if (r == null || r.to != client) {
            return false;
        }
        room.requests.remove(seq);
        if (r.callback != null) {
            post(() -> r.callback.onResponse(reject, client.userID, client.userName));
        }
        return true;
    }

    static synchronized boolean endJoinLive(final ZegoLiveRoom client, String userID,
                                            final IZegoEndJoinLiveCallback callback) {
        Room room = roomOf(client);
        if (room == null || userID == null) {
            return false;
        }
        final String roomID = room.roomID;
        final ZegoLiveRoom to = member(room, userID, client);
        if (to == null) {
            if (callback != null) {
                post(() -> callback.onEndJoinLive(ERROR_NO_USER, roomID));
            }
            return true;
        }
        post(() -> {
            if (to.playerCallback != null) {
                to.playerCallback.onRecvEndJoinLiveCommand(client.userID, client.userName, roomID);
            }
        });
        if (callback != null) {
            post(() -> callback.onEndJoinLive(0, roomID));
        }
        return true;
    }
}
