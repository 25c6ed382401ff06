/*
 * Shows the profile header: a login and register panel when no user id is stored, otherwise the
 * stored name and avatar. The state is chosen in onResume, so it is redrawn each time the fragment
 * comes back. The two buttons open the register and login screens.
 */
package com.ixnobex.cfgov.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.CircleImageView;
import com.mivarex.butils.StringUtils;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.base.BaseFrameFragment;
import com.ixnobex.cfgov.util.Piccasso.PicassoUtils;
import com.ixnobex.cfgov.util.PreferencesUtils;

public class OwnFragment extends BaseFrameFragment {
    @InjectView(R.id.civ_header)
    CircleImageView civHeader;
    @InjectView(R.id.but_login)
    Button butLogin;
    @InjectView(R.id.but_register)
    Button butRegister;
    @InjectView(R.id.ll_nologin)
    LinearLayout llNologin;
    @InjectView(R.id.tv_name)
    TextView tvName;

    /**
     * Set when a user info request starts, so later resumes with a stored id don't start another
     * one while this instance lives.
     */
    boolean m_isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_own, container, false);
        ButterKnife.inject(this, view);

        butLogin.setOnClickListener(this);
        butRegister.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty preference key 5 means logged out.
        String strId = PreferencesUtils.getInstance().getString(5);
        if (StringUtils.StringEmpty(strId)) {
            llNologin.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            tvName.setText("");
            // The default image serves as the image and as both placeholders, so no earlier avatar
            // stays visible.
            PicassoUtils.PicassoDefault(R.mipmap.huiyi_top, R.mipmap.huiyi_top, R.mipmap.huiyi_top, civHeader);
        } else {
            // Key 6 gives the shown name and key 9 the avatar address.
            String strUserName = PreferencesUtils.getInstance().getString(6);
            llNologin.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(strUserName);
            PicassoUtils.PicassoDefault(PreferencesUtils.getInstance().getString(9), R.mipmap.huiyi_top, R.mipmap.huiyi_top, civHeader);

            // Only the first resume with a stored id calls getUserInfo.
            if (!m_isLoading) {
                m_isLoading = true;
                getUserInfo(strId);
            }
        }
    }

    public void getUserInfo(String strId) {
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.but_register:
                GotoActivity.gotoAtRegisterActivity(getActivity(), getActivity());
                break;
            case R.id.but_login:
                GotoActivity.gotoAtLoginActivity(getActivity(), getActivity());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

}
