/*
 * Lists meetings fetched from the server and, when a row whose state is in progress is tapped,
 * opens a web page for that meeting. onCreateView binds the views, attaches a HuiYiAdapter to an
 * empty list and calls getNews. The getNews callback replaces that list with the response and
 * passes the new list to the adapter. The search bar opens a web search page.
 */
package com.ixnobex.cfgov.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.okgo.OkGo;
import com.google.gson.reflect.TypeToken;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.adapter.HuiYiAdapter;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseFrameFragment;
import com.ixnobex.cfgov.bean.MeetingParam;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FaXianFragment extends BaseFrameFragment {
    @InjectView(R.id.lv_data)
    ListView lvData;
    @InjectView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * The rows the click handler reads by position; getNews swaps in the response list and passes
     * the same list to the adapter, so taps and shown rows match.
     */
    private List<MeetingParam> m_objectParams = null;
    public HuiYiAdapter huiYiAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_huiyi, container, false);
        ButterKnife.inject(this, view);

        llSearch.setOnClickListener(this);

        m_objectParams = new ArrayList<MeetingParam>();
        huiYiAdapter = new HuiYiAdapter(getActivity(), m_objectParams);
        lvData.setAdapter(huiYiAdapter);

        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Only rows whose State equals 进行中 open a page; any other state does nothing,
                    // and any exception here, such as a null State or a bad position, is caught
                    // and ignored.
                    if (m_objectParams.get(position).State.equals("进行中")) {
                        String strMeetingId = m_objectParams.get(position).MEETING_ID;
                        // Preference key 5 supplies the uid that goes into the meeting URL along
                        // with the meeting id.
                        String strUid = PreferencesUtils.getInstance().getString(5);
                        String strUrl = Urls.getWebMeetinginfo(strMeetingId, strUid);
                        GotoActivity.gotoAtWebActivity(getActivity(), getActivity(), strUrl, "", 0);
                    }
                } catch (Exception e) {
                }
            }
        });

        getNews();

        return view;
    }

    public void getNews() {
        try {
            // Gson needs the full generic type, a response envelope holding a list of meetings, so
            // it is captured with an anonymous TypeToken subclass.
            Type jsonType = new TypeToken<LzyMlResponse<List<MeetingParam>>>() {
            }.getType();

            String strUrl = Urls.postWebApiMeeting();

            // The request is tagged with this fragment, so OkGo can cancel it by that tag.
            OkGo.getInstance().post(strUrl).tag(this)
                    .execute(new UiCallback<LzyMlResponse<List<MeetingParam>>>(getActivity(), jsonType, "获取中", 0) {
                @Override
                public void onSuccess(LzyMlResponse<List<MeetingParam>> responseData, Call call, Response response) {
                    // The list is replaced rather than filled, so the click handler above reads
                    // the new rows from this list.
                    m_objectParams = responseData.object;

                    huiYiAdapter.notifyDataSetChanged(m_objectParams);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Error handling is left entirely to UiCallback.
                    super.onError(call, response, e);

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                // Search type 1 belongs to this screen.
                String strUrl = Urls.getSreach("", "1");
                GotoActivity.gotoAtWebActivity(getActivity(), getActivity(), strUrl, "", 0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

}
