/*
 * Shows how many of the user's vehicles fall into each review or operation status, and opens a
 * filtered vehicle list when a status row is tapped. It acts as the view side of an MVP pair.
 * getSendCarStsData hands work to MyCarManagerPresenter, which reports back through the set*Count,
 * progress and toast methods of IMyCarManagerView. Data is loaded once on creation behind a
 * loading dialog and again on each pull-to-refresh. The refresh spinner is stopped either by
 * setTotalCarCount or by hideProgressDialog.
 */
package com.dradeno.yygk.app.delegate.views.mycar;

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
import com.dradeno.yygk.app.delegate.presenter.mycarmanager.MyCarManagerPresenter;
import com.dradeno.yygk.app.delegate.views.widget.SwipeRefreshLayout;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyCarManagerActivity extends BaseActivity implements IMyCarManagerView {
    /**
     * Holds the dialog from the latest showProgressDialog call so hideProgressDialog can dismiss
     * it; it stays null until the first show.
     */
    private Dialog loadingDialog;

    @ViewInject(R.id.btn_back)
    private Button btnBack;//返回按钮
    @ViewInject(R.id.sr_my_car_manager)
    private SwipeRefreshLayout srMyCarManager;//下拉刷新
    @ViewInject(R.id.tv_title)
    private TextView titleTv;//标题
    @ViewInject(R.id.tv_my_total_car)
    private TextView tvMyTotalCar;//我的车辆总数

    @ViewInject(R.id.tv_my_UnCheckCar_car)
    private TextView tvMyUnCheckCar;//我的车辆未审核

    @ViewInject(R.id.tv_my_CheckWaitCar_car)
    private TextView tvMyCheckWaitCar;//我的车辆待审核

    @ViewInject(R.id.tv_my_CheckUnPassCar_car)
    private TextView tvMyCheckUnPassCar;//我的车辆审核不通过

    @ViewInject(R.id.tv_my_CheckPass_car)
    private TextView tvMyCheckPass;//我的车辆审核通过
    @ViewInject(R.id.tv_my_AuditPassCar_car)
    private TextView tvAuditPassCar;//我的车辆运营管理审核通过

    @ViewInject(R.id.tv_my_AuditUnpass_car)
    private TextView tvAuditUnpassCar;//运营管理审核未通过

    @ViewInject(R.id.tv_my_Stop_car)
    private TextView tvStopCar;//运营管理停止运输

    /**
     * Replaced by a new instance on every getSendCarStsData call, so it always refers to the
     * presenter of the most recent fetch.
     */
    private MyCarManagerPresenter myCarManagerPresenter;//我的车辆presenter


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        // Binds the @ViewInject fields and @Event handlers through xUtils; it must follow
        // setContentView so the views exist, and precede init, which uses titleTv and
        // srMyCarManager.
        x.view().inject(this);
        // Registers this activity with the shared screen manager so it can be tracked alongside
        // the app's other screens.
        ActivityManager.getScreenManager().pushActivity(this);
        init();
        /**
         * 获取发送车辆的统计信息
         */
        showProgressDialog(getString(R.string.str_loading));
        // Only this first load shows the blocking dialog; pull-to-refresh fetches relie on the
        // swipe layout's own spinner instead.
        getSendCarStsData();
    }

    /**
     * 初始化布局
     */
    private void init() {
        titleTv.setText(getString(R.string.my_car));

        // A pull gesture fetches the statistics again. The spinner keeps turning until the
        // presenter calls setTotalCarCount or hideProgressDialog.
        srMyCarManager.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        /**
                         * 获取发送车辆的统计信息
                         */
                        getSendCarStsData();
                    }
                }
        );

    }

    /**
     * 我的车辆总数的点击
     */
    @Event(R.id.layout_my_total_car)
    private void onMyTotalCarClick(View view) {
    }

    /**
     * 未审核车辆的点击
     */
    @Event(R.id.layout_my_UnCheckCar)
    private void onMyUnCheckCarClick(View view) {
        // Each status row opens the same MyCarActivity and differs only in the "n_shzt" code ("1"
        // to "7" across the handlers) and in the title string. The receiving screen therefore
        // filters by that code and shows the matching title.
        Intent intent = new Intent(MyCarManagerActivity.this, MyCarActivity.class);
        intent.putExtra("n_shzt", "1");
        intent.putExtra("title", this.getString(R.string.my_UnCheckCar_car));
        startActivity(intent);
    }

    /**
     * 待审核车辆的点击
     */
    @Event(R.id.layout_my_CheckWaitCar)
    private void onMyCheckWaitCarClick(View view) {
        Intent intent = new Intent(MyCarManagerActivity.this, MyCarActivity.class);
        intent.putExtra("n_shzt", "2");
        intent.putExtra("title", this.getString(R.string.my_CheckWaitCar_car));
        startActivity(intent);
    }

    /**
     * 审核不通过车辆的点击
     */
    @Event(R.id.layout_my_CheckUnPassCar)
    private void onMyCheckUnPassCarClick(View view) {
        Intent intent = new Intent(MyCarManagerActivity.this, MyCarActivity.class);
        intent.putExtra("n_shzt", "3");
        intent.putExtra("title", this.getString(R.string.my_CheckUnPassCar_car));
        startActivity(intent);
    }

    /**
     * 审核通过车辆的点击
     */
    @Event(R.id.layout_my_CheckPass)
    private void onMyCheckPassClick(View view) {
        Intent intent = new Intent(MyCarManagerActivity.this, MyCarActivity.class);
        intent.putExtra("n_shzt", "4");
        intent.putExtra("title", this.getString(R.string.my_CheckPass_car));
        startActivity(intent);
    }

    /**
     * 运营管理审核通过车辆的点击
     */
    @Event(R.id.layout_my_AuditPassCar)
    private void onMyAuditPassCarClick(View view) {
        Intent intent = new Intent(MyCarManagerActivity.this, MyCarActivity.class);
        intent.putExtra("n_shzt", "5");
        intent.putExtra("title", this.getString(R.string.my_AuditPassCar_car));
        startActivity(intent);
    }

    /**
     * 运营管理审核不通过车辆的点击
     */
    @Event(R.id.layout_my_AuditUnpassCar)
    private void onMyAuditUnpassCarClick(View view) {
        Intent intent = new Intent(MyCarManagerActivity.this, MyCarActivity.class);
        intent.putExtra("n_shzt", "6");
        intent.putExtra("title", this.getString(R.string.my_AuditUnpass_car));
        startActivity(intent);
    }

    /**
     * 停止运输车辆的点击
     */
    @Event(R.id.layout_my_Stop_car)
    private void onMyStopCarClick(View view) {
        Intent intent = new Intent(MyCarManagerActivity.this, MyCarActivity.class);
        // The stopped-transport row sends code "7", the last in the sequence the other handlers
        // build.
        intent.putExtra("n_shzt", "7");
        intent.putExtra("title", this.getString(R.string.my_Stop_car));
        startActivity(intent);
    }

    /**
     * 返回按钮的点击
     */
    @Event(R.id.btn_back)
    private void onBackClick(View view) {
        finish();
    }

    /**
     * view层获取上下文方法
     */
    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * 获取发送车辆的统计信息
     */
    @Override
    public void getSendCarStsData() {
        // The new presenter is bound to this view and triggers the fetch. Results arrive through
        // the set*Count callbacks below, and failures through the toast and progress methods.
        myCarManagerPresenter = new MyCarManagerPresenter(this);
        myCarManagerPresenter.doGetSendCarStsData();
    }

    /**
     * 车辆总数的绑定
     */
    @Override
    public void setTotalCarCount(int recordCount) {
        // This is the only setter that takes an int and the only one that stops the refresh
        // spinner. For example, 12 is shown as "12" followed by the unit string.
        tvMyTotalCar.setText(recordCount + getString(R.string.str_car_unit));
        srMyCarManager.setRefreshing(false);
    }

    /**
     * 未审核车辆的获取与绑定
     */
    @Override
    public void setUnCheckCarCount(String recordCount) {
        // The status counts arrive as strings and are shown as received, with only the unit string
        // appended.
        tvMyUnCheckCar.setText(recordCount + getString(R.string.str_car_unit));
    }

    /**
     * 待审核车辆的获取与绑定
     */
    @Override
    public void setCheckWaitCarCount(String recordCount) {
        tvMyCheckWaitCar.setText(recordCount + getString(R.string.str_car_unit));
    }

    /**
     * 审核不通过车辆的获取与绑定
     */
    @Override
    public void setCheckUnPassCarCount(String recordCount) {
        tvMyCheckUnPassCar.setText(recordCount + getString(R.string.str_car_unit));
    }

    /**
     * 审核通过车辆的获取与绑定
     */
    @Override
    public void setCheckPassCarCount(String recordCount) {
        tvMyCheckPass.setText(recordCount + getString(R.string.str_car_unit));
    }

    /**
     * 运营管理审核通过的车辆数量
     */
    @Override
    public void setAuditPassCarCount(String recordCount) {
        tvAuditPassCar.setText(recordCount + getString(R.string.str_car_unit));
    }

    /**
     * 运营管理审核不通过的车辆数量
     */
    @Override
    public void setAuditUnpassCarCount(String recordCount) {
        tvAuditUnpassCar.setText(recordCount + getString(R.string.str_car_unit));
    }

    /**
     * 运营管理停止运输的车辆数量
     */
    @Override
    public void setStopCarCount(String recordCount) {
        tvStopCar.setText(recordCount + getString(R.string.str_car_unit));
    }

    @Override
    public void showProgressDialog(String msg) {

        // A new dialog is built on each call, and the field is updated so hideProgressDialog
        // dismisses this latest instance.
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, msg, true);
        loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {

        // The null check covers a hide that comes before any show, and isShowing skips a dialog
        // that has already been closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Also stops the pull-to-refresh spinner, so a fetch that ends without setTotalCarCount
        // still clears it.
        srMyCarManager.setRefreshing(false);
    }

    @Override
    public void showLongToast(String msg) {
        // Both toast methods pass through ToastUtils and differ only in the duration constant.
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }
}
