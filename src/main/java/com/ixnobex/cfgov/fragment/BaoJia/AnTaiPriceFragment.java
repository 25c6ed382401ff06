/*
 * Shows server data for the selected tab under a row of tabs, and lets the user reorder those tabs
 * in a popup. onCreateView builds m_tabEntitysX from the classify JSON stored under preference key
 * 32, wires tab selection to getBaoJia and loads the first tab. getBaoJia serves a tab's rows from
 * an in-memory cache keyed by tab id, or fetches them over HTTP. The tab layout and the order
 * popup's adapter share m_tabEntitysX. When the popup closes, its swaps are written back to the
 * preference, pushed to the tabs, and the current tab is reloaded.
 */
package com.ixnobex.cfgov.fragment.BaoJia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.CLog;
import com.mivarex.butils.StringUtils;
import com.mivarex.flycotablayout.CommonTabLayout;
import com.mivarex.flycotablayout.listener.CustomTabEntity;
import com.mivarex.flycotablayout.listener.OnTabSelectListener;
import com.mivarex.okgo.OkGo;
import com.google.gson.reflect.TypeToken;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.adapter.ListOrderAdapter;
import com.ixnobex.cfgov.adapter.XianHuoAdapter;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseNeFrameFragment;
import com.ixnobex.cfgov.bean.ClassifyParam;
import com.ixnobex.cfgov.bean.CurrentParam;
import com.ixnobex.cfgov.bean.TabEntity;
import com.ixnobex.cfgov.util.httputils.GsonUtils;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.ixnobex.cfgov.util.Utils;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AnTaiPriceFragment extends BaseNeFrameFragment {

    @InjectView(R.id.tl_xianhuo_title)
    CommonTabLayout tlXianhuoTitle;
    @InjectView(R.id.lv_data)
    ListView lvData;
    @InjectView(R.id.iv_order)
    ImageView ivOrder;

    private String mTitle;
    /**
     * Rows of the shown tab. Each load replaces this reference with a new list and hands it to the
     * adapter through notifyDataSetChanged(list).
     */
    private List<CurrentParam> m_objectParams;
    private XianHuoAdapter xianHuoAdapter;
    /**
     * Message code that the hide animation's end posts to handler so that the order popup is
     * dismissed.
     */
    private final int ANIM_EXIT = 1001;

    private Animation animationOrderShow = null;
    private Animation animationOrderHide = null;
    private RemoveAnimationListener removeAnimationListener = null;
    /**
     * The popup's views and window are built on the first opening in showPopupWindowOrder and
     * reused on every later opening.
     */
    private View viewOrder = null;
    private LinearLayout ll_popup_order = null;
    private RelativeLayout ll_popupt_order = null;
    private ListView lv_order = null;
    private TextView tv_close = null;
    private PopupWindow mpopupWindowOrder = null;
    private ListOrderAdapter listOrderAdapter = null;
    /**
     * Tabs in display order, each holding a classify id as tab info and a name as title. The tab
     * layout, the order adapter and the save steps all read this list, so index i means the same
     * tab in all three.
     */
    private ArrayList<CustomTabEntity> m_tabEntitysX = null;
    /**
     * Serialized successful responses keyed by tab id. Nothing in this class removes entries, so
     * the cache lasts as long as the fragment instance.
     */
    private HashMap<String, String> m_mapCacheCode = null;


    /**
     * Stores the title directly on the new instance rather than in an arguments Bundle.
     */
    public static AnTaiPriceFragment getInstance(String title) {
        AnTaiPriceFragment sf = new AnTaiPriceFragment();
        sf.mTitle = title;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_antaiprice, container, false);
        // Must run before ivOrder and the other injected fields are used below.
        ButterKnife.inject(this, view);
        ivOrder.setOnClickListener(this);
        // Both collections are created before the parse, so they exist even if the try block below
        // throws.
        m_mapCacheCode = new HashMap<>();
        m_tabEntitysX = new ArrayList<>();
        try {
            Type type = new TypeToken<ClassifyParam>() {
            }.getType();
            // The classify JSON is kept under preference key 32. When the key is empty, the
            // bundled asset is read and saved there, so later openings and the reorder save all
            // work from the same stored text.
            String strClassifyJson = PreferencesUtils.getInstance().getString(32);
            int iSize = 0;
            if (StringUtils.StringEmpty(strClassifyJson)) {
                strClassifyJson = Utils.readFromAssets(getActivity(), "fclassify_title_json.txt");
                PreferencesUtils.getInstance().setString(32, strClassifyJson);
            }
            ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, type);
            List<ClassifyParam.ObjectClassify> objectList = baoJiaParam.object;
            iSize = objectList == null ? 0 : objectList.size();
            // A stored value that parses to no entries, such as an object whose list is null or
            // empty, is treated like a missing one: the asset is read again and overwrites the
            // stored text.
            if (iSize <= 0) {
                strClassifyJson = Utils.readFromAssets(getActivity(), "fclassify_title_json.txt");
                PreferencesUtils.getInstance().setString(32, strClassifyJson);
                baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, type);
                objectList = baoJiaParam.object;
            }
            iSize = objectList == null ? 0 : objectList.size();
            // Each entry becomes one tab, with its id as tab info (later used as the request id)
            // and its name as title.
            for (int i = 0; i < iSize; i++) {
                ClassifyParam.ObjectClassify objectClassify = objectList.get(i);
                m_tabEntitysX.add(new TabEntity(objectClassify.id, objectClassify.name));
            }
        } catch (Exception e) {
        }
        // Also reached after any exception in the block above, with whatever tabs had been added
        // by then.
        tlXianhuoTitle.setTabData(m_tabEntitysX);
        // The order adapter receives the same list object, so swaps made in m_tabEntitysX appear
        // in the popup list.
        listOrderAdapter = new ListOrderAdapter(getActivity(), m_tabEntitysX);
        tlXianhuoTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                CLog.e("Xianhuo_onTabSelect", position + "");
                // The position indexes m_tabEntitysX, which matches the layout because setTabData
                // is called again after each reorder. A tab whose id is empty triggers no load.
                String strId = m_tabEntitysX.get(position).getTabInfo();
                if (!StringUtils.StringEmpty(strId)) {
                    getBaoJia(strId, true);
                }
            }

            @Override
            public void onTabReselect(View view, int position) {

            }
        });

        removeAnimationListener = new RemoveAnimationListener();
        animationOrderShow = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        animationOrderHide = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
        // Only the hide animation gets the listener; its end is what leads to the popup being
        // dismissed.
        animationOrderHide.setAnimationListener(removeAnimationListener);
        m_objectParams = new ArrayList<>();
        xianHuoAdapter = new XianHuoAdapter(getActivity(), m_objectParams, 0);
        lvData.setAdapter(xianHuoAdapter);
        // The first tab is loaded with isShow false; later tab selections pass true.
        getBaoJia(m_tabEntitysX.get(0).getTabInfo(), false);
        return view;
    }

    /**
     * Opens the full-screen reorder popup. The views and window are created once, but the adapter
     * binding and every listener are set again on each opening.
     */
    private void showPopupWindowOrder() {
        if (mpopupWindowOrder == null) {
            viewOrder = ((LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_list_order,
                    null);
            ll_popup_order = viewOrder.findViewById(R.id.ll_popup);
            ll_popupt_order = viewOrder.findViewById(R.id.ll_popupt);
            lv_order = viewOrder.findViewById(R.id.lv_order);
            tv_close = viewOrder.findViewById(R.id.tv_close);
            // 创建一个PopuWidow对象
            mpopupWindowOrder = new PopupWindow(getActivity());
            mpopupWindowOrder.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            mpopupWindowOrder.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        // Rebinding on each opening makes the list show the current m_tabEntitysX order.
        lv_order.setAdapter(listOrderAdapter);
        listOrderAdapter.notifyDataSetChanged(m_tabEntitysX);
        listOrderAdapter.setOnOrderItemClickListener(new ListOrderAdapter.OnOrderItemClickListener() {
            @Override
            public void OnOrderItemClickListener(int iSelect, boolean isUpDown) {
                int iSwap = iSelect;
                // isUpDown true moves the row up and false moves it down. For example, with
                // iSelect 2 and isUpDown true, iSwap becomes 1 and entries 1 and 2 trade places.
                if (isUpDown) {
                    iSwap -= 1;
                } else {
                    iSwap += 1;
                }
                CustomTabEntity tabEntityNow = m_tabEntitysX.get(iSelect);
                CustomTabEntity tabEntitySwap = m_tabEntitysX.get(iSwap);
                // Only the in-memory list changes here. The tab layout and the stored JSON are
                // updated when the popup is closed.
                m_tabEntitysX.set(iSelect, tabEntitySwap);
                m_tabEntitysX.set(iSwap, tabEntityNow);
                listOrderAdapter.notifyDataSetChanged();
            }
        });

        // Slides the inner panel in; the hide animation on the same panel is what later ends the
        // popup.
        ll_popup_order.startAnimation(animationOrderShow);
        // Focus on the window and content view lets the content receive the back key handled
        // below.
        mpopupWindowOrder.setFocusable(true); // 获取焦点
        viewOrder.setFocusable(true);
        viewOrder.setFocusableInTouchMode(true);
        // A tap on the area outside the panel saves the order and closes the popup. The existing
        // dismiss comment below relies on this listener through performClick.
        viewOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Reloads the stored JSON and overwrites entry i's id and name with those of
                    // the i-th tab, so the stored order follows the swaps. This requires the
                    // stored object list to be at least as long as the tab list.
                    String strClassifyJson = PreferencesUtils.getInstance().getString(32);
                    Type type = new TypeToken<ClassifyParam>() {
                    }.getType();
                    ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, type);
                    int iSize = m_tabEntitysX == null ? 0 : m_tabEntitysX.size();
                    for (int i = 0; i < iSize; i++) {
                        baoJiaParam.object.get(i).id = m_tabEntitysX.get(i).getTabInfo();
                        baoJiaParam.object.get(i).name = m_tabEntitysX.get(i).getTabTitle();
                    }
                    // Saving the reordered JSON makes the next onCreateView build the tabs in this
                    // order.
                    PreferencesUtils.getInstance().setString(32, GsonUtils.BeaTojsonn(baoJiaParam));
                    tlXianhuoTitle.setTabData(m_tabEntitysX);
                    // The current index is kept while the tabs under it may have moved. For
                    // example, if tab 0 is current and was swapped with tab 1, index 0 now holds
                    // the former tab 1, and that tab's data is loaded.
                    int iCur = tlXianhuoTitle.getCurrentTab();
                    getBaoJia(m_tabEntitysX.get(iCur).getTabInfo(), true);
                    // The popup closes only when this animation ends, which posts ANIM_EXIT for
                    // handler to dismiss the window.
                    ll_popup_order.startAnimation(animationOrderHide);
                } catch (Exception ex) {
                }
            }
        });

        // Giving the panel its own empty click listener makes it consume taps, so they never reach
        // the save-and-close listener on viewOrder.
        ll_popup_order.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        // Runs the same save, tab refresh, reload and hide steps as the tap outside the panel.
        tv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String strClassifyJson = PreferencesUtils.getInstance().getString(32);
                    Type type = new TypeToken<ClassifyParam>() {
                    }.getType();
                    ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, type);
                    int iSize = m_tabEntitysX == null ? 0 : m_tabEntitysX.size();
                    for (int i = 0; i < iSize; i++) {
                        baoJiaParam.object.get(i).id = m_tabEntitysX.get(i).getTabInfo();
                        baoJiaParam.object.get(i).name = m_tabEntitysX.get(i).getTabTitle();
                    }
                    PreferencesUtils.getInstance().setString(32, GsonUtils.BeaTojsonn(baoJiaParam));
                    tlXianhuoTitle.setTabData(m_tabEntitysX);
                    int iCur = tlXianhuoTitle.getCurrentTab();
                    getBaoJia(m_tabEntitysX.get(iCur).getTabInfo(), true);
                    ll_popup_order.startAnimation(animationOrderHide);
                } catch (Exception ex) {
                }
            }
        });

        mpopupWindowOrder.setBackgroundDrawable(null);
        View mainView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_antaiprice, null);

        mpopupWindowOrder.setContentView(viewOrder);
        mpopupWindowOrder.showAtLocation(mainView, Gravity.TOP, 0, 0);
        mpopupWindowOrder.update();
        mpopupWindowOrder.getContentView().setFocusable(true);
        mpopupWindowOrder.getContentView().setFocusableInTouchMode(true);
        mpopupWindowOrder.getContentView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back key-down on the content view runs the same save steps and consumes the
                // event; every other key event is returned unhandled.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {//监听到返回按钮点击事件
                    try {
                        String strClassifyJson = PreferencesUtils.getInstance().getString(32);
                        Type type = new TypeToken<ClassifyParam>() {
                        }.getType();
                        ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, type);
                        int iSize = m_tabEntitysX == null ? 0 : m_tabEntitysX.size();
                        for (int i = 0; i < iSize; i++) {
                            baoJiaParam.object.get(i).id = m_tabEntitysX.get(i).getTabInfo();
                            baoJiaParam.object.get(i).name = m_tabEntitysX.get(i).getTabTitle();
                        }
                        PreferencesUtils.getInstance().setString(32, GsonUtils.BeaTojsonn(baoJiaParam));
                        tlXianhuoTitle.setTabData(m_tabEntitysX);
                        int iCur = tlXianhuoTitle.getCurrentTab();
                        getBaoJia(m_tabEntitysX.get(iCur).getTabInfo(), true);
                        ll_popup_order.startAnimation(animationOrderHide);
                    } catch (Exception ex) {
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        mpopupWindowOrder.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Back is taken by the popup window itself, which dismisses it without reaching the
                // key listener above: unless a save has started the hide animation, save as 完成 does.
                // The animation is then marked unstarted again for the next opening.
                if (!animationOrderHide.hasStarted()) {
                    viewOrder.performClick();
                }
                animationOrderHide.setStartTime(Animation.START_ON_FIRST_FRAME);
            }
        });
    }

    /**
     * Created on the thread that constructs the fragment, so messages posted from the animation
     * listener are handled on that thread's looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANIM_EXIT:
                    // The guard makes the dismiss a no-op when the popup was never built or is
                    // already gone.
                    if (mpopupWindowOrder != null
                            && mpopupWindowOrder.isShowing()) {
                        mpopupWindowOrder.dismiss();
                    }
                    break;
            }
        }

    };

    /**
     * 方法:隐藏动画效果的监听
     */
    private class RemoveAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            System.out.println("onAnimationStart");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            System.out.println("onAnimationRepeat");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Posting from onAnimationEnd defers the dismiss until after the animation callback
            // has returned.
            Message message = new Message();
            message.what = ANIM_EXIT;
            handler.sendMessage(message);
        }
    }

    /**
     * Loads rows for one tab id. A cached response is parsed and shown at once; otherwise a GET to
     * Urls.getGetBaoJia(strId) is handled by the UiCallback, with isShow passed through.
     * Exceptions thrown while parsing or building the request are caught here and leave the list
     * unchanged.
     */
    public void getBaoJia(String strId, boolean isShow) {
        try {
            Type type = new TypeToken<LzyMlResponse<List<CurrentParam>>>() {
            }.getType();
            String strJson = m_mapCacheCode.get(strId);
            // Once a tab's response is cached, later selections of that tab never reach the
            // network.
            if (StringUtils.StringEmpty(strJson)) {
                final String strUrl = Urls.getGetBaoJia(strId);
                OkGo.getInstance().get(strUrl).tag(this)
                        .execute(new UiCallback<LzyMlResponse<List<CurrentParam>>>(getActivity(), type, "获取中", isShow) {
                            @Override
                            public void onSuccess(LzyMlResponse<List<CurrentParam>> rspInfo, Call call, Response response) {
                                // The list is replaced with the response body, and only a
                                // successful response is cached. Errors leave the current list and
                                // cache untouched.
                                // A late answer for a tab left since is only cached; the list keeps the shown tab's quotes.
                                if (strId.equals(m_tabEntitysX.get(tlXianhuoTitle.getCurrentTab()).getTabInfo())) {
                                    m_objectParams = rspInfo.body;
                                    xianHuoAdapter.notifyDataSetChanged(m_objectParams);
                                }
                                // The whole response is re-serialized, so the cache branch below
                                // can parse it back with the same type token.
                                m_mapCacheCode.put(strId, GsonUtils.BeaTojsonn(rspInfo));
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                            }
                        });
            } else {
                LzyMlResponse<List<CurrentParam>> responseData = GsonUtils.jsonToBean(strJson, type);
                m_objectParams = responseData.body;
                xianHuoAdapter.notifyDataSetChanged(m_objectParams);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Only the order icon's id is handled; clicks from other views do nothing here.
        switch (v.getId()) {
            case R.id.iv_order:
                showPopupWindowOrder();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the injected view references after the view is torn down, while the fragment
        // instance keeps its tab list and response cache.
        ButterKnife.reset(this);
    }


}
