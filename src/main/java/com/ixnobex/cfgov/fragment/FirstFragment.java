/*
 * Builds and drives a screen with a banner carousel, a quote carousel, a short answer list, a
 * tabbed news list that can be filtered and paged, and two slide-up popups. onCreateView binds the
 * views, creates adapters and listeners, then starts four loads: banner, quotes, answers and the
 * first news page. Each OkGo callback stores its list in a field and pushes it into its adapter.
 * The tab listener, getNews, getAddNews and the tag popup all share news state through m_strId,
 * m_strAgsArray and the three page counters. Each popup closes by playing an exit animation, and
 * the end of that animation posts ANIM_EXIT to handler, which dismisses the popup.
 */
package com.ixnobex.cfgov.fragment;

import android.Manifest;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.CLog;
import com.mivarex.butils.StringUtils;
import com.mivarex.flycodialog.animation.FadeExit.FadeExit;
import com.mivarex.flycodialog.animation.ZoomEnter.ZoomInEnter;
import com.mivarex.flycodialog.listener.OnBtnLeftClickL;
import com.mivarex.flycodialog.listener.OnBtnRightClickL;
import com.mivarex.flycodialog.widget.MaterialDialog;
import com.mivarex.flycotablayout.CommonTabLayout;
import com.mivarex.flycotablayout.listener.CustomTabEntity;
import com.mivarex.flycotablayout.listener.OnTabSelectListener;
import com.mivarex.flyinfiniteviewpager.InfiniteView.InfiniteViewPager;
import com.mivarex.flyinfiniteviewpager.indicator.CirclePageIndicator;
import com.mivarex.okgo.OkGo;
import com.google.gson.reflect.TypeToken;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.adapter.BannerPagerAdapter;
import com.ixnobex.cfgov.adapter.BaoJaPagerAdapter;
import com.ixnobex.cfgov.adapter.ClassifyGAdapter;
import com.ixnobex.cfgov.adapter.NewsAdapter;
import com.ixnobex.cfgov.adapter.ReplyAdapter;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseFrameFragment;
import com.ixnobex.cfgov.bean.AgsParam;
import com.ixnobex.cfgov.bean.AnswerParam;
import com.ixnobex.cfgov.bean.BannerParam;
import com.ixnobex.cfgov.bean.ClickEvent;
import com.ixnobex.cfgov.bean.CurrentParam;
import com.ixnobex.cfgov.bean.EventQrCodeData;
import com.ixnobex.cfgov.bean.LoginEvent;
import com.ixnobex.cfgov.bean.NewsParam;
import com.ixnobex.cfgov.bean.TabEntity;
import com.ixnobex.cfgov.uiview.ChildListView;
import com.ixnobex.cfgov.uiview.ExpandGridView;
import com.ixnobex.cfgov.uiview.LinearLayoutForListView;
import com.ixnobex.cfgov.uiview.PullToLoad.PullToRefreshBase;
import com.ixnobex.cfgov.uiview.PullToLoad.PullToRefreshScrollView;
import com.ixnobex.cfgov.util.httputils.GsonUtils;
import com.ixnobex.cfgov.util.Permission.AndPermission;
import com.ixnobex.cfgov.util.Permission.PermissionListener;
import com.ixnobex.cfgov.util.Permission.Rationale;
import com.ixnobex.cfgov.util.Permission.RationaleListener;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The fragment passes itself to setOnClickListener, so BaseFrameFragment acts as the click
 * listener. onNoDoubleClick overrides the base class and switches on the ids of the registered
 * views.
 */
public class FirstFragment extends BaseFrameFragment{

    /**
     * These fields are written directly by FirstFragment$$ViewInjector, so they must not become
     * private.
     */
    @InjectView(R.id.iv_saoma)
    ImageView ivSaoma;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.iv_kf)
    ImageView ivKf;
    @InjectView(R.id.iv_syskf)
    ImageView ivSyskf;
    @InjectView(R.id.iv_viewpager)
    InfiniteViewPager ivViewpager;
    @InjectView(R.id.iv_indicator)
    CirclePageIndicator ivIndicator;
    @InjectView(R.id.ll_baojia)
    LinearLayout llBaojia;
    @InjectView(R.id.ll_yanjiu)
    LinearLayout llYanjiu;
    @InjectView(R.id.ll_huiyi)
    LinearLayout llHuiyi;
    @InjectView(R.id.ll_wenda)
    LinearLayout llWenda;
    @InjectView(R.id.ll_chanpin)
    LinearLayout llChanpin;
    @InjectView(R.id.iv_menu)
    ImageView ivMenu;
    @InjectView(R.id.llfl_list_reply)
    LinearLayoutForListView llflListReply;
    @InjectView(R.id.ll_reply)
    LinearLayout llReply;
    @InjectView(R.id.tl_title)
    CommonTabLayout tlTitle;
    @InjectView(R.id.ll_classify)
    LinearLayout llClassify;
    @InjectView(R.id.lv_news)
    ChildListView lvNews;
    @InjectView(R.id.iv_bojia)
    InfiniteViewPager ivBojia;
    @InjectView(R.id.ppsv_scroll)
    PullToRefreshScrollView ppsvScroll;

    public BannerPagerAdapter bannerPagerAdapter = null ;
    public BaoJaPagerAdapter baoJaPagerAdapter = null;
    public ReplyAdapter replyAdapter = null;
    public NewsAdapter newsAdapter = null;
    /**
     * Each list is filled by its own load callback. The news list is also replaced by getNews and
     * appended to by getAddNews.
     */
    private List<CurrentParam> m_objectBaojiaParams = null;
    private List<BannerParam> m_objectBannerParams = null;
    private List<AnswerParam> m_objectReplyParams = null;
    private List<NewsParam> m_objectNewsParams = null;
    private ArrayList<CustomTabEntity> m_tabEntitys = null;
    private HashMap<String, String> m_mapCacheCode = null;
    /**
     * Message code posted when a hide animation ends; handler dismisses any showing popup when it
     * receives it.
     */
    private final int ANIM_EXIT=1001;
    private Animation animationShow = null;
    private Animation animationHide = null;
    private Animation animationClassifyShow = null;
    private Animation animationClassifyHide = null;
    /**
     * One listener instance serves both hide animations, so the end of either one dismisses every
     * popup that is currently showing.
     */
    private RemoveAnimationListener removeAnimationListener = null;
    private View view = null;
    private LinearLayout ll_popup = null;
    private RelativeLayout ll_popupt = null;
    private TextView tv_close = null;
    private PopupWindow mpopupWindow = null;

    private View viewClassify = null;
    private LinearLayout ll_popup_classify = null;
    private LinearLayout ll_popupt_classify = null;
    private ExpandGridView eg_classify_classify = null;
    private TextView tv_ok_classify = null;
    private PopupWindow mpopupWindowClassify = null;
    private List<AgsParam> m_classifyParamList = null;

    private ClassifyGAdapter classifyGAdapter = null;
    /**
     * Last page number asked for on each news tab, indexed 0 to 2. getNews resets all three to 0,
     * and getAddNews raises the current tab's counter before it sends a request, so the first
     * load-more asks for page 1.
     */
    private int m_nPager0=0;
    private int m_nPager1=0;
    private int m_nPager2=0;
    /**
     * Id of the selected news tab. It starts as "5", which matches the info of tab 0. onTabSelect
     * changes it, and getNews and the tag popup's confirm read it.
     */
    private String m_strId="5";
    /**
     * Selected tag ids as a comma-wrapped list such as ",3,7,". The confirm handler stores ",0,"
     * when no tag is selected. The commas on both sides let contains(",3,") match a whole id
     * without also matching 13 or 31.
     */
    private String m_strAgsArray=",0,";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        // Must run before any bound field is used below; it fills the fields through
        // FirstFragment$$ViewInjector.
        ButterKnife.inject(this, view);


        //region 初始化
        m_strAgsArray=",0,";
        // Reset here as well as at declaration because the fragment instance can outlive its view
        // and run onCreateView again.
        m_nPager0=0;
        m_nPager1=0;
        m_nPager2=0;
        m_objectBaojiaParams = new ArrayList<CurrentParam>();
        m_objectReplyParams = new ArrayList<AnswerParam>();
        m_objectNewsParams = new ArrayList<NewsParam>();
        m_objectBannerParams = new ArrayList<BannerParam>();
        m_mapCacheCode = new HashMap<String, String>();
        bannerPagerAdapter = new BannerPagerAdapter(getActivity());
        baoJaPagerAdapter=new BaoJaPagerAdapter(getActivity());
        // newsAdapter starts on this list. Later updates pass the replacement list explicitly
        // through notifyDataSetChanged(list).
        newsAdapter=new NewsAdapter(getActivity(), m_objectNewsParams);
        //region 动画
        removeAnimationListener = new RemoveAnimationListener();

        animationShow = AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_in);
        animationHide = AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_out);
        // Only the hide animations get the listener. Its end triggers the dismiss, so each popup
        // stays on screen while its panel slides out.
        animationHide.setAnimationListener(removeAnimationListener);

        // Separate Animation instances for the tag popup, so the two popups never share a running
        // animation object.
        animationClassifyShow = AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_in);
        animationClassifyHide = AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_out);
        animationClassifyHide.setAnimationListener(removeAnimationListener);
        //endregion

        m_classifyParamList = new ArrayList<AgsParam>();
        // Built on an empty list; showPopupWindowClassify hands it the list fetched by getAgs.
        classifyGAdapter  = new ClassifyGAdapter(getActivity(),m_classifyParamList);

        //endregion

        //region //按钮点击监听
        ivSaoma.setOnClickListener(this);
        // All of these views share this fragment as their click listener and are told apart by id
        // in onNoDoubleClick.
        ivKf.setOnClickListener(this);
        ivSyskf.setOnClickListener(this);
        llBaojia.setOnClickListener(this);
        llYanjiu.setOnClickListener(this);
        llHuiyi.setOnClickListener(this);
        llWenda.setOnClickListener(this);
        llChanpin.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        llClassify.setOnClickListener(this);
        //endregion

        //region//listView setAdapter
        lvNews.setAdapter(newsAdapter);

        //endregion

        //region//更改新闻
        tlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int i) {
                // Tab i's info string becomes the news id. For example, selecting index 1 sets
                // m_strId to "6" and reloads with the last flag set to true. m_tabEntitys is
                // filled before setTabData, so it is ready before any tab can be chosen.
                m_strId= m_tabEntitys.get(i).getTabInfo();
                getNews(m_strId,true);
            }
            // Tapping the selected tab again does not reload.
            @Override
            public void onTabReselect(View view, int i) {
            }
        });
        //endregion

        //region//搜索框
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean bFlag=false;
                // Only the search IME action is consumed. Other actions return false and are left
                // to the default handling.
                if (actionId== EditorInfo.IME_ACTION_SEARCH )
                {
                    // Hides the keyboard before opening the search page with the typed text, the
                    // same way the iv_kf click does.
                    onHideSoftInput();
                    String strUrl= Urls.getSreach(etSearch.getText().toString(),"1");
                    GotoActivity.gotoAtWebActivity(getActivity(),getActivity(),strUrl,"",0);
                    bFlag=true;
                }
                return bFlag;
            }
        });
        //endregion

        //region//报价点击
        baoJaPagerAdapter.setOnPagerItemClickListener(new BaoJaPagerAdapter.OnPagerItemClickListener() {
            @Override
            public void OnPagerItemClickListener(int iPager) {

            }
        });
        //endregion

        try
        {
            //region//tabhost 展现
             m_tabEntitys= new ArrayList<CustomTabEntity>();
             // Each tab carries its news id as tab info. onTabSelect and the pull-up read it back
             // by tab index, and getAddNews keeps page counters only for indexes 0 to 2.
             m_tabEntitys.add(new TabEntity("5","综合资讯"));
             m_tabEntitys.add(new TabEntity("6","行业资讯"));
             m_tabEntitys.add(new TabEntity("7","相关行业"));

            tlTitle.setTabData( m_tabEntitys);
            //endregion

            //region//列表 展现
            newsAdapter.notifyDataSetChanged(m_objectNewsParams);
            //endregion


            //region//列表事件
            llflListReply.setOnLlItemClickListener(new LinearLayoutForListView.OnLlItemClickListener() {
                @Override
                public void OnLlItemClickListener( int iPosition) {
                    // Only the first two rows open a page, and both branches do the same thing.
                    // Clicks on later rows do nothing.
                    if(iPosition==0){
                        String strAnswerId = m_objectReplyParams.get(iPosition).ANSWER_ID ;
                        // The uid is the string read with getString(5), passed on unchanged.
                        String strUid = PreferencesUtils.getInstance().getString(5);
                        String strUrl = Urls.getWebInterReply(strAnswerId,strUid);
                        GotoActivity.gotoAtWebActivity(getActivity(),getActivity(),strUrl,"",0);
                    }else if(iPosition == 1){
                        String strAnswerId = m_objectReplyParams.get(iPosition).ANSWER_ID;
                        String strUid = PreferencesUtils.getInstance().getString(5);
                        String strUrl = Urls.getWebInterReply(strAnswerId,strUid);
                        GotoActivity.gotoAtWebActivity(getActivity(),getActivity(),strUrl,"",0);
                    }

                }

                @Override
                public void OnLlItemClickListener(int iPosition, int iflag) {

                }
            });
            //endregion
            //region//列表事件
            lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Any failure is swallowed, including a position outside m_objectNewsParams,
                    // so a bad click does nothing.
                    try {
                        String strNewsId = m_objectNewsParams.get(i).NEWS_ID;
                        String strUid = PreferencesUtils.getInstance().getString(5);
                        String strUrl = Urls.getWebNewsDetails(strNewsId, strUid);
                        GotoActivity.gotoAtWebActivity(getActivity(), getActivity(), strUrl, "", 0);
                    }catch (Exception e){

                    }


                }
            });
            //endregion

            getBanner();
            getAnTaiPrice();
            getWenDa();
            // First news load for m_strId "5", with the last flag false; tab and tag changes pass
            // true instead.
            getNews(m_strId,false);
            //region//下拉刷新 设置
            ppsvScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                }
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // Load-more runs on handler after 2000 ms. The tab is read when the delay
                    // ends, so switching tabs during the wait loads more for the new tab.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int iPager= tlTitle.getCurrentTab();
                            String strId= m_tabEntitys.get(iPager).getTabInfo();
                            // The tab index also picks which page counter getAddNews raises.
                            getAddNews(strId,iPager);
                        }
                    },2000);
                }
            });
            //endregion

        }
        catch (Exception ex)
        {
        }
        return view;
    }

    /**
     * Shows the tag picker over the screen. Its views are built once, but its data and listeners
     * are set again on every call. Items whose id is in m_strAgsArray are marked, a tap toggles an
     * item's isSel, and confirm rebuilds m_strAgsArray from the marks and reloads the current
     * tab's news.
     */
    private void showPopupWindowClassify() {
        // The views and the PopupWindow are created on the first call and reused. The listeners
        // below are set again on each show, replacing the earlier ones.
        if(mpopupWindowClassify == null){
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            viewClassify = inflater.inflate(R.layout.popup_yj_classify, null);
            ll_popup_classify = viewClassify.findViewById(R.id.ll_popup);
            ll_popupt_classify =viewClassify.findViewById(R.id.ll_popupt) ;
            eg_classify_classify = viewClassify.findViewById(R.id.eg_classify) ;
            tv_ok_classify = viewClassify.findViewById(R.id.tv_ok);
            mpopupWindowClassify = new PopupWindow(getActivity());
            mpopupWindowClassify.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindowClassify.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        //region 判断选择事件
        int iSize = (m_classifyParamList == null ? 0 :  m_classifyParamList.size());
        for(int i = 0; i < iSize; ++i){
            AgsParam agsParam = m_classifyParamList.get(i);
            String strTid=","+agsParam.TAGS_ID +",";
            if(m_strAgsArray.contains(strTid)){
                agsParam.isSel = true;
            }
        }
        //endregion

        eg_classify_classify.setAdapter(classifyGAdapter);
        // Passes the list fetched by getAgs, because the adapter was built on the earlier empty
        // one.
        classifyGAdapter.notifyDataSetChanged(m_classifyParamList);

        //region 点击事件
        eg_classify_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped item's mark in place. Nothing is sent until confirm is pressed.
                boolean isSel = m_classifyParamList.get(position).isSel;
                m_classifyParamList.get(position).isSel = !isSel;
                classifyGAdapter.notifyDataSetChanged();
            }
        });
        //endregion

        ll_popup_classify.startAnimation(animationClassifyShow);

        //region 快捷点击 确定事件
        mpopupWindowClassify.setFocusable(true);
        viewClassify.setFocusable(true);
        viewClassify.setFocusableInTouchMode(true);
        // A tap on the root outside the panel starts the hide animation. The popup is dismissed
        // only when that animation ends.
        viewClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_popup_classify.startAnimation(animationClassifyHide);
            }
        });
        // An empty listener makes the panel clickable, so taps inside it are consumed instead of
        // reaching the root's listener.
        ll_popup_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_ok_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Rebuilds the tag list from the marks. With ids 3 and 7 marked it grows to
                    // ",3,7" and then gets the closing comma. With none marked it is empty,
                    // becomes ",0", and then ",0,".
                    int iSize = (m_classifyParamList == null ? 0 :  m_classifyParamList.size());
                    m_strAgsArray="";
                    for(int i = 0; i < iSize; ++i){
                        AgsParam ags = m_classifyParamList.get(i);
                        boolean bFlag=ags.isSel;
                        if (bFlag)
                        {
                            m_strAgsArray+=",";
                            m_strAgsArray+=ags.TAGS_ID;
                        }
                    }
                    if (StringUtils.StringEmpty(m_strAgsArray))
                    {
                        m_strAgsArray+=",";
                        m_strAgsArray+="0";
                    }
                        m_strAgsArray+=",";
                    // Reloads the selected tab's news from page 0 with the new tags, then slides
                    // the panel away.
                    getNews(m_strId,true);
                    ll_popup_classify.startAnimation(animationClassifyHide);
                }
                catch (Exception ex)
                {

                }

            }
        });
        //endregion

        mpopupWindowClassify.setBackgroundDrawable(null);
        View mainView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_first, null);
        mpopupWindowClassify.setContentView(viewClassify);
        mpopupWindowClassify.showAtLocation(mainView, Gravity.TOP, 0, 0);
        mpopupWindowClassify.update();
        mpopupWindowClassify.getContentView().setFocusable(true);
        mpopupWindowClassify.getContentView().setFocusableInTouchMode(true);
        // Back is caught on the content view, which is why that view was made focusable. Key-down
        // starts the hide animation, and returning true stops the event from going further.
        mpopupWindowClassify.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean bFlag = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    ll_popup_classify.startAnimation(animationClassifyHide);
                    bFlag=true;
                }
                return bFlag;
            }
        });

        mpopupWindowClassify.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }
    /**
     * Shows the popup_chat_info panel in the same way as the tag picker, but without data. It is
     * built once, then shown over the screen. A tap outside the panel, the tv_close view, or Back
     * each close it through the hide animation.
     */
    private void showPopupWindow() {
        if(mpopupWindow == null){
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.popup_chat_info, null);
            ll_popup = view.findViewById(R.id.ll_popup);
            ll_popupt =view.findViewById(R.id.ll_popupt) ;
            tv_close = view.findViewById(R.id.tv_close);

            mpopupWindow = new PopupWindow(getActivity());
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The panel slides in on every show, after the window was built or reused.
        ll_popup.startAnimation(animationShow);

        mpopupWindow.setFocusable(true);


        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_popup.startAnimation(animationHide);
            }
        });
        // An empty listener makes the panel clickable, so taps inside it do not reach the root's
        // close listener.
        ll_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_popup.startAnimation(animationHide);

            }
        });

        mpopupWindow.setBackgroundDrawable(null);
        View mainView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_first, null);
        mpopupWindow.setContentView(view);
        mpopupWindow.showAtLocation(mainView, Gravity.TOP, 0, 0);
        mpopupWindow.update();
        mpopupWindow.getContentView().setFocusable(true);
        mpopupWindow.getContentView().setFocusableInTouchMode(true);

        // Back on key-down starts the hide animation and is consumed; the dismiss itself waits for
        // the animation to end.
        mpopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean bFlag = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    ll_popup.startAnimation(animationHide);
                    bFlag=true;
                }
                return bFlag;
            }
        });

        mpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Hides the keyboard for the window that holds the given view. It uses only that view, not the
     * fragment's state.
     */
    public static void hideKeyboard(View view){
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Hides the keyboard only when the input method is active and the activity has a focused view
     * with a window token; otherwise it does nothing.
     */
    public void onHideSoftInput()
    {
        InputMethodManager inputManager= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive() && getActivity().getCurrentFocus() != null)
        {
            if (getActivity().getCurrentFocus().getWindowToken() != null)
            {
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        0);
            }
        }
    }

    //region 报价ViewPager
    public void setBaoJia(List<CurrentParam> bjList){
        // Sets the quote list into the adapter and attaches it again to ivBojia on every call,
        // scrolling every 3000 ms. Any failure is ignored.
        try
        {
            baoJaPagerAdapter.setDataList(bjList);
            ivBojia.setAdapter(baoJaPagerAdapter);
            ivBojia.setAutoScrollTime(3000);
            ivBojia.startAutoScroll();
        }catch (Exception ex){

        }
    }
    //endregion

   //region 幻灯片ViewPager
    public void setSlide(List<BannerParam> slide)
    {
        try {
            // The indicator dots show only with two or more slides. A null list gives iSlide 0,
            // and a single banner gives 1; both hide the dots with INVISIBLE, which keeps their
            // space.
            int iSlide=(slide==null ? 0 : slide.size());
            if (iSlide<2)
            {
                //隐藏点
                ivIndicator.setVisibility(View.INVISIBLE);
            }
            else
            {
                //显示点
                ivIndicator.setVisibility(View.VISIBLE);
            }

            bannerPagerAdapter.setDataList(slide);
            ivViewpager.setAdapter(bannerPagerAdapter);
            // The banner auto-scrolls every 5000 ms, while the quote carousel scrolls every 3000
            // ms.
            ivViewpager.setAutoScrollTime(5000);
            ivViewpager.startAutoScroll();
            // The indicator is attached after the adapter is set, so it sees the current page
            // count.
            ivIndicator.setViewPager(ivViewpager);
            bannerPagerAdapter.setOnImageListener(new BannerPagerAdapter.OnImageListener() {
                @Override
                public void OnImageClickListener(String strUrl, String strId, int iPager) {
                    // Taps on slides with an empty link are ignored.
                    if (!StringUtils.StringEmpty(strUrl))
                    {
                        GotoActivity.gotoAtWebActivity(getActivity(),getActivity(),strUrl,"",0);
                    }
                }
            });
        }
        catch (Exception ex)
        {

        }
    }
   //endregion


    //region 问答
    public void getWenDa(){
        // Loads the answer list by POST. On success the list replaces m_objectReplyParams, a new
        // ReplyAdapter is built on it, and llReply is made visible. Until a load succeeds, the
        // section keeps the visibility set in its layout.
        Type jsonType = new TypeToken<LzyMlResponse<List<AnswerParam>>>(){}.getType();
        OkGo.getInstance().post(Urls.getWebApiGetanswer()).tag(this)
           .cacheKey("cacheKey")
          .execute(new UiCallback<LzyMlResponse<List<AnswerParam>>>(getActivity(),jsonType,"获取中",false) {
           @Override
           public void onSuccess(LzyMlResponse<List<AnswerParam>> responseData, Call call, Response response) {
               try {
                   m_objectReplyParams = responseData.object;
                   llReply.setVisibility(View.VISIBLE);
                   replyAdapter = new ReplyAdapter(getActivity(), m_objectReplyParams);
                   llflListReply.setAdapter(replyAdapter, true);
                   replyAdapter.setOnHeaderListener(new ReplyAdapter.OnHeaderListener() {
                       @Override
                       public void OnUserListener(String strUId, int iPager) {
                           // The index from the header tap picks the expert from the same list the
                           // adapter shows, and the uid the adapter reports is passed along with
                           // it.
                           String strExpertsId = m_objectReplyParams.get(iPager).EXPERTS_ID;
                           String strUrl = Urls.getWebInterExpertIntro(strExpertsId, strUId);
                           GotoActivity.gotoAtWebActivity(getActivity(), getActivity(), strUrl, "", 0);
                       }
                   });
               }catch (Exception ex){

               }
           }
           @Override
           public void onError(Call call, Response response, Exception e) {
               // Errors get only the base UiCallback handling; the answer section is left as it
               // was.
               super.onError(call, response, e);
           }
       });
    }
    //endregion

    //region Banner广告
    public void getBanner(){
        try {
                    Type jsonType = new TypeToken<LzyMlResponse<List<BannerParam>>>(){}.getType();
                    StringBuffer strBuffer=new StringBuffer();
                    // Banners use the same request builder as the news, with id "8", tags ",0,"
                    // and page "0". The builder returns the form fields and writes the request URL
                    // into strBuffer, which is then posted to.
                    Map<String, String> paramsMap = Urls.postWebApiGetNews("8",",0,","0", strBuffer);
                    OkGo.getInstance().post(strBuffer.toString()).tag(this)
                            .params(paramsMap)
                            .execute(new UiCallback<LzyMlResponse<List<BannerParam>>>(getActivity(),jsonType,"获取中",false) {
                                @Override
                                public void onSuccess(LzyMlResponse<List<BannerParam>> responseData, Call call, Response response) {

                                    // Replaces the banner list and passes it straight to setSlide.
                                    m_objectBannerParams= responseData.object;
                                    setSlide(m_objectBannerParams);
                                    }
                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                 }
                             });
                }
            catch (Exception ex)
            {

            }
       }
    //endregion

     //region 价格
    public void getAnTaiPrice(){
        try {
            // Fetches quotes by GET from the URL built by Urls.getGetBaoJia("1"). The callback
            // reads the list from the body field of the response and passes it to setBaoJia.
            Type jsonType = new TypeToken<LzyMlResponse<List<CurrentParam>>>(){}.getType();
            String strUrl=Urls.getGetBaoJia("1");
            OkGo.getInstance().get(strUrl).tag(this)
                    .execute(new UiCallback<LzyMlResponse<List<CurrentParam>>>(getActivity(),jsonType,"获取中",false) {
                        @Override
                        public void onSuccess(LzyMlResponse<List<CurrentParam>> responseData, Call call, Response response) {

                            m_objectBaojiaParams= responseData.body;
                            setBaoJia(m_objectBaojiaParams);


                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                        }
                    });
        }
        catch (Exception ex)
        {

        }
    }
    //endregion

    //region 新闻
    public void getNews(String strId,boolean bShow){
        // Any full reload restarts paging for every tab, not only for strId, so the next load-more
        // on any tab asks for page 1 again.
        m_nPager0=0;
        m_nPager1=0;
        m_nPager2=0;
        try {
            CLog.e("Id",strId);
            Type jsonType = new TypeToken<LzyMlResponse<List<NewsParam>>>(){}.getType();
            String strJson="";
            if (StringUtils.StringEmpty(strJson))
            {
                StringBuffer strBuffer=new StringBuffer();
                // Asks for page "0" of tab strId, filtered by the current m_strAgsArray.
                Map<String, String> paramsMap = Urls.postWebApiGetNews(strId,m_strAgsArray,"0", strBuffer);
                OkGo.getInstance().post(strBuffer.toString()).tag(this)
                        .params(paramsMap)
                        .execute(new UiCallback<LzyMlResponse<List<NewsParam>>>(getActivity(),jsonType,"获取中",bShow) {
                            @Override
                            public void onSuccess(LzyMlResponse<List<NewsParam>> responseData, Call call, Response response) {
                                // A late answer for a tab left since leaves the shown tab's news.
                                if (strId.equals(m_strId)) {
                                    m_objectNewsParams = responseData.object;
                                    newsAdapter.notifyDataSetChanged(m_objectNewsParams);
                                }
                                // Stores each response as JSON under its tab id in m_mapCacheCode,
                                // whether or not it was shown.
                                m_mapCacheCode.put(strId,GsonUtils.BeaTojsonn(responseData));
                            }
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);

                                // On failure, the shown list is cleared in place, so the adapter
                                // shows an empty list.
                                m_objectNewsParams.clear();
                                newsAdapter.notifyDataSetChanged(m_objectNewsParams);
                            }
                        });
            }
            else
            {
                LzyMlResponse<List<NewsParam>> responseData= GsonUtils.jsonToBean(strJson,jsonType);
                m_objectNewsParams=responseData.object;
                newsAdapter.notifyDataSetChanged(m_objectNewsParams);
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Appends the next page of tab strId to the shown list. iIndex picks the tab's page counter,
     * which is raised before the request and lowered again on error, so a failed page is asked for
     * again. For example, on tab 1 two successful pulls ask for pages 1 and 2; if the second
     * fails, the next pull asks for page 2 again. An index outside 0 to 2 asks for page 0 and
     * changes no counter.
     */
    public void getAddNews(String strId,int iIndex){
        try
        {
            Type jsonType = new TypeToken<LzyMlResponse<List<NewsParam>>>(){}.getType();
            int iPager=0;
            switch (iIndex)
            {
                case 0:
                    m_nPager0++;
                    iPager=m_nPager0;
                    break;
                case 1:
                    m_nPager1++;
                    iPager=m_nPager1;
                    break;
                case 2:
                    m_nPager2++;
                    iPager=m_nPager2;
                    break;
            }
            StringBuffer strBuffer=new StringBuffer();
            Map<String, String> paramsMap = Urls.postWebApiGetNews(strId,m_strAgsArray,String.valueOf(iPager), strBuffer);
            OkGo.getInstance().post(strBuffer.toString()).tag(this)
                .params(paramsMap)
                .execute(new UiCallback<LzyMlResponse<List<NewsParam>>>(getActivity(),jsonType,"获取中",false) {
                   @Override
                   public void onSuccess(LzyMlResponse<List<NewsParam>> responseData, Call call, Response response) {
                    // New items are added after the ones already shown, in the list the adapter
                    // currently holds.
                    m_objectNewsParams.addAll(responseData.object);
                    newsAdapter.notifyDataSetChanged(m_objectNewsParams);
                    // onRefreshComplete runs on every path (success, error and the catch below);
                    // without it the pull-up indicator would stay in its loading state.
                    ppsvScroll.onRefreshComplete();
                  }
               @Override
               public void onError(Call call, Response response, Exception e) {
                   super.onError(call, response, e);
                   switch (iIndex)
                   {
                       case 0:
                           m_nPager0--;
                           break;
                       case 1:
                           m_nPager1--;
                           break;
                       case 2:
                           m_nPager2--;
                           break;
                   }
                   ppsvScroll.onRefreshComplete();
               }
           });
        }catch (Exception ex)
        {
            ppsvScroll.onRefreshComplete();
        }
    }
    //endregion

    //region 弹窗动画
    private class RemoveAnimationListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

            System.out.println("onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // The dismiss goes through handler's queue instead of happening here, so the popup is
            // removed after this animation callback returns.
            Message message = new Message();
            message.what = ANIM_EXIT;
            handler.sendMessage(message);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

            System.out.println("onAnimationRepeat");
        }
    }
    //endregion
    private Handler handler= new Handler(){
        // This handler has two roles. ANIM_EXIT messages dismiss popups, and the delayed load-more
        // Runnable is posted through it, which is why onDestroyView clears it.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANIM_EXIT:
                    // Each popup is checked on its own because one hide-animation listener serves
                    // both, and the end of either animation reaches this case.
                    if(mpopupWindow != null && mpopupWindow.isShowing()){
                        mpopupWindow.dismiss();
                    }
                    if(mpopupWindowClassify != null && mpopupWindowClassify.isShowing()){
                        mpopupWindowClassify.dismiss();
                    }
                    break;
            }
        };
    };
    //region 接收消息
    public void onEventMainThread(LoginEvent eventData)
    {
        // greenrobot EventBus calls methods with this name on the main thread for the matching
        // event type. Only events whose strPage is "J" open the own-info page, with 1 as the last
        // argument where other pages pass 0; other pages are ignored.
        if (eventData.strPage.equals("J"))
        {
            String strUid = PreferencesUtils.getInstance().getString(5);
            String strUrl = Urls.getOwnInfo(strUid);
            GotoActivity.gotoAtWebActivity(getActivity(), getActivity(), strUrl, "", 1);
        }
    }

    public void onEventMainThread(EventQrCodeData eData) {

        // Builds the link by appending "&uid=" and the uid string to the scanned text. For
        // example, "x?a=1" with uid "9" becomes "x?a=1&uid=9".
        String strUid = PreferencesUtils.getInstance().getString(5);
        String strUrl = eData.getStrQrCodeCdk() + "&uid=" + strUid;
        GotoActivity.gotoAtWebActivity(getActivity(), getActivity(), strUrl, "", 0);
    }
    //endregion
    //region 权限设置
    private static final int REQUEST_CODE_PERMISSION_SD = 1001;
    /**
     * Requests here use only the camera code 100. The other request codes are checked in onFailed,
     * and REQUEST_CODE_SETTING goes to the settings dialog.
     */
    private static final int REQUEST_CODE_PERMISSION_CS = 1021;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 100;
    private static final int REQUEST_CODE_SETTING = 300;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to AndPermission with listener, which reports it through
        // onSucceed or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }


    public void getPermission(){
        // Asks for camera, vibrate and storage permissions under code 100. When a rationale is
        // due, a dialog lets the user cancel the request with the left button or resume it with
        // the right one.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.VIBRATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(
                        new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                final MaterialDialog dialog = new MaterialDialog(getActivity());
                                dialog.content("您已拒绝过权限，没有权限无法为您提供相应功能，请把权限赐给我吧！")
                                        .btnText("我拒绝", "好，给你")
                                        .showAnim(new ZoomInEnter())
                                        .dismissAnim(new FadeExit())
                                        .show();
                                dialog.setOnBtnLeftClickL(new OnBtnLeftClickL() {
                                    @Override
                                    public void onBtnLeftClick() {
                                        dialog.dismiss();
                                        // 用户拒绝，取消申请权限。
                                        rationale.cancel();
                                    }
                                });
                                dialog.setOnBtnRightClickL(new OnBtnRightClickL() {
                                    @Override
                                    public void onBtnRightClick() {
                                        dialog.dismiss();
                                        // 用户同意了，继续申请权限。
                                        rationale.resume();
                                    }
                                });
                            }
                        }).send();

    }

    /**
     * Permission request result callback.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            if(requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                // Opens the scanner only when the grant is for the camera code; other codes do
                // nothing here.
                GotoActivity.gotoZingCodeActivity(getActivity(),getActivity());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            switch (requestCode){
                case REQUEST_CODE_PERMISSION_CAMERA:
                    Toast.makeText(getActivity(), "获取权限失败!", Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST_CODE_PERMISSION_SD:
                    Toast.makeText(getActivity(), "获取权限失败!", Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST_CODE_PERMISSION_CS:
                    Toast.makeText(getActivity(), "获取权限失败!", Toast.LENGTH_SHORT).show();
                    break;
            }
            // When a denial is permanent, a settings dialog with REQUEST_CODE_SETTING follows the
            // toast.
            if(AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)){
                // 用AndPermission默认的提示语。
                AndPermission.defaultSettingDialog(getActivity(), REQUEST_CODE_SETTING)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };
    //endregion
    //region 分类数据
    private void getAgs(){
        // Fetches the tag choices with id "3" each time the tag button is clicked, and opens the
        // picker only after they arrive, so no picker appears on error. This UiCallback uses the
        // constructor without the last boolean.
        Type jsonType = new TypeToken<LzyMlResponse<List<AgsParam>>>(){}.getType();
        StringBuffer strBuffer=new StringBuffer();
        Map<String, String> paramsMap = Urls.postWebApiGetAgs("3", strBuffer);
        OkGo.getInstance().post(strBuffer.toString()).tag(this)
                .params(paramsMap)
                .execute(new UiCallback<LzyMlResponse<List<AgsParam>>>(getActivity(),jsonType,"获取中") {
                    @Override
                    public void onSuccess(LzyMlResponse<List<AgsParam>> responseData, Call call, Response response) {

                        // Replaces the list, so the marks from an earlier showing are dropped and
                        // rebuilt from m_strAgsArray in showPopupWindowClassify.
                        m_classifyParamList = responseData.object;
                        showPopupWindowClassify();
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
    //endregion
    //region 点击事件
    @Override
    public void onNoDoubleClick(View v) {
        // Handles clicks on the views registered in onCreateView by id; any other id is ignored.
        switch (v.getId()){
            case R.id.iv_saoma:
                //扫码
                String strId = PreferencesUtils.getInstance().getString(5);
                if (StringUtils.StringEmpty(strId)) {
                    GotoActivity.gotoAtLoginActivity(getActivity(), getActivity());
                } else {
                    getPermission();
                }

                break;
            case R.id.iv_kf:
                onHideSoftInput();
                // Same search as the keyboard's search action, using the current text.
                String strUrl= Urls.getSreach(etSearch.getText().toString(),"1");
                GotoActivity.gotoAtWebActivity(getActivity(),getActivity(),strUrl,"",0);
                break;
            case R.id.iv_syskf:
                //消息界面
                showPopupWindow();
                break;
            case R.id.ll_baojia:
                // These clicks only announce a ClickEvent number on EventBus; ll_baojia and
                // iv_menu both send 1.
                EventBus.getDefault().post(new ClickEvent(1));
                break;
            case R.id.ll_yanjiu:
                EventBus.getDefault().post(new ClickEvent(2));
                break;
            case R.id.ll_huiyi:
                EventBus.getDefault().post(new ClickEvent(3));
                break;
            case R.id.ll_wenda:
                EventBus.getDefault().post(new ClickEvent(4));
                break;
            case R.id.ll_chanpin:
                EventBus.getDefault().post(new ClickEvent(0));
                break;
            case R.id.iv_menu:
                EventBus.getDefault().post(new ClickEvent(1));
                break;
            case R.id.ll_classify:
                //关注分类 更新新闻
                getAgs();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The delayed load-more reads the views that the reset below clears.
        handler.removeCallbacksAndMessages(null);
        // Sets the bound view fields back to null through FirstFragment$$ViewInjector, after
        // pending handler work has been removed.
        ButterKnife.reset(this);
    }

}
