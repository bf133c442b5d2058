/*
 * Event types plus a controller that ties the animation-filter page to the editor over EventBus. A
 * press creates a pending filter, and the matching click-up sets its duration and adds it to the
 * editor. Undo and reset rebuild the editor's animation filters from two lists. The controller
 * registers itself when built and stays registered until release.
 */
package com.fennoren.ziliao.common.alirecord;

import android.content.Context;

import com.aliyun.editor.EffectType;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.fennoren.ziliao.bean.EventMessage.ConfirmAnimationFilter;
import com.fennoren.ziliao.bean.alivideo.EffectInfo;
import com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar.OverlayThumbLineBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of the animation-filter page of the video editor (AliEditorPresenter posts them)
 * and the controller that applies them to the editor.
 */
public class RecordEvents {

    /** The first item of the list was tapped: the last filter added is taken back. */
    public static class RecordStartEvent {
    }

    /** The page was cancelled: the filters added since it opened are dropped. */
    public static class RecordResetEvent {
    }

    /** A filter item is held down: the filter starts at the stream time in the effect info. */
    public static class AnimationEvent {
        private final EffectInfo effectInfo;
        private final int position;

        AnimationEvent(EffectInfo effectInfo, int position) {
            this.effectInfo = effectInfo;
            this.position = position;
        }

        public EffectInfo getEffectInfo() {
            return effectInfo;
        }

        public int getPosition() {
            return position;
        }

        public static class AnimationEventBuilder {
            private EffectInfo effectInfo;
            private int position;

            public AnimationEventBuilder effectInfo(EffectInfo effectInfo) {
                this.effectInfo = effectInfo;
                return this;
            }

            public AnimationEventBuilder position(int position) {
                this.position = position;
                return this;
            }

            /**
             * Fields not set on the builder pass through as null and 0. The controller ignores an
             * event whose effect info is null.
             */
            public AnimationEvent build() {
                return new AnimationEvent(effectInfo, position);
            }
        }
    }

    /** The held filter item is let go: the filter ends at the current stream time. */
    public static class AnimationFilterClickUpEvent {
        private final EffectInfo effectInfo;
        private final int position;

        AnimationFilterClickUpEvent(EffectInfo effectInfo, int position) {
            this.effectInfo = effectInfo;
            this.position = position;
        }

        public EffectInfo getEffectInfo() {
            return effectInfo;
        }

        public int getPosition() {
            return position;
        }

        public static class TouchEventBuilder {
            private EffectInfo effectInfo;
            private int position;

            public TouchEventBuilder effectInfo(EffectInfo effectInfo) {
                this.effectInfo = effectInfo;
                return this;
            }

            public TouchEventBuilder position(int position) {
                this.position = position;
                return this;
            }

            /**
             * The controller uses only the event's type here: it reads the end position from the
             * editor, not from these fields.
             */
            public AnimationFilterClickUpEvent build() {
                return new AnimationFilterClickUpEvent(effectInfo, position);
            }
        }
    }

    /**
     * Adds an animation filter to the editor for the time its item is held, and undoes, drops or
     * keeps the filters of the page as the page asks. Filters restored from the project and those
     * confirmed stay.
     */
    public static class AnimationFilterController {
        private final AliyunIEditor editor;
        /**
         * kept holds filters that undo and reset never touch. added holds this session's filters
         * in the order they were added, so undo can drop the newest.
         */
        private final List<EffectFilter> kept = new ArrayList<EffectFilter>();
        private final List<EffectFilter> added = new ArrayList<EffectFilter>();
        private OverlayThumbLineBar thumbLineBar;
        /**
         * The filter between press and release. It is null when no press is open, which makes a
         * stray click-up a no-op.
         */
        private EffectFilter pending;

        /**
         * context is not stored. Registering here means events arrive at once, and the bus holds
         * this instance until release.
         */
        public AnimationFilterController(Context context, AliyunIEditor editor) {
            this.editor = editor;
            EventBus.getDefault().register(this);
        }

        public void setThumbLineBar(OverlayThumbLineBar thumbLineBar) {
            this.thumbLineBar = thumbLineBar;
        }

        /**
         * Replaces kept wholesale, and null just clears it. It does not call the editor, so these
         * filters reach the editor only through a later reapply.
         */
        public void restoreAnimationFilters(List<EffectFilter> filters) {
            kept.clear();
            if (filters != null) {
                kept.addAll(filters);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(AnimationEvent event) {
            if (event.getEffectInfo() == null) {
                return;
            }
            // A second press before a release replaces the pending filter, so only the latest
            // press can be finished.
            pending = new EffectFilter(event.getEffectInfo().getPath());
            pending.setStreamStartTime(event.getEffectInfo().streamStartTime);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(AnimationFilterClickUpEvent event) {
            if (pending == null) {
                return;
            }
            // Duration is the current position minus the start, floored at 0. Start 2000 and now
            // 3500 give 1500; if the playhead moved back to 1000, the result is 0 instead of
            // -1000.
            pending.setStreamDuration(Math.max(0, editor.getCurrentStreamPosition() - pending.getStreamStartTime()));
            // Added to the editor at once. Recording it in added lets undo and reset take it back.
            editor.addAnimationFilter(pending);
            added.add(pending);
            pending = null;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(RecordStartEvent event) {
            if (!added.isEmpty()) {
                // Dropping it from the list is not enough, because the editor already holds the
                // filter, so reapply rebuilds the editor's set.
                added.remove(added.size() - 1);
                reapply();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(RecordResetEvent event) {
            added.clear();
            reapply();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ConfirmAnimationFilter event) {
            // Moves this session's filters into kept, so a later undo or reset cannot remove them.
            // The editor already holds them and needs no change.
            kept.addAll(added);
            added.clear();
        }

        public void release() {
            EventBus.getDefault().unregister(this);
        }

        private void reapply() {
            // Clears every animation filter in the editor, then re-adds kept before added, keeping
            // their order.
            editor.resetEffect(EffectType.EFFECT_TYPE_ANIMATION_FILTER);
            for (EffectFilter filter : kept) {
                editor.addAnimationFilter(filter);
            }
            for (EffectFilter filter : added) {
                editor.addAnimationFilter(filter);
            }
        }
    }
}
