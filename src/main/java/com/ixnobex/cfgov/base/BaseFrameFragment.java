/*
 * Subclasses only have to declare onEventMainThread handlers, and delivery is wired up here.
 */
package com.ixnobex.cfgov.base;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * 基类Fragment：防双击（同 BaseNeFrameFragment），onCreate 到 onDestroy 之间注册 EventBus
 */
public abstract class BaseFrameFragment extends BaseNeFrameFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在 onCreate 注册，其他页面在前台时发出的事件也能收到
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without this call the bus would keep a reference to
        // the destroyed fragment and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2.4 要求订阅者至少有一个 onEvent 方法
     */
    public void onEventMainThread(boolean bData) {
    }
}
