/*
 * Shows the picture of a burn-after-reading message full screen for as long as a press lasts.
 * start clears the static released flag and launches the screen; notifyPressReleased finishes
 * whichever instance showing points to and sets released. onCreate finishes at once when the
 * release came before the screen was created. The picture comes from the original file, or from
 * the thumbnail file when the original is missing.
 */
package com.fennoren.ziliao.ui.activities.jchat.nimpic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.activities.jchat.NimChatActivity;
import com.fennoren.ziliao.util.im.extension.SnapChatAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 阅后即焚: the picture of a burn-after-reading message, shown only while the user keeps pressing
 * the message; MsgViewHolderSnapChat closes it when the finger is lifted.
 */
public class WatchSnapChatPictureActivity extends UiBaseActivity {
    private static final String EXTRA_IMAGE_KEY = "INTENT_EXTRA_IMAGE";

    /**
     * Weak, so this static field does not keep a finished screen in memory; set in onCreate,
     * cleared on release or destroy.
     */
    private static WeakReference<WatchSnapChatPictureActivity> showing;

    /**
     * Covers the gap in which the press ends before onCreate has registered the screen in showing.
     */
    private static boolean released;

    public static void start(NimChatActivity activity, IMMessage message) {
        Intent intent = new Intent(activity, WatchSnapChatPictureActivity.class);
        intent.putExtra(EXTRA_IMAGE_KEY, message);
        released = false;
        activity.startActivity(intent);
    }

    /**
     * The press on the message ended: the picture shown goes away.
     */
    public static void notifyPressReleased() {
        WatchSnapChatPictureActivity activity = showing != null ? showing.get() : null;
        if (activity != null) {
            activity.finish();
        }
        showing = null;
        released = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (released) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = new WeakReference<>(this);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_IMAGE_KEY);
        // With no message or another attachment type the black view stays empty.
        if (message != null && message.getAttachment() instanceof SnapChatAttachment) {
            SnapChatAttachment attachment = (SnapChatAttachment) message.getAttachment();
            String path = attachment.getPath();
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                path = attachment.getThumbPath();
            }
            ImageLoader.with(imageView).load(path);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points to this screen, so destroying an older one does not
        // forget a newer one already showing.
        if (showing != null && showing.get() == this) {
            showing = null;
        }
        super.onDestroy();
    }
}
