/*
 * Collects filter criteria for the send-car list and hands them back to the caller as an activity
 * result; it runs no query itself. xUtils injection fills the fields, and the annotated click
 * handlers open either a date-time picker for one of the two bounds or a two-item state chooser.
 * The chosen values sit in the text views and in mStatus until the search button calls query.
 * query packs five string extras into an Intent, sets RESULT_OK and finishes. The back button
 * finishes without setting a result.
 */
package com.dradeno.yygk.app.delegate.views.sendcar.assigncar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.model.widget.wheelview.DatePickerDialog;
import com.dradeno.yygk.app.delegate.utils.DateUtils;
import com.dradeno.yygk.app.delegate.utils.ReplacementTransformation;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 派车过滤界面
 *
 */
public class AssignCarFilterActivity extends BaseActivity {

    @ViewInject(R.id.btn_back)
    private Button mBtnBack;
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.tv_filter_end_time)
    private TextView mTvEndTime;
    @ViewInject(R.id.tv_filter_start_time)
    private TextView mTvStartTime;
    @ViewInject(R.id.tv_filter_send_or_not)
    private TextView sendCarOrNot;
    @ViewInject(R.id.tv_license)
    private TextView sendCarLicense;
    @ViewInject(R.id.tv_send_car_no)
    private TextView sendCarNo;
    @ViewInject(R.id.btn_filter)
    private Button mBtnSearch;//查询按钮

    private DatePickerDialog mDialogTime;//选择时间的对话框
    private Calendar mCalendar;// 时间

    /**
     * Send-state filter value. It stays empty until a choice is made in the state dialog, and in
     * that case it is returned empty.
     */
    private String mStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendcar_filter);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        this.initUI();
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    private void initUI() {
        //设置标题
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.str_confirm_send_car_filter));

        sendCarLicense.setTransformationMethod(new ReplacementTransformation());
        //一周后的时间
        long aWeekAfter = System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //设置开始时间和结束时间
        mTvStartTime.setText(DateUtils.getToday() + " 00:00:00");
        mTvEndTime.setText(dateFormat.format(new Date(aWeekAfter)));
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    @Event(R.id.btn_back)
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 选择 是否派车
     *
     * @param view
     */
    @Event(R.id.layout_filter_type)
    private void onClickType(View view) {
        showItemStateDialog();
    }

    /**
     * 设置开始时间
     *
     * @param view
     */
    @Event(R.id.layout_filter_start_time)
    private void onClickStartTime(View view) {
        showTimeDialog(true);
    }

    /**
     * 设置结束时间
     *
     * @param view
     */
    @Event(R.id.layout_filter_end_time)
    private void onClickEndTime(View view) {
        showTimeDialog(false);
    }

    /**
     * 查询
     *
     * @param view
     */
    @Event(R.id.btn_filter)
    private void onClickSearch(View view) {
        this.query();
    }

    private void showTimeDialog(final boolean isStart) {
        // A new dialog is built on each tap. mCalendar is shared by both bounds, so the picker
        // opens at whichever time was last confirmed, start or end.
        mDialogTime = new DatePickerDialog(AssignCarFilterActivity.this);
        View v = mDialogTime.show(mCalendar, true, getString(R.string.select_time));
        Button btn_sure = (Button) v.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_datetime_cancel);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only confirming stores the picked calendar and writes the text. Cancel just
                // dismisses and leaves both unchanged.
                mCalendar = mDialogTime.getCalendar();// 时间
                if (isStart) {
                    AssignCarFilterActivity.this.mTvStartTime.setText(mDialogTime.getDateTime());
                } else {
                    AssignCarFilterActivity.this.mTvEndTime.setText(mDialogTime.getDateTime());
                }
                mDialogTime.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDialogTime.dismiss();
            }
        });
    }

    /**
     * 选择车辆的状态：已派车或未派车
     */
    private void showItemStateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(AssignCarFilterActivity.this);
        final String[] array = AssignCarFilterActivity.this.getResources().getStringArray(R.array.sendcar_state);
        builder.setItems(array, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 of the resource array sets "1", and any other index sets "0". The label
                // shows the matching array entry.
                if (which == 0) {
                    mStatus = "1";
                    sendCarOrNot.setText(array[0]);
                } else {
                    mStatus = "0";
                    sendCarOrNot.setText(array[1]);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 查询后的结果
     */
    private void query() {
        // Every value is trimmed text, so blank inputs go back as empty strings. The extra keys
        // must match the ones AssignCarFragment.onActivityResult reads.
        String rtSendCarNo = sendCarNo.getText().toString().trim();
        String rtSendCarLinsence = sendCarLicense.getText().toString().trim();

        String rtStartTime = TextUtils.isEmpty(mTvStartTime.getText().toString().trim()) ? "" : mTvStartTime.getText().toString().trim();
        String rtEndTime = TextUtils.isEmpty(mTvEndTime.getText().toString().trim()) ? "" : mTvEndTime.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra("sendCarNo", rtSendCarNo);
        intent.putExtra("sendCarLinsence", rtSendCarLinsence);
        intent.putExtra("sendCarState", mStatus);
        intent.putExtra("startTime", rtStartTime);
        intent.putExtra("endTime", rtEndTime);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }
}
