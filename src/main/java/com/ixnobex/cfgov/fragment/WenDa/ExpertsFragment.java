/*
 * Lists experts, opens an expert's page on tap and sends a follow request when the adapter reports
 * a follow click. onCreateView injects the list, attaches an adapter over an empty m_objectParams,
 * wires both listeners and then starts the fetch. The fetch callback replaces m_objectParams and
 * passes it to the adapter, and the tap handler looks up experts in that same list. The follow and
 * like requests post form fields built by Urls and ignore the reply.
 */
package com.ixnobex.cfgov.fragment.WenDa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.okgo.OkGo;
import com.mivarex.okgo.callback.StringCallback;
import com.google.gson.reflect.TypeToken;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.adapter.ExpertsAdapter;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseNeFrameFragment;
import com.ixnobex.cfgov.bean.DianzanParam;
import com.ixnobex.cfgov.bean.ExpertsParam;
import com.ixnobex.cfgov.bean.FocusParam;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ExpertsFragment extends BaseNeFrameFragment {

    @InjectView(R.id.lv_data)
    ListView lvData;
    private ExpertsAdapter expertsAdapter=null;
    private String mTitle; //页面标题
    /**
     * Kept the same as the adapter's data so that list positions map straight onto entries.
     */
    private List<ExpertsParam> m_objectParams=null;

    public static ExpertsFragment getInstance(String title) {
        ExpertsFragment sf = new ExpertsFragment();
        sf.mTitle = title;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection happens here, so lvData is usable only after this line.
        View view = inflater.inflate(R.layout.fragment_experts,null);
        ButterKnife.inject(this, view);
        m_objectParams=new ArrayList<>();
        expertsAdapter=new ExpertsAdapter(getActivity(),m_objectParams);
        lvData.setAdapter(expertsAdapter);

        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //跳转详情
                try{
                    // There is no header view, so the list position indexes the list directly; any
                    // exception, such as a stale index, is swallowed.
                    String strExpertsId= m_objectParams.get(position).EXPERTS_ID;
                    String strUid= PreferencesUtils.getInstance().getString(5);
                    String strUrl=Urls.getWebInterExpertIntro(strExpertsId,strUid);
                    GotoActivity.gotoAtWebActivity(getActivity(),getActivity(), strUrl,"",0);
                }catch(Exception ex){}
            }
        });

        // Only strId is forwarded; the position the adapter reports is not used.
        expertsAdapter.setOnFollowListener( new ExpertsAdapter.OnFollowListener() {
            @Override
            public void OnFollowClickListener(String strId,int position) {
                //保存到服务器上去
               postFollow(strId);
            }
        });
        getWebApiGetExperts();
        return view;
    }

    /**
     * Reads the stored user id without checking it, so an empty id is sent as it is.
     */
    public void postFollow(String strId)
    {
        //发送关注
        String strUId= PreferencesUtils.getInstance().getString(5);
        // Sends type "2" to Focus, which adds a further fixed "1" argument when it builds the
        // request.
        Focus(strId, strUId,"2");
    }


    /**
     * postFocus writes the request URL into strBuffer and returns the form fields. The reply is
     * ignored and any exception is dropped, so a failed follow is silent.
     */
    public void Focus(String strId,String strUId,String strType)
    {
        try {
            Type jsonType = new TypeToken<LzyMlResponse<List<FocusParam>>>() {
            }.getType();
            StringBuffer strBuffer = new StringBuffer();
            Map<String, String> paramsMap = Urls.postFocus(strId, strUId, strType, "1", strBuffer);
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

    /**
     * Same flow as Focus but builds its fields with postDianzan; the reply and any exception are
     * ignored.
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

    //获取专家接口
    public void getWebApiGetExperts()
    {
        Type jsonType = new TypeToken<LzyMlResponse<List<ExpertsParam>>>() {
        }.getType();
        // The UiCallback parses the reply with jsonType into LzyMlResponse<List<ExpertsParam>> and
        // shows a loading message.
        OkGo.getInstance().post( Urls.postWebApiExperts()).tag(this).cacheKey("cacheKey")//非必须新增 CacheKey
                .execute(new UiCallback<LzyMlResponse<List<ExpertsParam>>>(getActivity(),jsonType,"获取中",0) {
            @Override
            public void onSuccess(LzyMlResponse<List<ExpertsParam>> listLzyMlResponse, Call call, Response response) {
                try{
                    // The field is reassigned before the adapter is told, so taps resolve against
                    // the new list. Any failure in the update is swallowed.
                    m_objectParams=listLzyMlResponse.object;
                    expertsAdapter.notifyDataSetChanged(m_objectParams);
                }catch(Exception ex){}
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls lvData through the injector's reset once the view is destroyed.
        ButterKnife.reset(this);
    }
}
