/*
 * Binds the password-change screen's views to AtChangePwdActivity fields through ButterKnife.
 * inject finds each view by resource id in the source and casts it to the type of the field it is
 * assigned to. reset sets the same fields back to null. Each lookup carries a description naming
 * the target field, which is used in the error raised when a required view is missing. inject has
 * to run after the layout is set, which is why AtChangePwdActivity.onCreate calls
 * ButterKnife.inject after setContentView.
 */
package com.ixnobex.cfgov.user;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

/**
 * The type bound ties this injector to AtChangePwdActivity or a subclass, so every field it
 * assigns exists on the target.
 */
public class AtChangePwdActivity$$ViewInjector<T extends AtChangePwdActivity> implements ButterKnife.Injector<T> {
    /**
     * One view variable is reused for every lookup, and each castView result takes its type from
     * the field it is assigned to, for example EditText for editTel.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.edit_tel, "field 'editTel'");
        target.editTel = finder.castView(view, R.id.edit_tel, "field 'editTel'");
        view = finder.findRequiredView(source, R.id.edit_pass, "field 'editPass'");
        target.editPass = finder.castView(view, R.id.edit_pass, "field 'editPass'");
        view = finder.findRequiredView(source, R.id.but_verification, "field 'butVerification'");
        target.butVerification = finder.castView(view, R.id.but_verification, "field 'butVerification'");
        view = finder.findRequiredView(source, R.id.edit_verification, "field 'editVerification'");
        target.editVerification = finder.castView(view, R.id.edit_verification, "field 'editVerification'");
        view = finder.findRequiredView(source, R.id.rl_dd_yz, "field 'rlDdYz'");
        target.rlDdYz = finder.castView(view, R.id.rl_dd_yz, "field 'rlDdYz'");
        view = finder.findRequiredView(source, R.id.but_register, "field 'butRegister'");
        target.butRegister = finder.castView(view, R.id.but_register, "field 'butRegister'");
    }

    /**
     * Releases the view references by nulling the eight fields that inject fills, so the target no
     * longer holds the views.
     */
    public void reset(T target) {
        target.backImg = null;
        target.tvTitle = null;
        target.editTel = null;
        target.editPass = null;
        target.butVerification = null;
        target.editVerification = null;
        target.rlDdYz = null;
        target.butRegister = null;
    }
}
