// Stand-in for UnionPay SDK's payment screen (com.unionpay.uppay.PayActivity), which no reachable registry serves.
// It takes no payment: it returns pay_result (UPPayAssistEx.getTestPayResult(), "cancel" by default) and finishes at once.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

/** 银联支付界面的替身：不支付，立即把 pay_result 交回调用方。 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", UPPayAssistEx.getTestPayResult());
        setResult(RESULT_OK, result);
        finish();
    }
}
