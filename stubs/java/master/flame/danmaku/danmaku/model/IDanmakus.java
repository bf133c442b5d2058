// Stand-in for DanmakuFlameMaster: a collection of danmaku.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    BaseDanmaku last();

    List<BaseDanmaku> items();
}
