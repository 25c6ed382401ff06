/*
 * MaterialDialog calls this for button index 0 and then skips dismissing.
 */
package com.mivarex.flycodialog.listener;

/** 对话框左按钮点击监听 */
public interface OnBtnLeftClickL {
    void onBtnLeftClick();
}
