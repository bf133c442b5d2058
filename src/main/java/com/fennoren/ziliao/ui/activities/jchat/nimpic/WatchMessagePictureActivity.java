/*
 * Shows every picture message of the tapped message's session in a swipeable full-screen pager
 * that opens on the tapped one. onCreate reads the message from the intent, then loadImages asks
 * the NIM message service for the session's image messages, and its callback fills images and
 * calls showPager to build the pages. The images list is filled once, in that callback, and then
 * read by the adapter and the start-page search. Each page loads from a local file when one
 * exists, otherwise from the picture's address, and a tap or onClose on any page finishes the
 * screen.
 */
package com.fennoren.ziliao.ui.activities.jchat.nimpic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The picture messages of a chat, full screen, opened on the one tapped. A tap closes the viewer.
 */
public class WatchMessagePictureActivity extends UiBaseActivity {
    /**
     * Key of the serialized IMMessage that start puts in and onCreate reads back.
     */
    private static final String EXTRA_IMAGE_KEY = "INTENT_EXTRA_IMAGE";

    /**
     * Filled only by the query callback, then read by the pager adapter and the start-page search.
     */
    private final List<IMMessage> images = new ArrayList<>();
    private IMMessage message;
    private ViewPager viewPager;

    /**
     * The message must not be null: onCreate casts it back and loadImages dereferences it at once.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(EXTRA_IMAGE_KEY, message);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_watch_picture_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        message = (IMMessage) getIntent().getSerializableExtra(EXTRA_IMAGE_KEY);
        viewPager = findViewById(R.id.view_pager_image);
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
        loadImages();
    }

    private void loadImages() {
        // An empty message with time 0 serves as the anchor of the query, and with
        // Integer.MAX_VALUE as the limit the query asks for every image message of the session
        // rather than one page.
        IMMessage anchor = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.image, anchor, Integer.MAX_VALUE)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null) {
                            images.addAll(result);
                            // Reversed in place before paging; the start page is looked up
                            // afterwards by uuid, so the order changes which way swiping goes but
                            // not which picture opens first.
                            Collections.reverse(images);
                        }
                        // On a failed query (null result) or an empty history only the tapped
                        // message is shown, so the pager has at least one page.
                        if (images.isEmpty()) {
                            images.add(message);
                        }
                        showPager();
                    }
                });
    }

    private void showPager() {
        // Stays 0 when no message in the list has the tapped uuid, so the pager then opens on the
        // first picture.
        int start = 0;
        for (int i = 0; i < images.size(); i++) {
            if (TextUtils.equals(images.get(i).getUuid(), message.getUuid())) {
                start = i;
                break;
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without a parent and added to the container by hand, because the same
                // root must be both the pager's child and the key returned below.
                ViewGroup view = (ViewGroup) LayoutInflater.from(WatchMessagePictureActivity.this).inflate(R.layout.image_layout_multi_touch, null);
                view.setBackgroundColor(Color.BLACK);
                container.addView(view);
                BaseZoomableImageView imageView = view.findViewById(R.id.watch_image_view);
                imageView.setImageGestureListener(new ImageGestureListener() {
                    @Override
                    public void onSingleTap() {
                        finish();
                    }

                    @Override
                    public void onLongPress() {
                    }

                    @Override
                    public void onClose() {
                        finish();
                    }
                });
                // picture gives null for a message without an ImageAttachment, and that null is
                // passed on to the loader as the source.
                ImageLoader.with(imageView).load(picture(images.get(position)), R.drawable.jmui_fetch_failed);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The zoomable view is cleared before its page leaves the container, since the
                // pager destroys pages that move out of its kept range.
                View view = (View) object;
                ((BaseZoomableImageView) view.findViewById(R.id.watch_image_view)).clear();
                container.removeView(view);
            }
        });
        // Set after the adapter, because the current item can only point into pages the adapter
        // already reports.
        viewPager.setCurrentItem(start);
    }

    /**
     * The downloaded or sent file when there is one, else the address of the picture.
     */
    private static String picture(IMMessage message) {
        if (!(message.getAttachment() instanceof ImageAttachment)) {
            return null;
        }
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        if (!TextUtils.isEmpty(attachment.getPath()) && new File(attachment.getPath()).exists()) {
            return attachment.getPath();
        }
        return attachment.getUrl();
    }
}
