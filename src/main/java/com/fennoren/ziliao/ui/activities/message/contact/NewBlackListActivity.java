/*
 * Shows the user's blacklist by placing a relation-list fragment, configured for the blacklist
 * type and title, into the layout's container. The screen title is set, the back button is made
 * visible, and pressing back closes the activity and reports the click to analytics.
 */
package com.fennoren.ziliao.ui.activities.message.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.FragmentUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.RelationType;
import com.fennoren.ziliao.ui.fragments.contact.NewContactRelationFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewBlackListActivity extends BaseActivity {
  @BindView(R.id.tv_title)
  TextView txtTitle;
  @BindView(R.id.btn_back)
  ImageView imgBack;
  @Override
  public void initLayout() {
    setContentView(R.layout.activity_new_black_list);
    // The fragment is placed right after setContentView, because the container id must already
    // exist in the view tree.
    FragmentUtils.replace(getSupportFragmentManager(), NewContactRelationFragment.newInstance(RelationType.BLACKSEARCHLIST, "黑名单列表"),
            R.id.fl_black_container);
  }

  @Override
  protected void initData() {
    super.initData();
    txtTitle.setText("黑名单");
    imgBack.setVisibility(View.VISIBLE);
    imgBack.setOnClickListener(v -> onBackClick(v));
  }

  /**
   * The click is reported to analytics after finish has been requested.
   */
  @SensorsDataInstrumented
  private void onBackClick(View view) {
    finish();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
