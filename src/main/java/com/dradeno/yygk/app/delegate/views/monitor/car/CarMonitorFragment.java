/*
 * Shows one car on a map. On start it asks a presenter for the car's current position and draws it
 * as a marker whose icon depends on heading. On request it asks for the track between two picked
 * times and draws it as a line with start and end markers. The car code comes from the arguments
 * Bundle, and the time range is kept as text in two TextViews; the view interface exposes both
 * through getters. The presenter is created on first use and shared by both queries. Results
 * return through setCarPositionRet and setCarHistoryRet, each clearing the map before drawing, and
 * the MapView's lifecycle is forwarded from the fragment's callbacks.
 */
package com.dradeno.yygk.app.delegate.views.monitor.car;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.monitor.CarPositionBean;
import com.dradeno.yygk.app.delegate.model.bean.monitor.HisBean;
import com.dradeno.yygk.app.delegate.model.widget.wheelview.DatePickerDialog;
import com.dradeno.yygk.app.delegate.presenter.monitor.car.CarMonitorPresenter;
import com.dradeno.yygk.app.delegate.utils.DateUtils;
import com.dradeno.yygk.app.delegate.utils.StringUtils;
import com.e6gps.common.utils.time.TimeBean;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 车辆监控：在地图上显示车辆当前位置，并可按时间段查询历史轨迹
 */
public class CarMonitorFragment extends Fragment implements ICarMonitorView {
    /**
     * Read from the arguments in onCreate; null when the fragment was built without newInstance.
     */
    private String carCode;

    private MapView carMapView;
    private AMap aMap;
    private LinearLayout loadingLay;
    private TextView sTimeTv;
    private TextView eTimeTv;
    private Dialog loadingDialog;
    /**
     * The latest date picker, replaced on each showDialog. The confirm and cancel handlers act on
     * whichever dialog this field holds.
     */
    private DatePickerDialog dDialog;
    /**
     * The last confirmed picker time, shared by both time fields. It starts as null and is passed
     * to every new picker.
     */
    private Calendar calendar;
    /**
     * Created lazily by getCarPositionData or getCarHistoryData, then reused.
     */
    private CarMonitorPresenter carMonitorPresenter;

    /**
     * Use this factory rather than the constructor: the car code travels in the arguments Bundle,
     * which is kept when the system recreates the fragment.
     */
    public static CarMonitorFragment newInstance(String carId) {
        CarMonitorFragment f = new CarMonitorFragment();
        Bundle bdl = new Bundle();
        // This key must match the one onCreate reads.
        bdl.putString("carId", carId);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            carCode = args.getString("carId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_monitor, container, false);
        loadingLay = (LinearLayout) view.findViewById(R.id.lay_loading);
        carMapView = (MapView) view.findViewById(R.id.map_car_monitor);
        sTimeTv = (TextView) view.findViewById(R.id.tv_sTime);
        eTimeTv = (TextView) view.findViewById(R.id.tv_eTime);
        // The MapView must receive the fragment's lifecycle calls, starting with onCreate here
        // before getMap is used.
        carMapView.onCreate(savedInstanceState);
        aMap = carMapView.getMap();

        // 默认查询当天的轨迹
        sTimeTv.setText(DateUtils.getToday() + " 00:00:00");
        // The default range covers today in yyyy-MM-dd HH:mm:ss form, the same text getStartTime
        // and getEndTime return.
        eTimeTv.setText(DateUtils.getToday() + " 23:59:59");
        sTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(sTimeTv);
            }
        });
        eTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(eTimeTv);
            }
        });
        view.findViewById(R.id.btn_queryHis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCarHistoryData();
            }
        });
        view.findViewById(R.id.btn_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual refresh shows a dialog, while the first load uses the in-page loading
                // layout.
                showProgressDialog("正在获取数据...");
                getCarPositionData();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showPageLoding();
        // The first position request runs once the view and aMap exist, so the result can be
        // drawn.
        getCarPositionData();
    }

    @Override
    public String getCarCode() {
        return carCode;
    }

    //获取车辆位置
    @Override
    public void getCarPositionData() {
        // Lazily built here or in getCarHistoryData; whichever query runs first creates the
        // presenter.
        if (carMonitorPresenter == null)
            carMonitorPresenter = new CarMonitorPresenter(this);
        carMonitorPresenter.doGetCarPositionData();
    }

    @Override
    public void setCarPositionRet(CarPositionBean carPositionBean) {
        // A missing latitude or longitude ends here with a toast, leaving the map as it was.
        if (StringUtils.isNull(carPositionBean.getLat()) || StringUtils.isNull(carPositionBean.getLon())) {
            showShortToast("没有车辆位置");
            return;
        }
        // Coordinates arrive as text and are parsed as decimal degrees.
        LatLng latLng = new LatLng(Double.parseDouble(carPositionBean.getLat()), Double.parseDouble(carPositionBean.getLon()));
        // Clears any drawn history track before the current position is placed.
        aMap.clear();
        MarkerOptions mos = new MarkerOptions();
        mos.position(latLng);
        // The icon follows the reported heading; see getMarkerIcon.
        mos.icon(BitmapDescriptorFactory.fromResource(getMarkerIcon(carPositionBean.getDirection())));
        mos.title("定位时间：" + carPositionBean.getGpsTime());
        mos.snippet("速度：" + carPositionBean.getSpeed() + "km/h");
        Marker carPositionMark = aMap.addMarker(mos);
        // The info window with time and speed opens without waiting for a tap.
        carPositionMark.showInfoWindow();
        setMapCenter(latLng);
    }

    //获取车辆历史轨迹
    @Override
    public void getCarHistoryData() {
        String sTime = getStartTime();
        String eTime = getEndTime();
        // An empty time field stops the query silently, without a toast.
        if (StringUtils.isNull(sTime) || StringUtils.isNull(eTime)) {
            return;
        }
        // Compares the two times in milliseconds. Equal times pass, while a start of 10:00 and an
        // end of 09:00 give a negative difference and a toast.
        if (TimeBean.converCalendar(eTime).getTime().getTime() - TimeBean.converCalendar(sTime).getTime().getTime() < 0) {
            showShortToast("结束时间必须大于开始时间");
            return;
        }
        // The dialog opens only after validation, so a rejected range shows none.
        showProgressDialog("正在获取数据...");
        if (carMonitorPresenter == null)
            carMonitorPresenter = new CarMonitorPresenter(this);
        carMonitorPresenter.doGetCarHistoryData();
    }

    @Override
    public void setCarHistoryRet(List<HisBean> originData, List<LatLng> historyMtPoints) {
        // historyMtPoints holds at least one point: the presenter reports an empty track by toast.
        aMap.clear();
        // A 15-pixel line joins the points in order. The first point gets the start icon and the
        // last the end icon; for a one-point track that is the same point.
        aMap.addPolyline(new PolylineOptions().addAll(historyMtPoints).width(15).color(getResources().getColor(R.color.blue_circle)));
        aMap.addMarker(new MarkerOptions().position(historyMtPoints.get(0)).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mapstart))));
        aMap.addMarker(new MarkerOptions().position(historyMtPoints.get(historyMtPoints.size() - 1)).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mapend))));
        // The camera centers on where the track begins, not on its end.
        setMapCenter(historyMtPoints.get(0));
    }

    @Override
    public String getStartTime() {
        return sTimeTv.getText().toString();
    }

    @Override
    public String getEndTime() {
        return eTimeTv.getText().toString();
    }

    /**
     * 弹出日期时间选择框，确定后将所选时间写入 textView
     */
    private void showDialog(final TextView textView) {
        // A new dialog is made on every click, and calendar carries the last confirmed time into
        // it.
        dDialog = new DatePickerDialog(getActivity());
        View v = dDialog.show(calendar, true, getString(R.string.select_time));
        Button btnSure = (Button) v.findViewById(R.id.btn_datetime_sure);
        Button btnCancel = (Button) v.findViewById(R.id.btn_datetime_cancel);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the confirmed time so it is passed to the next picker, for either field.
                calendar = dDialog.getCalendar();
                textView.setText(dDialog.getDateTime());
                dDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dDialog.dismiss();
            }
        });
    }

    /**
     * 按行驶方向选择车辆图标（与 NewCarMtMapActivity 的划分相同）；方向不是整数时用正北图标
     */
    private int getMarkerIcon(String direct) {
        int angle;
        try {
            // The heading is parsed as a decimal and truncated: "92.7" becomes 92 and selects
            // car_marker2.
            angle = (int) Double.parseDouble(direct);
        } catch (NumberFormatException e) {
            angle = 0;
        }
        // The four main icons cover 11-degree bands around 0, 90, 180 and 270 (for example 85 to
        // 95). The four diagonal icons take the open ranges between them. Angles below 0 or from
        // 360 up fall through to car_marker0.
        if ((angle >= 0 && angle <= 5) || (angle >= 355 && angle < 360)) {
            return R.drawable.car_marker0;
        } else if (angle > 5 && angle < 85) {
            return R.drawable.car_marker1;
        } else if (angle >= 85 && angle <= 95) {
            return R.drawable.car_marker2;
        } else if (angle > 95 && angle < 175) {
            return R.drawable.car_marker3;
        } else if (angle >= 175 && angle <= 185) {
            return R.drawable.car_marker4;
        } else if (angle > 185 && angle < 265) {
            return R.drawable.car_marker5;
        } else if (angle >= 265 && angle <= 275) {
            return R.drawable.car_marker6;
        } else if (angle > 275 && angle < 355) {
            return R.drawable.car_marker7;
        }
        return R.drawable.car_marker0;
    }

    private void setMapCenter(LatLng latLng) {
        // Two camera moves on every call: first centering, then a fixed zoom of 12.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
    }

    @Override
    public void showPageLoding() {
        loadingLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePageLoading() {
        loadingLay.setVisibility(View.GONE);
    }

    @Override
    public void showProgressDialog(String message) {
        // Each call makes a new dialog and replaces the reference, so hideProgressDialog dismisses
        // the one created last.
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(getActivity(), message, true);
        loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing when no dialog was made or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.show(getActivity(), msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding resume and pause keeps the map's rendering in step with the fragment.
        carMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        carMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null check covers a save that happens before onCreateView has created the map.
        if (carMapView != null)
            carMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed with the view, since onCreateView builds a new MapView each time.
        carMapView.onDestroy();
    }
}
