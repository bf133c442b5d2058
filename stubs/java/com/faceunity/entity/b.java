// Stand-in for the FaceUnity UI module's filter entry, under the name the callers use: a() the
// filter name, b() its icon resource, c() its shown description.
package com.faceunity.entity;

public class b {
    private final String name;
    private final int iconRes;
    private final String description;

    public b(String name, int iconRes, String description) {
        this.name = name;
        this.iconRes = iconRes;
        this.description = description;
    }

    public String a() {
        return name;
    }

    public int b() {
        return iconRes;
    }

    public String c() {
        return description;
    }
}
