/*
 * Shows one device passed in the intent and lets the user bind it to a car chosen in
 * SearchActivity, or release its current car, with MyDeviceDetailsPresrnter sending the request
 * and reporting back through applyResult. A car picked in search is held in ciBean and copied into
 * deviceBean only when the user submits. A successful bind posts a device-list update event and
 * closes the screen. A successful release also posts the event but keeps the screen open, clears
 * the car fields and hides the release link. A failed request only shows the returned message.
 */
package com.dradeno.yygk.app.delegate.views.mydevice.details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DeviceBean;
import com.dradeno.yygk.app.delegate.presenter.mydevice.details.MyDeviceDetailsPresrnter;
import com.dradeno.yygk.app.delegate.utils.EventUtils;
import com.dradeno.yygk.app.delegate.views.search.SearchActivity;
import com.e6gps.common.utils.string.StringUtil;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设备档案详情
 **/
public class MyDeviceDetailsActivity extends BaseActivity implements IMyDeviceDetailsView{
    /**
     * The ViewInject fields are null until the x.view().inject call in onCreate fills them from
     * the layout.
     */
    @ViewInject(R.id.tv_title)
    private TextView titleTv; //标题
    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.btn_my_device_bound_submit)
    private Button btnSubmit;
    @ViewInject(R.id.tv_my_device_release_car)
    private TextView tvMyDeviceReleaseCar;
    @ViewInject(R.id.tv_device_no)
    private TextView tvDeviceNo;
    @ViewInject(R.id.tv_sim_no)
    private TextView tvSimNo;
    @ViewInject(R.id.tv_my_device_type)
    private TextView tvMyDeviceType;
    @ViewInject(R.id.tv_my_device_gps_state)
    private TextView tvMyDeviceGpsState;
    @ViewInject(R.id.tv_my_device_sp)
    private TextView tvMyDeviceSp;
    @ViewInject(R.id.tv_my_device_djj)
    private TextView tvMyDeviceDjj;
    @ViewInject(R.id.tv_my_device_person)
    private TextView tvMyDevicePerson;
    @ViewInject(R.id.tv_my_device_phone)
    private TextView tvMyDevicePhone;
    @ViewInject(R.id.tv_my_device_register_date)
    private TextView tvMyDeviceRegisterDate;
    @ViewInject(R.id.tv_my_device_bound_car_no)
    private TextView tvMyDeviceBoundCarNo;
    @ViewInject(R.id.ll_my_device_bound_car_time)
    private LinearLayout llMyDeviceBoundCarTime;
    @ViewInject(R.id.tv_my_device_bound_car_time)
    private TextView tvMyDeviceBoundCarTime;

    private DeviceBean deviceBean;
    private MyDeviceDetailsPresrnter deviceDetailsPresrnter;
    private CarInfoBean ciBean;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details);
        // Must run after setContentView so the views exist, and before init, which reads them.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(MyDeviceDetailsActivity.this);
        init();
    }

    private void init(){
        titleTv.setText(getString(R.string.my_device_detail));
        btnBack.setVisibility(Button.VISIBLE);
        deviceDetailsPresrnter = new MyDeviceDetailsPresrnter(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras or no device bean, the screen keeps its layout text, and deviceBean stays
        // null.
        if(bundle != null){
            deviceBean = bundle.getParcelable(Param.INTENT_KEY_DEVICEBEAN);
            if(deviceBean != null){
                initData();
            }
        }
    }
    private void initData(){
        //设备信息
        setInfo(tvDeviceNo, deviceBean.getDeviceId());
        setInfo(tvSimNo, deviceBean.getSim());
        setInfo(tvMyDeviceType, deviceBean.getSblx());
        setInfo(tvMyDeviceGpsState, deviceBean.getGpszt());
        setInfo(tvMyDeviceSp, deviceBean.getSfazsp());
        setInfo(tvMyDeviceDjj, deviceBean.getSfazdj());
        setInfo(tvMyDevicePerson, deviceBean.getSblxrxm());  //设备联系人
        setInfo(tvMyDevicePhone, deviceBean.getSblxrdh());
        setInfo(tvMyDeviceRegisterDate, deviceBean.getD_sbrwsj());
        //绑定车辆信息
        setInfo(tvMyDeviceBoundCarNo, deviceBean.getBdclcp());
        setInfo(tvMyDeviceBoundCarTime, deviceBean.getBdsj());
        // A non-empty bdcldm counts as bound: the button shows the rebind label and the bind time
        // row and release link are shown, otherwise both are hidden.
        if (!StringUtil.isNull(deviceBean.getBdcldm())) {
            btnSubmit.setText(getString(R.string.my_device_rebound_submit));
            llMyDeviceBoundCarTime.setVisibility(LinearLayout.VISIBLE);
            tvMyDeviceReleaseCar.setVisibility(TextView.VISIBLE);
        }else{
            btnSubmit.setText(getString(R.string.my_device_bound_submit));
            llMyDeviceBoundCarTime.setVisibility(LinearLayout.GONE);
            tvMyDeviceReleaseCar.setVisibility(TextView.GONE);
        }
    }

    @Override
    public void submit() {
        // The picked car replaces deviceBean's car code and plate only when a car was picked and
        // the plate box is not empty. This happens before the confirm dialog, so cancelling still
        // leaves the new values in deviceBean.
        if (ciBean != null && !StringUtil.isNull(tvMyDeviceBoundCarNo.getText().toString().trim())) {
            deviceBean.setBdcldm(ciBean.getCarCode());
            deviceBean.setBdclcp(ciBean.getLicenseNumber());
        }
        // The field label is cut at its colon to form the hint, so a label like "Plate:" would
        // give "Plate" in the toast.
        if(paramJudge(deviceBean.getBdclcp(), strDispose(getString(R.string.my_device_bound_car_no)))){
            return;
        }
        // The bind request is sent only from the dialog's submit button, with the bind port code
        // so applyResult can tell it apart from a release.
        CommonAlertDialog alert = new CommonAlertDialog(this, "提示", deviceBean.getBdclcp() + "确认绑定?");
        alert.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                deviceDetailsPresrnter.submit(deviceBean, PortType.TYPE_MY_DEVICE_BOUND);
            }
        });
        alert.show();
    }

    @Override
    public void release() {
        CommonAlertDialog alert = new CommonAlertDialog(this, "提示", deviceBean.getBdclcp() + "确认解除绑定?");
        alert.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                deviceDetailsPresrnter.submit(deviceBean, PortType.TYPE_MY_DEVICE_RELEASE_BOUND);
            }
        });
        alert.show();

    }
    /**
     * 判断参数非空，并做提示
     * @param params
     * @param hint
     * @return
     */
    private boolean paramJudge(String params, String hint){
        // A device that the server sent without a car number has null here.
        if(params == null || params.isEmpty()){
            // Returns true to tell the caller to stop, after showing the label followed by the
            // empty-value hint.
            ToastUtils.show(this, hint + getString(R.string.param_null_hint), Toast.LENGTH_LONG);
            return true;
        }
        return false;
    }

    /**
     * 截取冒号前的字符串
     * @param str
     * @return
     */
    private String strDispose(String str){
        // Only the first colon counts: "a:b:c" gives "a", and a string with no colon is returned
        // unchanged.
        if(str.contains(":")){
            int index = str.indexOf(":");
            str = str.substring(0, index);
        }
        return str;
    }

    @Override
    public void queryData(int type) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra(Param.INTENT_KEY_SEARCH_TYPE, type);
        // The chosen result comes back in onActivityResult under REQUESTCODE_BOUND_CAR_DETAILS and
        // is passed to showQueryData.
        startActivityForResult(intent, Param.REQUESTCODE_BOUND_CAR_DETAILS);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showQueryData(int type, Object data) {
        // Only the plate search type is handled, and any other type, including the -1 default from
        // onActivityResult, is ignored.
        switch (type){
            case Param.SEARCH_TYPE_BOUND_LICENSE_PLATE_NUMBER: //查询车牌号
                // Kept so a later submit can copy the car code and plate into deviceBean.
                ciBean = (CarInfoBean) data;
                setText(tvMyDeviceBoundCarNo, ciBean.getLicenseNumber());
                break;
        }
    }

    private void setText(final TextView textView, final String str){
        // runOnUiThread posts the update to the UI thread, or runs it at once when already on it,
        // so this is safe to call from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(str);
            }
        });
    }

    private void setInfo(TextView textView, String str){
        textView.setText(str);
    }

    @Event(value = R.id.btn_back)
    private void onBack(View v) {
        finish();
    }
    @Event(value = R.id.btn_my_device_bound_submit)
    private void onSubmitClick(View v) {
        submit();
    }
    @Event(value = R.id.tv_my_device_release_car)
    private void onReleaseClick(View v) {
        release();
    }
    @Event(value = {R.id.tv_my_device_bound_car_no})
    private void onEditTextClick(View v){
        switch (v.getId()){
            case R.id.tv_my_device_bound_car_no:
                queryData(Param.SEARCH_TYPE_BOUND_LICENSE_PLATE_NUMBER);
                break;
        }
    }
    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showProgressDialog() {
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, getString(R.string.workbench_add_car_wait), true);
        loadingDialog.show();
    }

    @Override
    public void cancelProgressDialog() {
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void applyResult(boolean isSucceed, String msg, int port) {
        // The port code tells the two results apart, and the toast below shows the message in
        // every case, including a failure.
        if(isSucceed && port == PortType.TYPE_MY_DEVICE_BOUND){
            EventUtils.updateDevicLst();
            finish();
        }
        if(isSucceed && port == PortType.TYPE_MY_DEVICE_RELEASE_BOUND){
            EventUtils.updateDevicLst();
            tvMyDeviceBoundCarNo.setText("");
            // Clearing the plate and the plate box together means a submit right after release,
            // without picking a car again, skips the copy from ciBean and stops at the empty-plate
            // check.
            deviceBean.setBdclcp("");
            deviceBean.setBdcldm("");
            tvMyDeviceReleaseCar.setVisibility(TextView.GONE);
        }
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode) {
                    case Param.REQUESTCODE_BOUND_CAR_DETAILS:
                        // The result type defaults to -1 when missing, which showQueryData
                        // ignores.
                        showQueryData(data.getIntExtra(Param.INTENT_KEY_SEARCH_RESULT_TYPE, -1), data.getParcelableExtra(Param.INTENT_KEY_SEARCH_RESULT_PARCELABLE));
                        break;
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null) {
            loadingDialog = null;
        }
    }
}
