/*
 * Reads fields out of a live-room message whose content may hold a ZeGoRoomMsgBean as JSON. Every
 * getter parses the content again with the Gson it is given. A null message, empty content or
 * content that is not JSON for the bean yields no bean; the getters then return "", while
 * getMessageText falls back to the raw content. Null fields of a parsed bean also come back as "".
 */
package com.fennoren.ziliao.util.zego;

import android.text.TextUtils;

import com.fennoren.ziliao.bean.zego.ZeGoRoomMsgBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;

/**
 * The fields of a live-room message whose content is a ZeGoRoomMsgBean in JSON; a content that is
 * not such JSON has only its text.
 */
public class RoomMessageUtils {

    private static ZeGoRoomMsgBean parse(ZegoRoomMessage message, Gson gson) {
        if (message == null || TextUtils.isEmpty(message.content)) {
            return null;
        }
        try {
            // Plain text such as hi is not a JSON object and ends in the catch; the content "null"
            // parses to a null bean and is treated the same way.
            return gson.fromJson(message.content, ZeGoRoomMsgBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The text to show; the raw content when it is not a message bean. */
    public static String getMessageText(ZegoRoomMessage message, Gson gson) {
        ZeGoRoomMsgBean bean = parse(message, gson);
        if (bean == null) {
            return message == null ? "" : orEmpty(message.content);
        }
        return orEmpty(bean.text);
    }

    /** Sent by the room itself (system category, or no sending user). */
    public static boolean isSystemMessage(ZegoRoomMessage message) {
        // Unlike the other methods, this one needs a non-null message; either test alone makes the
        // message a system message.
        return message.messageCategory == 2 || TextUtils.isEmpty(message.fromUserID);
    }

    /** The sender's role in the room ("3": super admin). */
    public static String getTarget(ZegoRoomMessage message, Gson gson) {
        ZeGoRoomMsgBean bean = parse(message, gson);
        return bean == null ? "" : orEmpty(bean.target);
    }

    /** The user the message is about (muted, kicked, ...), or its sender. */
    public static String getTargetId(ZegoRoomMessage message, Gson gson) {
        ZeGoRoomMsgBean bean = parse(message, gson);
        return bean == null ? "" : orEmpty(bean.customerId);
    }

    public static String getUserId(ZegoRoomMessage message, Gson gson) {
        return getTargetId(message, gson);
    }

    public static String getInfoFlag(ZegoRoomMessage message, Gson gson) {
        ZeGoRoomMsgBean bean = parse(message, gson);
        return bean == null ? "" : orEmpty(bean.infoFlag);
    }

    /** Where the message shows: "2" also floats across the screen as danmaku. */
    public static String getMsgPlace(ZegoRoomMessage message, Gson gson) {
        ZeGoRoomMsgBean bean = parse(message, gson);
        return bean == null ? "" : orEmpty(bean.danmu);
    }

    public static String getAnchorLevel(ZegoRoomMessage message, Gson gson) {
        ZeGoRoomMsgBean bean = parse(message, gson);
        return bean == null ? "" : orEmpty(bean.anchorLevel);
    }

    public static String getPhotoUrl(ZegoRoomMessage message, Gson gson) {
        ZeGoRoomMsgBean bean = parse(message, gson);
        return bean == null ? "" : orEmpty(bean.fromUserPhoto);
    }

    public static String getMessageType(ZegoRoomMessage message, Gson gson) {
        ZeGoRoomMsgBean bean = parse(message, gson);
        // type is turned into text with String.valueOf; without a bean the result is "" rather
        // than a number.
        return bean == null ? "" : String.valueOf(bean.type);
    }
}
