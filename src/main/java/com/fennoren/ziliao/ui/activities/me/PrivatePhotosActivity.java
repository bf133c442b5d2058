/*
 * Edits the user's private album as one list, photos, which feeds the grid. The list starts with
 * an add tile, put back whenever the list is reloaded. flag marks each entry as that tile ("0"), a
 * picture picked on this screen ("1") or a photo loaded from the server ("2"). Picks arrive
 * through PhotoSelection.selectedImages, which is cleared before the album opens and after its
 * result is read. Saving collects every non-empty url, passes them to ImageUploader and stores the
 * returned addresses with ActionService.updatePrivatePhoto.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.PrivatePhotoAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.ImageItemBean;
import com.fennoren.ziliao.bean.PrivatePhotoBean;
import com.fennoren.ziliao.common.PhotoSelection;
import com.fennoren.ziliao.http.action.ActionService;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.common.PhotoAlbumActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.ImageUploader;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的私密相册: the user's private photos (at most 20) in a three-column grid behind an "add" tile.
 * Added pictures come from PhotoAlbumActivity and show as uploading until the right title button
 * uploads them and saves the whole album; a saved photo can be deleted.
 */
public class PrivatePhotosActivity extends BaseActivity {

    /**
     * Counts photos only; the add tile in photos is not included, hence the size - 1 checks.
     */
    private static final int MAX_PHOTOS = 20;
    private static final int REQUEST_ALBUM = 51;

    TextView mTxtTitleBarTitle;
    ImageButton imgBtnBack;
    RecyclerView mReportPicGv;
    TextView mSendDy;
    EmptyLayout emptyLayout;
    RelativeLayout mRlayoutPersonRoot;

    /**
     * Shared with the adapter, which is given this same list, so each change here is followed by
     * notifyDataSetChanged.
     */
    private final List<PrivatePhotoBean> photos = new ArrayList<>();
    private PrivatePhotoAdapter adapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_private_photos);
    }

    @Override
    protected void initView() {
        mTxtTitleBarTitle.setText("私密相册");
        mSendDy.setText("保存");
        photos.add(addTile());
        adapter = new PrivatePhotoAdapter(mContext, photos, R.layout.item_private_photo);
        mReportPicGv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mReportPicGv.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            // Only the tile with an empty url reacts to a tap, by opening the picker.
            if (TextUtils.isEmpty(photos.get(position).url)) {
                pickPhotos();
            }
        });
        adapter.setDeletePhotoListener(position -> {
            // Removes by adapter position straight from the shared list; nothing reaches the
            // server until the album is saved.
            photos.remove(position);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        map.put("customerIdUser", LaiXiApplication.tokenCustomerId);
        new ContentRepository().getPrivatePhotos(map, this, new ApiCallback<List<PrivatePhotoBean>>() {
            @Override
            public void onSuccess(List<PrivatePhotoBean> list) {
                photos.clear();
                // The add tile goes back first, so the reloaded photos follow it.
                photos.add(addTile());
                for (PrivatePhotoBean photo : list) {
                    // Marks the photo as already saved on the server.
                    photo.flag = "2";
                    photos.add(photo);
                }
                adapter.notifyDataSetChanged();
                emptyLayout.dismiss();
            }

            @Override
            public void onFailed(String code, String msg) {
                emptyLayout.dismiss();
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(mContext, msg);
                }
            }
        });
    }

    /**
     * The tile with no url is the "add" tile.
     */
    private static PrivatePhotoBean addTile() {
        PrivatePhotoBean tile = new PrivatePhotoBean();
        tile.url = "";
        tile.flag = "0";
        return tile;
    }

    private void pickPhotos() {
        // Example: the tile plus 20 photos make 21 entries, 21 - 1 = 20 reaches the limit, and the
        // picker does not open.
        if (photos.size() - 1 >= MAX_PHOTOS) {
            ToastHelper.showToast(mContext, "私密相册最多" + MAX_PHOTOS + "张");
            return;
        }
        // Cleared so the album returns only this round's choices.
        PhotoSelection.selectedImages.clear();
        Intent intent = new Intent(this, PhotoAlbumActivity.class);
        intent.putExtra("PrivatePhotosActivity", "PrivatePhotosActivity");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK) {
            return;
        }
        for (ImageItemBean image : PhotoSelection.selectedImages) {
            // Checked per picture, so with 18 photos and 5 chosen only the first 2 are added and
            // the rest are dropped.
            if (photos.size() - 1 >= MAX_PHOTOS) {
                break;
            }
            PrivatePhotoBean photo = new PrivatePhotoBean();
            photo.url = image.imagePath;
            // Marks a local file not uploaded yet; its url holds the file path.
            photo.flag = "1";
            photos.add(photo);
        }
        // Cleared so a later pick does not add the same pictures twice.
        PhotoSelection.selectedImages.clear();
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_back, R.id.tv_right})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                saveAlbum();
                break;
        }
    }

    /**
     * Uploads the pictures not uploaded yet (saved ones keep their address) and saves the album as
     * the comma-separated list of addresses.
     */
    private void saveAlbum() {
        List<String> paths = new ArrayList<>();
        for (PrivatePhotoBean photo : photos) {
            // The add tile has an empty url and is left out, so paths holds only the album's
            // pictures.
            if (!TextUtils.isEmpty(photo.url)) {
                paths.add(photo.url);
            }
        }
        if (paths.isEmpty()) {
            // With no pictures left the album is saved as an empty list, joined into an empty
            // string, with no upload.
            submitAlbum(new ArrayList<>());
            return;
        }
        // The loading dialog stays up through the upload and the save; submitAlbum dismisses it.
        showLoading("数据上传中...");
        new ImageUploader(mContext).uploadPhotoListInBucket("android", "laixi-app-public-photo", paths,
                new ApiCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> urls) {
                        submitAlbum(urls);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        dismissLoading();
                        ToastHelper.showToast(mContext, msg);
                    }
                });
    }

    private void submitAlbum(List<String> urls) {
        try {
            // The addresses go as one comma-joined string, e.g. the list a, b becomes "a,b"; on
            // success the screen closes.
            new ActionService().updatePrivatePhoto(LaiXiApplication.tokenCustomerId, "Y", TextUtils.join(",", urls),
                    "1", "", this, new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            dismissLoading();
                            ToastHelper.showToast(mContext, "保存成功");
                            finish();
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            dismissLoading();
                            ToastHelper.showToast(mContext, msg);
                        }
                    });
        } catch (Exception e) {
            // An exception while building or sending the request only hides the dialog; no message
            // is shown.
            dismissLoading();
            e.printStackTrace();
        }
    }
}
