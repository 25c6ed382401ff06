/*
 * MaterialTipDialog calls this instead of dismissing, so the dialog stays open.
 */
package com.mivarex.flycodialog.listener;

/** 单按钮对话框的按钮点击监听 */
public interface OnBtnClickL {
    void onBtnClick();
}
