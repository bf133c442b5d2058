/*
 * Lets the user tick topics from a list supplied by the caller, add new topics through a dialog,
 * and return the choice as an activity result. The list arrives as the "allTopicList" extra with
 * every check mark cleared. It is shared by the adapter, the row and checkbox listeners and the
 * confirm handler, all of which read or write isChecked on its items. Confirming collects the
 * checked topics and sends both the selection and the full list, including topics added here, back
 * with result code 3002.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.TopicListAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.TopicBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SelectTopicActivity extends BaseActivity {

    @BindView(R.id.rv_topic_list)
    RecyclerView rvTopicList;
    @BindView(R.id.btn_back)
    ImageButton imgBtnBack;
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView txtConfirm;

    private ArrayList<TopicBean> allTopics;
    private ArrayList<TopicBean> selectedTopics;
    private TopicListAdapter topicAdapter;

    private MDButton positiveButton;
    private EditText topicEditText;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_select_topic);
    }

    @Override
    protected void init() {
        super.init();
        loadTopics();
        // Filled only when the confirm text is pressed.
        selectedTopics = new ArrayList<TopicBean>();
        topicAdapter = new TopicListAdapter(allTopics);
    }

    private void loadTopics() {
        // The caller's list becomes the adapter's data and is the list returned on confirm, so
        // additions and check marks made here go back with it.
        allTopics = (ArrayList<TopicBean>) getIntent().getSerializableExtra("allTopicList");

        // Earlier selections are cleared on entry, so the screen opens with nothing checked.
        for (int i = 0; i < allTopics.size(); i++) {
            allTopics.get(i).isChecked = false;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        txtTitle.setText("选择话题");
        txtConfirm.setText(R.string.pw_txt_confirm);
        imgBtnBack.setVisibility(View.VISIBLE);
        txtConfirm.setVisibility(View.VISIBLE);
        AppUtils.setupRecyclerWithDecoration(rvTopicList, new LinearLayoutManager(context),
                new HSpacesItemDecoration(2));
        rvTopicList.setAdapter(topicAdapter);
        // The add-topic row is a footer of the adapter rather than an item of allTopics, so row
        // positions still match indexes in allTopics.
        addAddTopicFooter();
    }

    private void addAddTopicFooter() {
        View footView = LayoutInflater.from(context).inflate(R.layout.layout_video_topic_foot_view, null);

        footView.findViewById(R.id.txt_add_new_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The limit counts every topic in the list, received and added alike; the dialog
                // opens only while the count is 10 or less.
                if (allTopics.size() > 10) {
                    ToastHelper.showToast(context, "最多新增10个话题");
                } else {
                    showAddTopicDialog();
                }
                // The click is reported to the Sensors Data analytics helper after it has been
                // handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        topicAdapter.addFooterView(footView);
    }

    public void showAddTopicDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("新增话题")
                .customView(R.layout.layout_dialog_add_topic_customview, true)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog1, which) -> SelectTopicActivity.this.onAddTopicConfirmed(dialog1, which))
                .build();

        positiveButton = dialog.getActionButton(DialogAction.POSITIVE);

        View dialogView = dialog.getCustomView();
        topicEditText = (EditText) dialogView.findViewById(R.id.edit_topic);
        // Topic names are capped at 5 characters while they are typed.
        topicEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(5)
        });

        topicEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm stays disabled for empty or blank input; for example, "  " trims to
                // length 0.
                positiveButton.setEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
        // Starts disabled because the field opens empty and onTextChanged has not fired yet.
        positiveButton.setEnabled(false);
    }

    private void onAddTopicConfirmed(MaterialDialog dialog, DialogAction which) {
        // The typed text is used untrimmed, so leading or trailing spaces stay in the name; the
        // new topic is checked, appended, and the adapter is handed the same list so it redraws.
        TopicBean newAddTopic = new TopicBean(topicEditText.getText().toString(), "", true);
        newAddTopic.isChecked = true;
        allTopics.add(newAddTopic);
        topicAdapter.setNewData(allTopics);
    }

    @Override
    protected void initListener() {
        super.initListener();
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row flips its isChecked flag and redraws every row to show the new
                // state.
                allTopics.get(position).isChecked = !allTopics.get(position).isChecked;
                topicAdapter.notifyDataSetChanged();
            }
        });

        topicAdapter.setCheckedChangeListener(new TopicListAdapter.OnCheckedChangeListener() {
            @Override
            public void onChecked(int position, boolean isChecked) {
                // The adapter reports checkbox changes by position, and only the item's flag is
                // updated here.
                allTopics.get(position).isChecked = isChecked;
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                // Collects every checked topic in list order.
                for (int i = 0; i < allTopics.size(); i++) {
                    if (allTopics.get(i).isChecked) {
                        selectedTopics.add(allTopics.get(i));
                    }
                }

                // With nothing checked, the screen stays open and shows a toast instead of
                // returning.
                if (selectedTopics.size() <= 0) {
                    ToastHelper.showToast(context, "请至少选择一个话题");
                    return;
                }

                Intent returnIntent = new Intent();
                returnIntent.putParcelableArrayListExtra("SelectedTopicList", selectedTopics);
                returnIntent.putParcelableArrayListExtra("AllTopicList", allTopics);
                // Result code 3002 carries both lists to the caller, while btn_back finishes
                // without setting any result.
                setResult(3002, returnIntent);
                finish();
                break;
        }
    }
}
