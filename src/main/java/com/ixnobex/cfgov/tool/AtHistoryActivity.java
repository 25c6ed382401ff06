/*
 * Shows price history for a chosen category and date range as a list with a low/high line chart in
 * its header. onCreate binds views, builds the category menu, sets up the chart and date picker,
 * then loads the default category. getData reads both date labels, picks a URL by launch flag and
 * requests the records. On success the adapter is refreshed and LineChartDataTask builds chart
 * entries off the UI thread. Each category or date pick calls getData again, with m_strId holding
 * the current category. XValueFormatter, shared with the X axis, gets the latest low entries to
 * label index positions with dates.
 */
package com.ixnobex.cfgov.tool;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.CLog;
import com.mivarex.butils.StringUtils;
import com.mivarex.flycodialog.entity.DialogMenuItem;
import com.mivarex.flycodialog.listener.OnOperItemClickL;
import com.mivarex.flycodialog.widget.NormalListDialog;
import com.mivarex.okgo.OkGo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.reflect.TypeToken;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.adapter.HistoryAdapter;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseFragmentActivity;
import com.ixnobex.cfgov.bean.HistoryParam;
import com.ixnobex.cfgov.uiview.datepicker.CustomDatePicker;
import com.ixnobex.cfgov.uiview.datepicker.DateFormatUtils;
import com.ixnobex.cfgov.uiview.loading.NProgressHUD;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AtHistoryActivity extends BaseFragmentActivity {

    /**
     * Filled by the view injector when ButterKnife.inject runs in onCreate; fields are
     * package-visible so it can assign them, and it nulls them on reset.
     */
    @InjectView(R.id.back_img)
    ImageView backImg;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_classify)
    TextView tvClassify;
    @InjectView(R.id.rl_classify)
    RelativeLayout rlClassify;
    @InjectView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @InjectView(R.id.rl_begin_time)
    RelativeLayout rlBeginTime;
    @InjectView(R.id.tv_end_time)
    TextView tvEndTime;
    @InjectView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @InjectView(R.id.lv_history)
    ListView lvHistory;

    /**
     * Category id for each request; "1" equals the first menu entry's id, and every getData call
     * overwrites it so date changes reload the last chosen category.
     */
    private String m_strId = "1";
    /**
     * Latest record list; each successful response replaces it and hands it to both the adapter
     * and the chart task.
     */
    private List<HistoryParam> m_objectParams = null;
    private HistoryAdapter historyAdapter = null;
    private ArrayList<DialogMenuItem> m_listMenuItem = null;
    private CustomDatePicker mDatePicker;
    /**
     * Launch mode from the "Flag" extra, default 0: selects the endpoint in getData and, in the
     * chart task, whether quoteDate (0) or pubDate (any other value) dates a point.
     */
    private int mFlag = 0;
    private LineChart line_chart = null;
    /**
     * Kept as a field because the X axis holds this instance and every finished chart task swaps
     * its entries in.
     */
    public XValueFormatter xValueFormatter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.inject(this);
        // Read before the adapter is built, since the adapter also receives mFlag.
        mFlag = getIntent().getIntExtra("Flag", 0);
        tvTitle.setText("历史数据");
        backImg.setOnClickListener(this);
        rlClassify.setOnClickListener(this);
        rlBeginTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
        // Each item pairs a label with the numeric id that getData sends as the category.
        m_listMenuItem = new ArrayList<DialogMenuItem>();
        m_listMenuItem.add(new DialogMenuItem("基本金属", 1));
        m_listMenuItem.add(new DialogMenuItem("氧化铝", 1515));
        m_listMenuItem.add(new DialogMenuItem("氟化盐", 918721));
        m_listMenuItem.add(new DialogMenuItem("小金属", 3));
        m_listMenuItem.add(new DialogMenuItem("炭素", 918724));
        m_objectParams = new ArrayList<>();
        historyAdapter = new HistoryAdapter(this, m_objectParams, mFlag);
        // The chart lives in a list header, so it scrolls with the records.
        View hearderViewLayout = LayoutInflater.from(this).inflate(R.layout.history_list_header, null);
        line_chart = hearderViewLayout.findViewById(R.id.line_chart);
        // Header is added before setAdapter; older ListView versions reject headers added after an
        // adapter is set.
        lvHistory.addHeaderView(hearderViewLayout);
        lvHistory.setAdapter(historyAdapter);

        line_chart.setNoDataText("暂无数据");
        line_chart.setDrawGridBackground(false);
        line_chart.getDescription().setEnabled(false);
        // Dragging stays on but both axis scales are off, so the user can only pan; zoom comes
        // only from the matrix set after data arrives.
        line_chart.setTouchEnabled(true);
        line_chart.setDragEnabled(true);
        line_chart.setScaleEnabled(true);
        line_chart.setPinchZoom(false);
        line_chart.setScaleYEnabled(false);
        line_chart.setScaleXEnabled(false);
        xValueFormatter = new XValueFormatter();
        XAxis xl = line_chart.getXAxis();
        // X values are record indices from 0, assigned in the chart task.
        xl.setAxisMinimum(0f);
        xl.setDrawGridLines(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setValueFormatter(xValueFormatter);
        // Six unforced labels by default; onPostExecute sets this again for each result.
        xl.setLabelCount(6, false);
        xl.setDrawAxisLine(true);
        xl.setTextSize(8f);
        xl.setDrawLabels(true);
        xl.enableGridDashedLine(10f, 10f, 0.0f);
        YAxis leftAxis = line_chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        YAxis rightAxis = line_chart.getAxisRight();
        rightAxis.setEnabled(false);
        // Must run before getData, which returns early while the date labels are still empty.
        initDatePicker();
        m_strId = "1";
        getData(m_strId);
    }

    /**
     * Empty override of the base class hook.
     */
    @Override
    public void onWindowFocusChanged() {

    }

    /**
     * Defaults the range to the first day of the current month through today and builds the single
     * picker used for both ends. Calendar.MONTH is zero-based, hence the +1: month index 4 becomes
     * 5, printed as "05".
     */
    private void initDatePicker() {

        // Fixed earliest selectable day; the latest is the current time.
        long beginTimestamp = DateFormatUtils.str2Long("2008-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        tvBeginTime.setText(String.format("%04d-%02d-01", mYear, mMonth));
        tvEndTime.setText(String.format("%04d-%02d-%02d", mYear, mMonth, mDay));
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp, int flag) {
                // The flag is the one passed to show in onNoDoubleClick: 0 updates the begin
                // label, 1 the end label.
                switch (flag) {
                    case 0:
                        tvBeginTime.setText(DateFormatUtils.long2Str(timestamp, false));
                        break;
                    case 1:
                        tvEndTime.setText(DateFormatUtils.long2Str(timestamp, false));
                        break;
                }

                // Any other flag changes no label and triggers no reload.
                if (flag == 0 || flag == 1) {
                    getData(m_strId);
                }
            }
        }, beginTimestamp, endTimestamp);

        mDatePicker.setCancelable(false);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * Opens the category dialog; a tap shows the item's label, reloads with the item's numeric id
     * as category and closes the dialog.
     */
    public void SelectClassify() {
        // 1.创建Dialog对象
        final NormalListDialog dialog = new NormalListDialog(this, m_listMenuItem);
        // 2.设置属性
        dialog.title("请选择").isTitleShow(false)
                .itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize(14).cornerRadius(2)
                .widthScale(0.75f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes m_listMenuItem directly, so it relies on the dialog listing the
                // items in the same order.
                DialogMenuItem dialogMenuItem = m_listMenuItem.get(position);
                tvClassify.setText(dialogMenuItem.operName);
                // resId is an int turned into the id string by concatenation, e.g. 1515 becomes
                // "1515".
                getData("" + dialogMenuItem.resId);
                dialog.dismiss();
            }
        });

    }

    /**
     * Loads history for strId over the dates shown in the two labels. The id is stored first, so
     * later date picks reuse it even when this call returns early because a label is empty.
     */
    public void getData(String strId) {
        m_strId = strId;
        String strBeginTime = tvBeginTime.getText().toString();
        String strEndTime = tvEndTime.getText().toString();

        if (StringUtils.StringEmpty(m_strId) || StringUtils.StringEmpty(strBeginTime)) {
            return;
        }

        if (StringUtils.StringEmpty(strEndTime)) {
            return;
        }
        try {

            // The anonymous TypeToken subclass keeps the full generic type so Gson can parse the
            // response wrapper and its list.
            Type jsonType = new TypeToken<LzyMlResponse<List<HistoryParam>>>() {
            }.getType();
            String strUrl = "";
            // mFlag chooses among three endpoints that all take the same id and date strings.
            if (mFlag == 0) {
                strUrl = Urls.getHistory(strId, strBeginTime, strEndTime);
            } else if (mFlag == 1) {
                strUrl = Urls.getXianHuoBaoJiaHistory(strId, strBeginTime, strEndTime);
            } else if (mFlag == 2) {
                strUrl = Urls.getQiHuoBaoJiaHistory(strId, strBeginTime, strEndTime);
            }
            // Tagged with the activity so the request can be found by that tag later.
            OkGo.getInstance().get(strUrl).tag(this)
                    .execute(new UiCallback<LzyMlResponse<List<HistoryParam>>>(this, jsonType, "获取中") {

                        @Override
                        public void onSuccess(LzyMlResponse<List<HistoryParam>> responseData, Call call, Response response) {
                            // The body becomes the new list; the adapter receives it explicitly
                            // and the chart task gets it as its only parameter.
                            m_objectParams = responseData.body;
                            historyAdapter.notifyDataSetChanged(m_objectParams);
                            // An AsyncTask instance runs only once, so each response gets a new
                            // task.
                            LineChartDataTask lineChartDataTask = new LineChartDataTask();
                            lineChartDataTask.execute(m_objectParams, null, null);

                        }


                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });

        } catch (Exception e) {

        }
    }

    /**
     * Routes clicks from the four views registered in onCreate; both date rows open the same
     * picker with the current label text and a flag telling the callback which label to update.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                OnFinish();
                break;
            case R.id.rl_classify:
                SelectClassify();
                break;
            case R.id.rl_begin_time:
                mDatePicker.show(tvBeginTime.getText().toString(), 0);
                break;
            case R.id.rl_end_time:
                mDatePicker.show(tvEndTime.getText().toString(), 1);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always builds the picker, so it exists here and is released with the activity.
        mDatePicker.onDestroy();
    }

    /**
     * Labels X positions with the date text of the low entry at that index; this relies on the
     * chart task numbering kept records 0, 1, 2 and so on without gaps.
     */
    public class XValueFormatter implements IAxisValueFormatter {
        public ArrayList<Entry> entriesLow = new ArrayList<>();
        public int mSize = 0;

        /**
         * Caches the size, treating null as empty, so getFormattedValue can range-check without
         * touching the list.
         */
        public void SetEntry(ArrayList<Entry> entriesLow) {
            this.entriesLow = entriesLow;
            mSize = entriesLow == null ? 0 : entriesLow.size();
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // A float position truncates to an index, e.g. 3.7 gives 3. With mSize 5, values 0 to
            // 4.99 map to entries, while 5 or negatives give "". A lone entry always gets "",
            // since the final check also needs more than one.
            int iIndex = (int) value;
            CLog.e("Index", iIndex + "--" + mSize);
            if (mSize == 1 && iIndex == 0) {
                return "";
            }
            return mSize > iIndex && iIndex > -1 && mSize > 1 ? entriesLow.get(iIndex).getData().toString() : "";
        }
    }

    /**
     * <p/>
     * 1耗时操作在另一个线程完成，以避免阻塞用户界面
     * 2此方法还允许我们报告，两个线程之间的交互没有必要处理常见错误。
     * 3任务的执行分以下四步：onPreExecute(), doInBackground(Params...), onProgressUpdate(Progress...),onPostExecute(Result)
     */
    private class LineChartDataTask extends AsyncTask<List<HistoryParam>, Object, Object[]> {

        /**
         * Starts far above any expected low and at zero for the high, so the first kept record
         * replaces both; each task has fresh bounds, which onPostExecute applies to the left axis.
         */
        private float mLow = 1000000000;
        private float mHight = 0f;
        private NProgressHUD mNProgressHud = null;

        //onPreExecute方法用于在执行后台任务前做一些UI操作
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The HUD field belongs to this task, so it is null on a new task.
            if (mNProgressHud != null) {
                mNProgressHud.cancel();
            }
            mNProgressHud = NProgressHUD.showHud(AtHistoryActivity.this, "加载中", false, false, null, mNProgressHud);
        }

        //doInBackground方法内部执行后台任务,不可在此方法内修改UI
        @Override
        protected Object[] doInBackground(List<HistoryParam>... params) {
            // Only the first parameter is used; both result slots stay null when the list is null
            // or empty.
            List<HistoryParam> historyParamList = params[0];
            Object[] lineChartResult = new Object[2];
            int iSize = historyParamList == null ? 0 : historyParamList.size();
            if (iSize > 0) {

                ArrayList<Entry> entriesLow = new ArrayList<Entry>();
                ArrayList<Entry> entriesHight = new ArrayList<Entry>();
                int iIndex = 0;
                float iLow;
                float iHight;

                for (HistoryParam historyParam : historyParamList) {
                    String strTimer = "";
                    if (mFlag == 0) {
                        strTimer = historyParam.quoteDate;
                    } else {
                        strTimer = historyParam.pubDate;
                    }
                    // Records without a date are skipped and use up no index.
                    if (StringUtils.StringEmpty(strTimer)) {
                        continue;
                    }

                    // Empty price text counts as 0, which also pulls mLow down to 0; text that is
                    // not a number makes Float.valueOf throw.
                    iLow = StringUtils.StringEmpty(historyParam.low) ? 0 : Float.valueOf(historyParam.low);
                    iHight = StringUtils.StringEmpty(historyParam.high) ? 0 : Float.valueOf(historyParam.high);
                    // Keeps the text before the first space and swaps dashes for slashes, e.g.
                    // "yyyy-mm-dd hh:mm" gives "yyyy/mm/dd"; the low entry drops the first two
                    // characters, giving "yy/mm/dd", which XValueFormatter shows.
                    String[] sTimer = strTimer.split(" ");
                    // Splitting a non-empty string yields at least one element, so this branch
                    // runs for every kept record.
                    if (sTimer.length > 0) {
                        strTimer = sTimer[0].replace("-", "/");
                        entriesLow.add(new Entry(iIndex, iLow, strTimer.substring(2)));
                        entriesHight.add(new Entry(iIndex, iHight, strTimer));
                        if (iLow < mLow) {
                            mLow = iLow;
                        }

                        if (iHight > mHight) {
                            mHight = iHight;
                        }
                        // The index grows only for kept records, keeping X values contiguous.
                        iIndex += 1;
                    }

                }

                lineChartResult[0] = entriesLow;
                lineChartResult[1] = entriesHight;
            }

            return lineChartResult;
        }

        //运行在UI线程中，可以对UI空间进行设置
        @Override
        protected void onProgressUpdate(Object... params) {
        }

        //在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用，后台的计算结果将通过该方法传递到UI线程，并且在界面上展示给用户.
        @Override
        protected void onPostExecute(Object[] result) {


            // Both are null when no records were kept; iLowSize below counts that as empty.
            ArrayList<Entry> entriesLow = (ArrayList<Entry>) result[0];
            ArrayList<Entry> entriesHight = (ArrayList<Entry>) result[1];

            // Low series: thin line with small solid circles, no value text, filled with a fading
            // drawable and drawn as cubic curves.
            LineDataSet set1 = new LineDataSet(entriesLow, "最低价");
            set1.setLineWidth(1f);
            set1.setCircleRadius(2f);
            set1.setDrawValues(false);
            set1.setDrawCircles(true);
            set1.setDrawFilled(true);
            set1.setColor(getResources().getColor(R.color.line_low));
            set1.setCircleColor(getResources().getColor(R.color.line_low));
            set1.setDrawCircleHole(false);
            Drawable drawable1 = ContextCompat.getDrawable(AtHistoryActivity.this, R.drawable.fade_low);
            set1.setFillDrawable(drawable1);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            LineDataSet set2 = new LineDataSet(entriesHight, "最高价");
            set2.setLineWidth(1f);
            set2.setCircleRadius(2f);
            set2.setDrawValues(false);
            set2.setDrawCircles(true);
            set2.setDrawFilled(true);
            set2.setDrawCircleHole(false);
            set2.setColor(getResources().getColor(R.color.line_hight));
            set2.setCircleColor(getResources().getColor(R.color.line_hight));
            Drawable drawable2 = ContextCompat.getDrawable(AtHistoryActivity.this, R.drawable.fade_hight);
            set2.setFillDrawable(drawable2);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            // The high series is added first, so it is data set 0 and the low series is 1.
            LineData data = new LineData();
            data.addDataSet(set2);
            data.addDataSet(set1);
            line_chart.setData(data);
            YAxis leftAxis = line_chart.getAxisLeft();
            // The Y axis spans exactly the observed extremes, replacing the 0 minimum set in
            // onCreate.
            leftAxis.setAxisMaximum(mHight);
            leftAxis.setAxisMinimum(mLow);
            Legend l = line_chart.getLegend();
            l.setForm(Legend.LegendForm.LINE);
            int iLowSize = entriesLow == null ? 0 : entriesLow.size();

            // More than six points keep six labels and zoom X by scaleNum, so about six points
            // fill the view and the rest is reached by dragging, e.g. 20 points give a scale of
            // 20/6 ≈ 3.33.
            if (iLowSize > 6) {
                xValueFormatter.SetEntry(entriesLow);
                XAxis xl = line_chart.getXAxis();
                xl.setAxisMinimum(0f);
                xl.setLabelCount(6, false);
                Matrix m = new Matrix();
                float fNum = scaleNum(iLowSize);
                CLog.e("NUm", fNum + "");
                m.postScale(fNum, 1f);
                line_chart.getViewPortHandler().refresh(m, line_chart, false);
            } else if (iLowSize > 0) {
                xValueFormatter.SetEntry(entriesLow);
                XAxis xl = line_chart.getXAxis();
                xl.setAxisMinimum(0f);
                xl.setLabelCount(iLowSize - 1, false);
                Matrix m = new Matrix();
                m.postScale(0f, 1f);
                line_chart.getViewPortHandler().refresh(m, line_chart, false);
            } else {
                // Without points the chart's data is cleared, so its no-data text shows.
                line_chart.clear();
            }
            // Redraws and closes the HUD in all three cases.
            line_chart.invalidate();
            if (mNProgressHud != null) {
                mNProgressHud.cancel();
            }

        }

        //onCancelled方法用于在取消执行中的任务时更改UI
        @Override
        protected void onCancelled() {
            // Closes the HUD when the task is cancelled, since onPostExecute then does not run.
            super.onCancelled();
            if (mNProgressHud != null) {
                mNProgressHud.cancel();
            }

        }

        /**
         * 根据有效数据点个数计算缩放系数
         * @param xCount 有效数据点个数
         * @return 缩放系数
         */
        private float scaleNum(float xCount) {
            // Divides the point count by six, minus one when it divides evenly: 20 gives 3.33, 12
            // gives 2 − 1 = 1, 18 gives 3 − 1 = 2.
            float num = 0;
            int iAdd = 0;
            if (xCount % 6 == 0) {
                iAdd = 1;
            }
            num = xCount / 6 - iAdd;
            return num;
        }

    }
}
