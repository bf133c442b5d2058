/*
 * Lists the lyric files found on the device, lets the user pick one, and returns its path and name
 * to the caller. initData builds an empty backing list and adapter, then starts LrcFileLoadTask.
 * The task scans for files off the main thread, then fills that same list and rebinds the adapter.
 * A row click only records the choice in selectedLrc. The confirm button in the title bar turns
 * that choice into the activity result, and back finishes without setting one.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.LrcListAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.LrcDocBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 描    述：选择本地词文件
 * ================================================
 */
public class LocalLrcFileActivity extends BaseActivity {

    /**
     * Backing list shared by the adapter and the click handler, so a clicked position indexes the
     * same items that are on screen.
     */
    private List<LrcDocBean> lrcDocs;
    @BindView(R.id.rv_local_lrc_list)
    RecyclerView rvLrcList;
    @BindView(R.id.txt_titlebar_title)
    TextView txtTitle;
    @BindView(R.id.txt_titlebar_save)
    TextView txtConfirm;
    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton imgBtnBack;
    private LrcListAdapter lrcAdapter;
    /**
     * Null until a row is clicked; confirm refuses to return while it is null.
     */
    private LrcDocBean selectedLrc;
    private String lrcPath;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_local_lrc_file);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter and list must exist before initListener attaches the row listener, so the
        // base class has to call initData before initListener.
        lrcDocs = new ArrayList<>();
        lrcAdapter = new LrcListAdapter(lrcDocs);
        AppUtils.setupRecyclerWithDecoration(rvLrcList, new LinearLayoutManager(mContext),
                new HSpacesItemDecoration(2));
        rvLrcList.setAdapter(lrcAdapter);
        // The string argument reaches loadLrcFiles, which ignores it.
        new LrcFileLoadTask().execute("");
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("选择歌词");
        txtConfirm.setText(R.string.pw_txt_confirm);
        imgBtnBack.setVisibility(View.VISIBLE);
        txtConfirm.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initListener() {
        super.initListener();
        lrcAdapter.setOnItemClickListener((adapter, view, position) -> onLrcItemSelected(adapter, view, position));
    }

    private void onLrcItemSelected(BaseQuickAdapter adapter, View view, int position) {
        lrcAdapter.setSelectedPosition(position);
        // A full refresh lets every row redraw against the new selected position, not only the
        // clicked one.
        lrcAdapter.notifyDataSetChanged();
        selectedLrc = lrcDocs.get(position);
    }

    @OnClick({R.id.titlebar_imgBtn_back, R.id.txt_titlebar_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.txt_titlebar_save:
                if (selectedLrc == null) {
                    ToastHelper.showToast(mContext, "请选择歌词文件");
                    return;
                }
                Intent intent = new Intent();
                lrcPath = selectedLrc.getPath();
                intent.putExtra("lrcPath",lrcPath);
                intent.putExtra("lrcName",selectedLrc.getName());
                // The caller receives result code 3001 with the lrcPath and lrcName extras.
                setResult(3001,intent);
                finish();
                break;
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker, so the
     * file scan does not block the UI. The loading dialog shown first is dismissed once results
     * arrive.
     */
    private class LrcFileLoadTask extends AsyncTask<String, Void, List<LrcDocBean>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading("正在请求数据，请稍后");
        }

        protected List<LrcDocBean> doInBackground(String... params) {
            return loadLrcFiles(params);
        }

        private List<LrcDocBean> loadLrcFiles(String... params) {
            return FileUtils2.getLrcFiles(mContext);
        }

        @Override
        protected void onPostExecute(List<LrcDocBean> lrcDocs) {
            showLrcFiles(lrcDocs);
        }

        /**
         * The parameter shadows the activity field of the same name, hence the qualified
         * LocalLrcFileActivity.this.lrcDocs. The field is cleared and refilled in place, so the
         * adapter and onLrcItemSelected keep reading one list object.
         */
        private void showLrcFiles(List<LrcDocBean> lrcDocs) {
            super.onPostExecute(lrcDocs);
            dismissLoading();
            LocalLrcFileActivity.this.lrcDocs.clear();
            LocalLrcFileActivity.this.lrcDocs.addAll(lrcDocs);
            lrcAdapter.setNewData(LocalLrcFileActivity.this.lrcDocs);
        }
    }
}
