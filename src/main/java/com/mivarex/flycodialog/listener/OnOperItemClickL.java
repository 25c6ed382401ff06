/*
 * NormalListDialog forwards ListView row clicks here unchanged instead of dismissing; position
 * indexes contents.
 */
package com.mivarex.flycodialog.listener;

import android.view.View;
import android.widget.AdapterView;

/** 列表对话框的条目点击监听 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
