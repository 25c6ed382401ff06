/*
 * Shows a two-tab screen, 领域 and 专家, with each tab a child fragment in a ViewPager that reuses
 * BaoJiaPagerAdapter. Tabs and pager are linked in both directions. The search bar opens a web
 * search page. The iv_tiwen icon opens the login screen when no user id is stored, and otherwise
 * opens a web page built from that id. FragmentResult forwards a result to the first page, so that
 * page must stay an AnswerFragment.
 */
package com.ixnobex.cfgov.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.StringUtils;
import com.mivarex.flycotablayout.CommonTabLayout;
import com.mivarex.flycotablayout.listener.CustomTabEntity;
import com.mivarex.flycotablayout.listener.OnTabSelectListener;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.adapter.BaoJiaPagerAdapter;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseFrameFragment;
import com.ixnobex.cfgov.bean.TabEntity;
import com.ixnobex.cfgov.fragment.WenDa.AnswerFragment;
import com.ixnobex.cfgov.fragment.WenDa.ExpertsFragment;
import com.ixnobex.cfgov.util.PreferencesUtils;

import java.util.ArrayList;

public class WenDaFragment extends BaseFrameFragment {
    @InjectView(R.id.tl_title)
    CommonTabLayout tlTitle;
    @InjectView(R.id.vp_pager)
    ViewPager vpPager;
    @InjectView(R.id.ll_search)
    LinearLayout llSearch;
    @InjectView(R.id.iv_tiwen)
    ImageView ivTiwen;

    /**
     * Tab entries, kept across view recreation so they are added only once.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Child pages in tab order; index 0 must be the AnswerFragment that FragmentResult casts to.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private BaoJiaPagerAdapter wenDaPagerAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wenda, container, false);
        ButterKnife.inject(this, view);

        llSearch.setOnClickListener(this);
        ivTiwen.setOnClickListener(this);

        // Filled only when empty, so recreating the view reuses the two entries instead of
        // doubling them.
        if (mTabEntities.isEmpty()) {
            mTabEntities.add(new TabEntity("1", "领域"));
            mTabEntities.add(new TabEntity("2", "专家"));
        }
        tlTitle.setTabData(mTabEntities);

        if (mFragments.isEmpty()) {
            mFragments.add(AnswerFragment.getInstance("领域"));
            mFragments.add(ExpertsFragment.getInstance("专家"));
        }

        // The adapter keeps mFragments and mTabEntities themselves, so both lists must be
        // filled before setAdapter.
        wenDaPagerAdapter = new BaoJiaPagerAdapter(getChildFragmentManager());
        wenDaPagerAdapter.SetData(mTabEntities, mFragments);
        vpPager.setAdapter(wenDaPagerAdapter);

        // Tab taps move the pager, and the page listener below moves the tab back, so both keep
        // the same index.
        tlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                vpPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(View view, int position) {
            }
        });
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                            }

                                            @Override
                                            public void onPageSelected(int position) {
                                                tlTitle.setCurrentTab(position);
                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int state) {

                                            }
                                        }

        );
        // Opens on the first tab, index 0.
        vpPager.setCurrentItem(0);

        return view;
    }

    /**
     * Casts page 0 to AnswerFragment and passes the result on. If onCreateView has not yet run,
     * the list is empty and get(0) throws IndexOutOfBoundsException, and putting a different
     * fragment first would fail the cast.
     */
    public void FragmentResult(int requestCode, int resultCode, Intent data) {
        AnswerFragment answerFragment = (AnswerFragment) mFragments.get(0);
        if (answerFragment != null)
            answerFragment.FragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                // Search type 4 belongs to this screen.
                String strUrl = Urls.getSreach("", "4");
                GotoActivity.gotoAtWebActivity(getActivity(), getActivity(), strUrl, "", 0);
                break;
            case R.id.iv_tiwen:
                // An empty uid from preference key 5 sends the user to log in first; otherwise the
                // uid is put into the expert URL.
                String strUid = PreferencesUtils.getInstance().getString(5);
                if (StringUtils.StringEmpty(strUid)) {
                    GotoActivity.gotoAtLoginActivity(getActivity(), getActivity());
                } else {
                    String strUrl2 = Urls.getWebinterExpertAns(strUid);
                    GotoActivity.gotoAtWebActivity(getActivity(), getActivity(), strUrl2, "", 0);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; the two lists and their fragments stay for the next
        // onCreateView.
        ButterKnife.reset(this);
    }
}
