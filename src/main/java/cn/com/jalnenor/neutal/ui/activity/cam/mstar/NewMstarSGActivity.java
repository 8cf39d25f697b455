/*
 * Shows either live GPS status with a bar chart or SD card sizes for the connected camera, chosen
 * in initView by the "NEW_HI_SG" intent extra. In either mode, initData fetches the camera's GPS
 * property at once and then every 3 s through timeRunnable. getGPSinfo parses each reply into the
 * text views and the static lists, then hands the values to mHandler, which splits them into bar
 * heights and labels and redraws through setData. SD sizes come from an asynchronous status
 * request or from cached settings entries. onDestroy stops the polling loop and leaves RxBus.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.mstar;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.hi.SyncStateMessage;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.ui.widgets.GPSAxisValueFormatter;
import cn.com.jalnenor.neutal.utils.DashCamUtil;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.jalnenor.neutal.utils.TimeUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewMstarSGActivity extends BaseCompatActivity implements OnChartValueSelectedListener {

    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.hi_setting_text)
    TextView mHiText;
    @BindView(R.id.gps_line)
    LinearLayout mGPS_Line;
    @BindView(R.id.gps_number)
    TextView mNumber;
    @BindView(R.id.gps_long)
    TextView mLong;
    @BindView(R.id.gps_latitude)
    TextView mLatitude;
    @BindView(R.id.gps_speed)
    TextView mSpeed;
    @BindView(R.id.sd_line)
    LinearLayout mSD_Line;
    @BindView(R.id.sd_space)
    TextView mSpace;
    @BindView(R.id.sd_used)
    TextView mUsed;
    @BindView(R.id.sd_available)
    TextView mAvailable;
    @BindView(R.id.sg_chart)
    BarChart mBarChart;
    @BindView(R.id.sd_chart)
    PieChart mPieChart;


    /**
     * Static, so these lists outlive the activity and are shared by all instances. gpsDataList
     * holds the reply fields from index 7 on. GpsY gets the first 12 of those and GpsX the rest,
     * and GpsX itself is passed to GPSAxisValueFormatter for axis labels.
     */
    public static List<String> gpsDataList = new ArrayList<>();
    public static List<String> GpsX = new ArrayList<>();
    public static List<String> GpsY = new ArrayList<>();
    private SyncStateMessage message;
    private String strStartNum;//影片编号
    private String strLongitude;//经度信息
    private String strLatitude;//纬度信息
    private String strSpeed;//速度


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }

    @Override
    protected void initData() {
        super.initData();
        // repository must exist before getGPSinfo runs, because that call uses it straight away.
        // The first timer run is only queued here, three seconds out, and each run requeues
        // itself.
        repository = new Repository();
        RxBus.get().register(this);
        getGPSinfo();
        mHandler.postDelayed(timeRunnable, 3000); // 3s 获取一次GPS信息
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If the cached settings list is null, no panel visibility is changed and only the
        // back-button listener below is set.
        if (DashCamApplication.mGetSettingList != null) {
            // Any value other than the GPS info string selects the SD panel. The extra must be
            // present, since calling equals on a null intent1 throws.
            String intent1 = getIntent().getStringExtra("NEW_HI_SG");
            mHiText.setText(intent1);
            if (intent1.equals(getResources().getString(R.string.settings_gps_info))) {
                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);

                for (HiGetSettingBean.CurrentValuesBean currentValuesBeans : DashCamApplication.mGetSettingList) {
                    // Only entries with cmd 1026 fill the GPS text views, and if several match,
                    // the last one wins. getGPSinfo later overwrites these with live values.
                    if (currentValuesBeans.getCmd() == 1026) {
                        mNumber.setText(currentValuesBeans.getNumber());
                        mLong.setText(currentValuesBeans.getLongitude());
                        mLatitude.setText(currentValuesBeans.getLatitude());
                        mSpeed.setText(currentValuesBeans.getSpeed());
                    }
                }
                GPSChart();
            } else {
                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);
                // For the Hi model, sizes come from an asynchronous SD status request. Otherwise
                // they come from cached entries with cmd 1028, followed by the pie chart setup.
                if (DashCamUtil.isDashCamModel(Constant.DASHCAM_HI)) {
                    new Repository().getSdstatus(new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String s) {
                            // The reply is parsed into key/value pairs. "sdtotalspace" and
                            // "sdfreespace" must both be present and numeric, because
                            // Long.parseLong throws on null or non-numeric text. Errors in the
                            // request are ignored and leave the views as laid out.
                            Map<String, String> map = new TreeMap<>();
                            StringParser.getKeyValueMap(s, map);

                            mSpace.setText(TimeUtil.getHiPrintSize(Long.parseLong(map.get("sdtotalspace"))));
                            mAvailable.setText(TimeUtil.getHiPrintSize(Long.parseLong(map.get("sdfreespace"))));
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {

                        }
                    });
                } else {
                    for (HiGetSettingBean.CurrentValuesBean currentValuesBeans : DashCamApplication.mGetSettingList) {
                        if (currentValuesBeans.getCmd() == 1028) {
                            LogHelper.d("ltnq getTotalSpace", currentValuesBeans.getTotalSpace());
                            LogHelper.d("ltnq getUsed", currentValuesBeans.getUsed());
                            LogHelper.d("ltnq getAvailable", currentValuesBeans.getAvailable());
                            // The used-space view is hidden in this branch. Total and available
                            // sizes are parsed from the entry's strings and formatted through
                            // TimeUtil.getHiPrintSize.
                            mUsed.setVisibility(View.GONE);
                            mSpace.setText(TimeUtil.getHiPrintSize(Long.parseLong(currentValuesBeans.getTotalSpace())));
                            mAvailable.setText(TimeUtil.getHiPrintSize(Long.parseLong(currentValuesBeans.getAvailable())));
                        }
                    }
                    // The pie chart's visibility was set to GONE above, so SDChart fills a chart
                    // that stays hidden here.
                    SDChart();
                }
            }
        }

        // The back button closes the activity in every mode, including when the settings list is
        // null.
        mBack.setOnClickListener(v -> NewMstarSGActivity.this.finish());
    }

    private void SDChart() {
        // Slice values are shown as percentages of the total. setExtraOffsets is called twice, and
        // the second call, 20 left and right with no top or bottom, is the one that takes effect.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText(generateCenterSpannableText());

        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        // The hole covers 58% of the radius and a translucent ring reaches to 61%, leaving a 3%
        // band drawn white at alpha 110 of 255.
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mPieChart.setOnChartValueSelectedListener(this);

        //设置动画
        mPieChart.animateY(1400, Easing.EaseInOutQuad);

        // The legend is positioned and then disabled, so no legend is drawn.
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        setPieData(3, 100);
    }

    //填充饼图数据
    private void setPieData(int count, float range) {
        // Each of count slices gets a random value in [range/5, range + range/5); with range 100
        // that is 20 to 120. count must not exceed the three labels in parties, or parties[i]
        // throws ArrayIndexOutOfBoundsException.
        ArrayList<PieEntry> entries = new ArrayList<>();
        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        String[] parties = new String[]{"Party A", "Party B", "Party C"};
        for (int i = 0; i < count ; i++) {
            entries.add(new PieEntry((float) (Math.random() * range) + range / 5,
                    parties[i]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // The color array has one element, so every slice is drawn in red_bg2.
        int[] colors = new int[1];
        for (int i = 0; i < colors.length; i++)
            colors[i] = getResources().getColor(R.color.red_bg2);
        dataSet.setColors(colors);
        // Value labels sit outside the slices on connector lines. The first segment starts at 80%
        // of the slice radius, and the two segments have lengths 0.2 and 0.4.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);
        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }

    //自定义饼图中心文本
    private SpannableString generateCenterSpannableText() {
        //在饼图中心显示的文本
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Philipp Jahoda");
        // Spans style the fixed text by position. The first 14 characters are 1.5x size. Index 14
        // up to length-15 is grey, normal style and 0.65x. The last 14 are italic holo blue. For
        // this 42-character text the ranges are 0–14, 14–27 and 28–42, so index 27 is left
        // unstyled.
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    private void GPSChart() {
        // The touch listener returns true for every event, so the chart's own touch handling never
        // runs. With X and Y scaling also disabled, the bar chart only displays data.
        mBarChart.setOnChartValueSelectedListener(this);
        mBarChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;//true消费了部件滑动事件，false没有消费，底层的父Layout就能响应
            }
        });
        //barchart 自带的方法
        mBarChart.setDrawBarShadow(false);
        //数值显示在柱形上方
        mBarChart.setDrawValueAboveBar(true);
        //关闭图的右下角描述
        mBarChart.getDescription().setEnabled(false);
        //每组数量限制
        mBarChart.setMaxVisibleValueCount(50);
        //不绘制网格背景
        mBarChart.setDrawGridBackground(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);

        //x轴设置
        GPSAxisValueFormatter formatter = new GPSAxisValueFormatter(mBarChart,GpsX);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(15);
        xAxis.setValueFormatter(formatter);

        //y轴设置
        YAxis leftAxis = mBarChart.getAxisLeft();
        //最左边的y轴分为八段
        leftAxis.setLabelCount(8, false);
        //最左边的y轴设置在外面
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Both Y axes are fixed to 0–50 with eight labels each, whatever the data values are.
        leftAxis.setSpaceTop(30f);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setAxisMaximum(50f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(30f);
        rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        rightAxis.setAxisMaximum(50f);

        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);

        ArrayList<BarEntry> values = new ArrayList<>();
        // If either list were null, twelve zero-height bars would be drawn. Otherwise there is one
        // bar per GpsX entry, with its height parsed from GpsY at the same index. GpsY therefore
        // needs at least as many numeric entries as GpsX, and two empty lists give no bars.
        if (GpsX == null || GpsY == null) {

            String[] startTime = new String[]{"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00",};
            String[] startTime2 = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",};

            for (int i = 0; i < 12; i++) {
                values.add(new BarEntry(i, Float.parseFloat(startTime2[i])));
            }
            setData(values);
        } else {

            for (int i = 0; i < GpsX.size(); i++) {
                values.add(new BarEntry(i, Float.parseFloat(GpsY.get(i))));
            }
            setData(values);
        }
    }

    /**
     * Takes a raw list whose items are expected to be BarEntry. The first call creates a single
     * data set with the GPS data label, red_bg2 color and bar width 0.6. Later calls replace that
     * set's values and notify both the data and the chart so bounds are recomputed. Neither branch
     * invalidates, so the handler redraws after calling this.
     */
    private void setData(ArrayList values) {

        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet barDataSet = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            barDataSet.setValues(values);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {

            BarDataSet d = new BarDataSet(values, getResources().getString(R.string.settings_gps_data));

            d.setColor(getResources().getColor(R.color.red_bg2));
            ArrayList<IBarDataSet> sets = new ArrayList<>();
            sets.add(d);

            BarData barData = new BarData(sets);
            barData.setValueTextSize(10f);
            barData.setBarWidth(0.6f);
            mBarChart.setData(barData);
        }

    }

    /**
     * Both selection callbacks are empty, so taps on either chart have no effect here.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    private Repository repository;
    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the activity. getGPSinfo sends replies here so chart updates run on that thread.
     * Only what == 1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // obj is the shared gpsDataList. The first 12 items become GpsY heights and later
                // items become GpsX labels. For example, 20 items give 12 heights and 8 labels, so
                // 8 bars use heights 0–7. Items are appended, which relies on getGPSinfo clearing
                // both lists before sending. With 12 or fewer items GpsX stays empty and no bars
                // are drawn.
                List<String> lists = (List<String>) msg.obj;
                if (lists.size() == 0) {
                    return;
                }
                for (int j = 0; j < lists.size(); j++) {
                    if (j < 12) {
                        GpsY.add(lists.get(j));
                    } else {
                        GpsX.add(lists.get(j));
                    }
                }
                ArrayList<BarEntry> yVals = new ArrayList<>();
                // Bars are counted by GpsX, so more than 12 labels would read past the end of
                // GpsY.
                for (int k = 0; k < GpsX.size(); k++) {
                    float s = Float.parseFloat(GpsY.get(k));

                    yVals.add(new BarEntry(k, s));
                }
                // The X axis is reconfigured on every update in the same way as in GPSChart.
                // invalidate at the end forces a redraw with the new data.
                mBarChart.animateY(1000, Easing.EaseInSine);
                GPSAxisValueFormatter formatter = new GPSAxisValueFormatter(mBarChart,GpsX);
                XAxis xAxis = mBarChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(15);
                xAxis.setValueFormatter(formatter);
                setData(yVals);
                mBarChart.invalidate();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initData. Removing timeRunnable ends the 3
        // s polling loop it keeps requeuing.
        RxBus.get().unRegister(this);
        mHandler.removeCallbacks(timeRunnable);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar gets dark icons and the toolbar color, and the content is fitted inside
        // the system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getGPSinfo() {
        // Only replies containing "OK" are used, and only lines with the "Camera.addEdoginfo="
        // prefix. Each such line is split on commas: field 0 is the number, field 1 the speed with
        // "KM/H" appended, fields 3+4 the longitude, 5+6 the latitude, and field 2 is not read.
        // Fields from index 7 go to gpsDataList. A matching line with fewer than 7 fields throws
        // on indexing.
        repository.getProperty("get", "Camera.addEdoginfo", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
                if (s.contains("OK")) {
                    String[] split = s.split("\\n");
                    for (String s1 : split) {
                        if (s1.contains("Camera.addEdoginfo=")) {
                            // gpsDataList is cleared and refilled in place, and that same list
                            // object is sent as msg.obj. GpsX and GpsY are cleared just before
                            // sending, so the handler rebuilds them from nothing.
                            gpsDataList.clear();
                            String data = s1.replace("Camera.addEdoginfo=", "");
                            String[] split1 = data.split(",");
                            for (int i = 0; i < split1.length; i++) {
                                if (i > 6) {
                                    gpsDataList.add(split1[i]);
                                }
                            }
                            strStartNum = split1[0];   //影片编号
                            strSpeed = split1[1] + "KM/H";
                            strLongitude = split1[3] + split1[4];       //经度信息
                            strLatitude = split1[5] + split1[6];        //纬度信息
                            mNumber.setText(strStartNum);
                            mLong.setText(strLongitude);
                            mLatitude.setText(strLatitude);
                            mSpeed.setText(strSpeed);
                            GpsX.clear();
                            GpsY.clear();
                            Message msg = Message.obtain();
                            msg.obj = gpsDataList;
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
            }
        });
    }

    /**
     * Each run fetches GPS data and requeues itself 3000 ms later, so polling continues until
     * onDestroy removes the callback.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            getGPSinfo();
            mHandler.postDelayed(this, 3000); //3s 获取一次GPS信息
        }
    };
}
