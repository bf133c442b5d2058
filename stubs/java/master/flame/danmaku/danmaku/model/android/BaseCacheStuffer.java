// Stand-in for DanmakuFlameMaster: measures and draws one danmaku (a background hook, then the
// text); the proxy hears when a danmaku is about to be drawn and when it is let go.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    protected Proxy mProxy;

    public interface Proxy {
        void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        void releaseResource(BaseDanmaku danmaku);
    }

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    public Proxy getProxy() {
        return mProxy;
    }

    /** The text laid out on one line with the paint, with the danmaku's padding around it. */
    public StaticLayout measure(BaseDanmaku danmaku, TextPaint paint) {
        // Unlike DanmakuFlameMaster, where measure is abstract and records the danmaku's paint
        // size, this only returns a layout and leaves the danmaku unchanged.
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        return new StaticLayout(text, paint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    /** Draws the danmaku whose text layout is at left/top (padding included). */
    public void drawDanmaku(BaseDanmaku danmaku, StaticLayout layout, Canvas canvas, float left, float top) {
        drawBackground(danmaku, canvas, left, top, layout.getWidth() + 2 * danmaku.padding,
                layout.getHeight() + 2 * danmaku.padding);
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        layout.draw(canvas);
        canvas.restore();
    }

    /** Draws behind the text; nothing by default. */
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top, float width, float height) {
    }
}
