/*
 * MaterialDialog calls this for button index 1 and then skips dismissing.
 */
package com.mivarex.flycodialog.listener;

/** 对话框右按钮点击监听 */
public interface OnBtnRightClickL {
    void onBtnRightClick();
}
