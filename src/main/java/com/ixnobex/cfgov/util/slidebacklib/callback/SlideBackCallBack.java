/*
 * Declares a single no-argument callback for a slide-back event.
 */
package com.ixnobex.cfgov.util.slidebacklib.callback;

/**
 * 侧滑返回回调。
 */
public interface SlideBackCallBack {
    void onSlideBack();
}
