/*
 * Builds a list dialog entirely in code. onCreateView stacks an optional title TextView over a
 * ListView inside a white rounded panel, and an anonymous adapter turns each DialogMenuItem in
 * contents into a padded TextView row. The fluent setters only store values: these are read when
 * BaseDialog.onCreate builds the view, and the row colour and size fields are read again each time
 * a row is bound. Row clicks go to onOperItemClickL when set; with no listener, a click dismisses
 * the dialog.
 */
package com.mivarex.flycodialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivarex.flycodialog.entity.DialogMenuItem;
import com.mivarex.flycodialog.listener.OnOperItemClickL;
import com.mivarex.flycodialog.widget.internal.BaseDialog;

import java.util.ArrayList;

/**
 * 列表对话框：可选标题加一列 operName 文字，条目点击交给 OnOperItemClickL，没有监听时直接关闭。
 */
public class NormalListDialog extends BaseDialog<NormalListDialog> {
    /**
     * Keeps the caller's list itself rather than a copy, so getCount and getView read its current
     * contents whenever rows are bound.
     */
    private final ArrayList<DialogMenuItem> contents;
    private String title = "提示";
    private boolean isTitleShow = true;
    /**
     * Shown behind a row while it is pressed. Rows get it through pressedBg, because the
     * ListView's own selector is made transparent below.
     */
    private int itemPressColor = Color.parseColor("#FFCCCCCC");
    private int itemTextColor = Color.parseColor("#303030");
    /** 单位 sp */
    private float itemTextSize = 15;
    /** 单位 dp */
    private float cornerRadius = 3;
    private OnOperItemClickL onOperItemClickL;

    public NormalListDialog(Context context, ArrayList<DialogMenuItem> contents) {
        super(context);
        this.contents = contents;
    }

    public NormalListDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalListDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    public NormalListDialog itemPressColor(int itemPressColor) {
        this.itemPressColor = itemPressColor;
        return this;
    }

    public NormalListDialog itemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    public NormalListDialog itemTextSize(float itemTextSize) {
        this.itemTextSize = itemTextSize;
        return this;
    }

    public NormalListDialog cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    @Override
    protected View onCreateView() {
        Context context = getContext();
        // Density from the dm captured in BaseDialog's constructor; sizes below are dp times d, so
        // 18dp at density 2.5 gives 45px of padding. It is final so the anonymous adapter can use
        // it.
        final float d = dm.density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // cornerRadius is in dp, so 3 at density 2 rounds the corners by 6px. These corners show
        // because BaseDialog.onCreate makes the window background transparent.
        bg.setCornerRadius(cornerRadius * d);
        root.setBackground(bg);

        // With isTitleShow false, the list starts at the top of the panel and title is never read.
        if (isTitleShow) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(Color.parseColor("#303030"));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTitle.setPadding((int) (18 * d), (int) (12 * d), (int) (18 * d), (int) (12 * d));
            root.addView(tvTitle);
        }

        ListView lv = new ListView(context);
        lv.setDivider(new ColorDrawable(Color.parseColor("#DDDDDD")));
        // The divider is a raw 1 pixel, not scaled by density.
        lv.setDividerHeight(1);
        // A transparent selector hides the default highlight, so only each row's pressedBg shows
        // when pressed.
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // An empty contents list gives zero rows, leaving just the title, or an empty
                // panel when the title is hidden.
                return contents.size();
            }

            @Override
            public Object getItem(int position) {
                return contents.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the row id passed on to onOperItemClickL.
                return position;
            }

            // Reuses convertView when it is a TextView and resets every property on it, so a
            // recycled row never keeps the text or colours of the item it last showed.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // resId 只是调用方的数据，这里不当作图标
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                tv.setText(contents.get(position).operName);
                tv.setTextColor(itemTextColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding((int) (18 * d), (int) (12 * d), (int) (18 * d), (int) (12 * d));
                // Built fresh on every bind from itemPressColor, so a changed itemPressColor shows
                // on rows bound afterwards.
                tv.setBackground(pressedBg(itemPressColor));
                return tv;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A set listener replaces the dismiss; the dialog stays open unless the listener
                // closes it.
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(lv);
        return root;
    }
}
