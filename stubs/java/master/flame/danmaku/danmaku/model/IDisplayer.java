// Stand-in for DanmakuFlameMaster: the display a parser's danmaku are shown on.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
