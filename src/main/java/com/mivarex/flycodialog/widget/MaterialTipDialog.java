/*
 * Single-button tip dialog. BaseAlertDialog builds exactly one button from the single default
 * text, and its click goes to onBtnClickL when set, which replaces the dismiss; otherwise the
 * dialog closes.
 */
package com.mivarex.flycodialog.widget;

import android.content.Context;

import com.mivarex.flycodialog.listener.OnBtnClickL;
import com.mivarex.flycodialog.widget.internal.BaseAlertDialog;

/**
 * Material 风格的提示对话框：内容加一个按钮，没有设置监听时点击按钮直接关闭对话框。
 */
public class MaterialTipDialog extends BaseAlertDialog<MaterialTipDialog> {
    private OnBtnClickL onBtnClickL;

    public MaterialTipDialog(Context context) {
        super(context, "确定");
    }

    public void setOnBtnClickL(OnBtnClickL onBtnClickL) {
        this.onBtnClickL = onBtnClickL;
    }

    @Override
    protected void onBtnClick(int index) {
        if (onBtnClickL != null) {
            onBtnClickL.onBtnClick();
        } else {
            dismiss();
        }
    }
}
