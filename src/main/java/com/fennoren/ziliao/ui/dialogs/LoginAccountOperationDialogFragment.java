/*
 * Shows a bottom-sheet list of account actions chosen by a type argument, and reports the tapped
 * row to a listener before closing. The type goes through the arguments bundle from newInstance to
 * initView, which reads it before buildItems turns it into rows; OperationAdapter then draws each
 * row's text and optional left icon. A tap calls ItemSelectListener.onItem with the type and row
 * index, then dismisses. The delete icon only dismisses and records the click for analytics.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LoginAccountOperationDialogFragment extends BaseSupportDialogFragment {

    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_PASSWORD_BACK = "password_back";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;

    private String type;

    /**
     * Stores type under the key "type", and initView reads the same key, so the two strings must
     * match.
     */
    public static LoginAccountOperationDialogFragment newInstance(String type) {
        Bundle arguments = new Bundle();
        LoginAccountOperationDialogFragment accountFragment = new LoginAccountOperationDialogFragment();
        arguments.putString("type", type);
        accountFragment.setArguments(arguments);
        return accountFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_login_account_operation, container, false);
    }

    @Override
    protected void initView() {
        super.initView();


        //对type参数初始化
        Bundle arguments = getArguments();
        // Without arguments type stays null, no type constant matches, and the list comes out
        // empty.
        if (arguments != null) {
            type = arguments.getString("type");
        }

        //初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // type must already be set here, because buildItems reads it once and the adapter's rows
        // do not change afterwards.
        OperationAdapter operationAdapter = new OperationAdapter(buildItems());
        recyclerView.setAdapter(operationAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 20 pixels below every row, including the last.
                outRect.bottom = 20;
            }
        });
        operationAdapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        //对删除图标设置点击事件
        ivDelete.setOnClickListener(view -> onDeleteClicked(view));
    }

    @Override
    public boolean isBottomSheet() {
        return true;
    }

    /**
     * position is the row index in buildItems order, so for TYPE_PASSWORD_BACK 0 means the phone
     * row and 1 the email row. The dialog closes whether or not a listener is set.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (itemListener != null) {
            itemListener.onItem(type, position);
        }

        dismiss();

    }

    @SensorsDataInstrumented
    private void onDeleteClicked(View view) {
        dismiss();
        // The analytics hook runs after dismiss, with the same clicked view.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    class OperationAdapter extends BaseQuickAdapter<OperationItem, BaseViewHolder> {


        OperationAdapter(List<OperationItem> data) {
            super(R.layout.item_login_register, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OperationItem item) {
            TextView tvItem = helper.getView(R.id.tvItem);
            tvItem.setText(item.text);

            // An iconRes of 0 means no icon, and the text is then shown without a drawable or
            // extra padding.
            if (item.iconRes != 0) {
                tvItem.setCompoundDrawablesWithIntrinsicBounds(com.fennoren.ziliao.util.Utils.getDrawable(item.iconRes), null, null, null);
                tvItem.setCompoundDrawablePadding(com.fennoren.ziliao.util.Utils.getDimensionPixelOffset(R.dimen.dp_20));
            }
        }
    }

    /**
     * Returns one row for login or register, two for password_back, and an empty list for null or
     * any other value.
     */
    private List<OperationItem> buildItems() {
        List<OperationItem> itemList = new ArrayList<>();
        if (TYPE_LOGIN.equals(type)) {
            itemList.add(new OperationItem(R.drawable.icon_weibo, "微博登录"));
        } else if (TYPE_REGISTER.equals(type)) {
            itemList.add(new OperationItem(R.drawable.icon_phone, "手机号码注册"));
        } else if (TYPE_PASSWORD_BACK.equals(type)) {
            itemList.add(new OperationItem(R.drawable.icon_phone, "手机号码找回"));
            itemList.add(new OperationItem(R.drawable.icon_email, "邮箱地址找回"));
        }
        return itemList;
    }


    private class OperationItem {
        public int iconRes;
        public String text;

        OperationItem(int resId, String text) {
            this.iconRes = resId;
            this.text = text;
        }
    }

    /**
     * Null by default, in which case onItemClicked only dismisses.
     */
    private ItemSelectListener itemListener;

    public void setItemListener(ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Receives the type string the dialog was created with and the index of the tapped row.
     */
    public interface ItemSelectListener {
        void onItem(String type, int position);
    }

    /**
     * The name the callers use for setItemListener.
     */
    public void setOnOperationListener(ItemSelectListener itemListener) {
        setItemListener(itemListener);
    }
}
