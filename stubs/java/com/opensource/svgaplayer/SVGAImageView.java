// Stand-in for SVGAPlayer's SVGAImageView.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays the frames of its animation in time (frame count at the frame rate, for the number of
 * loops set; 0 = endless) and reports each step, each repeat and the end to its callback.
 * stopAnimation also clears the drawable.
 */
public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private SVGACallback callback;
    private int loops;
    private int frame;
    private int loop;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        // The attributes are not read in this stub, unlike SVGAPlayer, which takes loop count,
        // autoplay and source from them.
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    private SVGAVideoEntity videoItem() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).videoItem : null;
    }

    /** Starts the animation from its first frame. */
    public void startAnimation() {
        handler.removeCallbacks(tick);
        if (videoItem() == null) {
            return;
        }
        frame = 0;
        loop = 0;
        animating = true;
        handler.post(tick);
    }

    /** Stops the animation and clears the drawable. */
    public void stopAnimation() {
        handler.removeCallbacks(tick);
        animating = false;
        setImageDrawable(null);
    }

    private void onTick() {
        SVGAVideoEntity item = videoItem();
        if (!animating || item == null) {
            return;
        }
        if (item.frames <= 0 || item.fps <= 0) {
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) item.frames);
        }
        frame++;
        if (frame >= item.frames) {
            frame = 0;
            loop++;
            if (loops > 0 && loop >= loops) {
                animating = false;
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            if (callback != null) {
                callback.onRepeat();
            }
        }
        handler.postDelayed(tick, 1000L / item.fps);
    }
}

