/*
 * Shows a quote list for categories picked from a tab strip, plus a popup for reordering those
 * categories. onCreateView builds the tabs from stored category JSON, falling back to a bundled
 * asset, then loads the first category through getQiHuo. getQiHuo serves a per-category JSON cache
 * or fetches over the network, then hands the result to the list adapter. m_tabEntitysX is shared
 * by the tab strip, the order adapter and the popup, so swaps made in the popup reorder the same
 * list the tabs read. Leaving the popup writes the new order back to storage, redraws the tabs and
 * reloads the current one; the end of the hide animation posts ANIM_EXIT so the handler dismisses
 * the window.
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

/**
 * 类名称：QiHuoFragment
 */
public class QiHuoFragment extends BaseNeFrameFragment {

    @InjectView(R.id.tl_xianhuo_title)
    CommonTabLayout tlXianhuoTitle;
    @InjectView(R.id.lv_data)
    ListView lvData;
    @InjectView(R.id.iv_order)
    ImageView ivOrder;

    private XianHuoAdapter xianHuoAdapter;
    private List<CurrentParam> m_objectParams;

    /**
     * Message code posted when the hide animation ends; the handler below dismisses the popup only
     * on this value.
     */
    private final int ANIM_EXIT = 1001;
    //动画效果
    private Animation animationOrderShow = null;
    /**
     * Its listener turns the end of this animation into the dismissal, and onDismiss reads
     * hasStarted on it to tell whether a save already ran.
     */
    private Animation animationOrderHide = null;
    private RemoveAnimationListener removeAnimationListener = null;
    /**
     * These popup views are built on the first opening only and kept for later ones.
     */
    private View viewOrder = null;
    private LinearLayout ll_popup_order = null;
    private RelativeLayout ll_popupt_order = null;
    private ListView lv_order = null;
    private TextView tv_close = null;
    //视图初始化对象
    private PopupWindow mpopupWindowOrder = null;

    /**
     * Wraps the same m_tabEntitysX list the tabs use, so swaps it reports change the tab order
     * directly.
     */
    private ListOrderAdapter listOrderAdapter = null;

    private String mTitle;

    /**
     * Each entry is built from a category id and a name; the index order is the on-screen tab
     * order.
     */
    private ArrayList<CustomTabEntity> m_tabEntitysX = null;

    public static QiHuoFragment getInstance(String title) {

        QiHuoFragment fragmentX = new QiHuoFragment();
        fragmentX.mTitle = title;
        return fragmentX;
    }

    /**
     * Maps a category id to the JSON of its last response; getQiHuo never fetches an id already
     * present here again.
     */
    private HashMap<String, String> m_mapCacheCode = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qihuo, container, false);
        ButterKnife.inject(this, view);
        // The fragment itself listens for clicks on the order icon; onNoDoubleClick handles that
        // id.
        ivOrder.setOnClickListener(this);

        m_mapCacheCode = new HashMap<String, String>();
        m_tabEntitysX = new ArrayList<CustomTabEntity>();
        try {
            Type jsonType = new TypeToken<ClassifyParam>() {
            }.getType();
            // Stored category JSON is read first, so a saved custom order survives restarts; when
            // it is empty, the bundled asset is read and stored in its place.
            String strClassifyJson = PreferencesUtils.getInstance().getString(52);
            if (StringUtils.StringEmpty(strClassifyJson)) {
                strClassifyJson = Utils.readFromAssets(getActivity(), "fclassify_title_json.txt");
                PreferencesUtils.getInstance().setString(52, strClassifyJson);
            }
            ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);
            int iSize = baoJiaParam.object != null ? baoJiaParam.object.size() : 0;
            // A stored string that parses to no categories is also replaced by the asset: an
            // object list of size 0 gives iSize 0 and a fresh read.
            if (iSize <= 0) {
                strClassifyJson = Utils.readFromAssets(getActivity(), "fclassify_title_json.txt");

                PreferencesUtils.getInstance().setString(52, strClassifyJson);
                baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);
            }
            List<ClassifyParam.ObjectClassify> objectList = baoJiaParam.object;
            iSize = objectList != null ? objectList.size() : 0;
            // Each category becomes one tab, id first and name second; the save handlers later
            // read them back through getTabInfo and getTabTitle.
            for (int i = 0; i < iSize; i++) {
                ClassifyParam.ObjectClassify objectClassify = objectList.get(i);
                m_tabEntitysX.add(new TabEntity(objectClassify.id, objectClassify.name));
            }
        } catch (Exception ex) {
        }

        // Any failure above is swallowed, leaving whatever tabs were added before it.
        tlXianhuoTitle.setTabData(m_tabEntitysX);
        listOrderAdapter = new ListOrderAdapter(getActivity(), m_tabEntitysX);
        tlXianhuoTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int iPager) {
                CLog.e("Xianhuo_onTabSelect", "" + iPager);
                // The tab's info string is the category id; an empty id loads nothing.
                String strId = m_tabEntitysX.get(iPager).getTabInfo();
                if (!StringUtils.StringEmpty(strId))
                    getQiHuo(strId, true);

            }

            @Override
            public void onTabReselect(View view, int i) {

            }
        });

        //设定动画
        removeAnimationListener = new RemoveAnimationListener();
        animationOrderShow = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        animationOrderHide = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
        // The hide animation's listener turns its end into the ANIM_EXIT message.
        animationOrderHide.setAnimationListener(removeAnimationListener);
        //适配器
        m_objectParams = new ArrayList<CurrentParam>();
        xianHuoAdapter = new XianHuoAdapter(getActivity(), m_objectParams, 2);
        lvData.setAdapter(xianHuoAdapter);
        // The first load uses the first tab and passes false as isShow, while tab switches and
        // saves pass true.
        getQiHuo(m_tabEntitysX.get(0).getTabInfo(), false);

        return view;
    }

    /**
     * 显示分类排序的PopupWindow
     **/
    private void showPopupWindowOrder() {
        // The window and its views are built once; later openings reuse them and only rebind the
        // adapter and listeners.
        if (mpopupWindowOrder == null) {
            viewOrder = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_list_order, null);
            ll_popup_order = viewOrder.findViewById(R.id.ll_popup);
            ll_popupt_order = viewOrder.findViewById(R.id.ll_popupt);
            lv_order = viewOrder.findViewById(R.id.lv_order);
            tv_close = viewOrder.findViewById(R.id.tv_close);

            mpopupWindowOrder = new PopupWindow(getActivity());
            mpopupWindowOrder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindowOrder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lv_order.setAdapter(listOrderAdapter);
        // Refreshes the adapter from the shared tab list, so the rows show the current order.
        listOrderAdapter.notifyDataSetChanged(m_tabEntitysX);
        listOrderAdapter.setOnOrderItemClickListener(new ListOrderAdapter.OnOrderItemClickListener() {
            @Override
            public void OnOrderItemClickListener(int position, boolean isUpDown) {

                // isUpDown true swaps the row with the one above it, and false with the one below.
                // For example, position 2 moving up swaps indexes 2 and 1 in m_tabEntitysX. The
                // tab strip sees the change once a close handler calls setTabData.
                int iIndex = isUpDown ? position - 1 : position + 1;

                CustomTabEntity customTabEntityNow = m_tabEntitysX.get(position);
                CustomTabEntity customTabEntityNew = m_tabEntitysX.get(iIndex);

                m_tabEntitysX.set(position, customTabEntityNew);
                m_tabEntitysX.set(iIndex, customTabEntityNow);
                listOrderAdapter.notifyDataSetChanged();
            }
        });
        // Slides the panel in on every opening; only the hide animation later closes the window.
        ll_popup_order.startAnimation(animationOrderShow);

        // 使其聚集
        mpopupWindowOrder.setFocusable(true);
        viewOrder.setFocusable(true);
        viewOrder.setFocusableInTouchMode(true);
        // 加载点击隐藏PopupWindow的事件
        viewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the panel saves. The stored category JSON is reparsed, its
                // entries are overwritten in place, by index, with the ids and names in their new
                // order, and the result is stored again.
                try {

                    String strClassifyJson = PreferencesUtils.getInstance().getString(52);
                    Type jsonType = new TypeToken<ClassifyParam>() {
                    }.getType();
                    ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);

                    // The entry count comes from the tab list. For example, a stored order A,B,C
                    // with tabs now B,A,C rewrites entries 0 and 1 to B and A.
                    int iSize = m_tabEntitysX == null ? 0 : m_tabEntitysX.size();
                    for (int i = 0; i < iSize; i++) {
                        baoJiaParam.object.get(i).id = m_tabEntitysX.get(i).getTabInfo();
                        baoJiaParam.object.get(i).name = m_tabEntitysX.get(i).getTabTitle();
                    }
                    PreferencesUtils.getInstance().setString(52, GsonUtils.BeaTojsonn(baoJiaParam));

                    tlXianhuoTitle.setTabData(m_tabEntitysX);
                    // After setTabData, the current index may hold another category. If A at index
                    // 0 was moved down, index 0 now holds B, so B's quotes load.
                    int iCur = tlXianhuoTitle.getCurrentTab();
                    getQiHuo(m_tabEntitysX.get(iCur).getTabInfo(), true);

                    // Starting the hide animation is what closes the popup, through its end
                    // listener and ANIM_EXIT; it also makes onDismiss skip its own save.
                    ll_popup_order.startAnimation(animationOrderHide);
                } catch (Exception ex) {
                }
            }
        });

        //阻止向下传递
        ll_popup_order.setOnClickListener(new View.OnClickListener() {
            // Taps inside the panel land here, so they never reach viewOrder's saving click
            // handler.
            @Override
            public void onClick(View v) {
            }
        });
        //取消
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close runs the same save, tab refresh and hide as tapping outside the panel.
                try {
                    String strClassifyJson = PreferencesUtils.getInstance().getString(52);
                    Type jsonType = new TypeToken<ClassifyParam>() {
                    }.getType();
                    ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);

                    int iSize = m_tabEntitysX == null ? 0 : m_tabEntitysX.size();
                    for (int i = 0; i < iSize; i++) {
                        baoJiaParam.object.get(i).id = m_tabEntitysX.get(i).getTabInfo();
                        baoJiaParam.object.get(i).name = m_tabEntitysX.get(i).getTabTitle();
                    }
                    PreferencesUtils.getInstance().setString(52, GsonUtils.BeaTojsonn(baoJiaParam));

                    tlXianhuoTitle.setTabData(m_tabEntitysX);
                    int iCur = tlXianhuoTitle.getCurrentTab();
                    getQiHuo(m_tabEntitysX.get(iCur).getTabInfo(), true);

                    ll_popup_order.startAnimation(animationOrderHide);

                } catch (Exception ex) {
                }
            }
        });
        mpopupWindowOrder.setBackgroundDrawable(null);

        View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_qihuo, null);

        mpopupWindowOrder.setContentView(viewOrder);
        mpopupWindowOrder.showAtLocation(mainView, Gravity.TOP, 0, 0);
        mpopupWindowOrder.update();
        // 使其聚集
        mpopupWindowOrder.getContentView().setFocusable(true);
        mpopupWindowOrder.getContentView().setFocusableInTouchMode(true);

        mpopupWindowOrder.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns true only for a back key press, consuming it even when the save throws;
                // other keys pass on.
                boolean blDispatch = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Same save as the close text, for back presses that do reach this
                        // listener.
                        try {

                            String strClassifyJson = PreferencesUtils.getInstance().getString(52);
                            Type jsonType = new TypeToken<ClassifyParam>() {
                            }.getType();
                            ClassifyParam baoJiaParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);

                            int iSize = m_tabEntitysX == null ? 0 : m_tabEntitysX.size();
                            for (int i = 0; i < iSize; i++) {
                                baoJiaParam.object.get(i).id = m_tabEntitysX.get(i).getTabInfo();
                                baoJiaParam.object.get(i).name = m_tabEntitysX.get(i).getTabTitle();
                            }
                            PreferencesUtils.getInstance().setString(52, GsonUtils.BeaTojsonn(baoJiaParam));

                            tlXianhuoTitle.setTabData(m_tabEntitysX);
                            int iCur = tlXianhuoTitle.getCurrentTab();
                            getQiHuo(m_tabEntitysX.get(iCur).getTabInfo(), true);

                            ll_popup_order.startAnimation(animationOrderHide);
                        } catch (Exception ex) {
                        }
                        blDispatch = true;
                    }
                }
                return blDispatch;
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
     * 获取当前的报价列表
     */
    public void getQiHuo(final String strId, boolean isShow) {

        // Uses the cached response for strId when there is one. Otherwise it fetches, shows the
        // result only if that tab is still current, and caches it. Any exception is swallowed and
        // the list is left unchanged.
        try {
            Type jsonType = new TypeToken<LzyMlResponse<List<CurrentParam>>>() {
            }.getType();
            // On a first visit to a category id, nothing is found and the network is used; later
            // visits parse the stored JSON with the same type and skip the request.
            String strJson = m_mapCacheCode.get(strId);
            if (StringUtils.StringEmpty(strJson)) {

                String strUrl = Urls.getGetQiHuoBaoJia(strId);
                // Each request is tagged with this fragment.
                OkGo.getInstance().get(strUrl)
                        .tag(this)
                        .execute(new UiCallback<LzyMlResponse<List<CurrentParam>>>(getActivity(), jsonType, "获取中", isShow) {
                            @Override
                            public void onSuccess(LzyMlResponse<List<CurrentParam>> responseData, Call call, Response response) {
                                // m_objectParams is replaced by the response body rather than
                                // filled in place, and the adapter is handed the new list.
                                // A late answer for a tab left since is only cached; the list keeps the shown tab's quotes.
                                if (strId.equals(m_tabEntitysX.get(tlXianhuoTitle.getCurrentTab()).getTabInfo())) {
                                    m_objectParams = responseData.body;
                                    xianHuoAdapter.notifyDataSetChanged(m_objectParams);
                                }
                                //缓存该分类的报价数据
                                m_mapCacheCode.put(strId, GsonUtils.BeaTojsonn(responseData));
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // Nothing is cached on error, so the next call for this id tries
                                // the network again; the list and cache are left as they were.
                                super.onError(call, response, e);
                            }
                        });
            } else {
                // The cached branch sets the list at once, with no current-tab check.
                LzyMlResponse<List<CurrentParam>> responseData = GsonUtils.jsonToBean(strJson, jsonType);
                m_objectParams = responseData.body;
                xianHuoAdapter.notifyDataSetChanged(m_objectParams);
            }
        } catch (Exception ex) {

        }
    }


    @Override
    public void onNoDoubleClick(View v) {
        // Only the order icon's id is handled.
        switch (v.getId()) {
            case R.id.iv_order:
                showPopupWindowOrder();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound views; the popup, adapters and cache held in other fields are not
        // touched here.
        ButterKnife.reset(this);
    }

    /**
     * Only onAnimationEnd does work; the other two callbacks just print.
     */
    private class RemoveAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            //隐藏动画结束后关闭弹窗
            Message message = new Message();
            // The popup is dismissed through the handler rather than directly from this callback.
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
     * Created along with the fragment, so it runs on the looper of the thread that built it; only
     * ANIM_EXIT is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANIM_EXIT: {//执行退出的操作
                    // Dismissing fires onDismiss, which sees that the hide animation has started
                    // and so does not save a second time.
                    if (mpopupWindowOrder != null && mpopupWindowOrder.isShowing()) {
                        mpopupWindowOrder.dismiss();
                    }
                }
                break;
            }
        }
    };
}
