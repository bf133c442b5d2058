/*
 * Shows three exclusive do-not-disturb choices and stores the tapped one in
 * LaiXiApplication.ub.sendTime. It then hands the whole user object, as JSON, to PrefsHelper under
 * "key_user_info". Each tap saves at once: there is no save button and no server call. Without a
 * user object the buttons still change, but nothing is stored.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.util.PrefsHelper;
import com.google.gson.Gson;

/**
 * 免打扰: off (0), all day (1) or at night (2), kept in the user's sendTime, which NewMsgActivity
 * shows when it comes back.
 */
public class UndisturbActivity extends BaseActivity {
    TextView mTvTitle;
    RadioButton mRbOff;
    RadioButton mRbAllDay;
    RadioButton mRbNight;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_undisturb);
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mRbOff = findViewById(R.id.rb_undisturb_off);
        mRbAllDay = findViewById(R.id.rb_undisturb_all_day);
        mRbNight = findViewById(R.id.rb_undisturb_night);
        findViewById(R.id.btn_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rb_undisturb_off).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rb_undisturb_all_day).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rb_undisturb_night).setOnClickListener(this::onViewClicked);
        mTvTitle.setText("免打扰");
        // No user object counts as mode 0, so "off" is checked.
        int mode = LaiXiApplication.ub != null ? LaiXiApplication.ub.sendTime : 0;
        mRbOff.setChecked(mode == 0);
        mRbAllDay.setChecked(mode == 1);
        // Any stored value other than 0 or 1 shows as night; for example, a 5 checks the night
        // button.
        mRbNight.setChecked(mode != 0 && mode != 1);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rb_undisturb_off:
                saveMode(0);
                break;
            case R.id.rb_undisturb_all_day:
                saveMode(1);
                break;
            case R.id.rb_undisturb_night:
                saveMode(2);
                break;
        }
    }

    private void saveMode(int mode) {
        // All three buttons are set explicitly, so exactly one shows as checked whichever was
        // tapped.
        mRbOff.setChecked(mode == 0);
        mRbAllDay.setChecked(mode == 1);
        mRbNight.setChecked(mode == 2);
        if (LaiXiApplication.ub != null) {
            LaiXiApplication.ub.sendTime = mode;
            // The JSON is written after the field changes, so the stored copy matches the
            // in-memory user object.
            PrefsHelper.putString2(mContext, "key_user_info", new Gson().toJson(LaiXiApplication.ub));
        }
    }
}
