/*
 * A statistics menu screen sets its title, and its tappable rows open the dispatch statistics and
 * alarm statistics screens. The back button runs the standard back handling. Each open uses a
 * plain explicit intent with no extras, so the target screens start from their own defaults.
 */
package com.dradeno.yygk.app.delegate.views.report_statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.e6gps.common.utils.views.ActivityManager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ReportMenuActivity extends Activity {
    @ViewInject(R.id.tv_title)
    private TextView titleTv;

    @ViewInject(R.id.btn_back)
    private Button backBtn;

    @ViewInject(R.id.lay_send_car)
    private LinearLayout sendCarLay;
    @ViewInject(R.id.lay_appraisals)
    private LinearLayout appraisalsLay;
    @ViewInject(R.id.lay_alarm)
    private LinearLayout alarmLay;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_menu);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        initViews();
    }

    public void initViews() {
        titleTv.setText("统计看板");

    }

    @Event(value = R.id.btn_back, type = View.OnClickListener.class)
    private void toBack(View view) {
        onBackPressed();
    }

    /**
     * Opens SendCarStaticsActivity on top of this menu, so pressing back returns here.
     */
    @Event(value = R.id.lay_send_car, type = View.OnClickListener.class)
    private void toSendCar(View view) {
        Intent intent = new Intent(this, SendCarStaticsActivity.class);
        this.startActivity(intent);
    }

    @Event(value = R.id.lay_appraisals, type = View.OnClickListener.class)
    private void toAppraisals(View view) {

    }

    /**
     * Opens AlarmStsActivity, which begins loading page 1 as soon as it is created.
     */
    @Event(value = R.id.lay_alarm, type = View.OnClickListener.class)
    private void toAlarm(View view) {
        Intent intent = new Intent(this, AlarmStsActivity.class);
        this.startActivity(intent);
    }
}
