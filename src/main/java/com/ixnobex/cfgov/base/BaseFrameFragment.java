package com.ixnobex.cfgov.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 基类Fragment：防双击，onCreate 到 onDestroy 之间注册 EventBus
 */
public abstract class BaseFrameFragment extends Fragment implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在 onCreate 注册，其他页面在前台时发出的事件也能收到
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2.4 要求订阅者至少有一个 onEvent 方法
     */
    public void onEventMainThread(boolean strData) {
    }

    @Override
    public void onClick(View p_v) {
        long l_lCurrentTime = Calendar.getInstance().getTimeInMillis();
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
