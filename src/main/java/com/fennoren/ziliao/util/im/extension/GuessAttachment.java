/*
 * Chat attachment holding one rock-paper-scissors throw, stored in its JSON data under the value
 * key as 1, 2 or 3.
 */
package com.fennoren.ziliao.util.im.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rock-paper-scissors throw sent in a chat (type 1).
 */
public class GuessAttachment extends CustomAttachment {

    private static final String KEY_VALUE = "value";

    /** The three throws and their chat texts. */
    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        static Guess of(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            // Unknown numbers map to Shitou.
            return Shitou;
        }
    }

    private Guess value;

    public GuessAttachment() {
        super(1);
    }

    public Guess getValue() {
        return value;
    }

    @Override
    protected void parseData(JSONObject data) {
        // optInt gives 0 for a missing or non-numeric value, which of() turns into Shitou, so
        // parsing never leaves value null.
        value = Guess.of(data.optInt(KEY_VALUE));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // A null value is packed as Shitou's 1, the same throw parsing falls back to.
            data.put(KEY_VALUE, value == null ? Guess.Shitou.getValue() : value.getValue());
        } catch (JSONException e) {
            // On failure the object is still returned, without the value entry.
            e.printStackTrace();
        }
        return data;
    }
}
