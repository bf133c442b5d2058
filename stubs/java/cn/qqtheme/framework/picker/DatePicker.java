// Stand-in for AndroidPicker's picker.DatePicker: a DateTimePicker with date wheels only.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.Calendar;

public class DatePicker extends DateTimePicker {

    private OnDatePickListener onDatePickListener;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    /** mode: YEAR_MONTH_DAY, YEAR_MONTH or MONTH_DAY. */
    public DatePicker(Activity activity, int mode) {
        super(activity, mode, NONE);
    }

    public void setLabel(String year, String month, String day) {
        this.yearLabel = year;
        this.monthLabel = month;
        this.dayLabel = day;
    }

    /** Year and month in YEAR_MONTH mode, month and day in MONTH_DAY mode. */
    public void setRangeStart(int yearOrMonth, int monthOrDay) {
        if (dateMode == MONTH_DAY) {
            setDateRangeStart(Calendar.getInstance().get(Calendar.YEAR), yearOrMonth, monthOrDay);
        } else {
            setDateRangeStart(yearOrMonth, monthOrDay, 1);
        }
    }

    /** Year and month in YEAR_MONTH mode, month and day in MONTH_DAY mode. */
    public void setRangeEnd(int yearOrMonth, int monthOrDay) {
        if (dateMode == MONTH_DAY) {
            setDateRangeEnd(Calendar.getInstance().get(Calendar.YEAR), yearOrMonth, monthOrDay);
        } else {
            setDateRangeEnd(yearOrMonth, monthOrDay, 31);
        }
    }

    /** Year and month in YEAR_MONTH mode, month and day in MONTH_DAY mode. */
    public void setSelectedItem(int yearOrMonth, int monthOrDay) {
        setSelectedItem(yearOrMonth, monthOrDay, 0, 0);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.onDatePickListener = listener;
    }

    @Override
    protected void onSubmit() {
        // Only an OnYearMonthPickListener gets the pick here: it is wrapped as a year-month time
        // listener before the base submit runs. The library's DatePicker also takes an
        // OnYearMonthDayPickListener and an OnMonthDayPickListener, which this stub does not
        // define.
        if (onDatePickListener instanceof OnYearMonthPickListener) {
            setOnDateTimePickListener(new OnYearMonthTimePickListener() {
                @Override
                public void onDateTimePicked(String year, String month, String hour, String minute) {
                    ((OnYearMonthPickListener) onDatePickListener).onDatePicked(year, month);
                }
            });
        }
        super.onSubmit();
    }

    /** The kinds of listener setOnDatePickListener takes. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }
}
