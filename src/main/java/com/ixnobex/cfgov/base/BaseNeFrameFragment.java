/*
 * Debounces clicks for every view this fragment listens to, with one timer shared by all of them.
 */
package com.ixnobex.cfgov.base;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.Calendar;

/**
 * 分页用基类Fragment：只有防双击，不注册 EventBus
 */
public abstract class BaseNeFrameFragment extends Fragment implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View p_v) {
        long l_lCurrentTime = Calendar.getInstance().getTimeInMillis();
        // The time is recorded only when a click passes. For example, taps at t, t+300 and t+600
        // ms forward the first and the third tap, because 300 is not over 500 but 600 is.
        if (l_lCurrentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = l_lCurrentTime;
            onNoDoubleClick(p_v);
        }
    }

    /**
     * 防双击处理
     * @param view view
     */
    public abstract void onNoDoubleClick(View view);
}
