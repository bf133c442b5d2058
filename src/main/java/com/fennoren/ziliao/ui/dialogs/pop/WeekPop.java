/*
 * Copies the FilterBean from the arguments, parses its comma-separated day ids into a seven-slot
 * boolean array and keeps its hours string in a field. The grid adapter toggles slots in that
 * array and the hour picker replaces the hours string. Only confirm writes both back into the copy
 * and hands it on, so cancel leaves the caller's bean untouched. The adapter and the time label
 * read the fields that initView fills in.
 */
package com.fennoren.ziliao.ui.dialogs.pop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.FilterBean;
import com.fennoren.ziliao.ui.widgets.HourChoiceWheelView;
import com.fennoren.ziliao.ui.widgets.RangeWheelPicker;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom sheet for the days of the week (1 Monday .. 7 Sunday, any number of them) and the hours
 * ("08:00~22:00") at which the user is live. Confirm hands a copy of the given FilterBean with
 * the choice to the listener.
 */
public class WeekPop extends BaseSupportDialogFragment {

    private static final String ARG_FILTER = "filter";
    /**
     * Maps grid position to a Calendar day constant, Monday first, because getShortWeekdays is
     * indexed by those constants. Position 6 gives Calendar.SUNDAY and its short name.
     */
    private static final int[] CALENDAR_DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_time_choice)
    TextView mTvTimeChoice;
    @BindView(R.id.ll_time_container)
    RelativeLayout mLlTimeContainer;

    private FilterBean filterBean;
    /**
     * Slot i holds day id i+1, so slot 0 is Monday and slot 6 is Sunday.
     */
    private final boolean[] selectedDays = new boolean[7];
    /**
     * The hours text, for example "08:00~22:00", which is written back to the bean only on
     * confirm.
     */
    private String liveTime;
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(FilterBean filterBean);
    }

    public static WeekPop newInstance(FilterBean filterBean) {
        WeekPop pop = new WeekPop();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FILTER, filterBean);
        pop.setArguments(args);
        return pop;
    }

    public WeekPop setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_week_pop, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        FilterBean given = getArguments() == null ? null : (FilterBean) getArguments().getSerializable(ARG_FILTER);
        // Cloning means taps and picks change only the copy, so cancel needs no undo. A missing
        // bean starts from an empty FilterBean.
        filterBean = given == null ? new FilterBean() : given.clone();
        liveTime = filterBean.videoLiveTime;
        if (!TextUtils.isEmpty(filterBean.getDayOfWeekId())) {
            // Each id is trimmed before parsing; for example, "1, 3,7" selects slots 0, 2 and 6.
            for (String id : filterBean.getDayOfWeekId().split(",")) {
                try {
                    int day = Integer.parseInt(id.trim());
                    // Ids outside 1..7 and tokens that are not numbers are skipped instead of
                    // failing the dialog.
                    if (day >= 1 && day <= 7) {
                        selectedDays[day - 1] = true;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        mTvTimeChoice.setText(liveTime);
        // Four columns lay the seven days out as a row of four and a row of three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(new DayAdapter());
        mTvCancel.setOnClickListener(v -> dismiss());
        mTvSure.setOnClickListener(v -> confirm());
        mLlTimeContainer.setOnClickListener(v -> showHourPicker());
    }

    private void confirm() {
        List<String> ids = new ArrayList<>();
        // Ids are rebuilt in slot order, so tapping Sunday and then Monday yields "1,7". With
        // nothing selected the id string becomes empty.
        for (int i = 0; i < selectedDays.length; i++) {
            if (selectedDays[i]) {
                ids.add(String.valueOf(i + 1));
            }
        }
        filterBean.setDayOfWeekId(TextUtils.join(",", ids));
        filterBean.videoLiveTime = liveTime;
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(filterBean);
        }
        dismiss();
    }

    private void showHourPicker() {
        ArrayList<String> hours = new ArrayList<>();
        // The loop includes 24, giving 25 entries from "00:00" to "24:00" for both wheels, so a
        // range can end at midnight.
        for (int hour = 0; hour <= 24; hour++) {
            hours.add(String.format("%02d:00", hour));
        }
        HourChoiceWheelView picker = new HourChoiceWheelView(getActivity(), hours, hours);
        // Only a string containing "~" preselects the wheels; for example, "08:00~22:00" selects
        // "08:00" and "22:00". Otherwise the picker keeps its own default.
        if (!TextUtils.isEmpty(liveTime) && liveTime.contains("~")) {
            String[] range = liveTime.split("~");
            picker.setSelectedItem(range[0]);
            picker.setSelectedItemSecond(range[1]);
        }
        picker.setOnOptionPickListener(new RangeWheelPicker.OnOptionPickListener() {
            @Override
            public void onOptionTwoPicked(int index1, String item1, int index2, String item2) {
                liveTime = item1 + "~" + item2;
                // The label is updated only if the view still exists, since the picker may report
                // after the dialog's view is gone.
                if (mTvTimeChoice != null) {
                    mTvTimeChoice.setText(liveTime);
                }
            }

            @Override
            public void onOptionPicked(int index1, String item1, int index2, String item2, int index3, String item3) {
            }
        });
        picker.show();
    }

    @Override
    public boolean showFromBottom() {
        return true;
    }

    /**
     * The seven days, each tapped on and off.
     */
    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Names come from the default locale's symbols, so the grid follows the device language.
         */
        private final String[] dayNames = DateFormatSymbols.getInstance().getShortWeekdays();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // 10dp of vertical padding, converted to pixels for the current screen density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    parent.getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(dayNames[CALENDAR_DAYS[position]]);
            textView.setSelected(selectedDays[position]);
            // Selected days also get a different text color in addition to the selected state.
            textView.setTextColor(selectedDays[position] ? 0xFFFF4E70 : 0xFF333333);
            textView.setOnClickListener(v -> {
                // The position is read at click time, because the holder can be rebound to another
                // slot after this bind. NO_POSITION means the item is being removed or laid out,
                // and the tap is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    selectedDays[adapterPosition] = !selectedDays[adapterPosition];
                    // Rebinding only that item refreshes its color and selected state.
                    notifyItemChanged(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return selectedDays.length;
        }
    }
}
