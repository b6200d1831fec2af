/*
 * Shows two device tabs in a pager, with bound devices on page 0 and unbound devices on page 1,
 * and keeps the pager and a radio group in step. onCreate inflates the layout, injects the
 * annotated views with xUtils and registers with the screen manager, all before init, because init
 * uses the injected fields. Checking a radio button moves the pager to the matching page, and
 * selecting a page checks the matching button. The add button opens the add-device screen.
 */
package com.dradeno.yygk.app.delegate.views.mydevice;

import android.content.Intent;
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
import com.dradeno.yygk.app.delegate.views.mydevice.adddevice.AddDeviceActivity;
import com.dradeno.yygk.app.delegate.views.mydevice.bound.BoundDeviceFragment;
import com.dradeno.yygk.app.delegate.views.mydevice.unbound.UnBoundDeviceFragment;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.NoScrollViewPager;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * Title：我的设备界面
 */
public class MyDeviceActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Filled by x.view().inject in onCreate; every field below stays null until that call has run.
     */
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.rd_device_grp)
    private RadioGroup deviceGrp;
    @ViewInject(R.id.vp_device)
    private NoScrollViewPager deviceVp;
    @ViewInject(R.id.tv_add)
    private TextView deviceAdd;
    @ViewInject(R.id.rd_device_bound)
    private RadioButton boundDeviceRad;
    @ViewInject(R.id.rd_device_unbound)
    private RadioButton unBoundDeviceRad;
    @ViewInject(R.id.btn_back)
    private Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        //xunitl注解生效
        x.view().inject(this);

        // Registers this screen with the shared screen manager, which keeps a stack of open
        // activities.
        ActivityManager.getScreenManager().pushActivity(this);

        // 初始化控件
        init();
    }

    /**
     * Must run after injection; a call any earlier would hit null views.
     */
    private void init() {
        titleTv.setText(getString(R.string.my_device));
        backBtn.setVisibility(View.VISIBLE);

        deviceAdd.setOnClickListener(this);
        deviceGrp.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

        // The order of pages built by getFragments sets the indices 0 and 1 that both listeners
        // below rely on, so reordering the list means changing those listeners too.
        deviceVp.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), getFragments()));
        deviceVp.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 函数名称 : toBack
     * 功能描述 : 监听返回按钮
     */
    @Event(type = View.OnClickListener.class, value = R.id.btn_back)
    private void toBack(View v) {
        // Leaving through onBackPressed gives the back button the same behaviour as the system
        // back key.
        onBackPressed();
    }

    /**
     * 函数名称 : getFragments
     * 功能描述 : 为FragmentPagerAdapter填充页面
     */
    public ArrayList<Fragment> getFragments() {
        // Each call builds new fragment instances, so it is meant to run once, when the adapter is
        // created.
        ArrayList<Fragment> fragmentsList = new ArrayList<>();

        Fragment boundDeviceFragment = new BoundDeviceFragment();
        Fragment unBoundDeviceFragment = new UnBoundDeviceFragment();

        fragmentsList.add(boundDeviceFragment);
        fragmentsList.add(unBoundDeviceFragment);

        return fragmentsList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Opens the add-device screen on top of this one; this screen stays open beneath
                // it.
                Intent intent = new Intent(this, AddDeviceActivity.class);
                startActivity(intent);
                break;
        }
    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // These are two separate checks, so an id that matches neither button leaves the page
            // unchanged.
            if (boundDeviceRad.getId() == checkedId) {
                deviceVp.setCurrentItem(0);
            }
            if (unBoundDeviceRad.getId() == checkedId) {
                deviceVp.setCurrentItem(1);
            }
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    // Checking a button in the group also fires MyOnCheckedChangeListener, which
                    // calls setCurrentItem with the page already shown, so the two listeners do
                    // not loop.
                    boundDeviceRad.setChecked(true);
                    unBoundDeviceRad.setChecked(false);
                    break;
                // Positions other than 0 and 1 fall through the switch and change no button.
                case 1:
                    boundDeviceRad.setChecked(false);
                    unBoundDeviceRad.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
