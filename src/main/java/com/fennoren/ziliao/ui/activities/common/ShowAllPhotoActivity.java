/*
 * Shows the pictures of one folder in a grid and toggles each one in or out of the app-wide
 * PhotoSelection.selectedImages list. The grid data comes from the static selectedPhotos list. The
 * adapter also receives the shared selection, so it can mark pictures that are already chosen.
 * Every change calls updateButtons, which shows the count and enables or disables done and
 * preview. onResume refreshes both the grid and the buttons, because the preview screen can change
 * the same shared selection.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.AlbumGridViewAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.ImageItemBean;
import com.fennoren.ziliao.common.PhotoSelection;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;

/**
 * The pictures of one folder picked in ImageFileActivity (selectedPhotos, set by FolderAdapter
 * before it opens this screen; "folderName" is the title). Picks go to PhotoSelection.selectedImages
 * up to PhotoAlbumActivity.maxSelect; done tells the album screen to refresh, as the preview does.
 */
public class ShowAllPhotoActivity extends BaseActivity {

    /**
     * Static, so it holds whatever list was assigned last and outlives this screen.
     */
    public static ArrayList<ImageItemBean> selectedPhotos = new ArrayList<>();

    GridView gridView;
    ProgressBar progressBar;
    TextView okButton;
    TextView preview;
    TextView mTxtAllPhotoAlbum;
    TextView cancel;
    TextView mTxtTitle;

    private AlbumGridViewAdapter adapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_show_all_photo);
    }

    @Override
    protected void initView() {
        mTxtTitle.setText(getIntent().getStringExtra("folderName"));
        // The pictures are already in memory, so no loading indicator is needed.
        progressBar.setVisibility(View.GONE);
        adapter = new AlbumGridViewAdapter(this, PhotoSelection.selectedImages);
        adapter.setData(selectedPhotos);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBtn) {
                // The position indexes selectedPhotos because that list is the adapter's data.
                ImageItemBean image = selectedPhotos.get(position);
                // When the limit is already reached, the toggle is switched back and the badge
                // hidden. For example, with maxSelect 9 and 9 chosen, a tenth pick reverts with a
                // toast and the list does not change.
                if (isChecked && PhotoSelection.selectedImages.size() >= PhotoAlbumActivity.maxSelect) {
                    toggleButton.setChecked(false);
                    chooseBtn.setVisibility(View.GONE);
                    ToastHelper.showToast(getString(R.string.toast_zdxz) + PhotoAlbumActivity.maxSelect + getString(R.string.toast_pic), mContext);
                    return;
                }
                if (isChecked) {
                    chooseBtn.setVisibility(View.VISIBLE);
                    PhotoSelection.selectedImages.add(image);
                } else {
                    chooseBtn.setVisibility(View.GONE);
                    // Unchecking removes the same picture object that was added, so the selection
                    // shrinks by one.
                    PhotoSelection.selectedImages.remove(image);
                }
                updateButtons();
            }
        });
        updateButtons();
    }

    private void updateButtons() {
        int count = PhotoSelection.selectedImages.size();
        // The label shows count and limit, for example "…3/9)" for 3 of 9. Both buttons are
        // disabled while nothing is chosen.
        okButton.setText(getString(R.string.text_wc) + count + "/" + PhotoAlbumActivity.maxSelect + ")");
        okButton.setEnabled(count > 0);
        preview.setEnabled(count > 0);
    }

    @OnClick({R.id.txt_pic_send, R.id.txt_pic_preview, R.id.txt_all_photo_album, R.id.txt_all_photo_cancel})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.txt_pic_send:
                sendBroadcast(new Intent("data.broadcast.action"));
                finish();
                break;
            case R.id.txt_pic_preview:
                if (PhotoSelection.selectedImages.size() > 0) {
                    Intent intent = new Intent(this, GalleryActivity.class);
                    // The preview opens at the first selected picture. The position is passed as a
                    // string.
                    intent.putExtra("position", "0");
                    startActivity(intent);
                }
                break;
            case R.id.txt_all_photo_album:
                finish();
                break;
            case R.id.txt_all_photo_cancel:
                // Cancel clears the selection shared by every album screen, not just this folder's
                // picks.
                PhotoSelection.selectedImages.clear();
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null only if onResume runs before initView. Otherwise both the grid and
        // the buttons are redrawn with the current selection.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateButtons();
        }
    }
}
