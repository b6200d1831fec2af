/*
 * Hosts a MyCarFragment for the route code passed in the starting intent's "routeCode" extra,
 * under a fixed title with a visible back button.
 */
package com.dradeno.yygk.app.delegate.views.monitor.running;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.e6gps.common.utils.views.ActivityManager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarsOfMyRouteActivity extends FragmentActivity {
    private String routeCode;
    @ViewInject(R.id.btn_back)
    private Button backBtn;

    @ViewInject(R.id.tv_title)
    private TextView titleTv;


    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        // The layout must be set before xUtils injection so the ViewInject fields can be found.
        // Injection must come before initViews, which uses titleTv and backBtn.
        setContentView(R.layout.activity_cars_of_route);
        ActivityManager.getScreenManager().pushActivity(this);
        x.view().inject(this);
        // Read before initViews because it is handed to MyCarFragment.newInstance; it is null if
        // the extra is missing.
        routeCode = getIntent().getStringExtra("routeCode");
        initViews();
    }

    public void initViews(){
        titleTv.setText("邮路执行车辆");
        backBtn.setVisibility(View.VISIBLE);
        FragmentTransaction transaction= this.getSupportFragmentManager().beginTransaction();
        Fragment myCarFragment= MyCarFragment.newInstance(routeCode);
        transaction.add(R.id.frl_cars_of_route,myCarFragment);
        transaction.commit();
    }

    /**
     * xUtils binds this to clicks on btn_back, so it runs even though it is private; it acts like
     * the system back key.
     */
    @Event(value = R.id.btn_back,type =View.OnClickListener.class)
    private void toBack(View v) {
        this.onBackPressed();
    }
}
