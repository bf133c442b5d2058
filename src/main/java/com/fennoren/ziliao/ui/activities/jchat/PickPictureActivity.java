/*
 * Shows a grid of image paths passed in the intent, lets the user choose up to a limit, and
 * returns the chosen paths with result code 11. Tapping a cell opens BrowserViewPagerActivity with
 * the current selection array. Its reply either refreshes the grid's selection (result 8) or is
 * forwarded as this screen's own result (result 13). Save collects the selected paths and finishes
 * through SubmitHandler.
 */
package com.fennoren.ziliao.ui.activities.jchat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.PickPictureAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片
 */

public class PickPictureActivity extends BaseActivity {

    /**
     * Only message that SubmitHandler acts on.
     */
    private static final int MSG_SUBMIT = 200;
    private String targetId;
    private String appKey;
    private GridView gridView;
    private List<String> pathList;
    /**
     * Built on save and read later by SubmitHandler, so it must be set before MSG_SUBMIT is sent.
     */
    private ArrayList<String> selectedPaths;
    private TextView saveView;
    private PickPictureAdapter pickPictureAdapter;
    private ImageButton backButton;
    private int[] pathArray;
    private ProgressDialog progressDialog;
    private long timestamp;
    private boolean flag = false;
    /**
     * Created with the activity and holds it only weakly.
     */
    private final SubmitHandler handler = new SubmitHandler(this);

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_pick_picture_detail);
    }

    @Override
    protected void initData() {
        saveView = (TextView) findViewById(R.id.titlebar_tv_save);
        TextView textView = (TextView) findViewById(R.id.txt_titlebar_title);
        textView.setText(getString(R.string.sel_pic));
        saveView.setVisibility(View.VISIBLE);
        backButton = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        saveView.setText(getString(R.string.pw_txt_confirm));
        gridView = (GridView) findViewById(R.id.child_grid);
        Intent intent = getIntent();
        targetId = intent.getStringExtra("target_id");
        appKey = intent.getStringExtra("app_key");
        // Defaults to one selectable image when the caller sets no limit.
        int maxImagesCount = intent.getIntExtra("max_select", 1);
        pathList = intent.getStringArrayListExtra("data");
        pickPictureAdapter = new PickPictureAdapter(this, pathList, gridView, LaiXiApplication.density, maxImagesCount);
        gridView.setAdapter(pickPictureAdapter);
        gridView.setOnItemClickListener(itemClickListener);
        saveView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    /**
     * Handles MSG_SUBMIT by returning selectedPaths under the key picpaths with result code 11 and
     * finishing. Because of the weak reference, a message that arrives after the activity is
     * collected is dropped.
     */
    private static class SubmitHandler extends Handler {
        private final WeakReference<PickPictureActivity> mActivity;

        public SubmitHandler(PickPictureActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PickPictureActivity activity = mActivity.get();
            if (activity != null)
                if (msg.what == MSG_SUBMIT) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("picpaths", activity.selectedPaths);
                    activity.setResult(11, intent);
                    activity.finish();
                }
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the browser at the tapped position with request code 12. It passes the whole
            // path list and the adapter's current selection array so the browser starts from the
            // same state.
            Intent intent = new Intent();
            intent.putExtra("fromChatActivity", false);
            intent.putExtra("target_id", targetId);
            intent.putExtra("app_key", appKey);
            intent.putStringArrayListExtra("pathList", (ArrayList<String>) pathList);
            intent.putExtra("position", position);
            intent.putExtra("pathArray", pickPictureAdapter.getSelectedArray());
            intent.setClass(PickPictureActivity.this, BrowserViewPagerActivity.class);
            startActivityForResult(intent, 12);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 8 carries the browser's updated selection array, and positive entries count as
        // selected. For example {0, 3, 0, 1} gives 2 and shows the 完成 label, while all zeros shows
        // 确定.
        if (resultCode == 8) {
            if (data != null) {
                int[] pathArray = data.getIntArrayExtra("pathArray");
                int num = 0;
                for (int aPathArray : pathArray) {
                    if (aPathArray > 0) {
                        num++;
                    }
                }
                if (num > 0) {
                    saveView.setText("完成");
                } else {
                    saveView.setText("确定");
                }
                pickPictureAdapter.refresh(pathArray);
            }
        } else if (resultCode == 13) {
            setResult(11, data);
            finish();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.titlebar_tv_save:
                    // Each selected index from the adapter is mapped to its path, so selectedPaths
                    // follows the order that getSelectItems returns.
                    selectedPaths = new ArrayList<String>();
                    List<Integer> selItem = pickPictureAdapter.getSelectItems();
                    for (int i = 0; i < selItem.size(); i++) {
                        selectedPaths.add(pathList.get(selItem.get(i)));
                    }
                    // With nothing selected, the click is tracked and the screen stays open.
                    if (selectedPaths.size() < 1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Finishing goes through the handler, so setResult and finish run in a later
                    // message on the main thread.
                    handler.sendEmptyMessage(MSG_SUBMIT);

                    break;
                case R.id.titlebar_imgBtn_back:
                    finish();
                    break;
                default:
            }
            // Analytics tracking runs for both buttons after their action.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
