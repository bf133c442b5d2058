// Stand-in for the Aliyun short-video editor.
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.editor.EffectType;
import com.aliyun.qupai.editor.AliyunICanvasController;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterController;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.editor.OnAnimationFilterRestored;
import com.aliyun.qupai.editor.OnPasterRestored;
import com.aliyun.qupai.import_core.ProjectFile;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * It reads the project file (ProjectFile) and keeps a playback clock over the project's length:
 * play, pause, resume, seek and replay, progress every 100 ms while playing and onEnd at the end.
 * There is no decoder or renderer, so nothing is shown; effects, music and pasters are kept, saved
 * into the project by saveEffectToLocal and given back (restore listeners) when a project that has
 * them is opened. Times in µs; callbacks on the main thread.
 */
public class AliyunEditorFactory {
    /** The project file cannot be read. */
    private static final int ERROR_PROJECT = -1;

    public static AliyunIEditor creatAliyunEditor(Uri projectUri, EditorCallBack callback) {
        return new Editor(projectUri == null ? null : projectUri.getPath(), callback);
    }

    private static final class Editor implements AliyunIEditor {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable tick = this::onTick;
        private final String projectPath;
        private final EditorCallBack callback;
        private ProjectFile project;
        private long durationUs;
        private long positionUs;
        private long startedAt;
        private boolean playing;
        private OnAnimationFilterRestored filterRestoredListener;
        private Pasters pasters;
        private String filterPath;
        private String mvPath;
        private final List<EffectFilter> animationFilters = new ArrayList<>();
        private final Map<Integer, JSONObject> music = new LinkedHashMap<>();
        private int lastMusicId;

        Editor(String projectPath, EditorCallBack callback) {
            this.projectPath = projectPath;
            this.callback = callback;
        }

        @Override
        public int init(SurfaceView surfaceView, Context context) {
            try {
                project = ProjectFile.read(projectPath);
            } catch (IOException | RuntimeException e) {
                return ERROR_PROJECT;
            }
            durationUs = project.durationMs() * 1000;
            restoreEffects();
            handler.post(() -> {
                if (callback != null) {
                    callback.onDataReady();
                }
            });
            return 0;
        }

        private void restoreEffects() {
            JSONArray effects = project.json.optJSONArray("effects");
            final List<EffectFilter> filters = new ArrayList<>();
            final List<AliyunPasterController> restored = new ArrayList<>();
            for (int i = 0; effects != null && i < effects.length(); i++) {
                JSONObject e = effects.optJSONObject(i);
                String type = e.optString("type");
                if ("animation_filter".equals(type)) {
                    EffectFilter f = new EffectFilter(e.optString("path"));
                    f.setStartTime(e.optLong("startTime"));
                    f.setDuration(e.optLong("duration"));
                    filters.add(f);
                    animationFilters.add(f);
                } else if ("paster".equals(type)) {
                    restored.add(pasters().add(e.optInt("pasterType"), e.optString("path"),
                            e.optString("text"), e.optLong("startTime")));
                } else if ("filter".equals(type)) {
                    filterPath = e.optString("path");
                } else if ("mv".equals(type)) {
                    mvPath = e.optString("path");
                }
            }
            handler.post(() -> {
                if (!filters.isEmpty() && filterRestoredListener != null) {
                    filterRestoredListener.animationFilterRestored(filters);
                }
                if (!restored.isEmpty() && pasters.restoredListener != null) {
                    pasters.restoredListener.onPasterRestored(restored);
                }
            });
        }

        @Override
        public void setDisplayMode(VideoDisplayMode mode) {
        }

        /**
         * The volume is ignored here, as this editor plays no sound; the SDK's editor sets the
         * playback volume with it.
         */
        @Override
        public void setVolume(int volume) {
        }

        @Override
        public void setFillBackgroundColor(int color) {
        }

        @Override
        public void setAnimationRestoredListener(OnAnimationFilterRestored listener) {
            filterRestoredListener = listener;
        }

        private Pasters pasters() {
            if (pasters == null) {
                pasters = new Pasters();
            }
            return pasters;
        }

        @Override
        public AliyunPasterManager createPasterManager() {
            return pasters();
        }

        @Override
        public AliyunICanvasController obtainCanvasController(Context context, int width, int height) {
            return new AliyunICanvasController() {
                @Override
                public boolean hasCanvasPath() {
                    return false;
                }

                @Override
                public void removeCanvas() {
                }

                @Override
                public void resetPaintCanvas() {
                }

                @Override
                public void release() {
                }
            };
        }

        @Override
        public int play() {
            if (project == null) {
                return ERROR_PROJECT;
            }
            if (!playing) {
                if (positionUs >= durationUs) {
                    positionUs = 0;
                }
                playing = true;
                startedAt = SystemClock.uptimeMillis();
                handler.postDelayed(tick, 100);
            }
            return 0;
        }

        @Override
        public int pause() {
            if (playing) {
                positionUs = getCurrentStreamPosition();
                playing = false;
                handler.removeCallbacks(tick);
            }
            return 0;
        }

        @Override
        public int resume() {
            return play();
        }

        @Override
        public int replay() {
            pause();
            positionUs = 0;
            return play();
        }

        @Override
        public int seek(long time) {
            boolean wasPlaying = playing;
            pause();
            positionUs = Math.max(0, Math.min(time, durationUs));
            if (wasPlaying) {
                play();
            }
            return 0;
        }

        private void onTick() {
            if (!playing) {
                return;
            }
            long position = getCurrentStreamPosition();
            if (callback != null) {
                callback.onPlayProgress(position, position);
            }
            if (position >= durationUs) {
                playing = false;
                positionUs = durationUs;
                if (callback != null) {
                    callback.onEnd(0);
                }
                return;
            }
            handler.postDelayed(tick, 100);
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public long getCurrentPlayPosition() {
            return getCurrentStreamPosition();
        }

        @Override
        public long getCurrentStreamPosition() {
            if (!playing) {
                return positionUs;
            }
            return Math.min(durationUs, positionUs + (SystemClock.uptimeMillis() - startedAt) * 1000);
        }

        @Override
        public long getDuration() {
            return durationUs;
        }

        @Override
        public long getStreamDuration() {
            return durationUs;
        }

        @Override
        public int getRotation() {
            return 0;
        }

        @Override
        public int getVideoWidth() {
            return project == null ? 0 : project.width();
        }

        @Override
        public int getVideoHeight() {
            return project == null ? 0 : project.height();
        }

        @Override
        public int applyFilter(EffectBean filter) {
            filterPath = filter == null ? null : filter.getPath();
            return 0;
        }

        @Override
        public int addAnimationFilter(EffectFilter filter) {
            animationFilters.add(filter);
            return 0;
        }

        @Override
        public int applyMV(EffectBean mv) {
            mvPath = mv == null ? null : mv.getPath();
            return 0;
        }

        @Override
        public int applyMusic(EffectBean bean) {
            if (bean == null) {
                return -1;
            }
            try {
                lastMusicId++;
                music.put(lastMusicId, new JSONObject().put("type", "music").put("id", bean.getId())
                        .put("path", bean.getPath()).put("startTime", bean.getStartTime())
                        .put("duration", bean.getDuration()).put("streamStartTime", bean.getStreamStartTime())
                        .put("weight", 100));
                return lastMusicId;
            } catch (JSONException e) {
                return -1;
            }
        }

        @Override
        public int removeMusic(EffectBean bean) {
            if (bean != null) {
                for (Map.Entry<Integer, JSONObject> e : new ArrayList<>(music.entrySet())) {
                    if (e.getValue().optInt("id") == bean.getId()
                            && e.getValue().optString("path").equals(String.valueOf(bean.getPath()))) {
                        music.remove(e.getKey());
                    }
                }
            }
            return 0;
        }

        @Override
        public int getMusicLastApplyId() {
            return lastMusicId;
        }

        @Override
        public int applyMusicMixWeight(int id, int weight) {
            JSONObject m = music.get(id);
            if (m == null) {
                return -1;
            }
            try {
                m.put("weight", weight);
            } catch (JSONException ignored) {
            }
            return 0;
        }

        @Override
        public int resetEffect(EffectType type) {
            switch (type) {
                case EFFECT_TYPE_FILTER:
                    filterPath = null;
                    break;
                case EFFECT_TYPE_ANIMATION_FILTER:
                    animationFilters.clear();
                    break;
                case EFFECT_TYPE_MV:
                    mvPath = null;
                    break;
                case EFFECT_TYPE_MIX:
                case EFFECT_TYPE_MV_AUDIO:
                    music.clear();
                    break;
                default:
                    break;
            }
            return 0;
        }

        @Override
        public void saveEffectToLocal() {
            if (project == null) {
                return;
            }
            try {
                JSONArray effects = new JSONArray();
                if (filterPath != null) {
                    effects.put(new JSONObject().put("type", "filter").put("path", filterPath));
                }
                if (mvPath != null) {
                    effects.put(new JSONObject().put("type", "mv").put("path", mvPath));
                }
                for (EffectFilter f : animationFilters) {
                    effects.put(new JSONObject().put("type", "animation_filter").put("path", f.getPath())
                            .put("startTime", f.getStartTime()).put("duration", f.getDuration()));
                }
                for (JSONObject m : music.values()) {
                    effects.put(m);
                }
                if (pasters != null) {
                    for (Paster p : pasters.list) {
                        if (p.exists) {
                            effects.put(new JSONObject().put("type", "paster").put("pasterType", p.type)
                                    .put("path", p.path).put("text", p.text).put("startTime", p.startTime));
                        }
                    }
                }
                project.json.put("effects", effects);
                project.save();
            } catch (JSONException | IOException ignored) {
                // The project keeps its earlier effects.
            }
        }

        @Override
        public void onDestroy() {
            playing = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    private static final class Pasters implements AliyunPasterManager {
        final List<Paster> list = new ArrayList<>();
        OnPasterRestored restoredListener;

        Paster add(int type, String path, String text, long startTime) {
            Paster p = new Paster(type, path, text);
            p.startTime = startTime;
            list.add(p);
            return p;
        }

        @Override
        public void setDisplaySize(int width, int height) {
        }

        @Override
        public void setOnPasterRestoreListener(OnPasterRestored listener) {
            restoredListener = listener;
        }

        @Override
        public AliyunPasterController addPaster(String path) {
            return path == null ? null : add(0, path, null, 0);
        }

        @Override
        public AliyunPasterController addSubtitle(String text, String fontPath) {
            return add(1, fontPath, text, 0);
        }
    }

    private static final class Paster implements AliyunPasterController {
        final int type;
        final String path;
        final String text;
        long startTime;
        boolean exists = true;

        Paster(int type, String path, String text) {
            this.type = type;
            this.path = path;
            this.text = text;
        }

        @Override
        public int getPasterType() {
            return type;
        }

        @Override
        public long getPasterStartTime() {
            return startTime;
        }

        @Override
        public void setPasterStartTime(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public boolean isPasterExists() {
            return exists;
        }

        @Override
        public void setOnlyApplyUI(boolean onlyApplyUI) {
        }
    }
}
