// Stand-in for PlayerBase's DecoderPlan: a decoder plan (id, decoder class name, description).
package com.kk.taurus.playerbase.entity;

public class DecoderPlan {
    private final int id;
    private final String className;
    private final String desc;

    public DecoderPlan(int id, String className, String desc) {
        this.id = id;
        this.className = className;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }
}
