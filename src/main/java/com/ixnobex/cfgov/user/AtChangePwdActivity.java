/*
 * Screen for resetting or changing a password; the isFlag extra only chooses which wording the
 * screen shows. Tapping the verification button checks the phone number and posts an SMS code
 * request. On success, a Timer ticks once a second and posts messages to a Handler, which counts
 * the button down on the main thread. Submitting checks phone, password length and code, then
 * posts the change and closes the screen on success. Every request failure shows either the
 * server's message or a default text.
 */
package com.ixnobex.cfgov.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import okhttp3.Call;
import okhttp3.Response;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseFragmentActivity;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;
import com.mivarex.butils.CustomToast;
import com.mivarex.butils.StringUtils;
import com.mivarex.okgo.OkGo;
import com.mivarex.okgo.exception.DataJsonException;
import com.mivarex.okgo.request.PostRequest;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AtChangePwdActivity extends BaseFragmentActivity {

    @InjectView(R.id.back_img)
    ImageView backImg;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.edit_tel)
    EditText editTel;
    @InjectView(R.id.edit_pass)
    EditText editPass;
    @InjectView(R.id.but_verification)
    Button butVerification;
    @InjectView(R.id.edit_verification)
    EditText editVerification;
    @InjectView(R.id.rl_dd_yz)
    RelativeLayout rlDdYz;
    @InjectView(R.id.but_register)
    Button butRegister;
    /**
     * Rebuilt on every start, because a cancelled Timer cannot be scheduled again.
     */
    private Timer timer = null;                // 倒计时定时器
    /**
     * Restored to 60 when it reaches zero, so the next countdown starts from full.
     */
    private int iTimer = 60;                   // 计时，秒
    /**
     * False when the caller passes no isFlag extra, which gives the "修改" wording.
     */
    private boolean m_isFlag = false;
    /**
     * Verb inserted into the title, the progress text and the result toasts; for example, "重置"
     * gives the title "重置密码".
     */
    private String m_strTip = "";

    /**
     * Marks a countdown tick; handleMessage ignores every other message code.
     */
    private static final int TIMER_MESS = 100001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.inject(this);
        backImg.setOnClickListener(this);
        butVerification.setOnClickListener(this);
        butRegister.setOnClickListener(this);
        m_isFlag = getIntent().getBooleanExtra("isFlag", false);
        if (m_isFlag) // 重置密码
        {
            m_strTip = "重置";
        } else // 更改密码
        {
            m_strTip = "修改";
        }
        tvTitle.setText(m_strTip + "密码");
    }

    @Override
    public void onWindowFocusChanged() {
    }

    private void startTimer() {
        // stopTimer cancels and nulls both the timer and the task, so the null checks below always
        // build new ones instead of reusing cancelled objects.
        stopTimer();
        butVerification.setEnabled(false);
        butVerification.setText(String.valueOf(iTimer));
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                // Runs on the Timer's background thread, so it posts to the handler instead of
                // touching the button directly.
                public void run() {
                    Message message = new Message();
                    message.what = TIMER_MESS;
                    handler.sendMessage(message);
                }
            };
        }
        if (timer != null && task != null)
            timer.schedule(task, 0, 1000);
    }

    private void stopTimer() {
        // Skips fields that are already null, so it works before any countdown has started and
        // again from onDestroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        // A countdown still running would keep ticking into the closed screen.
        stopTimer();
        super.onDestroy();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it; field initialisers run
     * while the activity is constructed on the main thread, so the button updates below happen
     * there.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_MESS:
                    iTimer--;
                    // At zero the countdown is cancelled, the count is reset and the button is
                    // re-enabled; otherwise the button shows the seconds left, for example 59
                    // after the first tick.
                    if (iTimer <= 0) {
                        stopTimer();
                        iTimer = 60;
                        butVerification.setEnabled(true);
                        butVerification.setText("获取验证码");
                    } else
                        butVerification.setText(iTimer + "秒后获取");
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            Message message = new Message();
            message.what = TIMER_MESS;
            handler.sendMessage(message);
        }
    };

    /**
     * 获取验证码: sends the SMS request as AtRegisterActivity does; the countdown starts on success.
     */
    private void getVerification() {
        String strTel = editTel.getText().toString().trim();
        // Checks the number before any request is sent and moves focus back to the phone field if
        // it fails.
        if (!StringUtils.isMobileNoAll(strTel)) {
            CustomToast.customShow(this, "请填写真实有效的手机号码!", CustomToast.LENGTH_SHORT);
            editTel.requestFocus();
            return;
        }
        StringBuffer strBuffer = new StringBuffer();
        // strBuffer is passed in empty and then read as the request URL, so Urls writes the
        // address into it while returning the form fields.
        Map<String, String> paramsMap = Urls.postLocalhostVerification(strTel, "3", strBuffer);
        PostRequest postRequest = OkGo.post(strBuffer.toString()).tag(this);
        postRequest.params(paramsMap).execute(new UiCallback<LzyMlResponse<String>>(this, null, "获取中") {
            @Override
            public void onSuccess(LzyMlResponse<String> responseData, Call call, Response response) {
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button enabled for another try.
                startTimer();
                CustomToast.customShow(AtChangePwdActivity.this, responseData.message, CustomToast.LENGTH_SHORT);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showError(e, "获取错误!");
            }
        });
    }

    /**
     * 提交: posts phone, new password (6 to 20 characters) and code; closes on success.
     */
    private void changePwd() {
        String strTel = editTel.getText().toString().trim();
        String strPass = editPass.getText().toString().trim();
        String strVerify = editVerification.getText().toString().trim();
        // Checks the trimmed values, so a 5-character or 21-character password is rejected; unlike
        // getVerification, the phone number is only checked for being non-empty.
        if (StringUtils.StringEmpty(strTel) || strPass.length() < 6 || strPass.length() > 20
                || StringUtils.StringEmpty(strVerify)) {
            CustomToast.customShow(this, "请填写手机号码、6-20位新密码和验证码!", CustomToast.LENGTH_SHORT);
            return;
        }
        StringBuffer strBuffer = new StringBuffer();
        Map<String, String> paramsMap = Urls.postLocalhostChangePwd(strTel, strPass, strVerify, strBuffer);
        PostRequest postRequest = OkGo.post(strBuffer.toString()).tag(this);
        postRequest.params(paramsMap).execute(new UiCallback<LzyMlResponse<String>>(this, null, m_strTip + "中") {
            @Override
            public void onSuccess(LzyMlResponse<String> responseData, Call call, Response response) {
                CustomToast.customShow(AtChangePwdActivity.this, m_strTip + "密码成功!", CustomToast.LENGTH_SHORT);
                // Closes through the same OnFinish that the back button uses.
                OnFinish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showError(e, m_strTip + "密码失败!");
            }
        });
    }

    /**
     * The server's message for a DataJsonException, else the given text.
     */
    private void showError(Exception e, String strDefault) {
        // A DataJsonException carries the server's own message; any other failure falls back to
        // the caller's text.
        String strMsg = e instanceof DataJsonException ? ((DataJsonException) e).getStrMsg() : strDefault;
        CustomToast.customShow(this, strMsg, CustomToast.LENGTH_SHORT);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Receives clicks from the three views registered in onCreate; any other id is ignored.
        switch (v.getId()) {
            case R.id.back_img:
                OnFinish();
                break;
            case R.id.but_verification:
                getVerification();
                break;
            case R.id.but_register:
                changePwd();
                break;

            default:
                break;
        }
    }

}
