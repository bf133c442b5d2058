/*
 * Shows the result of a warning or punishment: newInstance stores a title and body in the
 * arguments, onCreate reads them back, and initView writes them into the bound text views.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;

/**
 * 类介绍：警告,处罚的结果弹窗
 */

public class ZeGoWarnOrNoLivingResultDialogFragment extends BaseSupportDialogFragment {
    public static final String STATUS_WARNED = "1";
    public static final String STATUS_CLOSED = "0";
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String KEY_TITLE = "param1";
    private static final String KEY_CONTENT = "param2";

    @BindView(R.id.tv_result_title)
    TextView tvResultTitle;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_content_tip)
    TextView tvContentTip;

    /**
     * Read from the arguments in onCreate and written into the text views in initView.
     */
    private String title, content;


    /**
     * Either string may be null; TextView.setText then shows empty text.
     */
    public static ZeGoWarnOrNoLivingResultDialogFragment newInstance(String title, String content) {
        ZeGoWarnOrNoLivingResultDialogFragment fragment = new ZeGoWarnOrNoLivingResultDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(KEY_TITLE);
            content = getArguments().getString(KEY_CONTENT);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ze_go_warn_or_no_living_result_dialog, container, false);
    }

    /**
     * Only the result title and body are filled; the other bound text views keep whatever the
     * layout defines.
     */
    @Override
    protected void initView() {
        super.initView();
        tvResultTitle.setText(title);
        tvContent.setText(content);
    }

    @OnClick({R.id.tv_i_know})
    public void onClick() {
    }
}
