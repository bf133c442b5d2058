/*
 * Full-screen image viewer for one chat message. It queries the session's custom-type messages and
 * collects the "img_url" remote extension of each one that carries a FinalImgAttachment. It then
 * shows them in a ViewPager, opening at the image of the message it was started with. Each page is
 * filled in the same order: a placeholder, then the md5-named cached file if present, then the
 * bitmap loaded through GlideProgressLoader, which is also written back to that cache. A long
 * press offers to save the cached file to the media store, and a single tap closes the viewer.
 * initViews runs before loadMessages so viewPager already exists when the query result builds the
 * pager.
 */
package com.fennoren.ziliao.ui.activities.jchat.nimpic;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.progress.GlideProgressLoader;
import com.fennoren.ziliao.ui.activities.jchat.CustomAlertDialog;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ImageUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.im.extension.FinalImgAttachment;
import com.fennoren.ziliao.util.media.ImageSizeCalculator;
import com.fennoren.ziliao.util.media.MediaFileUtil;
import com.fennoren.ziliao.util.media.storage.StorageUtils2;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WatchMessageUrlPictureActivity extends UiBaseActivity {
    private static final String TAG = WatchMessageUrlPictureActivity.class.getSimpleName();
    private static final String EXTRA_IMAGE_KEY = "INTENT_EXTRA_IMAGE";
    private Handler handler;
    protected CustomAlertDialog alertDialog;
    private ViewPager viewPager;
    private View loadingLayout;
    private PagerAdapter adapter;
    private List<String> imageUrls=new ArrayList<>();
    private AbortableFuture loadFuture;
    private IMMessage message;
    /**
     * Zoomable view of the page most recently bound by bindPageView; showPage and its load
     * callback both draw into it.
     */
    private BaseZoomableImageView imageView;
    /**
     * Index in imageUrls of the opened message's URL, or -1 when indexOf finds no match.
     */
    private int startPosition=0;
    /**
     * Page last passed to showPage; load callbacks compare against it so a late load for a page
     * swiped away is not drawn.
     */
    private int currentPosition;
    /**
     * Set by onPageSelected and cleared once scrolling settles, so showPage runs once per settled
     * selection.
     */
    private  boolean pageSelected = false;

    /**
     * The message travels as a Serializable extra under EXTRA_IMAGE_KEY and is read back in
     * onCreate.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IMAGE_KEY, message);
        intent.setClass(context, WatchMessageUrlPictureActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_watch_picture_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        message = (IMMessage) getIntent().getSerializableExtra(EXTRA_IMAGE_KEY);
        initViews();
        loadMessages();
        handler=new Handler();
    }


    @Override
    protected void onDestroy() {
        // Detaching the adapter lets the pager destroy its items, which clears each image view
        // through destroyItem.
        viewPager.setAdapter(null);
        if (loadFuture != null) {
            loadFuture.abort();
            loadFuture = null;
        }
        super.onDestroy();
    }



    private void loadMessages() {
        // The anchor is an empty message of the same session with time 0; with an
        // Integer.MAX_VALUE limit, the query has no practical cap on count.
        IMMessage anchor = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.custom, anchor, Integer.MAX_VALUE)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List param) {
                        // The pager is built only on success; on failure or exception the viewer
                        // stays empty.
                        handleMessageList(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i(TAG, "query msg by type failed, code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });

    }
    private void handleMessageList(List<IMMessage> messages) {
        for (int i=0;i<messages.size();i++){
            IMMessage message = messages.get(i);
            // A message is skipped if its attachment is not a FinalImgAttachment or its img_url is
            // null or empty.
            if (message.getAttachment() instanceof FinalImgAttachment) {
                String url = (String) message.getRemoteExtension().get("img_url");
                if(!TextUtils.isEmpty(url)) {
                    imageUrls.add(url);
                }
            }
        }
        // Reversing flips the order the query returned; startPosition is computed afterwards so it
        // indexes the pager's order.
        Collections.reverse(imageUrls);
        computeStartPosition();
        initPager();
    }

    private void computeStartPosition() {
        // indexOf returns the first match when URLs repeat. With -1, no page matches in
        // instantiateItem, so nothing is shown until a swipe settles.
        int index=imageUrls.indexOf(message.getRemoteExtension().get("img_url"));
        startPosition=index;

    }
    private void initViews() {
        alertDialog=new CustomAlertDialog(this);
        loadingLayout=findViewById(R.id.loading_layout);
        viewPager=(ViewPager) findViewById(R.id.view_pager_image);
    }

    private void initPager(){
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls == null ? 0 : imageUrls.size();
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager recreate every item whenever the data set changes.
                return POSITION_NONE;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View view = (View) object;
                BaseZoomableImageView imageView = (BaseZoomableImageView) view.findViewById(R.id.watch_image_view);
                imageView.clear();
                container.removeView(view);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The page is inflated without a parent and added by hand. Its position tag is
                // what bindPageView later looks up with findViewWithTag.
                final ViewGroup view = (ViewGroup) LayoutInflater.from(WatchMessageUrlPictureActivity.this).inflate(R.layout.image_layout_multi_touch, null);
                view.setBackgroundColor(Color.BLACK);
                container.addView(view);
                view.setTag(position);
                // Only the start page is filled here; every other page is filled when a swipe
                // settles on it.
                if (position == startPosition) {
                    showPage(position);
                }
                return view;
            }

        };
        // 首先显示选中项的图片
        viewPager.setAdapter(adapter);
        // Keeping two pages on each side alive means neighbours usually already exist, with their
        // tags, when scrolled to.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(startPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: swiping from page 3 to 4 calls onPageSelected(4). Events with a nonzero
                // offset are ignored, and once the offset reaches 0 at position 4, showPage(4)
                // runs once and the flag clears.
                if (positionOffset == 0f && pageSelected) {
                    pageSelected = false;
                    showPage(position);
                }

            }

            @Override
            public void onPageSelected(int position) {
                pageSelected = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * 更新图片条目
     */
    private void showPage(final int position) {
        // Updated first, so callbacks of earlier loads stop drawing into the view.
        currentPosition=position;
        // bindPageView assigns imageView only if the tagged view is found; otherwise it retries on
        // a later animation frame and returns at once.
        bindPageView(position);
        // 长按事件
        bindGestureListener(imageView);
        // The fetch-failed image stays visible until a cached or loaded bitmap replaces it.
        imageView.setImageBitmap(ImageSizeCalculator.decodeBitmap(R.drawable.jmui_fetch_failed));

        String url=imageUrls.get(position);
        String sd=FileUtils2.getCacheSubDir(this,"glide");
        // The cache file is the md5 of the URL inside the "glide" cache subdirectory; cacheBitmap
        // and showSaveMenu use the same name.
        File f=new File(sd, Utils.md5(url));
        if(f.exists()){
            Bitmap bitmap=BitmapFactory.decodeFile(f.getAbsolutePath());
            imageView.setImageBitmap(bitmap);

        }

        // The loaded bitmap is drawn only if this page is still the current one when the load
        // completes. Each successful load is also written to the md5-named cache file.
        GlideProgressLoader.with(this).asBitmap().load(url).into(new SimpleTarget(){

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                showBitmap((Bitmap) resource,transition);
            }

            public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition){
                try {

                    if (position == currentPosition) {
                        imageView.setImageBitmap(resource);
                    }
                    // The bitmap is cached even when its page is no longer current, so a later
                    // visit or save can use it.
                    cacheBitmap(Utils.md5(url),resource);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes into the same "glide" subdirectory and md5 naming that showPage and showSaveMenu read
     * from.
     */
    public void cacheBitmap(String filename, Bitmap bitmap) throws Exception {
        String cacheDir = FileUtils2.getCacheSubDir(this,"glide");
        ImageUtils2.saveBitmap(bitmap, cacheDir, filename);
    }
    /**
     * 绑定图片
     */
    protected void bindPageView(final int position) {
        // Matches the Integer tag set in instantiateItem by equality.
        View view = viewPager.findViewWithTag(position);
        if (view == null) {
            // Retries on every animation frame until the page view exists.
            ViewCompat.postOnAnimation(viewPager, new Runnable() {
                @Override
                public void run() {
                    bindPageView(position);
                }
            });
            return;
        }
        imageView=((BaseZoomableImageView) view.findViewById(R.id.watch_image_view));
    }
    /**
     * 绑定长按事件
     */
    protected void bindGestureListener(BaseZoomableImageView imageView) {
        imageView.setImageGestureListener(new ImageGestureListener() {

            @Override
            public void onSingleTap() {
                closeActivity();
            }

            @Override
            public void onLongPress() {
                showSaveMenu();
            }

            @Override
            public void onClose() {
                finish();
            }
        });
    }

    protected void closeActivity() {
        finish();
    }

    protected void showSaveMenu() {
        // A long press while the menu is open closes it instead of rebuilding it.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
            return;
        }
        // Drops the items added on the previous long press so the save item is not duplicated.
        alertDialog.clearData();
        String url = imageUrls.get(currentPosition);
        String sd=FileUtils2.getCacheSubDir(this,"glide");
        final File f=new File(sd, Utils.md5(url));
        // Saving is offered only once the current page's bitmap has been cached; otherwise the
        // dialog opens with no items.
        if(f.exists()){
            final String item =getString(R.string.save_to_device);
            alertDialog.addItem(item, new CustomAlertDialog.OnItemClickListener() {

                @Override
                public void onClick() {
                    saveToGallery(f.getAbsolutePath());
                }
            });
        }
        alertDialog.show();
    }

    public void saveToGallery(String inputPath) {
        String dir=StorageUtils2.getDefaultSavePath();
        // The save path is joined directly to the timestamp, so the default save path needs a
        // trailing separator.
        String filename=dir+System.currentTimeMillis()+".jpg";
        long size=MediaFileUtil.copy(inputPath,filename);
        // A copy result of -1 counts as failure, and then no media-store entry or toast follows.
        if(size!=-1){
            try {
                ContentValues values = new ContentValues(2);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.ImageColumns.DATA, filename);
                // Registering the path in the DATA column makes the copied file visible to gallery
                // apps; the toast then shows the full path.
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                ToastHelper.showToast(this, filename);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
