/*
 * Activity that only sets the activity_edit_video layout as its content, adding nothing else to
 * BaseActivity.
 */
package com.fennoren.ziliao.ui.activities.home;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;

public class EditVideoActivity extends BaseActivity {
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_edit_video);
    }
}
