// Stand-in for DanmakuFlameMaster: one danmaku (text, look, the time it enters, its type).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    private final int type;
    private long time;
    public CharSequence text;
    public int padding;
    public byte priority;
    public Object tag;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;

    /**
     * Here concrete; in the library BaseDanmaku is abstract, subclasses fixing type.
     */
    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
