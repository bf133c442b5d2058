/*
 * Copying and lookup share one folder: root() is the "AliyunEditor" directory inside the recorder
 * cache directory, loadAssets fills it from the APK assets of the same name, and the filter and
 * animation lists read its subfolders back. loadAssets must therefore have run, directly or
 * through prepare or prepareResources, before getFilterEffects or getAnimationFilterEffects return
 * anything; until then they return empty lists. resolvePath does not touch the folder and only
 * picks among the versions an MV resource offers.
 */
package com.fennoren.ziliao.util.aliyun;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.FrameLayout;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.svideo.sdk.external.struct.form.AspectForm;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.alivideo.AliEditMusicBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The short-video editor's bundled resources: the app's "AliyunEditor" assets (face model, colour
 * filters, animation effects) copied once into the recorder's cache folder, the lists the editor
 * panels show, and the file of an MV that fits a video's shape.
 */
public class AliyunAssetLoader {

    private static final String ASSET_ROOT = "AliyunEditor";

    private static File root(Context context) {
        return new File(StorageUtils.getCacheDirectory(context), ASSET_ROOT);
    }

    /** Copies the editor assets into the cache folder unless they are there already. */
    public static synchronized void loadAssets(Context context) {
        // The ".copied" marker is created only after the whole tree copied without an IOException,
        // so a failed copy is retried in full on the next call. The method is synchronized so two
        // callers never copy at the same time.
        File root = root(context);
        File done = new File(root, ".copied");
        if (done.exists()) {
            return;
        }
        try {
            copyAssetDir(context.getAssets(), ASSET_ROOT, root);
            done.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void prepare(Context context) {
        loadAssets(context);
    }

    public static void prepareResources(Context context, FrameLayout previewContainer) {
        loadAssets(context);
    }

    /**
     * A path with no listed children is treated as a file and copied. Otherwise its target folder
     * is created and each child is copied recursively, so AliyunEditor/filter/x ends up at
     * root/filter/x.
     */
    private static void copyAssetDir(AssetManager assets, String assetPath, File target) throws IOException {
        String[] children = assets.list(assetPath);
        if (children == null || children.length == 0) {
            copyAssetFile(assets, assetPath, target);
            return;
        }
        target.mkdirs();
        for (String child : children) {
            copyAssetDir(assets, assetPath + "/" + child, new File(target, child));
        }
    }

    private static void copyAssetFile(AssetManager assets, String assetPath, File target) throws IOException {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream in = assets.open(assetPath);
        OutputStream out = new FileOutputStream(target);
        try {
            // Copies in 8 KB chunks; read returns -1 at the end of the stream, and only the n
            // bytes actually read are written.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static List<String> subDirs(String name) {
        List<String> list = new ArrayList<>();
        // Uses the application context held statically, so callers need not pass a Context.
        // listFiles returns null while the folder does not exist, which gives an empty list.
        // Sorting the File objects orders them by path, so list order follows folder names.
        File[] dirs = new File(root(LaiXiApplication.mAppContext), name).listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                list.add(dir.getAbsolutePath());
            }
        }
        return list;
    }

    /** Folders of the colour filters. */
    public static List<String> getFilterEffects() {
        return subDirs("filter");
    }

    /** Folders of the animation effects. */
    public static List<String> getAnimationFilterEffects() {
        return subDirs("animation_filter");
    }

    /** The music panel's fixed rows: no music, record a voice, local music, the music library. */
    public static List<AliEditMusicBean> getMusicEffects() {
        List<AliEditMusicBean> list = new ArrayList<>();
        list.add(new AliEditMusicBean(R.mipmap.ic_delete_all, "无音乐", null));
        list.add(new AliEditMusicBean(R.drawable.ic_voice_tag_record, "录音", null));
        list.add(new AliEditMusicBean(R.drawable.ic_video_music_default, "本地音乐", null));
        list.add(new AliEditMusicBean(R.drawable.ic_video_music_default, "音乐库", null));
        return list;
    }

    /**
     * The path of the MV version for a width x height video: aspect 3 (9:16) for tall or wide
     * videos, 2 (3:4) for moderate ones, 1 (square) otherwise; the first version when none matches.
     */
    public static String resolvePath(List<AspectForm> forms, int width, int height) {
        if (forms == null || forms.isEmpty()) {
            return null;
        }
        // The ratio is the long side over the short side, so orientation does not matter, and a
        // zero or negative size counts as square. For example, 720x1280 gives 1.78, so aspect 3;
        // 600x720 gives 1.2, so aspect 2; 500x560 gives 1.12, so aspect 1.
        float ratio = width <= 0 || height <= 0 ? 1f : (float) Math.max(width, height) / Math.min(width, height);
        int aspect = ratio >= 1.6f ? 3 : ratio >= 1.2f ? 2 : 1;
        for (AspectForm form : forms) {
            if (form.getAspect() == aspect) {
                return form.getPath();
            }
        }
        // When no version has the chosen aspect, the first one in list order is used.
        return forms.get(0).getPath();
    }
}
