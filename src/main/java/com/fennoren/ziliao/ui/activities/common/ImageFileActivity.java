/*
 * Shows a grid of image folders through FolderAdapter and sets the title from a string resource
 * once data is ready. Leaving the screen, by the cancel text or by the back key, empties the
 * shared PhotoSelection.selectedImages list before finishing, so any picks in progress are
 * dropped.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.FolderAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.common.PhotoSelection;
import com.fennoren.ziliao.util.StringUtils2;

public class ImageFileActivity extends BaseActivity {

    @BindView(R.id.gv_image_file)
    GridView mGvImageFile;
    @BindView(R.id.txt_image_file_title)
    TextView mTxtImageFileTitle;


    private FolderAdapter folderAdapter;


    @Override
    public void initView() {
        setContentView(R.layout.activity_image_file);

    }

    @Override
    protected void initData() {
        super.initData();
        folderAdapter = new FolderAdapter(this);
        mGvImageFile.setAdapter(folderAdapter);
    }

    @Override
    protected void onAfterInitData() {
        super.onAfterInitData();
        mTxtImageFileTitle.setText(StringUtils2.getString(currentActivity,R.string.txt_select_image));
    }


    @OnClick(R.id.txt_image_file_cancel)
    public void setClickListener(View view){
        switch (view.getId()) {
            case R.id.txt_image_file_cancel:
                // selectedImages is a static list reached through PhotoSelection, so clearing it
                // here also discards picks made on other photo screens.
                PhotoSelection.selectedImages.clear();
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PhotoSelection.selectedImages.clear();
            finish();
        }
        // Returns false for every key, back included, so the event is reported as unhandled even
        // after finish() has been called.
        return false;
    }
}
