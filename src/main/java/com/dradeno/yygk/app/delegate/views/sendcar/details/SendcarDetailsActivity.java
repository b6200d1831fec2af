/*
 * Shows one dispatch record passed in by the launching intent and submits it through the
 * presenter. The user can pick a vehicle, trailer, main driver and passenger on a search screen.
 * Each tap on an editable field opens that screen with a search type. The picked bean comes back
 * through onActivityResult, and showQueryData keeps it as a pending selection and shows it in its
 * field. On submit, the pending selections are copied into the record and the required fields are
 * checked in order. A confirm dialog may appear before the presenter is called, and the presenter
 * reports back through the progress, toast and result methods.
 */
package com.dradeno.yygk.app.delegate.views.sendcar.details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DriverInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.SendcarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.sendcar.SendCarPermission;
import com.dradeno.yygk.app.delegate.presenter.sendcar.details.SendcarDetailsPresrnter;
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
 * 派车详情
 */
public class SendcarDetailsActivity extends BaseActivity implements ISendcarDetailsView,View.OnClickListener {

    /**
     * Record shown and edited on this screen; it is the object handed to the presenter on submit,
     * so submit writes the pending selections into it.
     */
    private SendcarInfoBean siInfoBean;
    //派车权限
    private SendCarPermission sendCarPermission;
    /**
     * Created in init with this activity as its view, so it can call back into the methods below.
     */
    private SendcarDetailsPresrnter sdPresrnter;
    /**
     * Vehicle picked on the search screen; null until a pick, and only then does submit overwrite
     * the record's vehicle code, plate and state.
     */
    private CarInfoBean ciBean;
    /**
     * Passenger picked on the search screen; the clear icon sets it back to null.
     */
    private DriverInfoBean pnDriverInfoBean;
    private DriverInfoBean mdnDriverInfoBean;
    /**
     * Trailer picked on the search screen; only its trailer code and plate are copied into the
     * record.
     */
    private SendcarInfoBean sgCarBean;
    /**
     * Replaced on every showProgressDialog call, so cancelProgressDialog only reaches the most
     * recent dialog.
     */
    private Dialog loadingDialog;

    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.tv_permission_tip)
    private TextView tvTip;
    @ViewInject(R.id.tv_permission_tip1)
    private TextView tvTip1;
    @ViewInject(R.id.btn_submit_sendcarDetails)
    private Button btnSubmit;
    @ViewInject(R.id.tv_sendSerialNumber_item_sendcar)
    private TextView tvSendSerialNumberItem;
    @ViewInject(R.id.tv_roadSerialNumber_item_sendcar)
    private TextView tvRoadSerialNumberItem;
    @ViewInject(R.id.tv_roadPostName_item_sendcarDetails)
    private TextView tvRoadPostNameItem;
    @ViewInject(R.id.tv_sendUnitName_item_sendcarDetails)
    private TextView tvSendUnitNameItem;
    @ViewInject(R.id.tv_startPoint_item_sendcarDetails)
    private TextView tvStartPointItem;
    @ViewInject(R.id.tv_jobNature_item_sendcarDetails)
    private TextView tvJobNatureItem;
    @ViewInject(R.id.tv_roadPostLevel_item_sendcarDetails)
    private TextView tvRoadPostLevelItem;
    @ViewInject(R.id.tv_departureTime_item_sendcarDetails)
    private TextView tvDepartureTimeItem;
    @ViewInject(R.id.tv_arrivalTime_item_sendcarDetails)
    private TextView tvArrivalTimeItem;

    @ViewInject(R.id.tv_licensePlateNumber_item_sendcarDetails)
    private TextView tvLicensePlateNumberItem;
    @ViewInject(R.id.tv_licensePlateNumber_sg_item_sendcarDetails)
    private TextView tvLicensePlateNumberSGItem;
    @ViewInject(R.id.ll_five_sendcarDetails_sg)
    private LinearLayout llLicensePlateNumberSGItem;
    @ViewInject(R.id.tv_mainDrivingName_item_sendcarDetails)
    private TextView tvMainDrivingNameItem;
    @ViewInject(R.id.tv_passengerName_item_sendcarDetails)
    private TextView tvPassengerNameItem;
    @ViewInject(R.id.tv_address_sendcarDetails)
    private TextView tvAddress;
    @ViewInject(R.id.tv_yqweight_item_sendcarDetails)
    private TextView tvYqWeight;
    @ViewInject(R.id.tv_sjweight_item_sendcarDetails)
    private TextView tvSjWeight;
    @ViewInject(R.id.iv_clear_driver)
    private ImageView ivClearDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection, because inject binds the annotated fields and
        // click events to views in it.
        setContentView(R.layout.activity_sendcar_details);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        // Runs after injection, since init and initData write to the injected views.
        init();

    }

    private void init() {
        titleTv.setText(getString(R.string.sendcar_details_title));
        btnBack.setVisibility(View.VISIBLE);
        sdPresrnter = new SendcarDetailsPresrnter(this);
        ivClearDriver.setOnClickListener(this);

        // With no extras, nothing is filled in and both permission tips keep their layout
        // visibility.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            siInfoBean = bundle.getParcelable(Param.INTENT_KEY_SENDCARINFOBEAN);
            sendCarPermission = bundle.getParcelable("SENDCARPERMISSON");

            // With no record, the fields stay empty.
            if (siInfoBean != null) {
                initData();
            }
            //是否显示权限
            if(sendCarPermission!=null) {
                showPermissionTip();
            }else{
                tvTip.setVisibility(View.GONE);
                tvTip1.setVisibility(View.GONE);
            }
        }
    }

    public void showPermissionTip(){
        // A value of "0" hides the tip; any other value is shown as the tip text itself.
        if(!"0".equals(sendCarPermission.getWxpc())){
            tvTip.setText(sendCarPermission.getWxpc());
        }else{
            tvTip.setVisibility(View.GONE);
        }

        if(!"0".equals(sendCarPermission.getLspc())){
            tvTip1.setText(sendCarPermission.getLspc());
        }else{
            tvTip1.setVisibility(View.GONE);
        }
    }

    private void initData() {
        tvSendSerialNumberItem.setText(siInfoBean.getSendSerialNumber());
        tvRoadSerialNumberItem.setText(siInfoBean.getRoadSerialNumber());
        tvAddress.setText(siInfoBean.getRoadPostName());
        setInfo(tvRoadPostNameItem, siInfoBean.getRoadPostName());
        setInfo(tvSendUnitNameItem, siInfoBean.getSendUnitName());
        setInfo(tvStartPointItem, siInfoBean.getStartingPlace());
        setInfo(tvJobNatureItem, siInfoBean.getJobNature());
        setInfo(tvRoadPostLevelItem, siInfoBean.getRoadPostLevel());
        setInfo(tvDepartureTimeItem, siInfoBean.getDepartureTime());
        setInfo(tvArrivalTimeItem, siInfoBean.getArrivalTime());
        // The ton unit is appended as text. A tonne of 20 shows "20吨", and a null value would show
        // "null吨".
        setInfo(tvYqWeight, siInfoBean.getTonne() + "吨");
        setInfo(tvSjWeight, siInfoBean.getSjpcdw() + "吨");

        tvLicensePlateNumberItem.setText(siInfoBean.getLicensePlateNumber());
        tvMainDrivingNameItem.setText(siInfoBean.getMainDrivingName());
        tvPassengerNameItem.setText(siInfoBean.getPassengerName());

        // The trailer row is hidden only when the record has no trailer plate and its dispatch
        // type is not "1". Type "1" with an empty trailer plate still shows the row, so a trailer
        // can be picked.
        if (StringUtil.isNull(siInfoBean.getSgclph()) && !"1".equals(siInfoBean.getnPclx())) {
            llLicensePlateNumberSGItem.setVisibility(View.GONE);
        } else {
            tvLicensePlateNumberSGItem.setText(siInfoBean.getSgclph());
            llLicensePlateNumberSGItem.setVisibility(View.VISIBLE);
        }

        // An update flag of "0" makes the screen read-only: the pickers are not clickable and the
        // submit button is hidden.
        if ("0".equals(siInfoBean.getIsUpdate())) {
            tvLicensePlateNumberItem.setClickable(false);
            tvLicensePlateNumberSGItem.setClickable(false);
            tvMainDrivingNameItem.setClickable(false);
            tvPassengerNameItem.setClickable(false);
            btnSubmit.setVisibility(View.GONE);
        } else {
            tvLicensePlateNumberItem.setClickable(true);
            tvLicensePlateNumberSGItem.setClickable(true);
            tvMainDrivingNameItem.setClickable(true);
            tvPassengerNameItem.setClickable(true);
            btnSubmit.setVisibility(View.VISIBLE);
            // A record already confirmed, meaning the value is neither "0" nor "否", relabels the
            // button as a re-dispatch. submit then always asks for confirmation.
            if(!"0".equals(siInfoBean.getIsConfirm())  && !"否".equals(siInfoBean.getIsConfirm())){
                btnSubmit.setText("重新派车");
            }
        }
    }

    @Override
    public void submit() {
        // Selections override the record only when one was made, so an untouched field keeps the
        // value the record arrived with. The record keeps these values even if a check below
        // fails.
        if (ciBean != null) {
            siInfoBean.setVehicleCode(ciBean.getCarCode());
            siInfoBean.setLicensePlateNumber(ciBean.getLicenseNumber());
            siInfoBean.setCarState(ciBean.getCarStateInt());
        }

        if (sgCarBean != null) {
            siInfoBean.setSgcldm(sgCarBean.getSgcldm());
            siInfoBean.setSgclph(sgCarBean.getSgclph());
        }

        if (mdnDriverInfoBean != null) {
            siInfoBean.setMainDrivingCode(mdnDriverInfoBean.getDriverCode());
            siInfoBean.setMainDrivingName(mdnDriverInfoBean.getDriverName());
        }

        if (pnDriverInfoBean != null) {
            siInfoBean.setPassengerCode(pnDriverInfoBean.getDriverCode());
            siInfoBean.setPassengerName(pnDriverInfoBean.getDriverName());
        }

        // paramJudge returns true when the value is empty and shows the toast itself. The chain
        // stops at the first missing field, checking the vehicle plate, then the trailer, then the
        // main driver. The passenger is not checked.
        if (!paramJudge(siInfoBean.getLicensePlateNumber(), strDispose(getString(R.string.sendcar_license_plate_number)))) {
            // A trailer is required when the record's dispatch type is "1" or the picked vehicle's
            // type is "10". The check reads the trailer code, not the plate.
            if (("1".equals(siInfoBean.getnPclx()) || (ciBean != null && "10".equals(ciBean.getCllx())))
                    && paramJudge(siInfoBean.getSgcldm(), strDispose(getString(R.string.sendcar_license_plate_number1)))) {
                //需要挂车但挂车为空，已提示，不提交
            } else if (!paramJudge(siInfoBean.getMainDrivingName(), strDispose(getString(R.string.sendcar_main_driving_name)))) {
                //判断是否已经派车未取消派车（是否确认）
                if("0".equals(siInfoBean.getIsConfirm())  || "否".equals(siInfoBean.getIsConfirm())){
                    //判断车辆GPS状态
                    if("2".equals(siInfoBean.getCarNGpsStatus()) || (ciBean != null && "2".equals(ciBean.getCarNGpsStatus()))){
                        final CommonAlertDialog alert = new CommonAlertDialog(this, "提示", "车辆GPS未上线,是否强制派车?!!!");
                        alert.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {
                            @Override
                            public void onSubmitClick() {
                                sdPresrnter.submit(siInfoBean);
                            }
                        });
                        alert.show();
                    }else{
                        sdPresrnter.submit(siInfoBean);
                    }
                }else{
                    // Already-confirmed records always go through this dialog. The text adds the
                    // GPS warning when the status is "2".
                    String confirmText = "重新派车会影响派车及时率,是否确认重新派车?!!!";
                    //判断车辆GPS状态
                    if("2".equals(siInfoBean.getCarNGpsStatus()) || (ciBean != null && "2".equals(ciBean.getCarNGpsStatus()))){
                        confirmText = "重新派车会影响派车及时率,且该车辆GPS未上线，是否强制派车?!!!";
                    }
                    final CommonAlertDialog alert = new CommonAlertDialog(this, "提示", confirmText);
                    alert.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {
                        @Override
                        public void onSubmitClick() {
                            sdPresrnter.submit(siInfoBean);
                        }
                    });
                    alert.show();
                }
            }
        }
    }

    /**
     * Returns true when the parameter is missing, the opposite of "valid", and shows the label
     * plus the empty-field hint as a long toast.
     */
    private boolean paramJudge(String param, String msg) {
        boolean flag;
        if (param.isEmpty()) {
            flag = true;
            ToastUtils.show(this, msg + getString(R.string.param_null_hint), Toast.LENGTH_LONG);
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Cuts a field label at its first ASCII colon so it reads cleanly in the toast; for example
     * "Plate: " becomes "Plate". A full-width colon is not matched.
     */
    private String strDispose(String str) {
        if (str.contains(":")) {
            return str.substring(0, str.indexOf(":"));
        } else {
            return str;
        }
    }

    @Override
    public void queryData(int queryType) {
        // Every search type uses the same request code. The result names its own type, which
        // onActivityResult passes on to showQueryData.
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra(Param.INTENT_KEY_SEARCH_TYPE, queryType);
        startActivityForResult(intent, Param.REQUESTCODE_SENDCAR_DETAILS);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showQueryData(int queryType, Object obj) {
        // The cast for each branch must match the type the search screen returns for that search
        // type. A type with no case, such as the -1 default from onActivityResult, is ignored.
        switch (queryType) {
            case Param.SEARCH_TYPE_LICENSE_PLATE_NUMBER:
                ciBean = (CarInfoBean) obj;
                setText(tvLicensePlateNumberItem, ciBean.getLicenseNumber());
                // Vehicle type "10" shows the trailer row, and any other type hides it. An earlier
                // trailer pick stays in sgCarBean and is still copied on submit.
                if (("10").equals(ciBean.getCllx())) {
                    llLicensePlateNumberSGItem.setVisibility(View.VISIBLE);
                } else {
                    llLicensePlateNumberSGItem.setVisibility(View.GONE);
                }
                break;
            case Param.SEARCH_TYPE_MAIN_DRIVING_NAME:
                mdnDriverInfoBean = (DriverInfoBean) obj;
                setText(tvMainDrivingNameItem, mdnDriverInfoBean.getDriverName());
                break;
            case Param.SEARCH_TYPE_PASSENGER_NAME:
                pnDriverInfoBean = (DriverInfoBean) obj;
                setText(tvPassengerNameItem, pnDriverInfoBean.getDriverName());
                break;
            case Param.SEARCH_TYPE_SG_LICENSE_PLATE_NUMBER:
                sgCarBean = (SendcarInfoBean) obj;
                setText(tvLicensePlateNumberSGItem, sgCarBean.getSgclph());
                break;
        }
    }

    /**
     * Posts the text change to the UI thread, so it is safe when called from a non-UI thread.
     * setInfo below writes directly and is used only from init.
     */
    private void setText(final TextView textView, final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(str);
            }
        });
    }

    private void setInfo(TextView textView, String str) {
        textView.setText(str);
    }

    @Event(R.id.btn_back)
    private void onBack(View view) {
        finish();
    }

    @Event(R.id.btn_submit_sendcarDetails)
    private void onSubmitClick(View view) {
        submit();
    }

    /**
     * Only clickable views fire, so these pickers do nothing when initData made the record
     * read-only.
     */
    @Event({R.id.tv_licensePlateNumber_item_sendcarDetails, R.id.tv_licensePlateNumber_sg_item_sendcarDetails, R.id.tv_mainDrivingName_item_sendcarDetails, R.id.tv_passengerName_item_sendcarDetails})
    private void onEditTextClick(View view) {
        switch (view.getId()) {
            case R.id.tv_licensePlateNumber_item_sendcarDetails:
                queryData(Param.SEARCH_TYPE_LICENSE_PLATE_NUMBER);
                break;
            case R.id.tv_licensePlateNumber_sg_item_sendcarDetails:
                queryData(Param.SEARCH_TYPE_SG_LICENSE_PLATE_NUMBER);
                break;
            case R.id.tv_mainDrivingName_item_sendcarDetails:
                queryData(Param.SEARCH_TYPE_MAIN_DRIVING_NAME);
                break;
            case R.id.tv_passengerName_item_sendcarDetails:
                queryData(Param.SEARCH_TYPE_PASSENGER_NAME);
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
        // Each call creates and shows a new dialog and replaces the stored reference.
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, this.getString(R.string.workbench_add_car_wait), true);
        loadingDialog.show();
    }

    @Override
    public void cancelProgressDialog() {
        // The null check covers cancel being called before any dialog was shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void applyResult(boolean isSucceed, String msg) {
        // On success, the presenter's message is replaced by the fixed success text and RESULT_OK
        // goes to the caller. The toast below still shows, because finish does not return early.
        if (isSucceed) {
            msg = getString(R.string.sendcar_submit_ok);
            setResult(RESULT_OK);
            finish();
        }
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches are ignored, and so are results for other request codes, so the
        // pending selections stay as they were.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case Param.REQUESTCODE_SENDCAR_DETAILS:
                        // -1 is the fallback when the result carries no type. showQueryData has no
                        // case for it and does nothing.
                        showQueryData(data.getIntExtra(Param.INTENT_KEY_SEARCH_RESULT_TYPE, -1), data.getParcelableExtra(Param.INTENT_KEY_SEARCH_RESULT_PARCELABLE));
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the dialog but does not dismiss it.
        if (loadingDialog != null) {
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the clear-driver icon is registered with this listener, in init.
        switch (view.getId()) {
            case R.id.iv_clear_driver:
                // This drops the pending selection and the passenger held in siInfoBean, so submit
                // sends none.
                tvPassengerNameItem.setText("");
                siInfoBean.setPassengerCode("");
                siInfoBean.setPassengerName("");
                if (pnDriverInfoBean != null) {
                    pnDriverInfoBean = null;
                }
                break;
        }
    }
}
