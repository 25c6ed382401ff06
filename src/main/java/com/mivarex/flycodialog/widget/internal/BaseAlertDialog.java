/*
 * Builds an alert layout in code: content text on top and a right-aligned row of text buttons
 * below, one per entry of btnTexts. Subclasses fix the button count through the default texts they
 * pass to the constructor, and each click reports its left-to-right index to onBtnClick.
 */
package com.mivarex.flycodialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框基类：一段内容加一排按钮，按钮个数由子类给出的默认文字决定。
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    /**
     * Empty by default, so a dialog shown without content() has an empty text area with its
     * padding still applied.
     */
    private String content = "";
    /**
     * Its length never changes after construction. btnText overwrites entries in place, and
     * onCreateView makes one button per entry.
     */
    private final String[] btnTexts;

    protected BaseAlertDialog(Context context, String... btnTexts) {
        super(context);
        this.btnTexts = btnTexts;
    }

    public T content(String content) {
        this.content = content;
        return self();
    }

    /** 按钮文字，依次对应从左到右的按钮 */
    public T btnText(String... texts) {
        // Copies only as many texts as both arrays hold. On a two-button dialog, btnText("No")
        // changes only the left label, and any third text is ignored.
        for (int i = 0; i < texts.length && i < btnTexts.length; i++) {
            btnTexts[i] = texts[i];
        }
        return self();
    }

    /** 第 index 个按钮(从左数，从0开始)被点击 */
    protected abstract void onBtnClick(int index);

    @Override
    protected View onCreateView() {
        Context context = getContext();
        float d = dm.density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The corner radius is a fixed 3dp here, 9px at density 3.
        bg.setCornerRadius(3 * d);
        root.setBackground(bg);

        TextView tvContent = new TextView(context);
        tvContent.setText(content);
        tvContent.setTextColor(Color.parseColor("#383838"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvContent.setPadding((int) (20 * d), (int) (20 * d), (int) (20 * d), (int) (10 * d));
        root.addView(tvContent);

        LinearLayout bar = new LinearLayout(context);
        // END gravity pushes the buttons to the trailing side, but they are added in array order,
        // so index 0 is still the leftmost button in a left-to-right layout.
        bar.setGravity(Gravity.END);
        bar.setPadding((int) (8 * d), 0, (int) (8 * d), (int) (8 * d));
        for (int i = 0; i < btnTexts.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own index instead of
            // the loop variable.
            final int index = i;
            TextView btn = new TextView(context);
            btn.setText(btnTexts[i]);
            btn.setTextColor(Color.parseColor("#2E8BCC"));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btn.setGravity(Gravity.CENTER);
            btn.setMinWidth((int) (64 * d));
            btn.setPadding((int) (12 * d), (int) (10 * d), (int) (12 * d), (int) (10 * d));
            btn.setBackground(pressedBg(Color.parseColor("#E3E3E3")));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBtnClick(index);
                }
            });
            bar.addView(btn);
        }
        root.addView(bar);
        return root;
    }
}
