package com.fennoren.ziliao.lib.gallerypick.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the picture picker's screens.
 */
public class BaseActivity extends AppCompatActivity {
}
