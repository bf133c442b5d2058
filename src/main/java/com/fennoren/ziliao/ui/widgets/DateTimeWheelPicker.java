package com.fennoren.ziliao.ui.widgets;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.util.DateUtils;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Wheel picker for year, month, day, hour and minute columns. Each wheel shows a list of strings,
 * and the selected* fields hold indexes into those lists. Every getter indexes the list directly,
 * so an index must stay below the size of its list after each rebuild.
 */
public class DateTimeWheelPicker extends WheelPicker {
    private WheelView mYearView;
    private WheelView mMonthView;
    private WheelView mDayView;
    private WheelView mHourView;
    private WheelView mMinuteView;

    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();


    /**
     * Unit text drawn after each wheel. An empty or null label leaves the TextView blank, but the
     * view is still added to the layout.
     */
    private String yearLabel = "年", monthLabel = "月", dayLabel = "日", hourLabel = "时", minuteLabel = "分";//单位



    /**
     * One of the Mode constants. It decides which wheels are hidden in makeCenterView and which
     * listener interface onSubmit casts to.
     */
    private @DateTimeWheelPicker.Mode
    int mode;
    private OnDateTimePickListener onDateTimePickListener;

    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;
    public static final int HOUR_OF_DAY = 3;
    public static final int HOUR = 4;



    @IntDef({YEAR_MONTH_DAY, YEAR_MONTH, MONTH_DAY, HOUR_OF_DAY, HOUR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    /**
     * Despite the names, all five selected fields are list positions, not calendar values. Index 0
     * means the first entry of the current list, whatever value that entry holds.
     */
    private int selectedYearIndex = 0;  //选中的的年下标
    private int selectedMonthIndex = 0; //选中的月下标
    private int selectedDayIndex = 0;   //选中的日下标
    private int selectedHour = 0;
    private int selectedMinute = 0;     //选中的分钟下标


    /**
     * Range bounds read when the lists are built or rebuilt. setRangeDateStart and setRangeDateEnd
     * take effect only if they are called before makeCenterView or before a rebuild.
     */
    private int startYear = 2010;
    private int startMonth = 1;
    private int startDay = 1;
    private int startHour = 0;
    private int startMin = 0;
    private int endYear = 2020;
    private int endMonth = 12;
    private int endDay = 31;
    private int endHour = 0;
    private int endMin = 0;

    /**
     * Month index that changeSelectItem wants to apply. The year listener uses it only while
     * initYear still equals the shown year, then clears initYear so the index is applied once.
     */
    private int chageIndex = 0;
    private int initYear  = 0;

    public DateTimeWheelPicker(Activity activity, @Mode int mode) {
        super(activity);
        textSize = 16;
        this.mode = mode;
    }

    @Override
    @NonNull
    protected View makeCenterView() {
        // Months, days and hours below start from the start bounds even for years after the start
        // year. The full ranges appear only once a wheel listener or changeMonthData rebuilds the
        // lists.
        if (years.isEmpty()) {
            for (int i = startYear; i <= endYear; i++) {   // init year
                years.add(String.valueOf(i));
            }
        }

        if (months.isEmpty()) {
            for (int i = startMonth; i <= 12; i++) { // init month
                months.add(DateUtils.fillZero(i));
            }
        }

        for (int i = startDay; i <= 31; i++) { // init day
            days.add(DateUtils.fillZero(i));
        }

       for (int i = startHour; i <= 23; i++) { // init hour
            hours.add(DateUtils.fillZero(i));
        }

        // Minutes offer only two choices, 00 and 30. findItemIndex therefore matches only 0 or 30
        // and maps any other minute to index 0.
        minutes.add(DateUtils.fillZero(0));
        minutes.add(DateUtils.fillZero(30));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        // The date wheels are built from the base context, while the hour and minute wheels use
        // the activity. The hour wheel is the only one with no setOffset call.
        mYearView = new WheelView(activity.getBaseContext());
        mYearView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mYearView.setTextSize(textSize);
        mYearView.setTextColor(textColorNormal, textColorFocus);
        mYearView.setOffset(offset);
        layout.addView(mYearView);

        final TextView yearLabelView = new TextView(activity);
        yearLabelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        yearLabelView.setTextSize(textSize);
        yearLabelView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(yearLabel)) {
            yearLabelView.setText(yearLabel);
        }
        layout.addView(yearLabelView);

        //month
        mMonthView = new WheelView(activity.getBaseContext());
        mMonthView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mMonthView.setTextSize(textSize);
        mMonthView.setTextColor(textColorNormal, textColorFocus);
        mMonthView.setOffset(offset);
        layout.addView(mMonthView);

        final TextView monthLabelView = new TextView(activity);
        monthLabelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        monthLabelView.setTextSize(textSize);
        monthLabelView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(monthLabel)) {
            monthLabelView.setText(monthLabel);
        }
        layout.addView(monthLabelView);

        //day
        mDayView = new WheelView(activity.getBaseContext());
        mDayView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mDayView.setTextSize(textSize);
        mDayView.setTextColor(textColorNormal, textColorFocus);
        mDayView.setOffset(offset);
        layout.addView(mDayView);

        final TextView dayLabelView = new TextView(activity);
        dayLabelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dayLabelView.setTextSize(textSize);
        dayLabelView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(dayLabel)) {
            dayLabelView.setText(dayLabel);
        }
        layout.addView(dayLabelView);

        //hour
        mHourView = new WheelView(activity);
        mHourView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mHourView.setTextSize(textSize);
        mHourView.setTextColor(textColorNormal, textColorFocus);
        layout.addView(mHourView);

        final TextView hourLabelView = new TextView(activity);
        hourLabelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hourLabelView.setTextSize(textSize);
        hourLabelView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(hourLabel)) {
            hourLabelView.setText(hourLabel);
        }
        layout.addView(hourLabelView);

        //minute
        mMinuteView = new WheelView(activity);
        mMinuteView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mMinuteView.setTextSize(textSize);
        mMinuteView.setTextColor(textColorNormal, textColorFocus);
        mMinuteView.setOffset(offset);
        layout.addView(mMinuteView);

        final TextView minuteLabelView = new TextView(activity);
        minuteLabelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        minuteLabelView.setTextSize(textSize);
        minuteLabelView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(minuteLabel)) {
            minuteLabelView.setText(minuteLabel);
        }
        layout.addView(minuteLabelView);


        if (mode == YEAR_MONTH) { //年月
            mDayView.setVisibility(View.GONE);
            dayLabelView.setVisibility(View.GONE);
            mHourView.setVisibility(View.GONE);
            hourLabelView.setVisibility(View.GONE);
            mMinuteView.setVisibility(View.GONE);
            minuteLabelView.setVisibility(View.GONE);
        } else if (mode == MONTH_DAY) { //月日
            mYearView.setVisibility(View.GONE);
            yearLabelView.setVisibility(View.GONE);
        }

        // Calling setItems without an index when the selection is 0 keeps the wheel's own default
        // position. The month items are set a second time below, so MONTH_DAY mode also gets a
        // month list.
        if (mode != MONTH_DAY) {
            if (!TextUtils.isEmpty(yearLabel)) {
                yearLabelView.setText(yearLabel);
            }
            if (selectedYearIndex == 0) {
                mYearView.setItems(years);
            } else {
                mYearView.setItems(years, selectedYearIndex);
            }

            if (selectedMonthIndex == 0) {
                mMonthView.setItems(months);
            } else {
                mMonthView.setItems(months, selectedMonthIndex);
            }
        }
        if (!TextUtils.isEmpty(monthLabel)) {
            monthLabelView.setText(monthLabel);
        }
        if (selectedMonthIndex == 0) {
            mMonthView.setItems(months);
        } else {
            mMonthView.setItems(months, selectedMonthIndex);
        }

        mYearView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // A year change cascades in order: rebuild months, then days for the first month
                // shown, then hours. Each later step needs the value returned by the step before
                // it.
                selectedYearIndex = index;
                int y = DateUtils.trimZero(item);
                int m = changeMonthData(y);
                int d = changeDayData(y, m);
                changeHourData(y,m,d);
                // changeMonthData resets selectedMonthIndex to 0 for the start and end years, so
                // those years always land on this branch.
                if ( selectedMonthIndex == 0) {
                    mMonthView.setItems(months);
                    if(chageIndex != 0 && y == initYear ){
                        mMonthView.setItems(months, chageIndex);
                        initYear = 0;
                    }
                } else
                    mMonthView.setItems(months, selectedMonthIndex);
                // selectedDayIndex was kept within the new list by changeDayData, so it can be
                // passed back to the wheel here.
                mDayView.setItems(days, selectedDayIndex);
                // hours is rebuilt and changeHourData keeps selectedHour within the new list, so
                // it can be passed back to the wheel here.
                mHourView.setItems(hours, selectedHour);
            }
        });
        mMonthView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedMonthIndex = index;
                // The year is read from the stored index rather than from the wheel, so
                // selectedYearIndex must already be current when this runs.
                int y = DateUtils.trimZero(getSelectedYear());
                int m = DateUtils.trimZero(item);
                int d = changeDayData(y, m);
                changeHourData(y,m,d);
                if ( selectedDayIndex == 0)
                    mDayView.setItems(days);
                else
                    mDayView.setItems(days, selectedDayIndex);
                mHourView.setItems(hours, selectedHour);
            }
        });
        mDayView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedDayIndex = index;
                int y = DateUtils.trimZero(getSelectedYear());
                int m = DateUtils.trimZero(getSelectedMonth());
                int d = DateUtils.trimZero(item);
                changeHourData(y,m,d);
                if ( selectedHour == 0)
                    mHourView.setItems(hours);
                else
                    mHourView.setItems(hours, selectedHour);
            }
        });
        // In YEAR_MONTH mode the day wheel is hidden and gets no items, yet onSubmit still reads
        // getSelectedDay from the days list.
        if (mode != YEAR_MONTH) {
            if (!TextUtils.isEmpty(dayLabel)) {
                dayLabelView.setText(dayLabel);
            }
            if ( selectedDayIndex == 0) {
                mDayView.setItems(days);
            } else {
                mDayView.setItems(days, selectedDayIndex);
            }
        }
        mHourView.setItems(hours, selectedHour);

        mMinuteView.setItems(minutes, selectedMinute);
        //hour
        mHourView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedHour = index;

            }
        });

        //minute
        mMinuteView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedMinute= index;
            }
        });


        return layout;

    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener == null) {
            return;
        }
        // All five values are read before the mode switch. Each list must therefore be non-empty
        // at submit time, even when its wheel is hidden.
        String yearText = getSelectedYear();

        String monthText = getSelectedMonth();
        String dayText = getSelectedDay();
        String hour = getSelectedHour();
        String min = getSelectedMin();
        // The listener must implement the interface that matches mode, or the cast throws
        // ClassCastException. In YEAR_MONTH mode the day value is not passed on. In MONTH_DAY
        // mode the year value is not passed on.
        switch (mode) {
            case YEAR_MONTH:
                ((OnYearMonthPickListener) onDateTimePickListener).onDateTimePicked(yearText, monthText, hour, min);
                break;
            case MONTH_DAY:
                ((OnMonthDayPickListener) onDateTimePickListener).onDateTimePicked(monthText, dayText, hour, min);
                break;
            default:
                ((OnYearMonthDayTimePickListener) onDateTimePickListener).onDateTimePicked(yearText, monthText, dayText, hour, min);
                break;
        }

    }

    /**
     * Gets selected year.
     *
     * @return the selected year
     */
    public String getSelectedYear() {

        return years.get(selectedYearIndex);
    }

    /**
     * Gets selected month.
     *
     * @return the selected month
     */
    public String getSelectedMonth() {

        return months.get(selectedMonthIndex);
    }

    /**
     * Gets selected day.
     *
     * @return the selected day
     */
    public String getSelectedDay() {

        return days.get(selectedDayIndex);
    }

    /**
     * Gets selected hour.
     *
     * @return the selected hour
     */
    public String getSelectedHour() {

        return hours.get(selectedHour);
    }

    /**
     * Gets selected min.
     *
     * @return the selected min
     */
    public String getSelectedMin() {
        return minutes.get(selectedMinute);
    }

    /**
     * Strips a single leading zero so that, for example, "08" parses as 8.
     */
    private int stringToYearMonthDay(String numberString) {
        if (numberString.startsWith("0")) {
            numberString = numberString.substring(1);
        }
        return Integer.parseInt(numberString);
    }

    /**
     * Sets labels.
     *
     * @param yearLabel   the year label
     * @param monthLabel  the month label
     * @param dayLabel    the day label
     * @param hourLabel   the hour label
     * @param minuteLabel the minute label
     */
    public void setLabel(String yearLabel, String monthLabel, String dayLabel, String hourLabel, String minuteLabel) {
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
        this.hourLabel = hourLabel;
        this.minuteLabel = minuteLabel;

    }

    /**
     * Replaces only the year list. The startYear and endYear bounds that the month and day
     * rebuilds compare against are left unchanged.
     */
    public void setRange(int start , int end ){
         years.clear();
        for (int i = start; i <= end; i++) {
            years.add(String.valueOf(i));
        }

    }
    /**
     * Sets range date start.
     *
     * @param startYear  the start year
     * @param startMonth the start month
     * @param startDay   the start day
     * @param startHour  the start hour
     * @param startMin   the start min
     */
    public void setRangeDateStart(int startYear, int startMonth, int startDay, int startHour, int startMin) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.startHour = startHour;
        this.startMin = startMin;
    }

    /**
     * Sets range date end.
     *
     * @param endYear  the end year
     * @param endMonth the end month
     * @param endDay   the end day
     * @param endHour  the end hour
     * @param endMin   the end min
     */
    public void setRangeDateEnd(int endYear, int endMonth, int endDay, int endHour, int endMin) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.endHour = endHour;
        this.endMin = endMin;
    }

    /**
     * Binary search that compares entries as integers after dropping one leading zero. Items must
     * be sorted ascending. A value that is not found gives index 0, meaning the first entry, not
     * an error.
     */
    private int findItemIndex(ArrayList<String> items, int item) {
        int index = 0;
        index = Collections.binarySearch(items, item, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                String lhsStr = lhs.toString();
                String rhsStr = rhs.toString();
                if (lhsStr.startsWith("0")) {
                    lhsStr = lhsStr.substring(1);
                }
                if (rhsStr.startsWith("0")) {
                    rhsStr = rhsStr.substring(1);
                }
                int lhsInt = Integer.parseInt(lhsStr);
                int rhsInt = Integer.parseInt(rhsStr);
                return lhsInt-rhsInt;
            }
        });
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    /**
     * Sets selected item.
     *
     * @param year   the year
     * @param month  the month
     * @param day    the day
     * @param hour   the hour
     * @param minute the minute
     */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        // Order matters here: the year index comes first, because the month list depends on which
        // year is chosen. The day and hour lists are searched as they stand and are not rebuilt
        // for this date.
        if (years.isEmpty()) {
            changeYearData();
        }
        selectedYearIndex = findItemIndex(years, year);

        int y = Integer.parseInt(years.get(selectedYearIndex));
        changeMonthData(y);
        selectedMonthIndex = findItemIndex(months, month);
        selectedDayIndex = findItemIndex(days, day);
        selectedHour = findItemIndex(hours, hour);
        selectedMinute = findItemIndex(minutes, minute);
    }

    /**
     * Selects the given year and remembers the month index to apply once that year is shown.
     *
     * @param initYear the year
     * @param month    the month
     */
    public void changeSelectItem(int initYear ,int month) {
        // Moves the year wheel now but only records the month. changeMonthData has just reset or
        // kept selectedMonthIndex, and that value is what line 514 shows; the recorded chageIndex
        // is applied later by the year listener.
        selectedYearIndex = findItemIndex(years, initYear);

        mYearView.setSelectedIndex(selectedYearIndex);
        this.initYear = initYear;
        int y = Integer.parseInt(years.get(selectedYearIndex));
        changeMonthData(y);
        chageIndex = findItemIndex(months, month);
        mMonthView.setSelectedIndex(selectedMonthIndex);
    }

    /**
     * Sets selected item. In {@code MONTH_DAY} mode the first two values are month and day.
     *
     * @param year   the year, or the month
     * @param month  the month, or the day
     * @param hour   the hour
     * @param minute the minute
     */
    public void setSelectedItem(int year, int month, int hour, int minute) {
        // In MONTH_DAY mode the parameters shift: year is looked up as a month and month is looked
        // up as a day.
        if (mode == MONTH_DAY) {
            selectedMonthIndex = findItemIndex(months, year);
            selectedDayIndex = findItemIndex(days, month);
        } else {
            selectedYearIndex = findItemIndex(years, year);
            selectedMonthIndex = findItemIndex(months, month);
        }
        selectedHour = findItemIndex(hours, hour);
        selectedMinute = findItemIndex(minutes, minute);
    }

    /**
     * 设置年份数据
     * Change year data.
     */
    private void changeYearData() {
        years.clear();

        if (startYear < endYear) {
            for (int i = startYear; i <= endYear; i++) {
                years.add(String.valueOf(i));
            }
        } else {
            for (int i = startYear; i >= endYear; i--) {
                years.add(String.valueOf(i));
            }
        }
    }

    /**
     * 设置月份数据
     * Change month data int.
     *
     * @param y the year
     * @return the selected month
     */
    private int changeMonthData(int y) {
        // In the start and end years the month list is shorter, so the index is reset to 0. In a
        // middle year the old index is kept, and it is always below 12.
        months.clear();
        if (y == startYear) {  // 同一年
            for (int i = startMonth; i <= 12; i++) {
                months.add(DateUtils.fillZero(i));
            }
            selectedMonthIndex = 0;
        } else if (y == endYear) {
            for (int m = 1; m <= endMonth; m++) {
                months.add(DateUtils.fillZero(m));
            }
            selectedMonthIndex = 0;
        } else {
            for (int m = 1; m <= 12; m++) {
                months.add(DateUtils.fillZero(m));
            }
        }
        // Returns the month value now selected. Example: startMonth 3 in the start year gives "03"
        // first, so this returns 3.
        return DateUtils.trimZero(months.get(selectedMonthIndex));
    }

    /**
     * 设置天数数据
     * Change day data int.
     *
     * @param y the year
     * @param m the month
     * @return the selected day
     */
    private int changeDayData(int y, int m) {
        days.clear();

        // Builds days for the month. Example: startDay 15 in a 30-day month gives 16 entries, 15
        // to 30. In the end month the list runs 1 to endDay without a maxDays cap.
        int maxDays = DateUtils.calculateDaysInMonth(y, m);  // 选中月的最大天数
        if (y == startYear && m == startMonth) {//选择的是开始的那一月
            for (int d = startDay; d <= maxDays; d++) {
                days.add(DateUtils.fillZero(d));
            }
            selectedDayIndex = 0;
        } else if (y == endYear && m == endMonth) {
            for (int d = 1; d <= endDay; d++) {
                days.add(DateUtils.fillZero(d));
            }
            selectedDayIndex = 0;
        } else {
            for (int d = 1; d <= maxDays; d++) {
                days.add(DateUtils.fillZero(d));
            }
            // Example: index 30 (day 31) moving into a 28-day month is clamped to index 27, which
            // is day 28.
            if (selectedDayIndex >= maxDays) {
                selectedDayIndex = days.size() - 1;
            }
        }
        return DateUtils.trimZero(days.get(selectedDayIndex));
    }
/**
     * 设置小时数据
     * Change hour data.
     *
     * @param y the year
     * @param m the month
     * @param d the day
     */
    private void changeHourData(int y, int m, int d) {
        hours.clear();

        // Hours are cut to startHour-23 on the start day and to 0-endHour on the end day. The
        // default endHour of 0 leaves only hour 00 on the end day.
        if (y == startYear && m == startMonth && d == startDay) { // 同一日自动更新数据为开始的小时数
            for (int h = startHour; h <= 23; h++) {
                hours.add(DateUtils.fillZero(h));
            }
        } else if (y == endYear && m == endMonth && d == endDay) {
            for (int h = 0; h <= endHour; h++) {
                hours.add(DateUtils.fillZero(h));
            }
        }else{
            for (int h = 0; h <= 23; h++) {
                hours.add(DateUtils.fillZero(h));
            }
        }
        if (selectedHour >= hours.size()) {
            selectedHour = hours.size() - 1;
        }

    }

    /**
     * Sets on date time pick listener.
     *
     * @param onDateTimePickListener the on date time pick listener
     */
    public void setOnDateTimePickListener(OnDateTimePickListener onDateTimePickListener) {
        this.onDateTimePickListener = onDateTimePickListener;
    }


    protected interface OnDateTimePickListener {

    }

    /**
     * The interface On year month day time pick listener.
     */
    public interface OnYearMonthDayTimePickListener extends OnDateTimePickListener {

        /**
         * On date time picked.
         *
         * @param year   the year
         * @param month  the month
         * @param day    the day
         * @param hour   the hour
         * @param minute the minute
         */
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    /**
     * The interface On year month pick listener.
     */
    public interface OnYearMonthPickListener extends OnDateTimePickListener {

        /**
         * On date time picked.
         *
         * @param year   the year
         * @param month  the month
         * @param hour   the hour
         * @param minute the minute
         */
        void onDateTimePicked(String year, String month, String hour, String minute);
    }

    /**
     * The interface On month day pick listener.
     */
    public interface OnMonthDayPickListener extends OnDateTimePickListener {

        /**
         * On date time picked.
         *
         * @param month  the month
         * @param day    the day
         * @param hour   the hour
         * @param minute the minute
         */
        void onDateTimePicked(String month, String day, String hour, String minute);
    }
}
