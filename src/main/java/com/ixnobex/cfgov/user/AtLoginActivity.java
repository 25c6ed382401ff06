/*
 * Login screen. It clears stored preferences when it opens, then posts the phone number and
 * password. On success it saves fields of the first returned record into preferences and closes.
 * Two links open the registration screen and the password-reset screen. A delivered LoginEvent
 * whose strPage is "R" closes this screen too.
 */
package com.ixnobex.cfgov.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.StringUtils;
import com.mivarex.okgo.OkGo;
import com.mivarex.okgo.exception.DataJsonException;
import com.mivarex.okgo.request.PostRequest;
import com.google.gson.reflect.TypeToken;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseFragmentActivity;
import com.ixnobex.cfgov.bean.LoginEvent;
import com.ixnobex.cfgov.bean.LoginParam;
import com.mivarex.butils.CustomToast;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AtLoginActivity extends BaseFragmentActivity {

    @InjectView(R.id.back_img)
    ImageView backImg;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_tel)
    EditText etTel;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.but_login)
    Button butLogin;
    @InjectView(R.id.login_pass)
    TextView loginPass;
    @InjectView(R.id.but_register)
    TextView butRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        backImg.setOnClickListener(this);
        butLogin.setOnClickListener(this);
        loginPass.setOnClickListener(this);
        butRegister.setOnClickListener(this);
        // Runs on every creation, before any login, so values saved by an earlier session are
        // removed.
        PreferencesUtils.getInstance().clearAll();
        tvTitle.setText("登录");
    }

    public void onEventMainThread(LoginEvent eventData) {
        // Compares exactly with "R"; a null strPage would throw here.
        if (eventData.strPage.equals("R"))
            finish();
    }
    
    @Override
    public void onWindowFocusChanged() {
    }

    public void getLogin() {
        String strTel = etTel.getText().toString().trim();
        String strPass = etPwd.getText().toString().trim();
        // Checks the phone number before the password, so only the first missing field is reported
        // and focused.
        if (StringUtils.StringEmpty(strTel)) {
            CustomToast.customShow(this, "请填写手机号码!", CustomToast.LENGTH_SHORT);
            etTel.requestFocus();
        } else if (StringUtils.StringEmpty(strPass)) {
            CustomToast.customShow(this, "请填写密码!", CustomToast.LENGTH_SHORT);
            etPwd.requestFocus();
        } else {
            // The anonymous TypeToken subclass keeps the full generic type, LzyMlResponse of List
            // of LoginParam, which erasure would otherwise lose, so the parser can build
            // LoginParam elements.
            Type jsonType = new TypeToken<LzyMlResponse<List<LoginParam>>>(){}.getType();
            StringBuffer strBuffer = new StringBuffer();
            Map<String, String> mapParams = Urls.postLocalhostLogin(strTel, strPass, strBuffer);
            PostRequest mPostRequest = OkGo.post(strBuffer.toString()).tag(this);
            // params returns the request, so the result is reassigned before execute.
            mPostRequest = mPostRequest.params(mapParams);
            mPostRequest.execute(new UiCallback<LzyMlResponse<List<LoginParam>>>(this, jsonType, "登录中") {
                @Override
                public void onSuccess(LzyMlResponse<List<LoginParam>> responseData, Call call, Response response) {
                    List<LoginParam> m_listData = responseData.object;
                    try {
                        // A null or empty list does nothing: no toast is shown and the screen
                        // stays open.
                        if (m_listData != null) {
                            if (m_listData.size() > 0) {
                                LoginParam mLoginParam = responseData.object.get(0);
                                // Only the first record is used; the phone number is stored under
                                // keys 5, 6 and 8, the image URL under 9 and MEMBER_ID under 10.
                                PreferencesUtils.getInstance().setString(5, mLoginParam.CellPhone);
                                PreferencesUtils.getInstance().setString(6, mLoginParam.CellPhone);
                                PreferencesUtils.getInstance().setString(8, mLoginParam.CellPhone);
                                PreferencesUtils.getInstance().setString(9, mLoginParam.ImageUrl);
                                PreferencesUtils.getInstance().setString(10, mLoginParam.MEMBER_ID);
                                CustomToast.customShow(AtLoginActivity.this, "登录成功!", CustomToast.LENGTH_SHORT);
                                OnFinish();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading or storing the record shows the failure
                        // toast and keeps the screen open.
                        CustomToast.customShow(AtLoginActivity.this, "登录失败!", CustomToast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Prefers the server's message carried by a DataJsonException over the generic
                    // failure text.
                    if (e instanceof DataJsonException) {
                        DataJsonException exception = (DataJsonException) e;
                        CustomToast.customShow(AtLoginActivity.this, exception.getStrMsg(), CustomToast.LENGTH_SHORT);
                    } else {
                        CustomToast.customShow(AtLoginActivity.this, "登录失败!", CustomToast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Handles clicks from the four views registered in onCreate; any other id is ignored.
        switch (v.getId()) {
            case R.id.but_register:
                GotoActivity.gotoAtRegisterActivity(this, this);
                break;
            case R.id.back_img:
                OnFinish();
                break;
            case R.id.but_login: // 登录
                getLogin();
                break;
            case R.id.login_pass: // 重置密码
                GotoActivity.gotoAtChangePwdActivity(this, this);
                break;
            default:
                break;
        }
    }
}
