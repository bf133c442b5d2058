// Gifts of the app-server stand-in (jobs G1, G2, K3): the catalogue, gifts sent from a coin
// balance to a user, moment, video, live room or call, gift walls and messages, and the rankings
// computed from the gifts sent.
package appserver;

import appserver.Store.GiftRec;

import com.google.gson.JsonArray;

final class Gifts {

    private Gifts() {
    }

    static void register() {
    }

    static long spent(String id) {
        long n = 0;
        for (GiftRec g : Store.db.giftRecs) {
            if (g.from.equals(id)) {
                n += g.coins;
            }
        }
        return n;
    }

    /** Wealth level from the coins spent on gifts: one level per doubling above 100 coins. */
    static int richLevel(String id) {
        long s = spent(id);
        int level = 0;
        for (long t = 100; s >= t && level < 30; t *= 2) {
            level++;
        }
        return level;
    }

    static JsonArray receivedSummary(String id) {
        return new JsonArray();
    }
}
