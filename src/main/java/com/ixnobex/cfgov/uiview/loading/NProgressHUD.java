/*
 * Dialogs are made only through showHud, which closes any earlier one passed in and builds a dark
 * rounded panel in code with a spinner and an optional message. It shows the panel in a dimmed
 * window with a transparent background and returns it, so the caller can dismiss it or pass it
 * back next time.
 */
package com.ixnobex.cfgov.uiview.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的提示框：半透明圆角底上一个转圈的 ProgressBar 和一行文字，界面用代码生成。
 */
public class NProgressHUD extends Dialog {

    private NProgressHUD(Context context) {
        super(context);
    }

    /**
     * 先关掉 previous，再显示新的加载框并返回它；context 为 null 或 Activity 正在关闭时什么都不显示，返回 null。
     * indeterminate 不影响样式：总是转圈。
     */
    public static NProgressHUD showHud(Context context, CharSequence msg, boolean indeterminate, boolean cancelable,
                                       DialogInterface.OnCancelListener cancelListener, NProgressHUD previous) {
        // Closing the previous dialog first stops loading dialogs from stacking when callers pass
        // back the one they hold.
        if (previous != null && previous.isShowing()) {
            previous.dismiss();
        }
        // Showing a dialog for a finishing Activity fails at window creation, so null is returned
        // instead, and callers must handle a null result.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        NProgressHUD hud = new NProgressHUD(context);
        hud.requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density; at density 2 the padding is 32 px vertically and 64
        // px horizontally, the corners are 20 px and the minimum width is 200 px.
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding * 2, padding, padding * 2, padding);
        layout.setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is 204 out of 255, so the black panel is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);

        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(0, padding / 2, 0, 0);
        if (TextUtils.isEmpty(msg)) {
            textView.setVisibility(TextView.GONE);
        } else {
            textView.setText(msg);
        }
        layout.addView(textView);

        hud.setContentView(layout);
        Window window = hud.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.2f);
        }
        hud.setCancelable(cancelable);
        // Back cancels only when cancelable is true, and touches outside never do; cancelListener
        // runs on a cancel but not on a plain dismiss.
        hud.setCanceledOnTouchOutside(false);
        hud.setOnCancelListener(cancelListener);
        hud.show();
        return hud;
    }
}
