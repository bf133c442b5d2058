// Stand-in for DanmakuFlameMaster: the clock of a danmaku view (ms since it started).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
