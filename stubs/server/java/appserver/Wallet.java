// Wallets of the app-server stand-in (jobs H1-H6, E1, E3, E6): coin balances and earnings, bills,
// recharge orders (which stay unpaid: payment is a billing service), withdrawals, pass cards,
// credit, calls and their records.
package appserver;

import appserver.Store.User;

final class Wallet {

    private Wallet() {
    }

    static void register() {
    }

    /** A new account's wallet. */
    static void joined(User u) {
    }

    static int callCount(String id) {
        int n = 0;
        for (Store.Call c : Store.db.calls) {
            if (c.connected && (c.caller.equals(id) || c.callee.equals(id))) {
                n++;
            }
        }
        return n;
    }

    static int judgeCount(String id) {
        int n = 0;
        for (Store.Call c : Store.db.calls) {
            if (c.callee.equals(id) && !c.judge.isEmpty()) {
                n++;
            }
        }
        return n;
    }

    static boolean hasPass(User u) {
        return u != null && u.passUntil > J.now();
    }
}
