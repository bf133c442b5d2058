// Stand-in for PlayerBase's PlayerConfig: the decoder plans, the
// default plan and the network event switch. Every player of this stand-in plays through the ijk
// stand-in (tv.danmaku.ijk.media.player), the decoder the app registers.
package com.kk.taurus.playerbase.config;

import android.util.SparseArray;

public class PlayerConfig {
    private static final SparseArray<com.kk.taurus.playerbase.entity.DecoderPlan> plans = new SparseArray<>();
    private static int defaultPlanId;
    private static boolean networkEvents;

    /** Adds a decoder plan. */
    public static void addDecoderPlan(com.kk.taurus.playerbase.entity.DecoderPlan plan) {
        // Only stored here: this stub never reads the plans, the default id or the switch, while
        // PlayerBase builds its decoder from the default plan's class.
        plans.put(plan.getId(), plan);
    }

    /** Sets the default decoder plan. */
    public static void setDefaultPlanId(int planId) {
        defaultPlanId = planId;
    }

    /** Switches the default network event producer on or off. */
    public static void setUseDefaultNetworkEventProducer(boolean use) {
        networkEvents = use;
    }
}
