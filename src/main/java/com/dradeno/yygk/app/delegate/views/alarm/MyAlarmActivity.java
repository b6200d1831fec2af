/*
 * Hosts the alarm screen: a title bar with a back button, a radio group of two tabs and a
 * non-scrolling pager holding two fragments. After view injection the activity registers itself
 * with the screen manager, and init then wires the tab listener, the pager adapter and the page
 * listener. Checking a tab moves the pager and selecting a page sets the radio buttons, so the two
 * stay in step. Page order comes from getFragments.
 */
package com.dradeno.yygk.app.delegate.views.alarm;

import android.os.Bundle;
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
 * 我的告警
 */
public class MyAlarmActivity extends FragmentActivity {

    @ViewInject(R.id.btn_back)
    private Button backBtn;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    /**
     * 告警页切换
     */
    @ViewInject(R.id.rd_alarm_grp)
    private RadioGroup alarmGrp;
    @ViewInject(R.id.rd_alarm_check)
    private RadioButton checkAlarmRad;
    @ViewInject(R.id.rd_alarm_uncheck)
    private RadioButton unCheckAlarmRad;
    @ViewInject(R.id.vp_alarm)
    private NoScrollViewPager alarmVp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_alarm);
        // Injection has to run before init, because init dereferences the injected views; it also
        // binds the @Event back handler.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        titleTv.setText(getString(R.string.alarm_info));
        backBtn.setVisibility(View.VISIBLE);
        alarmGrp.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        // The adapter gets a fresh list from getFragments, so that list's order decides which page
        // index each tab maps to.
        alarmVp.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), getFragments()));
        alarmVp.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    @Event(type = View.OnClickListener.class, value = R.id.btn_back)
    private void toBack(View view) {
        onBackPressed();
    }

    /**
     * 获取需使用的fragment
     *
     * @return ArrayList<Fragment> fragmentList
     */
    public ArrayList<Fragment> getFragments() {
        // Index 0 holds the unchecked-alarm fragment and index 1 the checked one; the radio and
        // page listeners refer to pages only by these indices.
        ArrayList<Fragment> fragmentsList = new ArrayList<>();
        Fragment checkAlarmFragment = new CheckAlarmFragment();
        Fragment unCheckAlarmFragment = new UnCheckAlarmFragment();
        fragmentsList.add(unCheckAlarmFragment);
        fragmentsList.add(checkAlarmFragment);
        return fragmentsList;
    }


    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each branch compares against one button's id; an id matching neither button leaves
            // the pager where it is.
            if (checkAlarmRad.getId() == checkedId) {
                alarmVp.setCurrentItem(0);
            }
            if (unCheckAlarmRad.getId() == checkedId) {
                alarmVp.setCurrentItem(1);
            }
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both buttons are set explicitly; any position other than 0 or 1 changes nothing,
            // which covers every page while the adapter holds two fragments.
            switch (position) {
                case 0:
                    checkAlarmRad.setChecked(true);
                    unCheckAlarmRad.setChecked(false);
                    break;
                case 1:
                    checkAlarmRad.setChecked(false);
                    unCheckAlarmRad.setChecked(true);
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
