/*
 * Hosts the two send-car list pages in a pager under a two-button radio group, and keeps the pager
 * and the group in step. onCreate inflates the layout and lets xUtils fill the annotated fields
 * and bind the back-button handler. It then registers the screen with ActivityManager and calls
 * init, which wires both listeners and the adapter built from getFragments. Checking a radio moves
 * the pager to page 0 or 1, and selecting a page checks the matching radio, so either control can
 * drive the other.
 */
package com.dradeno.yygk.app.delegate.views.sendcar;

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
import com.dradeno.yygk.app.delegate.views.sendcar.assigncar.AssignCarFragment;
import com.dradeno.yygk.app.delegate.views.sendcar.workstation.WorkStationFragment;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.NoScrollViewPager;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 派车计划
 *
 */
public class SendcarActivity extends FragmentActivity {

    @ViewInject(R.id.btn_back)
    private Button backBtn;
    @ViewInject(R.id.rd_sendcar_grp)
    private RadioGroup sendcarGrp;

    @ViewInject(R.id.vp_send_car)
    private NoScrollViewPager sendcarVp;

    @ViewInject(R.id.rd_sendcar)
    private RadioButton sendcarRad;
    @ViewInject(R.id.rd_notsendcar)
    private RadioButton notsendcarRad;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendcar);
        // Injection must come after setContentView because the annotated fields are looked up in
        // the inflated layout. init dereferences those fields, so it has to run after injection.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        init();
    }

    private void init() {
        titleTv.setText("派车计划");
        backBtn.setVisibility(View.VISIBLE);
        sendcarGrp.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        sendcarVp.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), getFragments()));
        sendcarVp.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // rd_sendcar shows page 0 and rd_notsendcar shows page 1. Any other checked id leaves
            // the pager where it is.
            if (sendcarRad.getId() == checkedId) {
                sendcarVp.setCurrentItem(0);
            }
            if (notsendcarRad.getId() == checkedId) {
                sendcarVp.setCurrentItem(1);
            }
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Both radios are set explicitly, so the group matches the page even when the page
            // changed without a radio tap. Positions above 1 are ignored.
            switch (position) {
                case 0:
                    sendcarRad.setChecked(true);
                    notsendcarRad.setChecked(false);
                    break;
                case 1:
                    sendcarRad.setChecked(false);
                    notsendcarRad.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Event(value = R.id.btn_back, type = View.OnClickListener.class)
    private void toBack(View v) {
        this.onBackPressed();
    }

    /**
     * 创建fragment集合
     *
     * @return
     */
    public ArrayList<Fragment> getFragments() {
        // The order here fixes the page indices that both listeners use: WorkStationFragment is
        // page 0 and AssignCarFragment is page 1. Each call creates a new pair of fragments.
        ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
        Fragment workStationFragment = new WorkStationFragment();
        Fragment assignCarFragment = new AssignCarFragment();
        fragmentsList.add(workStationFragment);
        fragmentsList.add(assignCarFragment);
        return fragmentsList;
    }

}
