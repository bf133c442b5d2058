/*
 * Shows the activity_other_credit layout and nothing more; it has no fields, clicks or results of
 * its own.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fennoren.ziliao.R;

public class OtherCreditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_credit);
    }
}
