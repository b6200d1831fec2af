/*
 * Hosts two monitoring pages in a pager: a car view built from the intent's carId and a route view
 * built from its taskNo. A RadioGroup and the pager keep each other in step. Checking a radio
 * moves the pager, and selecting a page checks the matching radio. Index 0 is always the car page
 * and index 1 the route page, in the fragment list and in both listeners.
 */
package com.dradeno.yygk.app.delegate.views.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.adapter.MyFragmentPagerAdapter;
import com.dradeno.yygk.app.delegate.views.monitor.car.CarMonitorFragment;
import com.dradeno.yygk.app.delegate.views.monitor.route.RouteMonitorFragment;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.NoScrollViewPager;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车辆监控与路线监控Activity
 */
public class RunMonitorActivity extends FragmentActivity {

    @ViewInject(R.id.group_monitor)
    private RadioGroup monitorGrp;
    @ViewInject(R.id.rd_carMonitor)
    private RadioButton carMonitorRad;
    @ViewInject(R.id.rd_routeMonitor)
    private RadioButton routeMonitorRad;
    @ViewInject(R.id.vp_car_route_monitor)
    private NoScrollViewPager monitorVp;

    @ViewInject(R.id.btn_back)
    private Button backBtn;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;

    /**
     * Both are read from the launching intent and handed only to the fragment factories in
     * getFragments.
     */
    private String carId;
    private String taskNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_route_monitor);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);

        // Read before initViews, because getFragments uses these values when the pager adapter is
        // built.
        carId = getIntent().getStringExtra("carId");
        taskNo = getIntent().getStringExtra("taskNo");

        initViews();
    }


    public void initViews() {
        titleTv.setText("运行监控");
        backBtn.setVisibility(View.VISIBLE);

        monitorGrp.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        // The adapter receives the list from getFragments, so the pager's page order is the list's
        // order.
        monitorVp.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), getFragments()));
        monitorVp.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    // 标题栏返回事件
    @Event(type = View.OnClickListener.class, value = R.id.btn_back)
    private void toBack(View v){
        onBackPressed();
    }

    /**
     * 获取Fragment列表<br>
     */
    public ArrayList<Fragment> getFragments() {
        // The order of the adds sets the page indices that the two listeners rely on.
        ArrayList<Fragment> fragmentsList = new ArrayList<>();
        Fragment carMonitorFragment = CarMonitorFragment.newInstance(carId);
        Fragment routeMonitorFragment = RouteMonitorFragment.newInstance(taskNo);

        fragmentsList.add(carMonitorFragment);
        fragmentsList.add(routeMonitorFragment);
        return fragmentsList;
    }

    /**
     * 页面change事件Listener
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the radios in step when the page is changed other than by a radio; positions
            // other than 0 and 1 leave them untouched.
            switch (position){
                case 0:
                    carMonitorRad.setChecked(true);
                    routeMonitorRad.setChecked(false);
                    break;
                case 1:
                    carMonitorRad.setChecked(false);
                    routeMonitorRad.setChecked(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 按钮事件Listener
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked radio to its page index; an id matching neither radio leaves the
            // pager where it is.
            if (carMonitorRad.getId() == checkedId) {
                monitorVp.setCurrentItem(0);
            }
            if (routeMonitorRad.getId() == checkedId) {
                monitorVp.setCurrentItem(1);
            }
        }
    }
}
