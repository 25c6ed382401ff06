/*
 * Runs the phone registration screen: it checks the typed phone, password and code, posts them to
 * the server, and stores the returned account in preferences. Clicks reach onNoDoubleClick, which
 * requests a code, submits the registration, closes the screen or opens the agreement popup. A
 * successful code request starts a once-per-second Timer whose task only posts TIMER_MESS to the
 * main-thread handler. The handler counts iTimer down and keeps the code button disabled until the
 * count reaches zero. startTimer, stopTimer and onDestroy share the timer and task fields.
 */
package com.ixnobex.cfgov.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.StringUtils;
import com.mivarex.okgo.OkGo;
import com.mivarex.okgo.exception.DataJsonException;
import com.mivarex.okgo.request.PostRequest;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseFragmentActivity;
import com.ixnobex.cfgov.bean.LoginEvent;
import com.ixnobex.cfgov.bean.RegisterParam;
import com.mivarex.butils.CustomToast;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 *用户注册
 */

public class AtRegisterActivity extends BaseFragmentActivity {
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
    @InjectView(R.id.tv_agreement)
    TextView tvAgreement;
    @InjectView(R.id.but_register)
    Button butRegister;

    /**
     * Agreement popup, built on the first showPopupWindow call and reused afterwards together with
     * the inflated root, its child views and the two animations below.
     */
    private PopupWindow mpopupWindow = null;
    private View view = null;
    private Animation animationHide = null;
    private Animation animationShow = null;
    private LinearLayout ll_popup1 = null;
    private RelativeLayout ll_popupt1 = null;
    private TextView tv_close1 = null;
    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so stopTimer nulls both and
     * startTimer builds fresh ones.
     */
    private Timer timer = null;
    /**
     * Seconds still to show on the code button; it is put back to 60 when the count ends.
     */
    private int iTimer = 60;
    private static final int TIMER_MESS = 100001;
    /**
     * Created on the thread that builds the activity, so messages are handled on the main thread,
     * where the button may be changed; the timer thread only posts to it.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
                case TIMER_MESS:
                    iTimer--;
                    // Trace: startTimer shows 60, and the first tick at once drops it to 59 and
                    // shows "59秒后获取". The sixtieth tick, about 59 seconds later, reaches 0, stops
                    // the timer, resets the count and re-enables the button.
                    if(iTimer<=0)
                    {
                        stopTimer();
                        iTimer = 60;
                        butVerification.setEnabled(true);
                        butVerification.setText("获取验证码");
                    }else
                    {
                        butVerification.setText(String.valueOf(iTimer)+"秒后获取");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

        /**
         * This field-created task is never the one scheduled: the stopTimer call at the start of
         * startTimer cancels and clears it, and a new task is built there.
         */
        TimerTask task = new TimerTask() {

        @Override
        public void run() {
            Message message = new Message();
            message.what = TIMER_MESS;
            handler.sendMessage(message);
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_register);
            ButterKnife.inject(this);
            tvTitle.setText("注册");
            backImg.setOnClickListener(this);
            butVerification.setOnClickListener(this);
            butRegister.setOnClickListener(this);
            tvAgreement.setOnClickListener(this);
        }

        @Override
        public void onWindowFocusChanged() {

        }

        /**
         * 获取验证码
         */
        public  void getVerification(){
            // The phone must be non-empty and pass StringUtils.isMobileNoAll before any request is
            // sent; each failure shows a toast and moves focus to the phone field.
            String strTel = editTel.getText().toString().trim();
            if(StringUtils.StringEmpty(strTel))
            {
                CustomToast.customShow(this, "请填写手机号码!", CustomToast.LENGTH_SHORT);
                editTel.requestFocus();
                return;
            }else
            {
                //判断是否是真实有效的号码;
                if(!StringUtils.isMobileNoAll(strTel))
                {
                    CustomToast.customShow(this, "请填写真实有效的手机号码!", CustomToast.LENGTH_SHORT);
                    editTel.requestFocus();
                    return;
                }
            }
            StringBuffer strBuffer = new StringBuffer();
            // The buffer is read as the post URL after this call, so the call must fill it as well
            // as return the form parameters.
            Map<String ,String > paramsMap = Urls.postLocalhostVerification(strTel,"3",strBuffer);
            PostRequest postRequest = OkGo.post(strBuffer.toString()).tag(this);
            postRequest.params(paramsMap);
            // Null is passed where the registration callback passes a parsed type; on success only
            // responseData.message is read.
            UiCallback<LzyMlResponse<String>> uiCallback = new UiCallback<LzyMlResponse<String>>(this,null,"获取中")  {
                @Override
                public void onSuccess(LzyMlResponse<String> responseData, Call call, Response response) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // request leaves the button enabled for another try.
                    startTimer();
                    CustomToast.customShow(AtRegisterActivity.this, responseData.message, CustomToast.LENGTH_SHORT);

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response,e);
                // A DataJsonException carries a message that is shown as is; any other failure
                // gets the generic text.
                if(e instanceof DataJsonException)
                {
                    DataJsonException dataJsonException  =(DataJsonException)e;
                    CustomToast.customShow(AtRegisterActivity.this, dataJsonException.getStrMsg(), CustomToast.LENGTH_SHORT);
                }else
                {
                    CustomToast.customShow(AtRegisterActivity.this, "获取错误!", CustomToast.LENGTH_SHORT);
                }
            }
        };
        postRequest.execute(uiCallback);
    }

    private void startTimer() {
        // Stopping first clears any running countdown, so only one task ever feeds the handler.
        stopTimer();
        butVerification.setEnabled(false);
        butVerification.setText(String.valueOf(iTimer));
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = TIMER_MESS;

                    handler.sendMessage(message);
                }
            };
        }
        if (timer != null && task != null) {
            // Zero delay gives the first tick at once, then one every 1000 ms.
            timer.schedule(task, 0, 1000);
        }

    }

    private void stopTimer() {
        if (timer != null) {
            // Timer.cancel ends the timer thread and drops its pending runs, though a tick already
            // posted to the handler is still delivered.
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
     * 用户注册
     */
    public  void UserRegister()
    {
        String strTel = editTel.getText().toString().trim();
        String strPass = editPass.getText().toString().trim();
        String strVerify = editVerification.getText().toString().trim();
        // Checks run in the order phone, password, code, and stop at the first failure with a
        // toast and a focus change.
        if(StringUtils.StringEmpty(strTel))
        {
            CustomToast.customShow(this, "请填写手机号码!", CustomToast.LENGTH_SHORT);
            editTel.requestFocus();
            return;
        }
        if(StringUtils.StringEmpty(strPass))
        {
            CustomToast.customShow(this, "请填写密码!", CustomToast.LENGTH_SHORT);
            editPass.requestFocus();
            return;
        }else
        {
            // The trimmed password must be 6 to 20 characters inclusive: 5 is rejected, 6 and 20
            // pass, 21 is rejected.
            if(!(strPass.length()>=6 && strPass.length()<=20)){
                CustomToast.customShow(this, "请填写有效的密码!", CustomToast.LENGTH_SHORT);
                editPass.requestFocus();
                return;
            }
        }
        if(strVerify.equals(""))
        {
            CustomToast.customShow(this, "请添写验证码!", CustomToast.LENGTH_SHORT);
            editVerification.requestFocus();
            return;
        }
        //将收到的Josn字符串转换为对应的对象
        Type jsonType = new com.google.gson.reflect.TypeToken<LzyMlResponse<List<RegisterParam>>>(){}.getType();
        java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date currentTime = new java.util.Date(System.currentTimeMillis());
        String strTemp = simpleDateFormat.format(currentTime).toString();
        StringBuffer stringBuffer = new StringBuffer();
        // As with the code request, stringBuffer carries the URL out of
        // Urls.postLocalhostRegister.
        Map<String,String> mapListParams = Urls.postLocalhostRegister(strTel,strPass,strVerify,stringBuffer);
        PostRequest postRequest = OkGo.post(stringBuffer.toString()).tag(this);
        postRequest.params(mapListParams);
        // The anonymous TypeToken subclass keeps the full generic type
        // LzyMlResponse<List<RegisterParam>> despite erasure; passing it here lets the callback
        // parse the reply into that type.
        UiCallback<LzyMlResponse< List<RegisterParam>>> uiCallback = new UiCallback<LzyMlResponse< List<RegisterParam>>>(this,jsonType,"注册中")  {
            @Override
            public void onSuccess(LzyMlResponse< List<RegisterParam>> responseData, Call call, Response response) {
                // Only the first entry of object is used, so a successful reply must hold at least
                // one RegisterParam.
                RegisterParam registerParam= responseData.object.get(0);
                // The account is written to preferences before the event is posted and the screen
                // finishes, so the values are already in place when subscribers run.
                PreferencesUtils.getInstance().setString(5, registerParam.UserID);//用户ID;
                PreferencesUtils.getInstance().setString(6, registerParam.UserName);//用户名称;
                PreferencesUtils.getInstance().setString(7, registerParam.ID);
                PreferencesUtils.getInstance().setString(8, registerParam.CellPhone);//电话
                CustomToast.customShow(AtRegisterActivity.this, "注册成功,请登录!", CustomToast.LENGTH_SHORT);
                EventBus.getDefault().post(new LoginEvent(true,"J"));
                OnFinish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response,e);
                if(e instanceof DataJsonException)
                {
                    DataJsonException dataJsonException  =(DataJsonException)e;
                    CustomToast.customShow(AtRegisterActivity.this, dataJsonException.getStrMsg(), CustomToast.LENGTH_SHORT);
                }else
                {
                    CustomToast.customShow(AtRegisterActivity.this, "注册失败", CustomToast.LENGTH_SHORT);
                }
            }
        };
        postRequest.execute(uiCallback);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The four ids here are the views given this activity as listener in onCreate; any other
        // id is ignored.
        switch (v.getId()) {
            case R.id.but_verification:
                getVerification();
                break;
            case R.id.but_register:
                UserRegister();
                break;
            case R.id.back_img:
                OnFinish();
                break;
            case R.id.tv_agreement:
                showPopupWindow();
                break;
            default:break;
        }
    }

    private void showPopupWindow() {
        // The popup, its views and the animations are built only once; later calls skip straight
        // to showing the cached popup.
        if (mpopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.popup_chat_agree, null);
            ll_popup1 = view.findViewById(R.id.ll_popup1);
            ll_popupt1 = view.findViewById(R.id.ll_popupt1);
            tv_close1  = view.findViewById(R.id.tv_close1);
            mpopupWindow = new PopupWindow(this);
            mpopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);//显示大小
            mpopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            mpopupWindow.setBackgroundDrawable(null);
            mpopupWindow.setContentView(view);
            animationShow = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
            animationHide = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
            // As in FirstFragment, the end of the hide animation dismisses the popup.
            animationHide.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {}
                public void onAnimationEnd(Animation animation) {
                    // The dismiss is posted as a Runnable to the main-thread handler rather than
                    // run inside the animation callback; it bypasses handleMessage, which only
                    // reacts to TIMER_MESS.
                    handler.post(new Runnable() {
                        public void run() {
                            mpopupWindow.dismiss();
                        }
                    });
                }
                public void onAnimationRepeat(Animation animation) {}
            });
        }
        // The popup is shown full screen over the decor view, then the content slides in with
        // animationShow.
        mpopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        ll_popup1.startAnimation(animationShow);
        mpopupWindow.setFocusable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Listeners are set again on every show, replacing the previous ones. A tap on the
        // full-screen root outside the content, or on tv_close1, plays the hide animation, and the
        // end of that animation dismisses the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ll_popup1.startAnimation(animationHide);
            }
        });
        // Giving the content an empty listener makes it clickable, so taps inside it are consumed
        // there and never reach the root's hide listener.
        ll_popup1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //拦截弹窗内容区域的点击
            }
        });
        tv_close1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ll_popup1.startAnimation(animationHide);

            }
        });
    }
}
