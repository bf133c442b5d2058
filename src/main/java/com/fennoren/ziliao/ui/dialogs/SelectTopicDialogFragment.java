/*
 * Shows a dialog that lets the user pick one topic from a two-column grid and then passes it to a
 * listener on confirm. onAttach stores the context; initData builds the adapter over the topics
 * list, which initView attaches to the grid and initListener hooks for taps, so initData must run
 * before the other two. A tap records topics.get(position) as the selection, highlights it in the
 * adapter and enables the confirm button. Confirm is refused with a toast until a topic is chosen;
 * otherwise it notifies the listener and dismisses.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.AliTopicAdapter;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.TopicBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 选择话题
 */
public class SelectTopicDialogFragment extends BaseDialogFragment {

    @BindView(R.id.img_ali_topic_close)
    ImageView imgAliTopicClose;
    @BindView(R.id.rv_ali_topic)
    RecyclerView rvAliTopic;
    @BindView(R.id.txt_ali_topic_confirm)
    TextView txtAliTopicConfirm;

    /**
     * Keys for the two optional string arguments that newInstance writes and onCreate reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;
    /**
     * Saved in onAttach and used for the adapter, the layout manager, the screen width and the
     * toast.
     */
    private Context context;
    private AliTopicAdapter topicAdapter;
    /**
     * The same list instance is handed to the adapter, so click positions index straight into it.
     */
    private List<TopicBean> topics;
    private OnTopicSelectedListener listener;
    /**
     * Stays null until the first tap; the confirm handler checks it.
     */
    private TopicBean selectedTopic;


    public SelectTopicDialogFragment() {
        // Required empty public constructor
    }


    public static SelectTopicDialogFragment newInstance(String param1, String param2) {
        SelectTopicDialogFragment fragment = new SelectTopicDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_topic_dialog, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initData() {
        super.initData();
        topics = new ArrayList<>();
        topicAdapter = new AliTopicAdapter(context, topics);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // Two columns, with item spacing supplied by HSpacesItemDecoration(40).
        AppUtils.setupRecyclerWithDecoration(rvAliTopic, new GridLayoutManager(context, 2), new HSpacesItemDecoration(40));
        rvAliTopic.setAdapter(topicAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        // The width is 80% of the screen, truncated by the int cast; for example, a 1080 px screen
        // gives 864 px, with the height wrapping the content.
        win.setLayout((int) (ScreenUtils2.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams
                .WRAP_CONTENT);
    }


    @Override
    protected void initListener() {
        super.initListener();
        topicAdapter.setOnItemClickListener((adapter, view, position) -> onTopicItemClick(adapter, view, position));
    }

    private void onTopicItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Assumes the adapter's positions match the topics list one to one.
        selectedTopic = topics.get(position);
        topicAdapter.setOnSelectedTopicPosition(position);
        // Once a topic is picked, confirm is enabled; nothing here disables it again.
        txtAliTopicConfirm.setEnabled(true);
    }

    @OnClick({R.id.img_ali_topic_close, R.id.txt_ali_topic_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_ali_topic_close:
                dismiss();
                break;
            case R.id.txt_ali_topic_confirm:
                // Guards the case where the user confirms before tapping any topic.
                if (selectedTopic == null) {
                    ToastHelper.showToast(context, getString(R.string.txt_please_select_topic));
                    return;
                }
                if (listener != null) {
                    listener.onTopicSelected(selectedTopic);
                }
                // Dismisses after notifying the listener, and also when no listener is set.
                dismiss();
                break;
        }
    }

    public void setOnTopicSelectedListener(OnTopicSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTopicSelectedListener {
        void onTopicSelected(TopicBean topicBean);
    }
}
