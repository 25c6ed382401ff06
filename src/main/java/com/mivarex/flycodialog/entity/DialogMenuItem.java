/*
 * Plain holder with public, mutable fields. NormalListDialog reads operName each time a row is
 * bound.
 */
package com.mivarex.flycodialog.entity;

/** 列表对话框的一项：显示的名称和调用方自带的一个整数(列表不把它当图标使用) */
public class DialogMenuItem {
    public String operName;
    public int resId;

    public DialogMenuItem(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}
