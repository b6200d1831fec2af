/*
 * Builds the workbench screen: it inflates the layout, hides the back button, sets the title,
 * fills an auto-scrolling ad pager with three ad pages, and sends taps on eight menu entries to
 * their activities. onCreateView calls initView before init, because init uses the title view and
 * the pager that initView looks up. initView ends by registering this fragment as the click
 * listener of every entry, and onClick picks the target activity by the tapped view's id.
 */
package com.dradeno.yygk.app.delegate.views.workcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.ad.Ad1Fragment;
import com.dradeno.yygk.app.delegate.views.ad.Ad2Fragment;
import com.dradeno.yygk.app.delegate.views.ad.Ad3Fragment;
import com.dradeno.yygk.app.delegate.views.adapter.MyFragmentPagerAdapter;
import com.dradeno.yygk.app.delegate.views.addcar.AddCarActivity;
import com.dradeno.yygk.app.delegate.views.adddriver.AddDriverActivity;
import com.dradeno.yygk.app.delegate.views.alarm.MyAlarmActivity;
import com.dradeno.yygk.app.delegate.views.exception.ExceptionFilterActivity;
import com.dradeno.yygk.app.delegate.views.order_scan.BackOrderScanActivity;
import com.dradeno.yygk.app.delegate.views.predict.PredictFilterActivity;
import com.dradeno.yygk.app.delegate.views.report_statistics.ReportMenuActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.SendcarActivity;
import com.e6gps.common.utils.views.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;

/**
 * Acting as its own View.OnClickListener lets one onClick method serve all eight menu entries.
 */
public class WorkCenterFragment extends Fragment implements View.OnClickListener {


    private AutoScrollViewPager adVpPanel;//滑动广告栏目

    private LinearLayout layConfirmSendcar, layAddCar, layAddDriver, layArriveStatistics, layStatisticsNote, orderScanLay;//调度、端口、统计查询

    private LinearLayout mLlException, mLlAlarm;//异常事件，报警查询

    private Button btnBack;

    private TextView titleTv;

    /**
     * Only defers to the superclass; all view setup happens in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_work_center, container, false);
        // initView must come first: init dereferences titleTv and adVpPanel, which stay null until
        // initView assigns them.
        initView(view);
        init();
        return view;
    }

    /**
     * Each cast assumes the layout uses that widget type for the id; a different type throws
     * ClassCastException here.
     */
    private void initView(View view) {
        btnBack = (Button) view.findViewById(R.id.btn_back);
        // INVISIBLE hides the button but keeps its space in the title bar, unlike GONE.
        btnBack.setVisibility(View.INVISIBLE);
        titleTv = (TextView) view.findViewById(R.id.tv_title);

        adVpPanel = (AutoScrollViewPager) view.findViewById(R.id.vp_ad_panel);
        layConfirmSendcar = (LinearLayout) view.findViewById(R.id.lay_confirm_sendcar);
        layAddCar = (LinearLayout) view.findViewById(R.id.lay_add_car);
        layAddDriver = (LinearLayout) view.findViewById(R.id.lay_add_driver);
        layArriveStatistics = (LinearLayout) view.findViewById(R.id.lay_arrive_statistics);
        layStatisticsNote = (LinearLayout) view.findViewById(R.id.lay_statistics_note);
        orderScanLay = (LinearLayout) view.findViewById(R.id.lay_order_scan);

        mLlException = (LinearLayout) view.findViewById(R.id.ll_center_exception);
        mLlAlarm = (LinearLayout) view.findViewById(R.id.ll_center_alarm);
        // Runs after every lookup above, since addListener calls setOnClickListener on each of
        // these fields.
        addListener();
    }

    private void init() {
        titleTv.setText(getString(R.string.workbench_title));
        // A fresh set of ad fragments is built every time the view is created.
        ArrayList<Fragment> fragmentsList = new ArrayList<>();
        fragmentsList.add(new Ad1Fragment());
        fragmentsList.add(new Ad2Fragment());
        fragmentsList.add(new Ad3Fragment());
        // The child fragment manager is used because the ad pages are nested inside this fragment.
        adVpPanel.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
        adVpPanel.setCurrentItem(0);
        // 3000 is the interval the pager waits between automatic page changes.
        adVpPanel.setInterval(3000L);
        adVpPanel.startAutoScroll();
    }

    private void addListener() {
        layConfirmSendcar.setOnClickListener(this);
        layAddCar.setOnClickListener(this);
        layAddDriver.setOnClickListener(this);
        layArriveStatistics.setOnClickListener(this);
        layStatisticsNote.setOnClickListener(this);
        orderScanLay.setOnClickListener(this);

        mLlException.setOnClickListener(this);
        mLlAlarm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every case opens one activity through Utils.startActivity with the same two flags; only
        // the target class differs.
        switch (v.getId()) {
            case R.id.lay_confirm_sendcar://确认出车
                Utils.startActivity(getActivity(), SendcarActivity.class, true, false);
                break;
            case R.id.lay_add_car://添加车辆
                Utils.startActivity(getActivity(), AddCarActivity.class, true, false);
                break;
            case R.id.lay_add_driver://添加司机
                Utils.startActivity(getActivity(), AddDriverActivity.class, true, false);
                break;
            case R.id.lay_arrive_statistics://到达统计
                Utils.startActivity(getActivity(), PredictFilterActivity.class, true, false);
                break;
            case R.id.lay_statistics_note://统计报表
                Utils.startActivity(getActivity(), ReportMenuActivity.class, true, false);
                break;
            case R.id.lay_order_scan://订单扫描
                Utils.startActivity(getActivity(), BackOrderScanActivity.class, true, false);
                break;
            case R.id.ll_center_alarm:  //警报查询
                Utils.startActivity(getActivity(), MyAlarmActivity.class, true, false);
                break;
            case R.id.ll_center_exception: //异常事件查询
                Utils.startActivity(getActivity(), ExceptionFilterActivity.class, true, false);
                break;
            // Ids that are not registered in addListener land here and do nothing.
            default:
                break;
        }
    }
}
