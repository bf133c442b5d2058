// Stand-in for PlayerBase: a decoder plan (id, decoder class name, description), under the name
// the caller uses.
package com.kk.taurus.playerbase.entity;

public class a {
    private final int id;
    private final String className;
    private final String desc;

    public a(int id, String className, String desc) {
        this.id = id;
        this.className = className;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }
}
