package com.ps.sdk.view.datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 出生日期选择窗口: 只有确认按钮，确认后按所选日期计算年龄，回调是否达到要求的年龄
 */
public class CustomDatePicker {

    private Dialog mDialog;
    private DatePicker mDatePicker;
    private AgeLimitCallback mCallback;
    private int mAge;

    public CustomDatePicker(Activity activity, AgeLimitCallback callback, long beginTimestamp, long endTimestamp, int age) {
        mCallback = callback;
        mAge = age;
        mDatePicker = new DatePicker(activity);
        mDatePicker.setMinDate(beginTimestamp);
        mDatePicker.setMaxDate(endTimestamp);
        Button confirm = new Button(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mCallback.onAgeLimited(getAge() >= mAge);
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mDatePicker);
        layout.addView(confirm);
        mDialog = new Dialog(activity);
        mDialog.setContentView(layout);
    }

    /**
     * 所选出生日期到今天的周岁
     */
    private int getAge() {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - mDatePicker.getYear();
        int month = now.get(Calendar.MONTH);
        if (month < mDatePicker.getMonth()
                || (month == mDatePicker.getMonth() && now.get(Calendar.DAY_OF_MONTH) < mDatePicker.getDayOfMonth())) {
            age--;
        }
        return age;
    }

    /**
     * @param date yyyy-MM-dd
     */
    public void show(String date) {
        show(DateFormatUtils.str2Long(date, false));
    }

    public void show(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mDialog.show();
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    /**
     * DatePicker 只选日期，不显示时分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
    }

    /**
     * DatePicker 的日历不循环滚动
     */
    public void setScrollLoop(boolean canLoop) {
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mDialog.getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
    }

    public interface AgeLimitCallback {
        void onAgeLimited(boolean fitAge);
    }
}
