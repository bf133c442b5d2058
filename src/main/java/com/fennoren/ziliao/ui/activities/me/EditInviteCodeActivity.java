/*
 * Screen for entering an invite code. A text watcher enables the submit button only while the
 * field holds non-blank text. Tapping the button marks it as used by changing its label and
 * disabling it. The back button closes the screen.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;

/**
 * 填写邀请码.
 */
public class EditInviteCodeActivity extends BaseActivity {

   @BindView(R.id.btn_back)
   ImageButton mBack;

   @BindView(R.id.tv_title)
   TextView mTxtTitleBarTitle;

   @BindView(R.id.btn_invited_prize)
   Button mBtnInvitedPrize;

   @BindView(R.id.edit_invite_prize)
   EditText mEditInvitePrize;

   /**
    * Created along with the field, but it reads the views only when text changes, so it works once
    * initViews has attached it after binding.
    */
   private TextWatcher inviteCodeWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
         // Trimming makes input of only spaces count as empty. For example, "  " keeps the button
         // disabled with the gray background.
         if (!TextUtils.isEmpty(mEditInvitePrize.getText().toString().trim())) {
            mBtnInvitedPrize.setBackgroundResource(R.drawable.selector_login_btn);
            mBtnInvitedPrize.setEnabled(true);
         } else {
            mBtnInvitedPrize.setEnabled(false);
            mBtnInvitedPrize.setBackgroundResource(R.drawable.shape_txt_gray);
         }
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
   };

   @Override
   public void initLayout() {
      setContentView(R.layout.activity_edit_invite_code);
   }

   @Override
   protected void initViews() {
      super.initViews();
      mEditInvitePrize.addTextChangedListener(inviteCodeWatcher);
   }

   @Override
   protected void initTitleBar() {
      super.initTitleBar();
      mTxtTitleBarTitle.setText(getString(R.string.txt_edit_invite_code));
      mBack.setVisibility(View.VISIBLE);
   }

   @OnClick({R.id.btn_back, R.id.btn_invited_prize})
   public void doClick(View view) {
      switch (view.getId()) {
         case R.id.btn_back:
            finish();
            break;
         case R.id.btn_invited_prize:
            // Disables the button after one tap. A later edit of the field lets the watcher enable
            // it again, though the label stays changed.
            mBtnInvitedPrize.setText(R.string.btn_txt_invited);
            mBtnInvitedPrize.setEnabled(false);
            mBtnInvitedPrize.setBackgroundResource(R.drawable.shape_txt_gray);
            break;
      }
   }

}
