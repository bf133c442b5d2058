/*
 * Turns the exit code a call session was closed with into a short English phrase for the log.
 * Several network failures share one phrase, and every code still yields readable text, so the
 * method never returns null.
 */
package com.fennoren.ziliao.ui.activities.nimchat.constant;

/**
 * Why a call session was closed, for the log: the codes AvChatController closes sessions with and
 * shows its end-of-call hints for.
 */
public class CallExitCode {

    public static String describe(int code) {
        switch (code) {
            case -1:
                return "closed before the call started";
            case 0:
                return "ended";
            case 2:
                return "hung up";
            case 4:
            case 8:
            case 10:
                return "network error";
            case 5:
                return "rejected by the other party";
            case 6:
                return "other party busy";
            case 12:
                return "local protocol version too low";
            case 13:
                return "other party's protocol version too low";
            case 14:
                return "invalid channel";
            case 19:
                return "no response";
            case 20:
                return "cancelled";
            case 21:
                return "already in a call";
            default:
                // Unlisted codes keep their number. For example, 7 gives "code 7", so unexpected
                // codes still show up in the log.
                return "code " + code;
        }
    }
}
