/*
 * Shows a focusable drop-down that lists four fixed phone area codes and reports the one the user
 * taps. Construction inflates the layout and fills a RecyclerView with an adapter over the entries
 * from createAreaCodes. It then wires item clicks and the dismiss handler, so a tap forwards the
 * chosen AreaCode to the registered OnAreaSelectListener and closes the popup. The one-argument
 * constructor dims the host window to alpha 0.7, and every dismissal sets it back to 1.0 through
 * the shared context.
 */
package com.fennoren.ziliao.ui.dialogs.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AreaCodePopup extends PopupWindow {
    private AreaAdapter2 adapter;
    private RecyclerView recyclerView;
    private final View contentView;
    private Context context;

    private OnAreaSelectListener listener;

    public AreaCodePopup(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_location_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside touches to dismiss it on older
        // platform levels, so an empty ColorDrawable is set rather than none.
        setBackgroundDrawable(new ColorDrawable());
        // Order matters: initListeners attaches to the adapter built in initRecyclerView, so
        // swapping the two calls would throw a NullPointerException.
        initRecyclerView();
        initListeners();
        AppUtils.setWindowAlpha(0.7f, this.context);
    }

    // Same as above, but leaves the window alpha unchanged.
    public AreaCodePopup(Context context, String title) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_location_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        initRecyclerView();
        initListeners();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        AppUtils.setupRecyclerWithDecoration(recyclerView,
                new LinearLayoutManager(context),
                new HSpacesItemDecoration(2));
        adapter = new AreaAdapter2(createAreaCodes());
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));

        // Runs on every close, whether from a tap, an outside touch or back, and resets window
        // alpha to 1.0 whichever constructor built the popup.
        setOnDismissListener(() -> {
            onDismiss();
        });
    }

    /**
     * The listener is notified before dismiss(), so it sees the choice while the popup is still
     * showing; with no listener set, the tap only closes the popup. The item is read from the
     * adapter field, which is the same instance passed in.
     */
    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        if (this.listener != null) {
            listener.onAreaSelected((AreaCode) this.adapter.getItem(position));
        }
        dismiss();
    }

    private void onDismiss() {
        AppUtils.setWindowAlpha(1.0f, context);
    }

    private class AreaAdapter2 extends BaseQuickAdapter<AreaCode, BaseViewHolder> {

        public AreaAdapter2(@Nullable List<AreaCode> data) {
            super(R.layout.item_location_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AreaCode item) {
            bindAreaCode(helper, item);
        }

        /**
         * Only phoneCode and areaName are shown; phoneLength is carried on the item for the
         * listener but is never rendered.
         */
        protected void bindAreaCode(BaseViewHolder holder, AreaCode areaCode) {
            holder.setText(R.id.tv_area_phone, areaCode.phoneCode)
                    .setText(R.id.tv_location, areaCode.areaName);
        }
    }

    /**
     * Returns a new list on each call, in display order; each entry pairs a dial prefix with a
     * name and a digit count, e.g. +86 with 11, and +852 and +853 with 8.
     */
    public List<AreaCode> createAreaCodes() {
        List<AreaCode> areaCodes = new ArrayList<>();
        areaCodes.add(new AreaCode("+86", "中国", 11));
        areaCodes.add(new AreaCode("+852", "中国香港", 8));
        areaCodes.add(new AreaCode("+886", "中国台湾", 10));
        areaCodes.add(new AreaCode("+853", "中国澳门", 8));
        return areaCodes;
    }

    /**
     * Replaces any earlier listener (null clears it) and returns this so it can be chained after
     * the constructor.
     */
    public AreaCodePopup setListener(OnAreaSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnAreaSelectListener {
        void onAreaSelected(AreaCode areaCode);
    }

    /**
     * Non-static inner class, so instances need an enclosing AreaCodePopup; the fields are
     * package-visible and mutable through the setters.
     */
    public class AreaCode {
        String phoneCode;
        String areaName;
        int phoneLength;

        public AreaCode(String phoneCode, String areaName, int phoneLength) {
            this.phoneCode = phoneCode;
            this.areaName = areaName;
            this.phoneLength = phoneLength;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public void setPhoneCode(String phoneCode) {
            this.phoneCode = phoneCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getPhoneLength() {
            return phoneLength;
        }

        public void setPhoneLength(int phoneLength) {
            this.phoneLength = phoneLength;
        }
    }
}
