/*
 * Builds the whole dialog in code: a top bar with cancel and confirm, wheels for year, month and
 * day, and a row for hour and minute that can be hidden. show parses the preset text, clamps it
 * into the begin-to-end range, loads it into the wheels and then narrows their ranges. Changing
 * the year or month narrows month and day again. Confirm builds a timestamp from the wheels,
 * clamps it once more and passes it to the callback with the flag from show. After onDestroy, show
 * and setCancelable do nothing.
 */
package com.ixnobex.cfgov.uiview.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 日期选择对话框：年、月、日（可选时、分）滚轮，只能选 [开始, 结束] 之间的时间
 */
public class CustomDatePicker implements NumberPicker.OnValueChangeListener {

    /**
     * 确定后回调所选时间戳，flag 为 show 时传入的值
     */
    public interface Callback {
        void onTimeSelected(long timestamp, int flag);
    }

    private Callback mCallback;
    private Calendar mBeginTime;
    private Calendar mEndTime;
    private Dialog mPickerDialog;
    private NumberPicker mYearPicker, mMonthPicker, mDayPicker, mHourPicker, mMinutePicker;
    private LinearLayout mTimeLayout;
    /**
     * When false, show parses the preset as a date only and getSelectedTime ignores the hour and
     * minute wheels.
     */
    private boolean mCanShowPreciseTime = true;
    /**
     * Takes effect the next time ranges are set, that is at the next show or change of year or
     * month.
     */
    private boolean mScrollLoop = true;
    private boolean mCanShowAnim = true;
    /**
     * Stored by show and returned unchanged with the confirmed time, so the callback can tell
     * which show call it is answering.
     */
    private int mFlag = 0;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        mBeginTime = Calendar.getInstance();
        mBeginTime.setTimeInMillis(beginTimestamp);
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(endTimestamp);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout llRoot = new LinearLayout(context);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        llRoot.setBackgroundColor(Color.WHITE);

        LinearLayout llTop = new LinearLayout(context);
        TextView tvCancel = newText(context, "取消", Color.GRAY);
        TextView tvOk = newText(context, "确定", Color.parseColor("#2F7FE0"));
        View vSpace = new View(context);
        llTop.addView(tvCancel);
        llTop.addView(vSpace, new LinearLayout.LayoutParams(0, 1, 1f));
        llTop.addView(tvOk);
        llRoot.addView(llTop);

        LinearLayout llWheel = new LinearLayout(context);
        llWheel.setGravity(Gravity.CENTER);
        mYearPicker = newPicker(context, llWheel, "年");
        mMonthPicker = newPicker(context, llWheel, "月");
        mDayPicker = newPicker(context, llWheel, "日");
        mTimeLayout = new LinearLayout(context);
        mTimeLayout.setGravity(Gravity.CENTER);
        mHourPicker = newPicker(context, mTimeLayout, "时");
        mMinutePicker = newPicker(context, mTimeLayout, "分");
        // Hour and minute keep their full 0..23 and 0..59 ranges even on the first or last allowed
        // day; only the final clamp in getSelectedTime keeps the time within the bounds.
        mHourPicker.setMaxValue(23);
        mMinutePicker.setMaxValue(59);
        llWheel.addView(mTimeLayout);
        llRoot.addView(llWheel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listeners read mPickerDialog only when clicked, which is after it has been
                // assigned below.
                mPickerDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onTimeSelected(getSelectedTime(), mFlag);
                }
                mPickerDialog.dismiss();
            }
        });

        mPickerDialog = new Dialog(context);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(llRoot);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView newText(Context context, String strText, int iColor) {
        TextView textView = new TextView(context);
        int iPadding = (int) (14 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(iPadding, iPadding, iPadding, iPadding);
        textView.setText(strText);
        textView.setTextColor(iColor);
        textView.setTextSize(16);
        return textView;
    }

    private NumberPicker newPicker(Context context, LinearLayout parent, String strUnit) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard, so values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        parent.addView(picker);
        TextView tvUnit = new TextView(context);
        tvUnit.setText(strUnit);
        tvUnit.setTextColor(Color.DKGRAY);
        parent.addView(tvUnit);
        return picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Day, hour and minute changes never alter what another wheel may offer, so only year and
        // month trigger re-ranging.
        if (picker == mYearPicker || picker == mMonthPicker) {
            updateRange();
        }
    }

    /**
     * 按已选的年、月限制月、日的可选范围
     */
    private void updateRange() {
        int iBeginYear = mBeginTime.get(Calendar.YEAR);
        int iEndYear = mEndTime.get(Calendar.YEAR);
        setRange(mYearPicker, iBeginYear, iEndYear);
        int iYear = mYearPicker.getValue();
        int iBeginMonth = mBeginTime.get(Calendar.MONTH) + 1;
        int iEndMonth = mEndTime.get(Calendar.MONTH) + 1;
        // For example, if the begin time is in month 10 of the first year and the end time in
        // month 3 of the last year, the first year offers 10..12, the last 1..3, and any year in
        // between 1..12.
        setRange(mMonthPicker, iYear == iBeginYear ? iBeginMonth : 1, iYear == iEndYear ? iEndMonth : 12);
        int iMonth = mMonthPicker.getValue();
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so getActualMaximum gives the real length of the
        // chosen month, for example 28 or 29 for February depending on the year.
        calendar.clear();
        calendar.set(iYear, iMonth - 1, 1);
        int iMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Days are narrowed only in the begin or end month; with a begin day of 15, that month
        // offers 15 up to its last day.
        boolean bBegin = iYear == iBeginYear && iMonth == iBeginMonth;
        boolean bEnd = iYear == iEndYear && iMonth == iEndMonth;
        setRange(mDayPicker, bBegin ? mBeginTime.get(Calendar.DAY_OF_MONTH) : 1,
                bEnd ? mEndTime.get(Calendar.DAY_OF_MONTH) : iMaxDay);
        // Hour and minute never go through setRange, so their wrapping is set here.
        mHourPicker.setWrapSelectorWheel(mScrollLoop);
        mMinutePicker.setWrapSelectorWheel(mScrollLoop);
    }

    private void setRange(NumberPicker picker, int iMin, int iMax) {
        // 先放宽到 0 再设上下限，避免中途出现下限大于上限；当前值会被收进新范围
        picker.setMinValue(0);
        // For example, going from 20..31 to 1..10 with value 25: min 0 gives 0..31, max 10 gives
        // 0..10 and pulls the value to 10, then min 1 gives 1..10.
        picker.setMaxValue(iMax);
        picker.setMinValue(iMin);
        picker.setWrapSelectorWheel(mScrollLoop);
    }

    private long getSelectedTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month wheel counts from 1 and Calendar months count from 0, hence the -1. clear()
        // leaves seconds and milliseconds at zero, and in date-only mode the time stays at
        // midnight.
        calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, mDayPicker.getValue());
        if (mCanShowPreciseTime) {
            calendar.set(Calendar.HOUR_OF_DAY, mHourPicker.getValue());
            calendar.set(Calendar.MINUTE, mMinutePicker.getValue());
        }
        long lTime = calendar.getTimeInMillis();
        // For example, on the begin day a chosen time earlier than the begin time returns the
        // begin timestamp itself.
        return Math.max(mBeginTime.getTimeInMillis(), Math.min(mEndTime.getTimeInMillis(), lTime));
    }

    /**
     * 显示选择框
     * @param dateStr 预选时间，格式同 DateFormatUtils（不带时间为 yyyy-MM-dd）
     * @param flag    原样回传给 Callback
     */
    public void show(String dateStr, int flag) {
        if (mPickerDialog == null) {
            return;
        }
        mFlag = flag;
        // Unparsable or null text gives 0, which the next clamp raises to the begin time whenever
        // that is after the epoch.
        long lTime = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        lTime = Math.max(mBeginTime.getTimeInMillis(), Math.min(mEndTime.getTimeInMillis(), lTime));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lTime);
        // 先把年、月、日放宽后赋值，再按范围收紧
        setRange(mYearPicker, 0, calendar.get(Calendar.YEAR));
        mYearPicker.setValue(calendar.get(Calendar.YEAR));
        setRange(mMonthPicker, 1, 12);
        mMonthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        setRange(mDayPicker, 1, 31);
        mDayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        // Hour and minute are filled even in date-only mode; getSelectedTime ignores them then.
        mHourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        mMinutePicker.setValue(calendar.get(Calendar.MINUTE));
        // Must run after all values are set, because it reads the chosen year and month to work
        // out the month and day limits.
        updateRange();
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(mCanShowAnim ? android.R.style.Animation_Dialog : 0);
        }
        mPickerDialog.show();
    }

    public void setCancelable(boolean cancelable) {
        if (mPickerDialog != null) {
            mPickerDialog.setCancelable(cancelable);
        }
    }

    /**
     * true 时可选时、分，false 时只选日期
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        // mTimeLayout is built in the constructor, so this works at any time, even after
        // onDestroy.
        mTimeLayout.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /**
     * 滚轮是否循环滚动
     */
    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
    }

    /**
     * 弹出时是否有动画
     */
    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    /**
     * 页面销毁时关闭对话框
     */
    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
    }
}
