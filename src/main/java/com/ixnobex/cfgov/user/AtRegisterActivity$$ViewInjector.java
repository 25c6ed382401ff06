/*
 * Binds the nine views of the registration screen into the matching fields of an
 * AtRegisterActivity, and clears them again. ButterKnife.inject on the activity drives inject,
 * which asks the finder to locate each id in the source and cast it to the field's type. reset
 * sets the same fields back to null. Because it writes the fields directly, they must stay at
 * least package-visible in the activity.
 */
package com.ixnobex.cfgov.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class AtRegisterActivity$$ViewInjector<T extends com.ixnobex.cfgov.user.AtRegisterActivity> implements ButterKnife.Injector<T>{

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field if the id is absent from the
    // layout, so a missing view is reported during injection rather than as a later null
    // dereference. castView reuses the same text when the found view does not fit the field's
    // type.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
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
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view = finder.findRequiredView(source, R.id.but_register, "field 'butRegister'");
    target.butRegister = finder.castView(view, R.id.but_register, "field 'butRegister'");
  }

  @Override public void reset(T target) {
    target.backImg = null;
    target.tvTitle = null;
    target.editTel = null;
    target.editPass = null;
    target.butVerification = null;
    target.editVerification = null;
    target.rlDdYz = null;
    target.tvAgreement = null;
    target.butRegister = null;
  }
}
