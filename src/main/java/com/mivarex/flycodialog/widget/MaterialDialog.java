/*
 * Two-button confirm dialog built on BaseAlertDialog, whose button row calls onBtnClick with 0 for
 * the left button and 1 for the right. Each button runs its own listener when one is set;
 * otherwise that click dismisses the dialog.
 */
package com.mivarex.flycodialog.widget;

import android.content.Context;

import com.mivarex.flycodialog.listener.OnBtnLeftClickL;
import com.mivarex.flycodialog.listener.OnBtnRightClickL;
import com.mivarex.flycodialog.widget.internal.BaseAlertDialog;

/**
 * Material 风格的确认对话框：内容加左右两个按钮，没有设置监听的按钮点击后直接关闭对话框。
 */
public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {
    private OnBtnLeftClickL onBtnLeftClickL;
    private OnBtnRightClickL onBtnRightClickL;

    public MaterialDialog(Context context) {
        super(context, "取消", "确定");
    }

    public void setOnBtnLeftClickL(OnBtnLeftClickL onBtnLeftClickL) {
        this.onBtnLeftClickL = onBtnLeftClickL;
    }

    public void setOnBtnRightClickL(OnBtnRightClickL onBtnRightClickL) {
        this.onBtnRightClickL = onBtnRightClickL;
    }

    /**
     * A set listener replaces the dismiss. With onBtnRightClickL set, tapping the right button
     * only calls the listener, and the dialog stays open until something calls dismiss.
     */
    @Override
    protected void onBtnClick(int index) {
        if (index == 0 && onBtnLeftClickL != null) {
            onBtnLeftClickL.onBtnLeftClick();
        } else if (index == 1 && onBtnRightClickL != null) {
            onBtnRightClickL.onBtnRightClick();
        } else {
            dismiss();
        }
    }
}
