/*
 * Hosts six bottom-tab pages in one content frame, and every page switch, from a tab tap or a
 * ClickEvent, goes through showPage, which keeps the visible fragment and the tab bar in step.
 * Each fragment is added the first time its page is shown and is only hidden or shown after that,
 * so it keeps its state. Page 0 is shown before the ad page is opened. Pay results that come back
 * from UnionPay are passed to the Q&A fragment.
 */
package com.ixnobex.cfgov.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.base.BaseFragmentActivity;
import com.ixnobex.cfgov.bean.ClickEvent;
import com.ixnobex.cfgov.bean.TabEntity;
import com.ixnobex.cfgov.fragment.BaoJiaFragment;
import com.ixnobex.cfgov.fragment.FaXianFragment;
import com.ixnobex.cfgov.fragment.FirstFragment;
import com.ixnobex.cfgov.fragment.OwnFragment;
import com.ixnobex.cfgov.fragment.WenDaFragment;
import com.ixnobex.cfgov.fragment.YanJiuFragment;
import com.mivarex.flycotablayout.CommonTabLayout;
import com.mivarex.flycotablayout.listener.CustomTabEntity;
import com.mivarex.flycotablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 主界面: 底部标签切换首页、报价、研究、会议、问答、我的; 启动时先显示广告页
 */
public class AtHomeActivity extends BaseFragmentActivity {
    /**
     * Request code with which UnionPay's pay screen is started.
     */
    public static final int UPPAY_REQUEST_CODE = 10;
    /**
     * The number of titles sets the number of tabs, so it must match the six fragments added in
     * onCreate, or showPage would index past the fragment list.
     */
    private static final String[] TAB_TITLES = {"首页", "报价", "研究", "会议", "问答", "我的"};
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private CommonTabLayout tlHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Tab n shows fragment n; FirstFragment's ClickEvent(n) relies on this order.
        mFragments.add(new FirstFragment());
        mFragments.add(new BaoJiaFragment());
        mFragments.add(new YanJiuFragment());
        mFragments.add(new FaXianFragment());
        mFragments.add(new WenDaFragment());
        mFragments.add(new OwnFragment());
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            tabEntities.add(new TabEntity(String.valueOf(i), TAB_TITLES[i]));
        }
        tlHome = findViewById(R.id.tl_home);
        tlHome.setTabData(tabEntities);
        tlHome.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                showPage(position);
            }

            @Override
            public void onTabReselect(View view, int position) {
            }
        });
        // Page 0 is committed first, so the home content is already in place when the ad page
        // opens over this screen.
        showPage(0);
        GotoActivity.gotoAtAdPageActivity(this, this);
    }

    /**
     * Adds the page's fragment on first use and hides the others.
     */
    private void showPage(int iPage) {
        Fragment fragment = mFragments.get(iPage);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment other : mFragments) {
            if (other != fragment && other.isAdded()) {
                transaction.hide(other);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        // commitAllowingStateLoss lets a switch that arrives after the state has been saved, such
        // as one from an event, go through instead of throwing; the hide and show state may then
        // be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Moves the tab bar highlight to match the page, which matters when the switch came from a
        // ClickEvent rather than a tap.
        tlHome.setCurrentTab(iPage);
    }

    /**
     * event.iPage is used directly as an index into mFragments, so it must be between 0 and 5.
     */
    public void onEventMainThread(ClickEvent event) {
        showPage(event.iPage);
    }

    /**
     * UnionPay returns its result to this host; the Q&A page shows it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the UnionPay request code with a non-null result intent is forwarded; the cast
        // relies on index 4 holding the WenDaFragment added in onCreate.
        if (requestCode == UPPAY_REQUEST_CODE && data != null) {
            ((WenDaFragment) mFragments.get(4)).FragmentResult(requestCode, resultCode, data);
        }
    }

    /**
     * Overrides the base click hook with no action; this screen has no debounced clicks of its
     * own.
     */
    @Override
    public void onNoDoubleClick(View view) {
    }

    @Override
    public void onWindowFocusChanged() {
    }
}
