/*
 * Binds QrCodeActivity's annotated view fields in ButterKnife's pattern: the constructor looks up
 * each id under the source view, checks its type, and stores it on the activity, and unbind clears
 * them all. Each lookup uses findRequiredViewAsType, which fails with the quoted field description
 * when the id is missing or the view has another type. It wires no click listeners; the activity
 * registers its own in onFinishInit.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class QrCodeActivity_ViewBinding implements Unbinder {
    private QrCodeActivity target;

    @UiThread
    public QrCodeActivity_ViewBinding(QrCodeActivity target) {
        // Uses the window's decor view as the root, so every id in the content layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
        // The target reference is kept only so that unbind can find the activity and clear its
        // fields.
        this.target = target;

        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save_qr_img, "field 'mBtnSave'", Button.class);
        target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_save_qr_share, "field 'mBtnShare'", Button.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
        target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
        target.mHeadPhoto = Utils.findRequiredViewAsType(source, R.id.img_mine_head_photo, "field 'mHeadPhoto'", ImageView.class);
        target.mFolkCamId = Utils.findRequiredViewAsType(source, R.id.txt_mine_jwid, "field 'mFolkCamId'", TextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.txt_mine_nick_name, "field 'mNickName'", TextView.class);
        target.mSex = Utils.findRequiredViewAsType(source, R.id.img_mine_sex, "field 'mSex'", ImageView.class);
        target.mQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mQrCode'", ImageView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_qr_code, "field 'mLinearLayout'", RelativeLayout.class);
        target.mTxtQrCode = Utils.findRequiredViewAsType(source, R.id.txt_qr_code, "field 'mTxtQrCode'", TextView.class);
        target.mBtnCode = Utils.findRequiredViewAsType(source, R.id.btn_save_qr_copy, "field 'mBtnCode'", Button.class);
        target.mBtnUrl = Utils.findRequiredViewAsType(source, R.id.btn_save_qr_url, "field 'mBtnUrl'", Button.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrCodeActivity target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBtnSave = null;
        target.mBtnShare = null;
        target.mBack = null;
        target.mTxtTitleBarTitle = null;
        target.mHeadPhoto = null;
        target.mFolkCamId = null;
        target.mNickName = null;
        target.mSex = null;
        target.mQrCode = null;
        target.mLinearLayout = null;
        target.mTxtQrCode = null;
        target.mBtnCode = null;
        target.mBtnUrl = null;
        target.emptyLayout = null;
    }
}
