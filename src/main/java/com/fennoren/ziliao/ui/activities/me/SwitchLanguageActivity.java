/*
 * Lets the user pick the app language: follow the phone, Chinese or English. initData reads the
 * saved choice under "key_switch_language" and checks the matching button. The radio listener
 * keeps selectedLanguage in step with later picks. The done button saves the choice, posts
 * "event_refresh_language" on EventBus and restarts MainActivity in a fresh task. Back leaves
 * without saving.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.util.PrefsHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class SwitchLanguageActivity extends BaseActivity {

  @BindView(R.id.titlebar_imgBtn_back) ImageButton backImgBtn;

  @BindView(R.id.txt_titlebar_title) TextView titleTex;
  @BindView(R.id.rgop_ub_choose) RadioGroup ubChooseRgop;
  @BindView(R.id.rbtn_choose_phone) RadioButton phoneRbtn;
  @BindView(R.id.rbtn_choose_china) RadioButton chinaRbtn;
  @BindView(R.id.rbtn_choose_eng) RadioButton engRbtn;

  @BindView(R.id.txt_titlebar_save) TextView mSaveTex;

  /**
   * Code that done saves: "en", "zh", or an empty string meaning follow the phone.
   */
  private String selectedLanguage;//language

  @Override public void initLayout() {
    setContentView(R.layout.activity_switch_language);
  }

  @Override protected void initTitleBar() {
    super.initTitleBar();
    titleTex.setText(R.string.title_switch_language);
  }

  @Override protected void initData() {
    super.initData();
    // Any stored value other than "en" or "zh", including the "default" fallback for a missing
    // key, selects the phone option and an empty code.
    String textSizeChose = PrefsHelper.getString2(mContext, "key_switch_language", "default");
    if ("en".equals(textSizeChose)) {
      engRbtn.setChecked(true);
      selectedLanguage = "en";
    } else if ("zh".equals(textSizeChose)) {
      chinaRbtn.setChecked(true);
      selectedLanguage = "zh";
    } else {
      phoneRbtn.setChecked(true);
      selectedLanguage = "";
    }
  }

  @Override protected void initListeners() {
    super.initListeners();
    backImgBtn.setOnClickListener(this);
    mSaveTex.setOnClickListener(this);
    backImgBtn.setVisibility(View.VISIBLE);
    mSaveTex.setVisibility(View.VISIBLE);
    mSaveTex.setText(R.string.done);
    // The listener is attached after initData has checked the initial button, so selectedLanguage
    // keeps the value set in initData until the user changes the choice.
    ubChooseRgop.setOnCheckedChangeListener(checkedListener);
  }

  private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
    @Override @SensorsDataInstrumented public void onCheckedChanged(RadioGroup group, int checkedId) {
      switch (checkedId) {
        case R.id.rbtn_choose_china:
          selectedLanguage = "zh";
          break;
        case R.id.rbtn_choose_eng:
          selectedLanguage = "en";
          break;
        case R.id.rbtn_choose_phone:
          // 跟随系统语言
          selectedLanguage = "";
          break;
        default:
          break;
      }
      SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
  };

  @Override @SensorsDataInstrumented public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.titlebar_imgBtn_back:
        // Closes without writing preferences, so an unsaved pick is dropped.
        SwitchLanguageActivity.this.finish();
        break;
      case R.id.txt_titlebar_save:
        // 保存到本地 进入应用首页
        PrefsHelper.putString2(mContext, "key_switch_language", selectedLanguage);
        //发送事件刷新内容
        EventBus.getDefault().post("event_refresh_language");

        // NEW_TASK together with CLEAR_TASK removes every activity in the task, this screen
        // included, before MainActivity starts. The screens are therefore rebuilt after the
        // change, and "ExitCode" 0 goes along to MainActivity.
        Intent intent=new Intent(mContext,MainActivity.class);
        intent.putExtra("ExitCode",0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
