/*
 * Shows one vehicle on an AMap 2D map with its task details, and replays its GPS track over a
 * chosen time range. onCreate reads the car code, batch and plate extras plus a view mode, then
 * asks NewCarMtDetailPresenter for the details. The presenter calls back setCarOnlineRet, which
 * fills the text views, derives a default history range and adds a car marker. The query button
 * sends that range to the presenter, whose setCarHistoryRet draws the track with start and end
 * markers and resets playback. Play and pause drive mMoveTask on the main-thread Handler, and
 * addresses come from asynchronous reverse-geocode lookups whose callbacks write into views or
 * markers.
 */
package com.dradeno.yygk.app.delegate.views.monitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.monitor.HisBean;
import com.dradeno.yygk.app.delegate.model.bean.monitor.NewCarMtBean;
import com.dradeno.yygk.app.delegate.model.widget.wheelview.DatePickerDialog;
import com.dradeno.yygk.app.delegate.presenter.monitor.NewCarMtDetailPresenter;
import com.dradeno.yygk.app.delegate.utils.DateUtils;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.views.monitor.running.INewCarMtMapView;
import com.e6gps.common.utils.string.StringUtil;
import com.e6gps.common.utils.time.TimeBean;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewCarMtMapActivity extends Activity implements INewCarMtMapView {
    /**
     * Delay in milliseconds between playback ticks, as passed to Handler.postDelayed; it also
     * scales the time gap each tick skips over.
     */
    private static final int MOVE_INVERTAL = 500;
    /**
     * Bounds for mSpeedLevel; even at the maximum, 3 * TIME_SCALE * MOVE_INVERTAL = 15,000,000
     * fits the int product that mMoveTask computes before widening it to long.
     */
    private static final int SPEED_LEVEL_MIN = 1;
    private static final int SPEED_LEVEL_MAX = 3;
    private static final int TIME_SCALE = 10000;    //回放速度时间单位（速度调节时间间隔 = MOVE_INVERTAL * TIME_SCALE）
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.map_car_monitor)
    private MapView carMapView;// 地图控制
    @ViewInject(R.id.tv_eAddress)
    private TextView eAddressTv;// 终点地址
    @ViewInject(R.id.tv_ldlsh)
    private TextView ldlshTv;// 任务ID
    @ViewInject(R.id.tv_regname)
    private TextView regNameTv;// 车牌号
    @ViewInject(R.id.tv_pcdh)
    private TextView pcdhTv;// 批次号
    @ViewInject(R.id.tv_routename)
    private TextView routeNameTv;// 车辆计划
    @ViewInject(R.id.tv_fdirver)
    private TextView firstDriverTv;// 第一驾驶员
    @ViewInject(R.id.tv_sdirver)
    private TextView secondDriverTv;// 第二驾驶员
    @ViewInject(R.id.tv_fphone)
    private TextView firstPhoneTv;// 第一驾驶员电话
    @ViewInject(R.id.tv_sphone)
    private TextView secondPhoneTv;// 第二驾驶员电话
    @ViewInject(R.id.tv_online_desc)
    private TextView onlineDescTv;// 在线描述
    @ViewInject(R.id.tv_finish_desc)
    private TextView finishDescTv;// 完成信息描述
    @ViewInject(R.id.tv_send_time)
    private TextView sendTimeTv;// 发布时间
    @ViewInject(R.id.tv_finish_time)
    private TextView finishTimeTv;// 结束时间
    @ViewInject(R.id.tv_arrive_time)
    private TextView arrvieTimeTv;// 预计完全到达时间
    @ViewInject(R.id.tv_last_km)
    private TextView lastKmTv;// 剩余公里数
    @ViewInject(R.id.tv_car_position)
    private TextView carPositionTv;//车辆位置
    @ViewInject(R.id.tv_sTime)
    private TextView sTimeTv;
    @ViewInject(R.id.tv_eTime)
    private TextView eTimeTv;
    @ViewInject(R.id.btn_queryHis)
    private TextView hisQueBtn;
    /**
     * play and pause swap playBtn/pauseBtn and playll/pausell together, so exactly one of each
     * pair is visible.
     */
    @ViewInject(R.id.btn_play)
    private ImageButton playBtn;
    @ViewInject(R.id.btn_pause)
    private ImageButton pauseBtn;
    @ViewInject(R.id.btn_location)
    private ImageButton loactionBtn;
    @ViewInject(R.id.tv_sAddress)
    private TextView sAddressTv;// 起点地址
    /**
     * Track points drawn as the polyline; setCarHistoryRet replaces this list with the
     * presenter's, and its first and last entries place the start and end markers.
     */
    private List<LatLng> hisLinesLst = new ArrayList<>();
    /**
     * Timed GPS points replayed by mMoveTask; null until the first history result, and play
     * refuses to start while it is null or empty.
     */
    private List<HisBean> hisDataLst;
    private String carCode;
    /**
     * Marker for the live position from the detail request; toLocationMap removes it before
     * re-fetching, and the type 3 geocode callback appends to its snippet.
     */
    Marker carPositionMark = null;
    @ViewInject(R.id.ll_play)
    private LinearLayout playll;
    @ViewInject(R.id.ll_pause)
    private LinearLayout pausell;
    private String pcdh;
    private String cph;
    @ViewInject(R.id.lay_address)
    private LinearLayout addressLay;
    @ViewInject(R.id.sv_car_monitor)
    private ScrollView svCarMonitor;
    /**
     * Holds only the most recently created loading dialog, which is the one hideProgressDialog can
     * dismiss.
     */
    private Dialog loadingDialog;
    private AMap aMap;
    private DatePickerDialog dDialog;
    private Calendar calendar;
    private View markerView;
    private NewCarMtDetailPresenter newCarDetailPresenter;
    /**
     * Created while the activity is constructed on the main thread, so mMoveTask runs there and
     * may touch views and the map directly.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by play and cleared by pause; mMoveTask reposts itself only while it is true.
     */
    private boolean isPlaying;// 是否在播放
    /**
     * hasTime and hasTimeStr are handed unchanged to DatePickerDialog.show for every picker opened
     * here.
     */
    private Boolean hasTime = true;
    private String hasTimeStr = "日期与时间选择";
    /**
     * Mode from the request extra, default 1: 1 shows the detail scroll view and a plain car
     * marker, 2 hides it and shows a richer marker built after geocoding, and any other value
     * fetches running data but adds no marker.
     */
    private int requestView = 1;
    /**
     * Multiplies the time gap each playback tick must exceed, so a higher level jumps further
     * along the track per tick.
     */
    private int mSpeedLevel;//回放速度等级
    /**
     * Playback marker; each tick removes it and adds a fresh one whose icon matches the new
     * heading and speed.
     */
    private Marker mMarkerCar;
    /**
     * Index in hisDataLst of the point the playback marker shows. It returns to 0 when playback
     * reaches the end and when a new track arrives.
     */
    private int mCurrPtIndex;    //轨迹点指示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_car_map);
        // Injection must follow setContentView so the annotated views exist, and initViews must
        // run before initData because it sets requestView from the intent.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        initViews();
        // MapView needs its onCreate before getMap; the lifecycle overrides below forward the
        // other callbacks in the same way.
        carMapView.onCreate(savedInstanceState);
        aMap = carMapView.getMap();
        initData(requestView);
    }

    public void initViews() {
        titleTv.setText(getString(R.string.str_car_running_monitor));
        btnBack.setVisibility(View.VISIBLE);
        // An absent extra gives null here, which reaches the presenter through getCarCode,
        // getCldm, getPcdh or getCph.
        carCode = getIntent().getStringExtra("carCode");
        pcdh = getIntent().getStringExtra("pcdh");
        cph = getIntent().getStringExtra("cph");
        requestView = getIntent().getIntExtra("request", 1);
    }

    public void initData(int requestView) {
        // Runs at start and again from toLocationMap; the mode picks the presenter request type
        // and whether the detail panel shows.
        showProgressDialog("正在获取数据...");
        if (requestView == 1) {
            getOnlineCarDetail(PortType.TYPE_SEARCH_CAR_MONITOR);
            svCarMonitor.setVisibility(View.VISIBLE);
        } else {
            getOnlineCarDetail(PortType.TYPE_SEARCH_CAR_RUNNING);
            svCarMonitor.setVisibility(View.GONE);
        }
    }

    @Event(R.id.btn_back)
    private void toBack(View v) {
        onBackPressed();
    }

    @Event(R.id.tv_sTime)
    private void toStartTime(View v) {
        showDialog(sTimeTv);
    }

    @Event(R.id.tv_eTime)
    private void toEndTime(View v) {
        showDialog(eTimeTv);
    }

    @Event(R.id.btn_pause)
    private void toPause(View view) {
        pause();
    }

    @Event(R.id.btn_queryHis)
    private void toQuery(View view) {
        String sTime = sTimeTv.getText().toString();
        String eTime = eTimeTv.getText().toString();
        // Does nothing unless both fields hold text; an end before the start only shows a toast,
        // while equal times pass and start a query.
        if (!StringUtil.isNull(sTime) && !StringUtil.isNull(eTime)) {
            // Both strings go through TimeBean.converCalendar, so they must be in the format it
            // parses; the difference is compared in milliseconds.
            if (TimeBean.converCalendar(eTime).getTime().getTime() - TimeBean.converCalendar(sTime).getTime().getTime() < 0) {
                showShortToast("结束时间必须大于开始时间");
            } else {
                showProgressDialog("正在获取数据...");
                getCarHistoryData();
            }
        }
    }

    @Event(R.id.btn_play)
    private void toPlay(View view) {
        play();
    }

    @Event(R.id.btn_location)
    private void toLocation(View view) {
        toLocationMap();
    }

    public void play() {
        if (hisDataLst != null && hisDataLst.size() > 0) {
            isPlaying = true;
            // Dropping any pending tick before posting keeps a single mMoveTask in the queue, so
            // repeated presses do not speed up playback; replay resumes at mCurrPtIndex.
            mHandler.removeCallbacks(mMoveTask);
            playBtn.setVisibility(View.GONE);
            pauseBtn.setVisibility(View.VISIBLE);

            playll.setVisibility(View.GONE);
            pausell.setVisibility(View.VISIBLE);
            mHandler.post(mMoveTask);
        } else {
            ToastUtils.show(this, "无轨迹数据", Toast.LENGTH_SHORT);
        }
    }

    public void toLocationMap() {
        // Stops playback first so no tick moves the playback marker during the reload;
        // setCarOnlineRet then clears the whole map, including any drawn track.
        pause();
        if (carPositionMark != null)
            carPositionMark.remove();
        initData(requestView);
    }

    @Override
    public void getCarHistoryData() {
        // The presenter is created lazily and shared by the history and detail requests.
        if (newCarDetailPresenter == null)
            newCarDetailPresenter = new NewCarMtDetailPresenter(this);
        newCarDetailPresenter.doGetCarHistoryData();
    }

    @Override
    public String getCarCode() {
        return carCode;
    }

    @Override
    public String getStartTime() {
        // The presenter reads the range from these text views, so it gets whatever
        // setHistorySearchDate or a picker last wrote.
        return sTimeTv.getText().toString();
    }

    @Override
    public String getEndTime() {
        return eTimeTv.getText().toString();
    }

    /**
     * 弹出日期时间选择框，确定后将所选时间写入 textView
     */
    public void showDialog(final TextView textView) {
        dDialog = new DatePickerDialog(this);
        View v = dDialog.show(calendar, this.hasTime, this.hasTimeStr);
        Button btn_sure = (Button) v.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_datetime_cancel);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmed calendar is kept in the shared field, so the next picker, for
                // either the start or the end field, opens at the last confirmed time.
                calendar = dDialog.getCalendar();
                textView.setText(dDialog.getDateTime());
                dDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dDialog.dismiss();
            }
        });
    }

    @Override
    public void showProgressDialog(String msg) {
        // Each call replaces loadingDialog, so hideProgressDialog dismisses only the dialog
        // created by the latest call.
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, msg, true);
        loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void getOnlineCarDetail(int requestType) {
        if (newCarDetailPresenter == null)
            newCarDetailPresenter = new NewCarMtDetailPresenter(this);
        newCarDetailPresenter.doGetCarMtDetail(requestType);
    }

    @Override
    public void setCarOnlineRet(NewCarMtBean nmb) {
        //基本信息
        ldlshTv.setText(nmb.getLdlsh());


        pcdhTv.setText(nmb.getPcdh());
        regNameTv.setText(nmb.getRegName());
        routeNameTv.setText(nmb.getRouteName());
        firstDriverTv.setText(nmb.getFirstDriver());
        firstPhoneTv.setText(nmb.getFirstPhone());
        secondDriverTv.setText(nmb.getSencondDriver());
        secondPhoneTv.setText(nmb.getSencondPhone());

        //详细信息
        finishDescTv.setText(nmb.getTaskStatus());
        onlineDescTv.setText(nmb.getOnlineDesc());
        sendTimeTv.setText(nmb.getSjfbsj());
        finishTimeTv.setText(nmb.getSjsbsj());
        arrvieTimeTv.setText(nmb.getYjddsj());
        lastKmTv.setText(nmb.getSylc());
        setHistorySearchDate(nmb);

        // Latitude comes from getWd and longitude from getJd; parseDouble throws on empty or
        // non-numeric text.
        LatLng latLng = new LatLng(Double.parseDouble(nmb.getWd()), Double.parseDouble(nmb.getJd()));
        // Clearing removes every overlay, including a replayed track, its start and end markers
        // and the playback marker.
        aMap.clear();

        if (requestView == 1) {
            // The view is turned into a static bitmap icon, so later changes to markerView do not
            // update the marker.
            markerView = this.getLayoutInflater().inflate(R.layout.car_marker_view, null);
            TextView tvPlate = (TextView) markerView.findViewById(R.id.tv_plate_num);
            TextView tvYl = (TextView) markerView.findViewById(R.id.tv_ylmc);
            tvPlate.setText(nmb.getRegName() + "(" + nmb.getSd() + "km/h)");
            tvYl.setText(nmb.getRouteName());
            MarkerOptions mos = new MarkerOptions();
            mos.position(latLng);
            mos.icon(BitmapDescriptorFactory.fromView(markerView));
            carPositionMark = aMap.addMarker(mos);
            setMapCenter(latLng);
            // In mode 1 the address goes to carPositionTv; in mode 2 the marker itself is added
            // only once the lookup answers.
            ll2address(latLng);
        } else if (requestView == 2) {
            ll2address(nmb, latLng);
        }

    }

    /**
     * Picks the history range from actual (sjfbsj, sjsbsj) and planned (jhfbsj, jhsbsj) times;
     * each getter must return non-null text because trim is called on it, and blank text counts as
     * missing.
     */
    private void setHistorySearchDate(NewCarMtBean nmb) {
        Date sjfbsj = null;
        Date sjsbsj = null;
        Date jhfbsj = null;
        Date jhsbsj = null;
        if (!(StringUtil.isNull(nmb.getSjfbsj().trim()))) {
            sjfbsj = TimeBean.converCalendar(nmb.getSjfbsj()).getTime();
        }

        if (!(StringUtil.isNull(nmb.getSjsbsj().trim()))) {
            sjsbsj = TimeBean.converCalendar(nmb.getSjsbsj()).getTime();
        }

        if (!(StringUtil.isNull(nmb.getJhfbsj().trim()))) {
            jhfbsj = TimeBean.converCalendar(nmb.getJhfbsj()).getTime();
        }

        if (!(StringUtil.isNull(nmb.getJhsbsj().trim()))) {
            jhsbsj = TimeBean.converCalendar(nmb.getJhsbsj()).getTime();
        }

        if (sjfbsj != null && sjsbsj != null) {
            sTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(sjfbsj));
            eTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(sjsbsj));
        } else if (sjfbsj == null && sjsbsj != null) {
            // Only the actual end is known: start = end minus the planned span, or 24 hours
            // without a full plan. Example: a plan from 08:00 to 14:00 gives 21,600,000 ms, so
            // 21,600 seconds are subtracted from the end.
            long sj_hm = 24 * 60 * 60 * 1000L;
            if (jhfbsj != null && jhsbsj != null) {
                sj_hm = jhsbsj.getTime() - jhfbsj.getTime();
            }
            Date temp = DateUtils.dateAdd(sjsbsj, Calendar.SECOND, -(int) (sj_hm / 1000));
            sTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(temp));
            eTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(sjsbsj));
        } else if (sjfbsj != null && sjsbsj == null) {
            // Only the actual start is known: end = start plus the same span, found the same way
            // and cast to int seconds.
            long sj_hm = 24 * 60 * 60 * 1000L;
            if (jhfbsj != null && jhsbsj != null) {
                sj_hm = jhsbsj.getTime() - jhfbsj.getTime();
            }
            Date temp = DateUtils.dateAdd(sjfbsj, Calendar.SECOND, (int) (sj_hm / 1000));
            sTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(sjfbsj));
            eTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(temp));
        } else if (sjfbsj == null && sjsbsj == null) {
            if (jhfbsj != null && jhsbsj != null) {
                sTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(jhfbsj));
                eTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(jhsbsj));
            } else if (jhfbsj == null && jhsbsj != null) {
                Date temp = DateUtils.dateAdd(jhsbsj, Calendar.DATE, -1);
                sTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(temp));
                eTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(jhsbsj));
            } else if (jhfbsj != null && jhsbsj == null) {
                Date temp = DateUtils.dateAdd(jhfbsj, Calendar.DATE, 1);
                sTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(jhfbsj));
                eTimeTv.setText(DateUtils.getYYYY_MM_DD_HH_MM_SS(temp));
            } else {
                sTimeTv.setText(DateUtils.getToday() + " 00:00:00");
                eTimeTv.setText(DateUtils.getToday() + " 23:59:59");
            }
        }
    }

    @Override
    public void setCarHistoryRet(List<HisBean> hisDataLst, List<LatLng> hisLinesLst) {
        if (this.hisDataLst != null) {
            this.hisDataLst.clear();
        }
        if (hisLinesLst != null) {
            this.hisLinesLst.clear();
        }
        this.hisDataLst = hisDataLst;
        this.hisLinesLst = hisLinesLst;
        // Playback restarts from the first point of the new track, even if an earlier replay was
        // paused midway.
        mCurrPtIndex = 0;
        aMap.clear();
        aMap.addPolyline(new PolylineOptions().addAll(hisLinesLst).width(15).color(getResources().getColor(R.color.blue_circle)));
        // hisLinesLst must hold at least one point for get(0) and get(size - 1); with a single
        // point the start and end markers share one spot.
        aMap.addMarker(new MarkerOptions().position(hisLinesLst.get(0)).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mapstart))));
        aMap.addMarker(new MarkerOptions().position(hisLinesLst.get(hisLinesLst.size() - 1)).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mapend))));

        setMapCenter(hisLinesLst.get(0));
        // Two independent lookups whose callbacks each write their own label, so they may finish
        // in either order.
        ll2address(1, hisLinesLst.get(0));
        ll2address(2, hisLinesLst.get(hisLinesLst.size() - 1));
    }

    /**
     * type selects the target: 1 writes the start label, 2 the end label, and 3 appends the
     * address to carPositionMark's snippet and shows its info window; other values discard the
     * result.
     */
    public void ll2address(final int type, LatLng ll) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // A failed lookup (AMap's rCode other than 1000) leaves the address empty.
                String formatAddress = rCode == 1000 && result != null && result.getRegeocodeAddress() != null ? result.getRegeocodeAddress().getFormatAddress() : "";
                if (type == 1) {
                    sAddressTv.setText("起点：" + formatAddress);
                } else if (type == 2) {
                    eAddressTv.setText("终点：" + formatAddress);
                } else if (type == 3) {//当前车辆位置
                    if (carPositionMark != null) {
                        carPositionMark.setSnippet(carPositionMark.getSnippet() + "\n位置：" + formatAddress);
                        carPositionMark.showInfoWindow();
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });

        LatLonPoint lp = new LatLonPoint(ll.latitude, ll.longitude);
        // Reverse-geocodes with radius 200 around the point in AMap coordinates; the answer
        // arrives later through the listener above.
        RegeocodeQuery query = new RegeocodeQuery(lp, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 移动点
     */
    public Runnable mMoveTask = new Runnable() {
        @Override
        public void run() {
            // Each tick jumps from mCurrPtIndex to the first later point whose GPS time exceeds
            // the current one by more than minSpan, or to the last point if none does.
            if (hisDataLst != null) {

                int newPosIndex = -1;
                int len = hisDataLst.size();
                // The product is computed in int and then widened; at level 1 it is 1 * 10000 *
                // 500 = 5,000,000 getGpsTime units. Example: with times 0, 2,000,000 and
                // 6,000,000, a tick from index 0 goes straight to index 2.
                long minSpan = mSpeedLevel * TIME_SCALE * MOVE_INVERTAL;
                L.i("mSpeedLevel:" + mSpeedLevel);
                L.i("minSpan:" + minSpan);
                for (int i = mCurrPtIndex + 1; i < len; i++) {
                    if (hisDataLst.get(i).getGpsTime() - hisDataLst.get(mCurrPtIndex).getGpsTime() > minSpan) {
                        L.i("hisDataLst.get(i).getGpsTime():" + hisDataLst.get(i).getGpsTime());
                        L.i("hisDataLst.get(mCurrPtIndex).getGpsTime():" + hisDataLst.get(mCurrPtIndex).getGpsTime());
                        newPosIndex = i;
                        break;
                    }
                }
                // When no point lies far enough ahead, the marker jumps to the final point, which
                // ends playback below.
                if (newPosIndex == -1)
                    newPosIndex = len - 1;
                int mAngle = Integer.valueOf(hisDataLst.get(newPosIndex).getDirection());
                LatLng newlatLng = new LatLng(hisDataLst.get(newPosIndex).getLat(), hisDataLst.get(newPosIndex).getLon());
                MarkerOptions mos = new MarkerOptions();
                mos.position(newlatLng);
                if (mMarkerCar != null)
                    mMarkerCar.remove();
                // getView parses the direction as an integer, so a non-numeric direction throws
                // here.
                mos.icon(BitmapDescriptorFactory.fromView(getView(hisDataLst.get(newPosIndex).getDirection(), hisDataLst.get(newPosIndex).getSpeed())));
                mMarkerCar = aMap.addMarker(mos);

                // Projects the new position to screen pixels; if it falls outside the MapView, the
                // camera recenters on it, which also resets zoom to 12.
                Projection pj = aMap.getProjection();
                Point point = pj.toScreenLocation(newlatLng);
                int x = point.x;
                int y = point.y;
                LatLng mLatLng = pj.fromScreenLocation(point);
                int w = carMapView.getWidth();
                int h = carMapView.getHeight();
                int i = h / 3;
                // 车辆移出可视区域时重新居中
                if (x < 0 || x > w || y < 0 || y > h) {
                    setMapCenter(newlatLng);
                }

                mCurrPtIndex = newPosIndex;
                // Reaching the last index resets mCurrPtIndex to 0 and pauses without reposting,
                // so the next play replays from the start.
                if (mCurrPtIndex == hisDataLst.size() - 1) {
                    onReachEnd();
                    return;
                }
                // A pause has already removed pending ticks; this check also stops a tick that is
                // running from rescheduling itself afterwards.
                if (isPlaying) {
                    mHandler.postDelayed(this, MOVE_INVERTAL);
                }

            }

        }
    };

    /**
     * Builds the playback marker view with plate and route from the text views, speed from the
     * point, and a car image chosen by heading in degrees.
     */
    private View getView(String direct, String speed) {
        int angle = Integer.parseInt(direct);
        View markerView = this.getLayoutInflater().inflate(R.layout.car_marker_view, null);
        TextView tvPlate = (TextView) markerView.findViewById(R.id.tv_plate_num);
        TextView tvYl = (TextView) markerView.findViewById(R.id.tv_ylmc);
        ImageView imgCar = (ImageView) markerView.findViewById(R.id.tv_marker);
        tvPlate.setText(regNameTv.getText() + "(" + speed + "km/h)");
        tvYl.setText(routeNameTv.getText());
        // Headings within 5 degrees of 0, 90, 180 and 270 get marker0, 2, 4 and 6, and the ranges
        // between get 1, 3, 5 and 7. Example: 90 gives car_marker2 and 200 gives car_marker5,
        // while values outside 0 to 359 fall to car_marker0.
        if ((angle >= 0 && angle <= 5) || (angle >= 355 && angle < 360)) {
            imgCar.setImageResource(R.drawable.car_marker0);
        } else if (angle > 5 && angle < 85) {
            imgCar.setImageResource(R.drawable.car_marker1);
        } else if (angle >= 85 && angle <= 95) {
            imgCar.setImageResource(R.drawable.car_marker2);
        } else if (angle > 95 && angle < 175) {
            imgCar.setImageResource(R.drawable.car_marker3);
        } else if (angle >= 175 && angle <= 185) {
            imgCar.setImageResource(R.drawable.car_marker4);
        } else if (angle > 185 && angle < 265) {
            imgCar.setImageResource(R.drawable.car_marker5);
        } else if (angle >= 265 && angle <= 275) {
            imgCar.setImageResource(R.drawable.car_marker6);
        } else if (angle > 275 && angle < 355) {
            imgCar.setImageResource(R.drawable.car_marker7);
        } else {
            imgCar.setImageResource(R.drawable.car_marker0);
        }
        return markerView;
    }

    @Override
    public String getCldm() {
        // Returns the same carCode that getCarCode returns.
        return carCode;
    }

    @Override
    public String getPcdh() {
        return pcdh;
    }

    @Override
    public String getCph() {
        return cph;
    }

    private void setMapCenter(LatLng latLng) {
        // Centers and then zooms to level 12, so every recenter discards the user's own zoom.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
    }

    private void onReachEnd() {
        mCurrPtIndex = 0;
        pause();
    }


    public void pause() {
        // Does nothing when already paused; otherwise it swaps the buttons back and drops any
        // pending tick.
        if (isPlaying) {
            isPlaying = false;
            playBtn.setVisibility(View.VISIBLE);
            pauseBtn.setVisibility(View.GONE);
            playll.setVisibility(View.VISIBLE);
            pausell.setVisibility(View.GONE);
            mHandler.removeCallbacks(mMoveTask);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending tick keeps a replay from touching the map after it is destroyed.
        mHandler.removeCallbacks(mMoveTask);
        if (carMapView != null)
            carMapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView needs the activity's lifecycle calls, so pause, resume and state saving are
        // forwarded to it.
        if (carMapView != null)
            carMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (carMapView != null)
            carMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (carMapView != null)
            carMapView.onSaveInstanceState(outState);
    }


    /**
     * Mode 1 variant: writes the current position's address into carPositionTv and logs the result
     * code.
     */
    public void ll2address(LatLng ll) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // A failed lookup (AMap's rCode other than 1000) leaves the address empty.
                String formatAddress = rCode == 1000 && result != null && result.getRegeocodeAddress() != null ? result.getRegeocodeAddress().getFormatAddress() : "";
                Log.i("msg", rCode + "----" + formatAddress);
                carPositionTv.setText(formatAddress);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });

        LatLonPoint lp = new LatLonPoint(ll.latitude, ll.longitude);
        RegeocodeQuery query = new RegeocodeQuery(lp, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Mode 2 variant: the car marker, with its detail view and address, is built inside the
     * callback, so it appears only once the lookup answers, and after a failed lookup it still
     * appears with an empty address. Each call adds a new marker and stores it in carPositionMark
     * and markerView.
     */
    public void ll2address(final NewCarMtBean carBean, final LatLng ll) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // A failed lookup (AMap's rCode other than 1000) leaves the address empty.
                String formatAddress = rCode == 1000 && result != null && result.getRegeocodeAddress() != null ? result.getRegeocodeAddress().getFormatAddress() : "";
                Log.i("msg", rCode + "----" + formatAddress);

                markerView = getLayoutInflater().inflate(R.layout.car_marker_view1, null);
                TextView tvPlate = (TextView) markerView.findViewById(R.id.tv_plate_num);
                TextView tvYl = (TextView) markerView.findViewById(R.id.tv_routename);
                TextView tvRwzt = (TextView) markerView.findViewById(R.id.tv_rwzt);
                TextView tvWzsj = (TextView) markerView.findViewById(R.id.tv_wzsj);
                TextView tvXsqksm = (TextView) markerView.findViewById(R.id.tv_xsqksm);
                TextView tvSpeed = (TextView) markerView.findViewById(R.id.tv_speed);
                TextView tvAcc = (TextView) markerView.findViewById(R.id.tv_acc);
                TextView tvGdztmc = (TextView) markerView.findViewById(R.id.tv_gdztmc);
                TextView runningCarPostion = (TextView) markerView.findViewById(R.id.tv_runningcar_position);
                tvPlate.setText(carBean.getRegName());
                tvWzsj.setText(carBean.getWzsj());
                tvYl.setText(carBean.getRouteName());
                tvRwzt.setText(carBean.getRwztmc());
                tvXsqksm.setText(carBean.getXsqksm());
                tvSpeed.setText(carBean.getSd() + "km/h");
                tvAcc.setText(carBean.getAcc());
                tvGdztmc.setText(carBean.getGdztmc());
                runningCarPostion.setText(formatAddress);

                MarkerOptions mos = new MarkerOptions();
                mos.position(ll);
                mos.icon(BitmapDescriptorFactory.fromView(markerView));
                carPositionMark = aMap.addMarker(mos);
                setMapCenter(ll);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });

        LatLonPoint lp = new LatLonPoint(ll.latitude, ll.longitude);
        RegeocodeQuery query = new RegeocodeQuery(lp, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

}
