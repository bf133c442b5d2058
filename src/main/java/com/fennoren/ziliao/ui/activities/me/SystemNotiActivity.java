/*
 * Lists the version entries received in the intent's "data" extra, each row showing its version
 * name and issue time in the order given. Tapping a row opens its gotoUrl in WebActivity; rows
 * without one do nothing. No network call happens here.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.GetUpDataBean;
import com.fennoren.ziliao.ui.activities.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本公告: the app's versions handed over by AboutActivity in the "data" extra, newest first; a
 * version with a page opens it.
 */
public class SystemNotiActivity extends BaseActivity {
    TextView mTvTitle;
    RecyclerView mRecyclerView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_system_noti);
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackClicked());
        mTvTitle.setText("版本公告");
        // The cast is unchecked. A missing extra yields null, which becomes an empty list so the
        // adapter always holds a list.
        ArrayList<GetUpDataBean> versions = (ArrayList<GetUpDataBean>) getIntent().getSerializableExtra("data");
        VersionAdapter adapter = new VersionAdapter(versions != null ? versions : new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        // The row is read back from the adapter by position, so it is the same object that was
        // rendered. The null check covers a position getItem cannot resolve.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            GetUpDataBean version = adapter.getItem(position);
            if (version != null && !TextUtils.isEmpty(version.gotoUrl)) {
                WebActivity.startWeb(mContext, version.gotoUrl);
            }
        });
    }

    public void onBackClicked() {
        finish();
    }

    private static class VersionAdapter extends BaseQuickAdapter<GetUpDataBean, BaseViewHolder> {

        VersionAdapter(List<GetUpDataBean> data) {
            super(R.layout.item_system_noti, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetUpDataBean item) {
            // A null or empty name or time shows as blank, so binding a row always writes both
            // views.
            helper.setText(R.id.tv_version_name, TextUtils.isEmpty(item.versionName) ? "" : item.versionName)
                    .setText(R.id.tv_issue_time, TextUtils.isEmpty(item.issueTime) ? "" : item.issueTime);
        }
    }
}
