// Stand-in for GuideView's GuideBuilder: collects the target view, mask settings and components of
// a guide and creates it.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    final Configuration configuration = new Configuration();
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener onVisibilityChangedListener;

    static class Configuration {
        View targetView;
        int alpha = 255;
        int corner;
        int padding;
        boolean overlayTarget;
        boolean outsideTouchable;
    }

    public GuideBuilder setTargetView(View view) {
        configuration.targetView = view;
        return this;
    }

    /** Opacity of the mask, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        configuration.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** Corner radius of the hole around the target, in dp. */
    public GuideBuilder setHighTargetCorner(int corner) {
        configuration.corner = corner;
        return this;
    }

    /** Space between the target and the edge of the hole, in dp. */
    public GuideBuilder setHighTargetPadding(int padding) {
        configuration.padding = padding;
        return this;
    }

    /** With true the mask covers the target too (no hole). */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        configuration.overlayTarget = overlay;
        return this;
    }

    /** With true touches outside the target pass through the mask to the screen below. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        configuration.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * The guide keeps this builder and reads its configuration and components while it is showing,
     * so later setter calls change a guide already created. GuideView's builder hands its settings
     * to the guide and throws a BuildException on any setter after createGuide.
     */
    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
