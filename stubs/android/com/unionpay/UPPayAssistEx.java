// Stand-in for UnionPay's mobile payment SDK (com.unionpay.UPPayAssistEx), which no reachable registry serves.
// Billing stand-in: it always answers unpaid ("cancel"); only a test's own call to setTestPayResult may change that.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/** 银联支付控件入口的替身：拉起替身支付界面，结果经调用方 Activity 的 onActivityResult 返回。 */
public class UPPayAssistEx {

    private static String sPayResult = "cancel";

    /** Only for tests: the answer the stand-in pay screen gives (success, fail or cancel). */
    public static void setTestPayResult(String payResult) {
        sPayResult = payResult;
    }

    /** The answer the stand-in pay screen gives; "cancel" unless a test set another. */
    public static String getTestPayResult() {
        return sPayResult;
    }

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, 10);
        return 0;
    }
}
