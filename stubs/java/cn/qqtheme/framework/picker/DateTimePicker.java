// Stand-in for AndroidPicker's picker.DateTimePicker: wheels for a date (year-month-day,
// year-month or month-day) and/or a time (hour and minute) within a range.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.util.DateUtils;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class DateTimePicker extends WheelPicker {

    public static final int NONE = -1;
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;
    public static final int HOUR_24 = 3;
    public static final int HOUR_12 = 4;

    protected final int dateMode;
    protected final int timeMode;

    protected String yearLabel = "年", monthLabel = "月", dayLabel = "日";
    protected String hourLabel = "时", minuteLabel = "分";

    private int startYear, startMonth = 1, startDay = 1;
    private int endYear, endMonth = 12, endDay = 31;
    private int startHour = 0, startMinute = 0;
    private int endHour = 23, endMinute = 59;

    private int selectedYear, selectedMonth = 1, selectedDay = 1;
    private int selectedHour = 0, selectedMinute = 0;

    private final ArrayList<String> years = new ArrayList<>();
    private final ArrayList<String> months = new ArrayList<>();
    private final ArrayList<String> days = new ArrayList<>();
    private final ArrayList<String> hours = new ArrayList<>();
    private final ArrayList<String> minutes = new ArrayList<>();

    private OnDateTimePickListener onDateTimePickListener;

    public DateTimePicker(Activity activity, int timeMode) {
        this(activity, YEAR_MONTH_DAY, timeMode);
    }

    public DateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity);
        this.dateMode = dateMode;
        this.timeMode = timeMode;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        startYear = year - 10;
        endYear = year + 10;
        selectedYear = year;
        if (timeMode == HOUR_12) {
            startHour = 1;
            endHour = 12;
        }
    }

    public void setDateRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setDateRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public void setTimeRangeStart(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
    }

    public void setTimeRangeEnd(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        this.selectedHour = hour;
        this.selectedMinute = minute;
    }

    /**
     * Two date values, then the time: year and month in YEAR_MONTH mode, month and day in
     * MONTH_DAY mode (ignored without a date).
     */
    public void setSelectedItem(int yearOrMonth, int monthOrDay, int hour, int minute) {
        if (dateMode == MONTH_DAY) {
            this.selectedMonth = yearOrMonth;
            this.selectedDay = monthOrDay;
        } else if (dateMode != NONE) {
            this.selectedYear = yearOrMonth;
            this.selectedMonth = monthOrDay;
        }
        this.selectedHour = hour;
        this.selectedMinute = minute;
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        this.onDateTimePickListener = listener;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final WheelView yearView = createWheelView();
        final WheelView monthView = createWheelView();
        final WheelView dayView = createWheelView();
        final WheelView hourView = createWheelView();
        final WheelView minuteView = createWheelView();

        if (dateMode == YEAR_MONTH_DAY || dateMode == YEAR_MONTH) {
            addWheel(layout, yearView, yearLabel);
        }
        if (dateMode != NONE) {
            addWheel(layout, monthView, monthLabel);
        }
        if (dateMode == YEAR_MONTH_DAY || dateMode == MONTH_DAY) {
            addWheel(layout, dayView, dayLabel);
        }
        if (timeMode != NONE) {
            addWheel(layout, hourView, hourLabel);
            addWheel(layout, minuteView, minuteLabel);
        }

        if (dateMode != NONE) {
            years.clear();
            for (int y = startYear; y <= endYear; y++) {
                years.add(String.valueOf(y));
            }
            if (dateMode == MONTH_DAY || years.indexOf(String.valueOf(selectedYear)) < 0) {
                selectedYear = dateMode == MONTH_DAY ? Calendar.getInstance().get(Calendar.YEAR) : startYear;
            }
            yearView.setItems(years, years.indexOf(String.valueOf(selectedYear)));
            fillMonths(monthView, dayView);
            yearView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedYear = DateUtils.trimZero(item);
                    fillMonths(monthView, dayView);
                }
            });
            monthView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedMonth = DateUtils.trimZero(item);
                    fillDays(dayView);
                }
            });
            dayView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedDay = DateUtils.trimZero(item);
                }
            });
        }
        if (timeMode != NONE) {
            hours.clear();
            for (int h = startHour; h <= endHour; h++) {
                hours.add(DateUtils.fillZero(h));
            }
            minutes.clear();
            for (int m = startMinute; m <= endMinute; m++) {
                minutes.add(DateUtils.fillZero(m));
            }
            hourView.setItems(hours, Math.max(0, hours.indexOf(DateUtils.fillZero(selectedHour))));
            selectedHour = DateUtils.trimZero(hourView.getSelectedItem());
            minuteView.setItems(minutes, Math.max(0, minutes.indexOf(DateUtils.fillZero(selectedMinute))));
            selectedMinute = DateUtils.trimZero(minuteView.getSelectedItem());
            hourView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedHour = DateUtils.trimZero(item);
                }
            });
            minuteView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedMinute = DateUtils.trimZero(item);
                }
            });
        }
        return layout;
    }

    private void addWheel(LinearLayout layout, WheelView wheel, String label) {
        layout.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView labelView = new TextView(activity);
        labelView.setTextSize(textSize);
        labelView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(label)) {
            labelView.setText(label);
        }
        layout.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void fillMonths(WheelView monthView, WheelView dayView) {
        months.clear();
        int first = selectedYear == startYear ? startMonth : 1;
        int last = selectedYear == endYear ? endMonth : 12;
        for (int m = first; m <= last; m++) {
            months.add(DateUtils.fillZero(m));
        }
        int index = months.indexOf(DateUtils.fillZero(selectedMonth));
        if (index < 0) {
            index = 0;
        }
        selectedMonth = months.isEmpty() ? first : DateUtils.trimZero(months.get(index));
        monthView.setItems(months, index);
        fillDays(dayView);
    }

    private void fillDays(WheelView dayView) {
        days.clear();
        int maxDays = DateUtils.calculateDaysInMonth(selectedYear, selectedMonth);
        int first = (selectedYear == startYear && selectedMonth == startMonth) ? startDay : 1;
        int last = (selectedYear == endYear && selectedMonth == endMonth) ? Math.min(endDay, maxDays) : maxDays;
        for (int d = first; d <= last; d++) {
            days.add(DateUtils.fillZero(d));
        }
        int index = days.indexOf(DateUtils.fillZero(selectedDay));
        if (index < 0) {
            index = selectedDay > last ? days.size() - 1 : 0;
        }
        if (!days.isEmpty()) {
            selectedDay = DateUtils.trimZero(days.get(Math.max(0, index)));
        }
        dayView.setItems(days, Math.max(0, index));
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener == null) {
            return;
        }
        String year = String.valueOf(selectedYear);
        String month = DateUtils.fillZero(selectedMonth);
        String day = DateUtils.fillZero(selectedDay);
        String hour = timeMode == NONE ? "" : DateUtils.fillZero(selectedHour);
        String minute = timeMode == NONE ? "" : DateUtils.fillZero(selectedMinute);
        // Only these three listener kinds are told the pick, and any other is skipped without
        // notice. The library's DateTimePicker also has an OnMonthDayTimePickListener for
        // MONTH_DAY mode, which this stub does not define.
        if (onDateTimePickListener instanceof OnYearMonthDayTimePickListener) {
            ((OnYearMonthDayTimePickListener) onDateTimePickListener).onDateTimePicked(year, month, day, hour, minute);
        } else if (onDateTimePickListener instanceof OnYearMonthTimePickListener) {
            ((OnYearMonthTimePickListener) onDateTimePickListener).onDateTimePicked(year, month, hour, minute);
        } else if (onDateTimePickListener instanceof OnTimePickListener) {
            ((OnTimePickListener) onDateTimePickListener).onDateTimePicked(hour, minute);
        }
    }

    /** The kinds of listener setOnDateTimePickListener takes. */
    public interface OnDateTimePickListener {
    }

    public interface OnYearMonthDayTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public interface OnYearMonthTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String hour, String minute);
    }

    public interface OnTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String hour, String minute);
    }
}
