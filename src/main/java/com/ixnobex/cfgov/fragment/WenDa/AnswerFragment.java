/*
 * Shows a list of answers under a two-tab header and lets the user open an answer, open an
 * expert's page, or start a UnionPay payment. onCreateView builds the list, adapter and header,
 * highlights the first tab, starts the answer fetch and wires the click and pay listeners. The
 * fetch callback replaces m_objectParams and hands it to the adapter, and every click handler
 * indexes that same list. UPPayAssist asks the server for a transaction number and launches the
 * payment control with it. FragmentResult turns the control's returned Intent into a toast and
 * checks the signed result on success.
 */
package com.ixnobex.cfgov.fragment.WenDa;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.CLog;
import com.mivarex.butils.StringUtils;
import com.mivarex.okgo.OkGo;
import com.mivarex.okgo.callback.StringCallback;
import com.mivarex.okgo.exception.DataJsonException;
import com.google.gson.reflect.TypeToken;
import com.unionpay.UPPayAssistEx;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.adapter.WenDaAdapter;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseNeFrameFragment;
import com.ixnobex.cfgov.bean.AnswerParam;
import com.ixnobex.cfgov.bean.DianzanParam;
import com.ixnobex.cfgov.bean.PayParam;
import com.ixnobex.cfgov.config.AppConfig;
import com.mivarex.butils.CustomToast;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.ixnobex.cfgov.util.RSAUtil;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerFragment extends BaseNeFrameFragment {

    /**
     * Created in onCreateView and also read by the fetch callback, so it must exist before
     * getWebApiGetanswer runs.
     */
    public WenDaAdapter wenDaAdapter=null;

    @InjectView(R.id.lv_data)
    ListView lvData;

    private String mTitle; //页面标题
    public TextView tvWenda;
    public TextView tvJingXuan;

    /**
     * 0 while tv_wenda is highlighted and 1 while tv_dingxun is highlighted; only SelectHeader
     * writes it.
     */
    public int m_iHeaderSelect=0;

    /**
     * Always the list the adapter currently shows, because the click handlers resolve positions
     * against it; the fetch callback replaces it with the server's list.
     */
    private List<AnswerParam> m_objectParams;

    /**
     * The same mode string goes to both UPPayAssistEx.startPay and RSAUtil.verify, so the launch
     * and the result check use one value.
     */
    private String m_strUpayMode= "01";    //银联支付方式

    public static AnswerFragment getInstance(String title) {
        AnswerFragment sf = new AnswerFragment();
        sf.mTitle = title;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer,container,false);
        // Must run before lvData is touched below, since lvData is filled in only here.
        ButterKnife.inject(this, view);
        // Starts empty, so the list shows only the header until the fetch succeeds.
        m_objectParams=new ArrayList<>();
        wenDaAdapter=new WenDaAdapter(getActivity(),m_objectParams);
        View headerViewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.wenda_list_header,null);
        tvWenda=headerViewLayout.findViewById(R.id.tv_wenda);
        tvJingXuan=headerViewLayout.findViewById(R.id.tv_dingxun);
        // The header is added before setAdapter, which older ListView versions require; it
        // occupies list position 0.
        lvData.addHeaderView(headerViewLayout);
        lvData.setAdapter(wenDaAdapter);
        tvWenda.setOnClickListener(this);
        tvJingXuan.setOnClickListener(this);

        // Gives the first tab its highlight before any tap, which leaves m_iHeaderSelect at 0.
        SelectHeader(0);    //默认初始化

        // Fires on every view creation; the adapter is already attached, so the callback can
        // refresh it.
        getWebApiGetanswer();

        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Subtracts the header row. Tapping the first answer gives position 1 and iPos 0,
                // while tapping the header gives -1 and is ignored.
                int iPos=position-1;
                if(iPos>-1){    //点击去详情
                    // Any exception, such as an index past the current list, is swallowed and the
                    // tap does nothing.
                    try{
                        String strAnswerId= m_objectParams.get(iPos).ANSWER_ID;
                        String strUid= PreferencesUtils.getInstance().getString(5);
                        String strUrl=Urls.getWebInterReply(strAnswerId,strUid);
                        GotoActivity.gotoAtWebActivity(getActivity(),getActivity(), strUrl,"",0);
                    }catch(Exception ex){}
                }
            }
        });

        wenDaAdapter.setOnPayListener(new WenDaAdapter.OnPayListener() {
            @Override
            public void OnPayListener(String strId, int position) {
                //未登录先去登录，否则发起支付
                String strUId= PreferencesUtils.getInstance().getString(5);
                if(StringUtils.StringEmpty(strUId))
                    GotoActivity.gotoAtLoginActivity(getActivity(),getActivity());
                else
                    UPPayAssist();
            }

            @Override
            public void OnUserListener(String strUId,int position) {
                //跳转到专家详情
                String strExpertsId= m_objectParams.get(position).EXPERTS_ID;
                // Uses the position the adapter reports, with no header offset, to find the expert
                // in m_objectParams.
                String strUrl=Urls.getWebInterExpertIntro(strExpertsId,strUId);
                GotoActivity.gotoAtWebActivity(getActivity(),getActivity(), strUrl,"",0);
            }
        });
        return view;
    }
    /**
     * Swaps which tab gets the white background. Any value other than 0 selects the second tab,
     * and only the drawables and m_iHeaderSelect change.
     */
    public void SelectHeader(int iSelect)
    {
        m_iHeaderSelect=iSelect;
        if(iSelect==0){
            tvWenda.setBackgroundResource(R.drawable.select_white_but);
            tvJingXuan.setBackgroundResource(R.drawable.select_but);
        }else{
            tvWenda.setBackgroundResource(R.drawable.select_but);
            tvJingXuan.setBackgroundResource(R.drawable.select_white_but);
        }
    }

    /**
     * Posts a like for strId. postDianzan writes the request URL into strBuffer and returns the
     * form fields. The reply body is ignored and any exception is dropped.
     */
    public void Dianzan(String strId,String strUId,String strType)
    {
        try {
            Type jsonType = new TypeToken<LzyMlResponse<List<DianzanParam>>>() {
            }.getType();
            StringBuffer strBuffer=new StringBuffer();
            Map<String, String> paramsMap =Urls.postDianzan(strId,strUId,strType,strBuffer);
            OkGo.post(strBuffer.toString()).tag(this)
                    .params(paramsMap)
                    .execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                }
            });
        }catch(Exception ex)
        {
        }
    }

    //获取回答接口
    public void getWebApiGetanswer()
    {
        Type jsonType = new TypeToken<LzyMlResponse<List<AnswerParam>>>() {
        }.getType();
        // The UiCallback parses the reply into LzyMlResponse<List<AnswerParam>> using jsonType and
        // shows a loading message while the request runs.
        OkGo.getInstance().post( Urls.getWebApiGetanswer()).tag(this).cacheKey("cacheKey")//非必须新增 CacheKey
                .execute(new UiCallback<LzyMlResponse<List<AnswerParam>>>(getActivity(),jsonType,"获取中") {
            @Override
            public void onSuccess(LzyMlResponse<List<AnswerParam>> listLzyMlResponse, Call call, Response response) {
                try{
                    // The field is reassigned before the adapter is told, so the click handlers
                    // and the rows refer to the same list. Any failure in the update is swallowed.
                    m_objectParams=listLzyMlResponse.object;
                    wenDaAdapter.notifyDataSetChanged(m_objectParams);
                }catch(Exception ex){}
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    //银联支付对接
    public void  UPPayAssist()
    {
        // An empty id is not checked here; the pay listener only calls this after seeing a
        // non-empty id.
        String strId= PreferencesUtils.getInstance().getString(5);
        Type jsonType = new TypeToken<LzyMlResponse<PayParam>>() {
        }.getType();
        StringBuffer strBuffer=new StringBuffer();
        // postAppConsume writes the endpoint into strBuffer and returns the form fields, so
        // strBuffer is read only after this call.
        Map<String, String> paramsMap =Urls.postAppConsume(AppConfig.MerId,"10",strId,"12",strBuffer);
        OkGo.post(strBuffer.toString()).tag(this)
                .params(paramsMap)
                .execute(new UiCallback<LzyMlResponse<PayParam>>(getActivity(), jsonType,"支付中") {
            @Override
            public void onSuccess(LzyMlResponse<PayParam> payParamLzyMlResponse, Call call, Response response) {
                PayParam payParam=payParamLzyMlResponse.object;
                //调用银联sdk的支付
                //拉起银联控件
                String strTn=payParam.tn;
                // An empty transaction number cannot launch the control, so a failure toast is
                // shown instead.
                if(!StringUtils.StringEmpty(strTn))
                    UPPayAssistEx.startPay(getActivity(), null, null, strTn, m_strUpayMode);
                else
                    CustomToast.customShow(getActivity(), "支付失败!", CustomToast.LENGTH_SHORT);
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A DataJsonException carries a server message, which is shown as it is; every
                // other error shows the generic failure text.
                if( e instanceof DataJsonException) {
                    DataJsonException exception=(DataJsonException)e;
                    CustomToast.customShow(getActivity(), exception.getStrMsg(), CustomToast.LENGTH_SHORT);
                }else
                {
                    CustomToast.customShow(getActivity(), "支付失败!", CustomToast.LENGTH_SHORT);
                }
            }
        });
    }

    //------------------------UNONNNN支付结果---------------
    public void FragmentResult(int requestCode, int resultCode, Intent data)
    {
        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        String msg = "";
        /*
         * 支付控件返回字符串:pay_result = success, fail, cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // Matching ignores case, and only success, fail and cancel set a message; any other value
        // still shows a toast with an empty message.
        CLog.e("pay_result",str);
        if (str.equalsIgnoreCase("success")) {
            // 支付成功后，extra中如果存在result_data，取出校验
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                CLog.e("pay_result_data",result);
                try {
                    // result_data must be JSON with sign and data fields; if either is missing,
                    // the JSONException is ignored and success is still reported.
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // 验签结果不影响显示的支付结果
                    RSAUtil.verify(dataOrg, sign, m_strUpayMode);
                } catch (JSONException e) {
                }
            }
            msg = "支付成功！";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "取消了支付";
        }
        CustomToast.customShow(getActivity(), msg, CustomToast.LENGTH_LONG);
    }

    //----------------------------end-------------------------------------
    @Override
    public void onNoDoubleClick(View v) {
        // The tv_dingxun tap selects tab 1, and every other clicked view, including tv_wenda,
        // selects tab 0.
        SelectHeader(v.getId() == R.id.tv_dingxun ? 1 : 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears lvData through the injector's reset, so the list view is not held after the view
        // is gone.
        ButterKnife.reset(this);
    }
}
