/*
 * The list is read once in initView. readAreaCodes parses the JSON, sets each abbreviation from
 * the Chinese name, sorts the list and records where each initial first appears. Touching a
 * side-bar letter scrolls to that recorded position. A tap on a row posts the bean on the default
 * EventBus and finishes the screen.
 */
package com.fennoren.ziliao.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.AreaCodeAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.AreaCodeBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.ui.widgets.sidebar.IndexBar;
import com.fennoren.ziliao.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择国际区号: the dialling codes of assets/area_code.json, sorted by the initial of their
 * Chinese name with a letter index. A tap posts {@link Event.AreaCodeSelected} to the screen that
 * opened this one and closes it.
 */
public class AreaCodeActivity extends BaseActivity {
    /**
     * Bound in initView from the layout.
     */
    ImageButton mBtnBack;
    TextView mTvTitle;
    RecyclerView mRecyclerView;
    IndexBar mSideBar;
    TextView mTxtLetterHint;

    /**
     * The 26 Latin letters plus "#" label the side bar; a letter scrolls only if it equals some
     * bean's initial string.
     */
    private final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    // 每个字母首次出现的位置
    private final LinkedHashMap<Integer, String> letterIndex = new LinkedHashMap<>();
    private List<AreaCodeBean> areaCodes;
    private AreaCodeAdapter adapter;

    public static void start(Context context) {
        // No extras are sent; the choice comes back only through the event.
        context.startActivity(new Intent(context, AreaCodeActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_area_code);
    }

    @Override
    protected void initView() {
        mBtnBack = findViewById(R.id.btn_back);
        mTvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSideBar = findViewById(R.id.side_bar);
        mTxtLetterHint = findViewById(R.id.tv_letter_hint);
        mTvTitle.setText("选择国家和地区");
        mBtnBack.setOnClickListener(v -> finish());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Reading the list also fills letterIndex, so the index is ready before the side bar can
        // be touched.
        areaCodes = readAreaCodes();
        adapter = new AreaCodeAdapter(areaCodes);
        mRecyclerView.setAdapter(adapter);
        // Looks the bean up by the clicked adapter position.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onAreaSelected(adapter.getItem(position)));
        mSideBar.setNavigators(Arrays.asList(letters));
        mSideBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                mTxtLetterHint.setText(letter);
                mTxtLetterHint.setVisibility(View.VISIBLE);
                // Linear scan for the first position with this initial. Example: sorted initials
                // A, A, B, D give {0: A, 2: B, 3: D}. Touching C shows the hint but doesn't
                // scroll.
                for (Integer position : letterIndex.keySet()) {
                    if (letterIndex.get(position).equals(letter)) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                        return;
                    }
                }
            }

            @Override
            public void onTouchingStart(String letter) {
                mTxtLetterHint.setText(letter);
                mTxtLetterHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouchingEnd(String letter) {
                mTxtLetterHint.setVisibility(View.GONE);
            }
        });
    }

    private List<AreaCodeBean> readAreaCodes() {
        List<AreaCodeBean> list = new Gson().fromJson(Utils.getFromAssets("area_code.json", mContext),
                new TypeToken<List<AreaCodeBean>>() {
                }.getType());
        // A null parse result becomes an empty list, so the adapter always gets a list.
        if (list == null) {
            return new ArrayList<>();
        }
        for (AreaCodeBean bean : list) {
            // The abbreviation is set before sorting, and Collections.sort uses AreaCodeBean's own
            // ordering.
            bean.setAbbreviation(bean.getCn());
        }
        Collections.sort(list);
        letterIndex.clear();
        for (int i = 0; i < list.size(); i++) {
            // Records only where the initial changes from the previous item. This relies on the
            // sort keeping each initial's items together, so each initial is recorded once.
            if (i == 0 || !list.get(i - 1).getInitial().equalsIgnoreCase(list.get(i).getInitial())) {
                letterIndex.put(i, list.get(i).getInitial());
            }
        }
        return list;
    }

    private void onAreaSelected(AreaCodeBean bean) {
        // A null item from the adapter does nothing and the screen stays open.
        if (bean == null) {
            return;
        }
        // The event is posted before finish, so the opening screen receives the choice as this one
        // closes.
        EventBus.getDefault().post(new Event.AreaCodeSelected(bean));
        finish();
    }
}
