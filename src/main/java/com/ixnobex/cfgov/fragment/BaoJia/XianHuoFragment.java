/*
 * Shows a row of category tabs built from a classification JSON kept in preference slot 42, which
 * is seeded from a bundled asset, and fills a list with the entries fetched for the selected tab's
 * id. getBaoJia is the single data path: it serves a per-view cache of response JSON keyed by tab
 * id, or requests the server and caches the answer. An order button opens a full-screen popup
 * where tabs are moved up or down in the shared m_tabEntitysX list. Leaving the popup by its close
 * text, a tap outside the panel, back or dismissal writes the new order back to slot 42, resets
 * the tabs and reloads the current tab. The end of the hide animation posts a handler message that
 * dismisses the popup.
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
import android.view.WindowManager;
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

/**
 * Fields annotated with InjectView are assigned by the generated injector in onCreateView and
 * nulled in onDestroyView, so they hold views only between those two calls.
 */
public class XianHuoFragment extends BaseNeFrameFragment {
    @InjectView(R.id.tl_xianhuo_title)
    CommonTabLayout tlXianhuoTitle;
    @InjectView(R.id.lv_data)
    ListView lvData;
    @InjectView(R.id.iv_order)
    ImageView ivOrder;
    private String mTitle;

    private XianHuoAdapter xianHuoAdapter;
    /**
     * Holds the body of the last response applied to the list; it is replaced as a whole rather
     * than edited.
     */
    private List<CurrentParam> m_objectParams;
    /**
     * Maps a tab id to the JSON of its last successful response. A new map is made in each
     * onCreateView, so it lives as long as the view and nothing is ever evicted.
     */
    private HashMap<String, String> m_mapCacheCode = null;
    public static XianHuoFragment getInstance(String title) {
        XianHuoFragment sf = new XianHuoFragment();
        sf.mTitle = title;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xianhuo, container, false);
        ButterKnife.inject(this, view);
        ivOrder.setOnClickListener(this);
        // The cache and the tab list must exist before the first getBaoJia call at the end of this
        // method and before any tab selection.
        m_mapCacheCode = new HashMap<>();
        m_tabEntitysX = new ArrayList<>();
        try {
            Type jsonType = new TypeToken<ClassifyParam>() {
            }.getType();
            // Slot 42 holds the classification JSON, including any tab order saved from the popup.
            // The asset is read only when the slot is empty.
            String strClassifyJson = PreferencesUtils.getInstance().getString(42);
            if (StringUtils.StringEmpty(strClassifyJson)) {
                strClassifyJson = Utils.readFromAssets(getActivity(), "fclassify_title_json.txt");
                PreferencesUtils.getInstance().setString(42, strClassifyJson);
            }
            ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);
            int iSize = 0;
            List<ClassifyParam.ObjectClassify> objectList = baoJiaParam.object;
            if (objectList != null) {
                iSize = objectList.size();
            }
            // A stored JSON that parses but has a null or empty object list is also replaced by
            // the asset copy, so tabs are rebuilt from the defaults rather than left empty.
            if (iSize <= 0) {
                strClassifyJson = Utils.readFromAssets(getActivity(), "fclassify_title_json.txt");
                PreferencesUtils.getInstance().setString(42, strClassifyJson);
                baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);
                objectList = baoJiaParam.object;
            }
            iSize = 0;
            if (objectList != null) {
                iSize = objectList.size();
            }
            for (int i = 0; i < iSize; i++) {
                ClassifyParam.ObjectClassify objectClassify = objectList.get(i);
                // Each tab keeps the classify id as its tab info and the name as its title; the
                // save handlers read them back through getTabInfo and getTabTitle.
                m_tabEntitysX.add(new TabEntity(objectClassify.id, objectClassify.name));
            }
        } catch (Exception ignored) {
        }
        tlXianhuoTitle.setTabData(m_tabEntitysX);
        // The order adapter is given the same list object, so swaps made in the popup reorder the
        // list this fragment reads tab ids from.
        listOrderAdapter = new ListOrderAdapter(getActivity(), m_tabEntitysX);
        tlXianhuoTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int iPager) {
                CLog.e("Xianhuo_onTabSelect", "" + iPager);
                // iPager indexes m_tabEntitysX. A tab with an empty id triggers no request.
                String strId = m_tabEntitysX.get(iPager).getTabInfo();
                if (!StringUtils.StringEmpty(strId)) {
                    // Tab switches made by the user pass true, so UiCallback shows its progress
                    // text; the initial load below passes false.
                    getBaoJia(strId, true);
                }
            }

            @Override
            public void onTabReselect(View view, int i) {

            }
        });
        removeAnimationListener = new RemoveAnimationListener();
        animationOrderShow = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        animationOrderHide = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
        // Only the hide animation has a listener. Its end posts ANIM_EXIT, so the popup stays on
        // screen until the slide-out finishes.
        animationOrderHide.setAnimationListener(removeAnimationListener);
        m_objectParams = new ArrayList<>();
        xianHuoAdapter = new XianHuoAdapter(getActivity(), m_objectParams, 1);
        lvData.setAdapter(xianHuoAdapter);
        // Loads the first tab's quotes when the view is created, which relies on at least one tab
        // having been built.
        String strCode = m_tabEntitysX.get(0).getTabInfo();
        getBaoJia(strCode, false);
        return view;
    }

    private final int ANIM_EXIT = 1001;
    // 动画
    private Animation animationOrderShow = null, animationOrderHide = null;
    private RemoveAnimationListener removeAnimationListener = null;

    /**
     * The popup and its views are built once, on the first opening, and reused; each later opening
     * only rebinds the adapter and listeners.
     */
    private View viewOrder = null;
    private LinearLayout ll_popup_order = null;
    private RelativeLayout ll_popupt_order = null;
    private ListView lv_order = null;
    private TextView tv_close = null;
    private PopupWindow mpopupWindowOrder = null;
    private ListOrderAdapter listOrderAdapter = null;
    private ArrayList<CustomTabEntity> m_tabEntitysX = null;

    private void showPopupWindowOrder() {
        if (mpopupWindowOrder == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewOrder = inflater.inflate(R.layout.popup_list_order, null);
            ll_popup_order = viewOrder.findViewById(R.id.ll_popup);
            ll_popupt_order = viewOrder.findViewById(R.id.ll_popupt);
            lv_order = viewOrder.findViewById(R.id.lv_order);
            tv_close = viewOrder.findViewById(R.id.tv_close);
            mpopupWindowOrder = new PopupWindow(getActivity());
            mpopupWindowOrder.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mpopupWindowOrder.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Rebinding and refreshing from m_tabEntitysX on every opening makes the list show the
        // current order, including swaps made earlier.
        lv_order.setAdapter(listOrderAdapter);
        listOrderAdapter.notifyDataSetChanged(m_tabEntitysX);
        listOrderAdapter.setOnOrderItemClickListener(new ListOrderAdapter.OnOrderItemClickListener() {
            @Override
            public void OnOrderItemClickListener(int position, boolean isUpDown) {
                // isUpDown true moves the row up and false moves it down. For example, position 3
                // with true swaps entries 3 and 2, and with false swaps entries 3 and 4.
                int i = isUpDown ? position - 1 : position + 1;
                CustomTabEntity customTabEntityNow = m_tabEntitysX.get(position);
                CustomTabEntity customTabEntityNew = m_tabEntitysX.get(i);
                // The swap is made in place in the shared list; the tab layout shows it only after
                // a save handler calls setTabData.
                m_tabEntitysX.set(position, customTabEntityNew);
                m_tabEntitysX.set(i, customTabEntityNow);
                listOrderAdapter.notifyDataSetChanged();
            }
        });
        ll_popup_order.startAnimation(animationOrderShow);
        mpopupWindowOrder.setFocusable(true);
        viewOrder.setFocusable(true);
        viewOrder.setFocusableInTouchMode(true);
        // A tap on the popup's root outside the panel saves and closes. The empty listener on
        // ll_popup_order makes the panel clickable, so taps on it stop there and do not reach this
        // handler.
        viewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String strCode;
                    // The save re-reads the stored JSON and overwrites each object's id and name
                    // by index with the tab now at that index. With stored [A, B] and tabs
                    // reordered to [B, A], object 0 takes B's id and name, and its other fields
                    // stay where they were.
                    String strClassifyJson = PreferencesUtils.getInstance().getString(42);
                    Type jsonType = new TypeToken<ClassifyParam>() {
                    }.getType();
                    ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);
                    int iSize = m_tabEntitysX == null ? 0 : m_tabEntitysX.size();
                    for (int i = 0; i < iSize; i++) {
                        baoJiaParam.object.get(i).id = m_tabEntitysX.get(i).getTabInfo();
                        baoJiaParam.object.get(i).name = m_tabEntitysX.get(i).getTabTitle();
                    }
                    PreferencesUtils.getInstance().setString(42, GsonUtils.BeaTojsonn(baoJiaParam));
                    tlXianhuoTitle.setTabData(m_tabEntitysX);
                    // The current tab index is kept across setTabData. After a reorder it can
                    // point at a different category, and that category's quotes are loaded here.
                    int iCur = tlXianhuoTitle.getCurrentTab();
                    strCode = m_tabEntitysX.get(iCur).getTabInfo();
                    getBaoJia(strCode, true);
                    // Starting the hide animation marks it as started, so the dismiss listener
                    // does not save a second time. The animation's end then dismisses the popup
                    // through the handler.
                    ll_popup_order.startAnimation(animationOrderHide);
                } catch (Exception ignored) {
                }
            }
        });

        ll_popup_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The close text runs the same save, tab reset, reload and hide as the tap outside the
        // panel.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String strCode;
                    String strClassifyJson = PreferencesUtils.getInstance().getString(42);
                    Type jsonType = new TypeToken<ClassifyParam>() {
                    }.getType();
                    ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);
                    int iSize = m_tabEntitysX == null ? 0 : m_tabEntitysX.size();
                    for (int i = 0; i < iSize; i++) {
                        baoJiaParam.object.get(i).id = m_tabEntitysX.get(i).getTabInfo();
                        baoJiaParam.object.get(i).name = m_tabEntitysX.get(i).getTabTitle();
                    }
                    PreferencesUtils.getInstance().setString(42, GsonUtils.BeaTojsonn(baoJiaParam));
                    tlXianhuoTitle.setTabData(m_tabEntitysX);
                    int iCur = tlXianhuoTitle.getCurrentTab();
                    strCode = m_tabEntitysX.get(iCur).getTabInfo();
                    getBaoJia(strCode, true);
                    ll_popup_order.startAnimation(animationOrderHide);
                } catch (Exception ignored) {
                }
            }
        });
        mpopupWindowOrder.setBackgroundDrawable(null);
        final View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_xianhuo, null);
        mpopupWindowOrder.setContentView(viewOrder);
        // mainView is a freshly inflated layout that is never attached; it serves only as the
        // parent argument that places the popup at the top.
        mpopupWindowOrder.showAtLocation(mainView, Gravity.TOP, 0, 0);
        mpopupWindowOrder.update();
        mpopupWindowOrder.getContentView().setFocusable(true);
        mpopupWindowOrder.getContentView().setFocusableInTouchMode(true);
        mpopupWindowOrder.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isClose = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A back press that reaches this listener runs the same save and hide as the
                    // other closing paths.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            String strCode;
                            String strClassifyJson = PreferencesUtils.getInstance().getString(42);
                            Type jsonType = new TypeToken<ClassifyParam>() {
                            }.getType();
                            ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);
                            int iSize = m_tabEntitysX == null ? 0 : m_tabEntitysX.size();
                            for (int i = 0; i < iSize; i++) {
                                baoJiaParam.object.get(i).id = m_tabEntitysX.get(i).getTabInfo();
                                baoJiaParam.object.get(i).name = m_tabEntitysX.get(i).getTabTitle();
                            }
                            PreferencesUtils.getInstance().setString(42, GsonUtils.BeaTojsonn(baoJiaParam));
                            tlXianhuoTitle.setTabData(m_tabEntitysX);
                            int iCur = tlXianhuoTitle.getCurrentTab();
                            strCode = m_tabEntitysX.get(iCur).getTabInfo();
                            getBaoJia(strCode, true);
                            ll_popup_order.startAnimation(animationOrderHide);
                        } catch (Exception ignored) {
                        }
                        isClose = true;
                    }
                }
                // Only the ACTION_DOWN of the back key is consumed; any other key event is passed
                // on.
                return isClose;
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
     * Shows the entries for strCode. It uses the cached JSON when there is one, and otherwise
     * sends a GET to the URL built from the code, with isShow controlling the progress display.
     * Parsing errors on the cached path are swallowed.
     */
    public void getBaoJia(final String strCode, final boolean isShow) {
        try {
            LzyMlResponse<List<CurrentParam>> responseData;
            Type jsonType = new TypeToken<LzyMlResponse<List<CurrentParam>>>() {
            }.getType();
            String strUrl, strJson = m_mapCacheCode.get(strCode);
            // A missing entry and an empty one both count as not cached, so either leads to a
            // request.
            if (StringUtils.StringEmpty(strJson)) {
                strUrl = Urls.getGetXianHuoBaoJia(strCode);
                // The request is tagged with this fragment, so OkGo can group it by that tag.
                OkGo.getInstance().get(strUrl)
                        .tag(this)
                        .execute(new UiCallback<LzyMlResponse<List<CurrentParam>>>(getActivity(), jsonType, "获取中", isShow) {
                            @Override
                            public void onSuccess(LzyMlResponse<List<CurrentParam>> responseData, Call call, Response response) {
                                // The adapter is handed the new list rather than mutating the old
                                // one.
                                // A late answer for a tab left since is only cached; the list keeps the shown tab's quotes.
                                if (strCode.equals(m_tabEntitysX.get(tlXianhuoTitle.getCurrentTab()).getTabInfo())) {
                                    m_objectParams = responseData.body;
                                    xianHuoAdapter.notifyDataSetChanged(m_objectParams);
                                }
                                // The whole response is serialized and stored. The next call for
                                // this code parses it back in the else branch and sends no
                                // request.
                                m_mapCacheCode.put(strCode, GsonUtils.BeaTojsonn(responseData));
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // Nothing is cached on failure, so the next selection of the tab
                                // requests again.
                                super.onError(call, response, e);
                            }
                        });
            } else {
                // The cached path runs at once for the requested code, so it updates the list
                // without the current-tab check the network path makes.
                responseData = GsonUtils.jsonToBean(strJson, jsonType);
                m_objectParams = responseData.body;
                xianHuoAdapter.notifyDataSetChanged(m_objectParams);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles only the order button; clicks on any other id do nothing.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_order:
                showPopupWindowOrder();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated injector's reset nulls the three injected views. The popup fields and the
        // cache are left as they are.
        ButterKnife.reset(this);
    }

    /**
     * onAnimationEnd posts a message instead of dismissing directly, so the dismissal runs after
     * the animation callback has returned.
     */
    private class RemoveAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            Message message = new Message();
            message.what = ANIM_EXIT;
            handler.sendMessage(message);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            System.out.println("onAnimationRepeat");
        }

        @Override
        public void onAnimationStart(Animation animation) {
            System.out.println("onAnimationStart");
        }
    }

    /**
     * Built with the no-argument constructor, so its messages go to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANIM_EXIT:
                    // The null and isShowing checks make a message harmless if the popup was never
                    // built or has already been dismissed.
                    if (mpopupWindowOrder != null) {
                        if (mpopupWindowOrder.isShowing()) {
                            mpopupWindowOrder.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
