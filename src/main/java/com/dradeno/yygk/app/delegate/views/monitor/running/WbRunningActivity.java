/*
 * Hosts a two-page road-monitoring screen whose pager and radio group are kept in step. onCreate
 * injects the annotated views, registers the activity with the shared ActivityManager, then calls
 * initViews, which fills the pager and attaches both listeners. Checking a radio button moves the
 * pager, and selecting a page checks the matching button: page 0 goes with the car button and page
 * 1 with the route button.
 */
package com.dradeno.yygk.app.delegate.views.monitor.running;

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
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.NoScrollViewPager;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 路况监控
 */
public class WbRunningActivity extends FragmentActivity {

    @ViewInject(R.id.btn_back)
    private Button backBtn;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.group_running)
    private RadioGroup runningGrp;
    @ViewInject(R.id.rd_myRoute)
    private RadioButton myRouteRad;
    @ViewInject(R.id.rd_myCar)
    private RadioButton myCarRad;
    @ViewInject(R.id.vp_running_monitor)
    private NoScrollViewPager runningMtVp;

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_running_monitor);
        // Every @ViewInject field stays null until this call, so it must run before initViews
        // touches any view.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(WbRunningActivity.this);
        initViews();

    }

    public void initViews() {
        titleTv.setText(getString(R.string.road_monitoring));
        backBtn.setVisibility(View.VISIBLE);
        runningGrp.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        // The page order comes from getFragments: index 0 is MyCarFragment and index 1 is
        // MyRouteFragment. Both listeners hard-code these two indices.
        runningMtVp.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), getFragments()));
        runningMtVp.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 获取Fragment的集合
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragmentsList = new ArrayList<>();
        fragmentsList.add(new MyCarFragment());
        fragmentsList.add(new MyRouteFragment());
        return fragmentsList;
    }

    @Event(R.id.btn_back)
    private void toBack(View view) {
        onBackPressed();
    }

    /**
     * @description ViewPager切换监听
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Any position other than 0 or 1 leaves both buttons as they are, so a third fragment
            // would need its own case here.
            switch (arg0) {
                case 0:
                    myCarRad.setChecked(true);
                    myRouteRad.setChecked(false);
                    break;
                case 1:
                    myCarRad.setChecked(false);
                    myRouteRad.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * @Description 单选按钮切换监听
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // checkedId is compared with each button's id. An id that matches neither button
            // leaves the current page unchanged.
            if (myCarRad.getId() == (checkedId)) {
                runningMtVp.setCurrentItem(0);
            }
            if (myRouteRad.getId() == (checkedId)) {
                runningMtVp.setCurrentItem(1);
            }
        }
    }
}
