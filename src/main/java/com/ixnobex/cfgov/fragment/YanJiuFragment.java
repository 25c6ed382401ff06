/*
 * Shows research reports as a list under a row of class tabs, with a search link, a tag filter
 * popup and a popup for reordering the tabs. onCreateView wires the views, adapters and
 * animations, then fetches the classes with getResearchClass and loads class "23" with getNews.
 * Tab selection, the tag filter's confirm and the closing of the order popup all reload through
 * getNews, using m_strId and m_strAgsArray, which carry the current class and tag filter between
 * calls. The tab order is kept as JSON in preferences slot 12; it is merged with the server's
 * classes on load and rewritten when the order popup closes. Both popups close by playing a hide
 * animation; its end posts ANIM_EXIT to the handler, which dismisses whichever popup is showing.
 */
package com.ixnobex.cfgov.fragment;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.StringUtils;
import com.mivarex.flycotablayout.CommonTabLayout;
import com.mivarex.flycotablayout.listener.CustomTabEntity;
import com.mivarex.flycotablayout.listener.OnTabSelectListener;
import com.mivarex.okgo.OkGo;
import com.google.gson.reflect.TypeToken;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.adapter.ClassifyGAdapter;
import com.ixnobex.cfgov.adapter.ListOrderAdapter;
import com.ixnobex.cfgov.adapter.YanJiuAdapter;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseFrameFragment;
import com.ixnobex.cfgov.bean.AgsParam;
import com.ixnobex.cfgov.bean.ClassifyParam;
import com.ixnobex.cfgov.bean.ResearchClassParam;
import com.ixnobex.cfgov.bean.ResearchParam;
import com.ixnobex.cfgov.bean.TabEntity;
import com.ixnobex.cfgov.uiview.ExpandGridView;
import com.ixnobex.cfgov.util.httputils.GsonUtils;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * describe 研究
 */

public class YanJiuFragment extends BaseFrameFragment {

    /**
     * Tab row of research classes; each tab's info string is the class id that getNews receives.
     */
    @InjectView(R.id.tl_title)
    CommonTabLayout tlTitle;
    @InjectView(R.id.ll_classify)
    LinearLayout llClassify;
    @InjectView(R.id.iv_set)
    ImageView ivSet;
    @InjectView(R.id.lv_data)
    ListView lvData;
    /**
     * Reports currently listed. Each getNews success replaces this list, and the item click
     * indexes into it, so it has to be the list yanJiuAdapter was last given.
     */
    private List<ResearchParam> m_objectParams = null;
    public YanJiuAdapter yanJiuAdapter = null;
    /**
     * Tabs in display order, shared by tlTitle, the order popup's listOrderAdapter and the slot-12
     * save; the order popup reorders this list in place.
     */
    private ArrayList<CustomTabEntity> m_tabEntitys = null;

    @InjectView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Response JSON of each loaded class, keyed by class id and filled by getNews.
     */
    private HashMap<String, String> m_mapCacheCode = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yanjiu, container, false);
        ButterKnife.inject(this, view);
        llSearch.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        llClassify.setOnClickListener(this);

        m_mapCacheCode = new HashMap<>();
        m_tabEntitys = new ArrayList<>();
        m_objectParams = new ArrayList<>();
        // The adapter starts with the same empty list object; later loads pass each new list
        // through notifyDataSetChanged(list).
        yanJiuAdapter = new YanJiuAdapter(getActivity(), m_objectParams);
        lvData.setAdapter(yanJiuAdapter);

        listOrderAdapter = new ListOrderAdapter(getActivity(), m_tabEntitys);

        m_classifyParamList = new ArrayList();
        classifyGAdapter = new ClassifyGAdapter(getActivity(), m_classifyParamList);

        // One listener serves both hide animations, so the end of either posts ANIM_EXIT, and the
        // handler closes whichever popup is showing.
        removeAnimationListener = new RemoveAnimationListener();
        animationShow = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        animationHide = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
        animationHide.setAnimationListener(removeAnimationListener);

        // The order popup gets its own animation instances, so its onDismiss can test whether
        // animationOrderHide in particular has started.
        animationOrderShow = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        animationOrderHide = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
        animationOrderHide.setAnimationListener(removeAnimationListener);

        tlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int i) {
                // Switching tabs keeps the tag filter in m_strAgsArray and reloads with the new
                // class id.
                m_strId = m_tabEntitys.get(i).getTabInfo();
                getNews(m_strId, true);
            }

            @Override
            public void onTabReselect(View view, int i) {

            }
        });

        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Indexes m_objectParams, the list from the most recent getNews; a bad index
                    // or a null list lands in the catch, and the click then does nothing.
                    String strReportId = m_objectParams.get(i).REPORT_ID;
                    String strFilename = m_objectParams.get(i).FileName;
                    String strType = "2";
                    String strUid = PreferencesUtils.getInstance().getString(5);

                    // Type "2" only when the file name contains ".pdf", case-sensitive: "r.pdf"
                    // gives 2, while "r.PDF", "r.doc" or a null name give 1.
                    if (strFilename == null || strFilename.indexOf(".pdf") == -1) {
                        strType = "1";
                    }

                    String strUrl = Urls.getWebResearchDetails(strReportId, strUid, strType);
                    GotoActivity.gotoAtWebActivity(getActivity(), getActivity(), strUrl, "", 0);
                } catch (Exception e) {

                }
            }
        });

        // The literal "23" equals m_strId's initial value, which getResearchClass uses to select
        // the tab matching the list that getNews loads here.
        getResearchClass();
        getNews("23", true);
        return view;
    }


    /**
     * Fetches the research classes and builds the tabs from them, the saved slot-12 order first
     * and then the rest, and rewrites slot 12 to match. m_tabEntitys is only appended to, so this
     * relies on it being the empty list created in onCreateView.
     */
    public void getResearchClass() {
        Type jsonType = new TypeToken<LzyMlResponse<List<ResearchClassParam>>>() {
        }.getType();

        OkGo.getInstance().post(Urls.postWebApiResearchClass())
                .tag(this)
                .cacheKey("cacheKey")
                .execute(new UiCallback<LzyMlResponse<List<ResearchClassParam>>>(getActivity(), jsonType, "获取中") {
                    @Override
                    public void onSuccess(LzyMlResponse<List<ResearchClassParam>> responseData, Call call, Response response) {

                        try {
                            ResearchClassParam researchClassParam = null;
                            ClassifyParam.ObjectClassify objectClassify = null;

                            List<ResearchClassParam> researchClassParamList = responseData.object;
                            // A null class list counts as empty.
                            int iSize = researchClassParamList == null ? 0 : researchClassParamList.size();

                            String strClassifyJson = PreferencesUtils.getInstance().getString(12);

                            // No saved order, so tabs follow server order. setTabData runs on
                            // every pass, so the last call carries all tabs; with no classes it is
                            // not called at all.
                            if (StringUtils.StringEmpty(strClassifyJson)) {
                                for (int i = 0; i < iSize; i++) {
                                    researchClassParam = researchClassParamList.get(i);
                                    m_tabEntitys.add(new TabEntity(researchClassParam.REPORTCLASS_ID, researchClassParam.Name));
                                    tlTitle.setTabData(m_tabEntitys);
                                }
                            } else {
                                // Saved tab order first, then any classes not in the saved order
                                Type jsonType = new TypeToken<ClassifyParam>() {
                                }.getType();
                                ClassifyParam classifyParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);

                                int iSizeBj = classifyParam.object == null ? 0 : classifyParam.object.size();

                                // Example: saved ids [B, A] and server classes [A, B, C]. B is
                                // matched and removed, then A, leaving [C], so the tabs become B,
                                // A, C. Saved ids the server no longer returns are dropped, and
                                // tab names come from the server, not from the saved JSON.
                                for (int i = 0; i < iSizeBj; i++) {
                                    objectClassify = classifyParam.object.get(i);
                                    String strId = "";
                                    String strName = "";
                                    int nIndex = -1;

                                    for (int j = 0; j < iSize; j++) {
                                        researchClassParam = researchClassParamList.get(j);

                                        if (researchClassParam.REPORTCLASS_ID.equals(objectClassify.id)) {
                                            strId = objectClassify.id;
                                            strName = researchClassParam.Name;
                                            nIndex = j;
                                            break;
                                        }
                                    }

                                    if (nIndex > -1) {
                                        m_tabEntitys.add(new TabEntity(strId, strName));
                                        // Removing the match shrinks the search for later saved
                                        // ids and leaves only unplaced classes for the loop below.
                                        researchClassParamList.remove(nIndex);

                                        iSize = researchClassParamList == null ? 0 : researchClassParamList.size();
                                    }

                                }

                                iSize = researchClassParamList == null ? 0 : researchClassParamList.size();

                                for (int i = 0; i < iSize; i++) {
                                    researchClassParam = researchClassParamList.get(i);
                                    m_tabEntitys.add(new TabEntity(researchClassParam.REPORTCLASS_ID, researchClassParam.Name));
                                }

                                tlTitle.setTabData(m_tabEntitys);
                            }

                            // The tabs as shown seed slot 12, as the quote fragments seed 32/42/52, so the
                            // order popup has one saved entry per tab to overwrite.
                            ClassifyParam seedParam = new ClassifyParam();
                            seedParam.object = new ArrayList<>();
                            for (CustomTabEntity tabEntity : m_tabEntitys) {
                                objectClassify = new ClassifyParam.ObjectClassify();
                                objectClassify.id = tabEntity.getTabInfo();
                                objectClassify.name = tabEntity.getTabTitle();
                                seedParam.object.add(objectClassify);
                            }
                            // Overwrites whatever order was saved, so ids the server dropped
                            // vanish from slot 12 as well.
                            PreferencesUtils.getInstance().setString(12, GsonUtils.BeaTojsonn(seedParam));

                            // The list shows class m_strId, loaded at creation, so its tab is the one selected.
                            for (int i = 0; i < m_tabEntitys.size(); i++) {
                                // There is no break, so if two tabs shared the id the last one
                                // would be selected; with no match, setCurrentTab is not called.
                                if (m_tabEntitys.get(i).getTabInfo().equals(m_strId)) {
                                    tlTitle.setCurrentTab(i);
                                }
                            }
                        } catch (Exception e) {
                            // A failure while parsing or building tabs is swallowed, leaving
                            // whatever tabs had been set before it.
                            e.getMessage();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private ListOrderAdapter listOrderAdapter = null;

    /**
     * Opens the tab-order popup over m_tabEntitys. The window and its views are built on the first
     * call and reused, while listeners are reattached on each call. Each way out (tapping outside
     * the panel, tv_close, back, or a dismissal by the window itself) saves the order to slot 12,
     * redraws the tabs and reloads the current tab.
     */
    private void showPopupWindowOrder() {
        if (mpopupWindowOrder == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewOrder = mLayoutInflater.inflate(R.layout.popup_list_order, null);

            ll_popup_order = viewOrder.findViewById(R.id.ll_popup);
            ll_popupt_order = viewOrder.findViewById(R.id.ll_popupt);
            lv_order = viewOrder.findViewById(R.id.lv_order);
            tv_close = viewOrder.findViewById(R.id.tv_close);

            mpopupWindowOrder = new PopupWindow(getActivity());
            mpopupWindowOrder.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            mpopupWindowOrder.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        }

        lv_order.setAdapter(listOrderAdapter);
        // Hands the live m_tabEntitys list to the adapter, so the swaps below show after
        // notifyDataSetChanged.
        listOrderAdapter.notifyDataSetChanged(m_tabEntitys);

        listOrderAdapter.setOnOrderItemClickListener(new ListOrderAdapter.OnOrderItemClickListener() {
            @Override
            public void OnOrderItemClickListener(int position, boolean isUpDown) {
                CustomTabEntity customTabEntityNow;
                CustomTabEntity customTabEntityNew;

                int iIndex = -1;
                // isUpDown true moves the item up one place and false moves it down; for example,
                // position 2 moving up swaps entries 2 and 1. The neighbour index has to exist in
                // the list, or get throws.
                if (isUpDown) {
                    iIndex = position - 1;
                } else {
                    iIndex = position + 1;
                }

                customTabEntityNow = m_tabEntitys.get(position);
                customTabEntityNew = m_tabEntitys.get(iIndex);

                m_tabEntitys.set(position, customTabEntityNew);
                m_tabEntitys.set(iIndex, customTabEntityNow);

                listOrderAdapter.notifyDataSetChanged();
            }
        });

        ll_popup_order.startAnimation(animationOrderShow);

        mpopupWindowOrder.setFocusable(true);
        viewOrder.setFocusable(true);
        viewOrder.setFocusableInTouchMode(true);
        // A tap on the backdrop around the panel saves and closes; onDismiss also reaches this
        // through performClick.
        viewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int iCur = 0;
                    String strClassifyJson = PreferencesUtils.getInstance().getString(12);
                    Type jsonType = new TypeToken<ClassifyParam>() {
                    }.getType();
                    ClassifyParam classifyParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);

                    int iSize = m_tabEntitys == null ? 0 : m_tabEntitys.size();

                    for (int i = 0; i < iSize; i++) {
                        // Overwrites saved entries by index, which needs slot 12 to hold at least
                        // as many entries as there are tabs; the reseeding in getResearchClass
                        // provides one per tab. A shortfall throws into the catch, skipping the
                        // redraw, the reload and the hide animation.
                        classifyParam.object.get(i).id = m_tabEntitys.get(i).getTabInfo();
                        classifyParam.object.get(i).name = m_tabEntitys.get(i).getTabTitle();
                    }

                    PreferencesUtils.getInstance().setString(12, GsonUtils.BeaTojsonn(classifyParam));

                    tlTitle.setTabData(m_tabEntitys);

                    // Reloads whichever class now sits at the current tab index after reordering,
                    // which may differ from the class shown before the popup opened.
                    iCur = tlTitle.getCurrentTab();
                    m_strId = m_tabEntitys.get(iCur).getTabInfo();
                    getNews(m_strId, true);

                    // The window is not dismissed here; the end of the hide animation posts
                    // ANIM_EXIT, and the handler dismisses it.
                    ll_popup_order.startAnimation(animationOrderHide);
                } catch (Exception e) {

                }

            }
        });

        // An empty handler makes the panel consume its own taps, so they don't reach the
        // backdrop's save-and-close listener.
        ll_popup_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Same save, redraw and reload as the backdrop tap.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int iCur = 0;
                    String strClassifyJson = PreferencesUtils.getInstance().getString(12);
                    Type jsonType = new TypeToken<ClassifyParam>() {
                    }.getType();
                    ClassifyParam classifyParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);

                    int iSize = m_tabEntitys == null ? 0 : m_tabEntitys.size();

                    for (int i = 0; i < iSize; i++) {
                        classifyParam.object.get(i).id = m_tabEntitys.get(i).getTabInfo();
                        classifyParam.object.get(i).name = m_tabEntitys.get(i).getTabTitle();
                    }

                    PreferencesUtils.getInstance().setString(12, GsonUtils.BeaTojsonn(classifyParam));

                    tlTitle.setTabData(m_tabEntitys);

                    iCur = tlTitle.getCurrentTab();
                    m_strId = m_tabEntitys.get(iCur).getTabInfo();
                    getNews(m_strId, true);

                    ll_popup_order.startAnimation(animationOrderHide);

                } catch (Exception e) {

                }
            }
        });

        mpopupWindowOrder.setBackgroundDrawable(null);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The anchor for showAtLocation is a newly inflated copy of the fragment layout, not the
        // view being displayed.
        View mainView = inflater.inflate(R.layout.fragment_yanjiu, null);
        mpopupWindowOrder.setContentView(viewOrder);
        mpopupWindowOrder.showAtLocation(mainView, Gravity.TOP, 0, 0);
        mpopupWindowOrder.update();
        mpopupWindowOrder.getContentView().setFocusable(true);
        mpopupWindowOrder.getContentView().setFocusableInTouchMode(true);
        // Back pressed while the content view has focus runs the same save and is reported as
        // handled.
        mpopupWindowOrder.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            int iCur = 0;
                            String strClassifyJson = PreferencesUtils.getInstance().getString(12);
                            Type jsonType = new TypeToken<ClassifyParam>() {
                            }.getType();
                            ClassifyParam classifyParam = GsonUtils.jsonToBean(strClassifyJson, jsonType);

                            int iSize = m_tabEntitys == null ? 0 : m_tabEntitys.size();

                            for (int i = 0; i < iSize; i++) {
                                classifyParam.object.get(i).id = m_tabEntitys.get(i).getTabInfo();
                                classifyParam.object.get(i).name = m_tabEntitys.get(i).getTabTitle();
                            }

                            PreferencesUtils.getInstance().setString(12, GsonUtils.BeaTojsonn(classifyParam));

                            tlTitle.setTabData(m_tabEntitys);

                            iCur = tlTitle.getCurrentTab();
                            m_strId = m_tabEntitys.get(iCur).getTabInfo();
                            getNews(m_strId, true);

                            ll_popup_order.startAnimation(animationOrderHide);
                        } catch (Exception e) {

                        }
                        // Set even when the save threw, so back is consumed here either way.
                        result = true;
                    }
                }

                return result;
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
     * Panel, grid and confirm button of the tag popup, found once when the window is first built.
     */
    private LinearLayout ll_popup;
    private LinearLayout ll_popupt;
    private ExpandGridView eg_classify;
    private TextView tv_ok;

    /**
     * Content view of the tag popup, inflated on the first showPopupWindow and reused afterwards.
     */
    private View view = null;
    private Animation animationShow = null; // 底部显示
    private Animation animationHide = null; // 底部隐藏
    private Animation animationOrderShow = null;
    private Animation animationOrderHide = null;
    private RemoveAnimationListener removeAnimationListener = null;
    private PopupWindow mpopupWindow = null;
    private List<AgsParam> m_classifyParamList = null;
    private ClassifyGAdapter classifyGAdapter = null;

    /**
     * Opens the tag filter popup over m_classifyParamList, freshly fetched by getAgs. It is built
     * on the first call and reused. Tags already in m_strAgsArray show as selected, taps toggle
     * them, and tv_ok turns the selection into a new filter and reloads the list. A backdrop tap
     * or back closes the popup without touching the filter.
     */
    private void showPopupWindow() {
        if (mpopupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mLayoutInflater.inflate(R.layout.popup_yj_classify, null);
            ll_popup = view.findViewById(R.id.ll_popup);
            ll_popupt = view.findViewById(R.id.ll_popupt);
            eg_classify = view.findViewById(R.id.eg_classify);
            tv_ok = view.findViewById(R.id.tv_ok);

            mpopupWindow = new PopupWindow(getActivity());

            mpopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        }

        String strTid = "";
        int iSize = m_classifyParamList == null ? 0 : m_classifyParamList.size();

        for (int i = 0; i < iSize; i++) {
            AgsParam classifyParam = m_classifyParamList.get(i);
            // Wrapping the id in commas makes the match exact: ",1," is not found in ",12,".
            strTid = "," + classifyParam.TAGS_ID + ",";

            if (m_strAgsArray.contains(strTid)) {
                // Flags are only set here, not cleared; the list is the one getAgs has just
                // stored.
                classifyParam.isSel = true;
            }
        }

        eg_classify.setAdapter(classifyGAdapter);
        classifyGAdapter.notifyDataSetChanged(m_classifyParamList);
        eg_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isSel = m_classifyParamList.get(position).isSel;
                // Toggles local state only; nothing reaches the query until tv_ok.
                m_classifyParamList.get(position).isSel = !isSel;
                classifyGAdapter.notifyDataSetChanged();
            }
        });

        ll_popup.startAnimation(animationShow);

        mpopupWindow.setFocusable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Closes without rebuilding m_strAgsArray. The toggled isSel flags stay on these objects
        // until the next getAgs replaces the list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_popup.startAnimation(animationHide);
            }
        });

        ll_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AgsParam agsParam = null;
                    int iSize = m_classifyParamList == null ? 0 : m_classifyParamList.size();

                    // Rebuilds the filter from scratch: selected tags 5 and 9 give ",5,9,", and
                    // with nothing selected the result is ",0,", the initial value.
                    m_strAgsArray = "";

                    for (int i = 0; i < iSize; i++) {
                        agsParam = m_classifyParamList.get(i);
                        boolean isSel = agsParam.isSel;

                        if (isSel) {
                            m_strAgsArray += ",";
                            m_strAgsArray += agsParam.TAGS_ID;
                        }
                    }

                    if (StringUtils.StringEmpty(m_strAgsArray)) {
                        m_strAgsArray += ",";
                        m_strAgsArray += "0";
                    }

                    m_strAgsArray += ",";

                    // Reloads the current class with the new filter.
                    getNews(m_strId, true);
                    ll_popup.startAnimation(animationHide);
                } catch (Exception e) {

                }
            }
        });

        mpopupWindow.setBackgroundDrawable(null);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View mainView = inflater.inflate(R.layout.fragment_yanjiu, null);
        mpopupWindow.setContentView(view);
        mpopupWindow.showAtLocation(mainView, Gravity.TOP, 0, 0);
        mpopupWindow.update();
        mpopupWindow.getContentView().setFocusable(true);
        mpopupWindow.getContentView().setFocusableInTouchMode(true);
        mpopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back closes the tag popup through the hide animation, without applying
                        // anything.
                        ll_popup.startAnimation(animationHide);
                        result = true;
                    }
                }
                return result;
            }
        });

        mpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Current class id; each reload passes it to getNews, and tab changes and the order popup set
     * it.
     */
    private String m_strId = "23";
    /**
     * Comma-wrapped tag ids such as ",5,9,", read by getNews; ",0," is the value used when no tag
     * is selected.
     */
    private String m_strAgsArray = ",0,";

    /**
     * 执行异步任务获取文章列表数据
     */
    public void getNews(String strId, boolean isShow) {
        // Posts class strId with the current m_strAgsArray, and on success replaces m_objectParams
        // and the adapter's data. Urls.postWebGetApiResearch returns the form parameters and fills
        // strBuffer, whose text then serves as the request URL, so the buffer is read only after
        // that call.
        try {
            Type jsonType = new TypeToken<LzyMlResponse<List<ResearchParam>>>() {
            }.getType();
            String strJson = "";

            if (StringUtils.StringEmpty(strJson)) {
                StringBuffer strBuffer = new StringBuffer();
                Map<String, String> paramsMap = Urls.postWebGetApiResearch(strId, m_strAgsArray, "", strBuffer);

                OkGo.getInstance().post(strBuffer.toString())
                        .tag(this)
                        .params(paramsMap)
                        .execute(new UiCallback<LzyMlResponse<List<ResearchParam>>>(getActivity(), jsonType, "获取中") {
                            @Override
                            public void onSuccess(LzyMlResponse<List<ResearchParam>> responseData, Call call, Response response) {
                                // Replacing the field along with the adapter's data keeps item
                                // clicks indexing the same list the adapter shows.
                                m_objectParams = responseData.object;
                                yanJiuAdapter.notifyDataSetChanged(m_objectParams);

                                // Stores the re-serialised response under the class id; a later
                                // load of the same id overwrites it.
                                m_mapCacheCode.put(strId, GsonUtils.BeaTojsonn(responseData));
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                            }
                        });
            } else {
                LzyMlResponse<List<ResearchParam>> responseData = GsonUtils.jsonToBean(strJson, jsonType);
                m_objectParams = responseData.object;
                yanJiuAdapter.notifyDataSetChanged(m_objectParams);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Handles the three views that onCreateView gave this fragment as click listener,
        // switching on the view id.
        switch (v.getId()) {
            case R.id.ll_search:
                String strUrl = Urls.getSreach("", "2");
                GotoActivity.gotoAtWebActivity(getActivity(), getActivity(), strUrl, "", 0);
                break;

            case R.id.ll_classify:
                // The tag popup opens only once the tag list arrives, from the success callback in
                // getAgs.
                getAgs();
                break;
            case R.id.iv_set:
                // Opens the order popup straight away, over the tabs already built.
                showPopupWindowOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the tag list with Urls.postWebApiGetAgs("4"), which fills strBuffer with the URL. On
     * success it replaces m_classifyParamList and opens the filter popup, so each opening starts
     * from the list just returned.
     */
    private void getAgs() {
        Type jsonType = new TypeToken<LzyMlResponse<List<AgsParam>>>() {
        }.getType();

        StringBuffer strBuffer = new StringBuffer();
        Map<String, String> paramsMap = Urls.postWebApiGetAgs("4", strBuffer);

        OkGo.getInstance().post(strBuffer.toString())
                .tag(this)
                .params(paramsMap)
                .execute(new UiCallback<LzyMlResponse<List<AgsParam>>>(getActivity(), jsonType, "获取中") {
                    @Override
                    public void onSuccess(LzyMlResponse<List<AgsParam>> responseData, Call call, Response response) {
                        m_classifyParamList = responseData.object;
                        showPopupWindow();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    private final int ANIM_EXIT = 1001;
    /**
     * Created on the thread that builds the fragment, so the dismissals run on that thread's
     * looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANIM_EXIT:
                    // Checks both windows because one listener serves both hide animations.
                    if (mpopupWindow != null && mpopupWindow.isShowing()) {
                        mpopupWindow.dismiss();
                    }

                    if (mpopupWindowOrder != null && mpopupWindowOrder.isShowing()) {
                        mpopupWindowOrder.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared by animationHide and animationOrderHide; only onAnimationEnd acts, and it posts
     * ANIM_EXIT instead of dismissing inline.
     */
    private class RemoveAnimationListener implements Animation.AnimationListener {
        // Dismiss the popups once the hide animation has finished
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

    private LinearLayout ll_popup_order;
    private RelativeLayout ll_popupt_order;
    private ListView lv_order;
    private TextView tv_close;

    /**
     * Content of the order popup, built once in showPopupWindowOrder; onDismiss calls performClick
     * on it to run the save.
     */
    private View viewOrder = null;

    private PopupWindow mpopupWindowOrder = null;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views through the injector's reset; the popups, adapters and lists
        // stay referenced by their fields.
        ButterKnife.reset(this);
    }
}
