package com.fennoren.ziliao.ui.activities.jchat.nimpic;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the full-screen picture viewers of the chat, which set up their window and views
 * themselves instead of going through BaseActivity's hooks.
 */
public class UiBaseActivity extends AppCompatActivity {
}
