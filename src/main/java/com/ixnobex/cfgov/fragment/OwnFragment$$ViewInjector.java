/*
 * Binds the profile header views of the "own" layout to OwnFragment's fields by id, and clears
 * them on reset.
 */
package com.ixnobex.cfgov.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivarex.butils.CircleImageView;
import com.ixnobex.cfgov.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class OwnFragment$$ViewInjector<T extends com.ixnobex.cfgov.fragment.OwnFragment> implements ButterKnife.Injector<T> {
  /**
   * All five views are required: findRequiredView throws if an id is missing, and castView casts
   * each one to its field type, such as CircleImageView for the avatar.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_header, "field 'civHeader'");
    target.civHeader = finder.castView(view, R.id.civ_header, "field 'civHeader'");
    view = finder.findRequiredView(source, R.id.but_login, "field 'butLogin'");
    target.butLogin = finder.castView(view, R.id.but_login, "field 'butLogin'");
    view = finder.findRequiredView(source, R.id.but_register, "field 'butRegister'");
    target.butRegister = finder.castView(view, R.id.but_register, "field 'butRegister'");
    view = finder.findRequiredView(source, R.id.ll_nologin, "field 'llNologin'");
    target.llNologin = finder.castView(view, R.id.ll_nologin, "field 'llNologin'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  /**
   * Nulls all five fields so the fragment holds no views after onDestroyView calls
   * ButterKnife.reset.
   */
  @Override public void reset(T target) {
    target.civHeader = null;
    target.butLogin = null;
    target.butRegister = null;
    target.llNologin = null;
    target.tvName = null;
  }
}
