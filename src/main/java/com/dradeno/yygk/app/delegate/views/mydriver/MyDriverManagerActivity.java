/*
 * Shows how many drivers the account has in total and in each review status: waiting, passed and
 * unpassed. It loads the counts when created, with a loading dialog, and again on each
 * pull-to-refresh. Both paths go through getSendDriverStsData, which hands the request to a new
 * MyDriverManagerPresenter that fills the four count setters. hideProgressDialog and setTotalCount
 * both stop the swipe spinner. Tapping a status row opens MyDriverActivity with that row's
 * "n_shzt" code and title.
 */
package com.dradeno.yygk.app.delegate.views.mydriver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.presenter.mydrivermanager.MyDriverManagerPresenter;
import com.dradeno.yygk.app.delegate.views.widget.SwipeRefreshLayout;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的司机管理
 */
public class MyDriverManagerActivity extends BaseActivity implements IMyDriverManagerView{

    @ViewInject(R.id.btn_back)
    private Button btnBack;

    @ViewInject(R.id.sr_my_car_manager)
    private SwipeRefreshLayout srMyDriverManager; // 刷新控件

    @ViewInject(R.id.tv_title)
    private TextView titleTv;

    @ViewInject(R.id.tv_my_total_driver)
    private TextView tvMyTotalDriver;

    @ViewInject(R.id.tv_my_AuditWaitDriver_driver)
    private TextView tvAuditWaitDriver;

    @ViewInject(R.id.tv_my_AuditPassDriver_driver)
    private TextView tvAuditPassDriver;

    @ViewInject(R.id.tv_my_AuditUnPassDriver_driver)
    private TextView tvAuditUnpassDriver;

    private MyDriverManagerPresenter myDriverManagerPresenter;

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_driver_manager);

        // xUtils fills the @ViewInject fields and binds the @Event methods; the views must be
        // injected before init uses them.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        init();
        // Only the first load shows the dialog; a pull-to-refresh relies on the swipe spinner.
        showProgressDialog(getString(R.string.str_loading));
        getSendDriverStsData();
    }

    private void init() {
        titleTv.setText(getString(R.string.my_driver));
        srMyDriverManager.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSendDriverStsData();
            }
        });
    }

    /**
     * 我的全部司机
     */
    @Event(value = R.id.tv_my_total_driver)
    private void onMyTotalDriverClick(View v){

    }

    /**
     * 司机审核通过
     */
    @Event(value = R.id.tv_my_AuditPassDriver_driver)
    private void onMyAuditPassDriverClick(View v) {
        Intent intent=new Intent(this, MyDriverActivity.class);
        // MyDriverActivity opens status "1" rows read-only; the unpassed ("2") and waiting ("0")
        // lists open their rows for editing.
        intent.putExtra("n_shzt", "1");
        intent.putExtra("title",getString(R.string.my_AuditPassCar_car));
        startActivity(intent);
    }

    /**
     * 司机审核未通过
     */
    @Event(value = R.id.tv_my_AuditUnPassDriver_driver)
    private void onMyAuditUnpassDriverClick(View v){
        Intent intent=new Intent(this, MyDriverActivity.class);
        intent.putExtra("n_shzt", "2");
        intent.putExtra("title",getString(R.string.my_AuditUnpass_car));
        startActivity(intent);
    }

    /**
     * 我的待审核司机
     */
    @Event(value = R.id.tv_my_AuditWaitDriver_driver)
    private void onMyAuditWaitDriverClick(View v){
        Intent intent=new Intent(this, MyDriverActivity.class);
        intent.putExtra("n_shzt", "0");
        intent.putExtra("title",getString(R.string.my_AuditWait));
        startActivity(intent);
    }

    @Event(value = R.id.btn_back)
    private void onBackClick(View v){
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void getSendDriverStsData() {
        // A new presenter is created on every call, including each pull-to-refresh.
        myDriverManagerPresenter = new MyDriverManagerPresenter(this);
        myDriverManagerPresenter.doGetSendDriverStsData();
    }

    @Override
    public void setTotalCount(int recordCount) {
        // Shown as the count followed by the unit string; the other three setters take strings and
        // format them the same way.
        tvMyTotalDriver.setText(recordCount+getString(R.string.str_driver_unit));
        // Stops the swipe spinner as soon as the total arrives, whether or not the other counts
        // have come in.
        srMyDriverManager.setRefreshing(false);
    }

    @Override
    public void setAuditWaitDriverCount(String recordCount) {
        tvAuditWaitDriver.setText(recordCount+getString(R.string.str_driver_unit));
    }

    @Override
    public void setAuditPassDriverCount(String recordCount) {
        tvAuditPassDriver.setText(recordCount+getString(R.string.str_driver_unit));
    }

    @Override
    public void setAuditUnpassDriverCount(String recordCount) {
        tvAuditUnpassDriver.setText(recordCount+getString(R.string.str_driver_unit));
    }

    @Override
    public void showProgressDialog(String msg) {
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, msg, true);
        loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing to the dialog if none is showing; loadingDialog is not set back to null.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Also ends the swipe spinner, so a pull-to-refresh is finished by the same call.
        srMyDriverManager.setRefreshing(false);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }
}
