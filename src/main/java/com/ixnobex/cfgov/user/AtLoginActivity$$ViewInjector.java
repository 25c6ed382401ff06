package com.ixnobex.cfgov.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

/**
 * Binds the login screen's view fields by id; the fields must not be private because they are
 * assigned directly here.
 */
public class AtLoginActivity$$ViewInjector<T extends AtLoginActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each id must exist in the login layout, or findRequiredView fails naming the quoted
        // field.
        View view = (View) finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
        target.etTel = (EditText) finder.castView(view, R.id.et_tel, "field 'etTel'");
        view = (View) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        view = (View) finder.findRequiredView(source, R.id.but_login, "field 'butLogin'");
        target.butLogin = (Button) finder.castView(view, R.id.but_login, "field 'butLogin'");
        view = (View) finder.findRequiredView(source, R.id.login_pass, "field 'loginPass'");
        target.loginPass = (TextView) finder.castView(view, R.id.login_pass, "field 'loginPass'");
        view = (View) finder.findRequiredView(source, R.id.but_register, "field 'butRegister'");
        // The cast must match the field type: here but_register binds to a TextView field.
        target.butRegister = (TextView) finder.castView(view, R.id.but_register, "field 'butRegister'");
    }

    /**
     * Drops every view reference; the fields stay null until inject runs again.
     */
    public void reset(T target) {
        target.backImg = null;
        target.tvTitle = null;
        target.etTel = null;
        target.etPwd = null;
        target.butLogin = null;
        target.loginPass = null;
        target.butRegister = null;
    }
}
