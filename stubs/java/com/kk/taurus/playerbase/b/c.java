// Stand-in for PlayerBase's player config, under the name the caller uses: the decoder plans, the
// default plan and the network event switch. Every player of this stand-in plays through the ijk
// stand-in (tv.danmaku.ijk.media.player), the decoder the app registers.
package com.kk.taurus.playerbase.b;

import android.util.SparseArray;

public class c {
    private static final SparseArray<com.kk.taurus.playerbase.entity.a> plans = new SparseArray<>();
    private static int defaultPlanId;
    private static boolean networkEvents;

    /** Adds a decoder plan. */
    public static void a(com.kk.taurus.playerbase.entity.a plan) {
        plans.put(plan.getId(), plan);
    }

    /** Sets the default decoder plan. */
    public static void a(int planId) {
        defaultPlanId = planId;
    }

    /** Switches the default network event producer on or off. */
    public static void a(boolean use) {
        networkEvents = use;
    }
}
