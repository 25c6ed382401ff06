/*
 * Binds the login screen's views to AtLoginActivity fields through ButterKnife. inject finds each
 * view by resource id in the source and casts it to the type of its target field. reset sets the
 * same seven fields back to null. Each lookup's description names the field and is used in the
 * error raised when a required view is missing.
 */
package com.ixnobex.cfgov.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

/**
 * The type bound ties this injector to AtLoginActivity or a subclass, so every assigned field
 * exists on the target.
 */
public class AtLoginActivity$$ViewInjector<T extends AtLoginActivity> implements ButterKnife.Injector<T> {
    /**
     * castView takes its type from the assigned field, so the login_pass and but_register views
     * are cast to TextView, not Button.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
        target.etTel = finder.castView(view, R.id.et_tel, "field 'etTel'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.but_login, "field 'butLogin'");
        target.butLogin = finder.castView(view, R.id.but_login, "field 'butLogin'");
        view = finder.findRequiredView(source, R.id.login_pass, "field 'loginPass'");
        target.loginPass = finder.castView(view, R.id.login_pass, "field 'loginPass'");
        view = finder.findRequiredView(source, R.id.but_register, "field 'butRegister'");
        target.butRegister = finder.castView(view, R.id.but_register, "field 'butRegister'");
    }

    /**
     * Nulls exactly the fields that inject assigned, releasing the target's view references.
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
