/*
 * Shows a quote screen with three tabs, each backed by a child fragment in a ViewPager.
 * onCreateView binds the views and fills the tab and fragment lists once. It hands both lists to a
 * BaoJiaPagerAdapter and links tab taps and page swipes in both directions. The search bar opens a
 * web search page, and the history label opens a history screen with the index of the selected
 * tab. The view fields live from onCreateView to onDestroyView, while the two lists are fields
 * that outlive the view.
 */
package com.ixnobex.cfgov.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.flycotablayout.CommonTabLayout;
import com.mivarex.flycotablayout.listener.CustomTabEntity;
import com.mivarex.flycotablayout.listener.OnTabSelectListener;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.adapter.BaoJiaPagerAdapter;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseFrameFragment;
import com.ixnobex.cfgov.bean.TabEntity;
import com.ixnobex.cfgov.fragment.BaoJia.AnTaiPriceFragment;
import com.ixnobex.cfgov.fragment.BaoJia.QiHuoFragment;
import com.ixnobex.cfgov.fragment.BaoJia.XianHuoFragment;

import java.util.ArrayList;

public class BaoJiaFragment extends BaseFrameFragment {
    @InjectView(R.id.tl_title)
    CommonTabLayout tlTitle;
    @InjectView(R.id.vp_pager)
    ViewPager vpPager;
    @InjectView(R.id.tv_history)
    TextView tvHistory;
    @InjectView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Tab entries, kept across view recreation; the isEmpty check below stops them from being
     * added a second time.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Child pages in the same order as mTabEntities, so page i belongs to tab i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private BaoJiaPagerAdapter baoJiaPagerAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baojia, container, false);
        ButterKnife.inject(this, view);

        // The fragment is the listener for both views; onNoDoubleClick below tells them apart by
        // id.
        llSearch.setOnClickListener(this);
        tvHistory.setOnClickListener(this);

        // Filled only when empty, so a second onCreateView after the view was destroyed reuses the
        // three entries instead of making six.
        if (mTabEntities.isEmpty()) {
            mTabEntities.add(new TabEntity("1", "安泰科报价"));
            mTabEntities.add(new TabEntity("2", "现货市场报价"));
            mTabEntities.add(new TabEntity("3", "期货市场报价"));
        }
        tlTitle.setTabData(mTabEntities);

        if (mFragments.isEmpty()) {
            mFragments.add(AnTaiPriceFragment.getInstance("安泰科报价"));
            mFragments.add(XianHuoFragment.getInstance("现货市场报价"));
            mFragments.add(QiHuoFragment.getInstance("期货市场报价"));
        }

        // A new adapter is made for each view, using the child fragment manager so the pages are
        // nested under this fragment.
        baoJiaPagerAdapter = new BaoJiaPagerAdapter(getChildFragmentManager());
        baoJiaPagerAdapter.SetData(mTabEntities, mFragments);
        vpPager.setAdapter(baoJiaPagerAdapter);

        // Tab taps move the pager, and the page listener below moves the tab back, so both always
        // show the same index.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_history:
                // The selected tab index (0, 1 or 2) is passed to the history screen.
                int position = tlTitle.getCurrentTab();
                GotoActivity.gotoAtHistoryActivity(getActivity(), getActivity(), position);
                break;
            case R.id.ll_search:
                // Search type "3" belongs to this screen; the other screens pass "1", "2" and "4".
                String strUrl = Urls.getSreach("", "3");
                GotoActivity.gotoAtWebActivity(getActivity(), getActivity(), strUrl, "", 0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields; they must not be touched again until onCreateView runs.
        ButterKnife.reset(this);
    }

}
