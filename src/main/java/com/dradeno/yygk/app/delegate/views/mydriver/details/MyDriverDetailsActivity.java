/*
 * Shows one driver's details read-only. onCreate inflates the layout, binds the annotated views
 * and handlers, registers the screen with the shared ActivityManager stack, then init copies each
 * field of the DriverInfoBean passed in the launching Intent into its TextView. The bean stays in
 * a field because the call button later reads its mobile number from it. The back button just
 * finishes the screen.
 */
package com.dradeno.yygk.app.delegate.views.mydriver.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DriverInfoBean;
import com.e6gps.common.utils.views.ActivityManager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyDriverDetailsActivity extends BaseActivity {

    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.tv_name_item_myDriverDetails)
    private TextView tvNameItem;
    @ViewInject(R.id.tv_homeAddress_item_myDriverDetails)
    private TextView tvHomeAddressItem;
    @ViewInject(R.id.tv_telephone_item_myDriverDetails)
    private TextView tvTelephoneItem;
    @ViewInject(R.id.tv_quasiDrivingType_item_myDriverDetails)
    private TextView tvQuasiDrivingTypeItem;
    @ViewInject(R.id.tv_notBefore_item_myDriverDetails)
    private TextView tvNotBeforeItem;
    @ViewInject(R.id.tv_effectiveDeadline_item_myDriverDetails)
    private TextView tvEffectiveDeadlineItem;
    @ViewInject(R.id.tv_drivingLicence_item_myDriverDetails)
    private TextView tvDrivingLicenceItem;
    @ViewInject(R.id.tv_birthday_myDriverDetails)
    private TextView tvBirthday;
    @ViewInject(R.id.tv_first_license_myDriverDetails)
    private TextView tvFirstLicense;
    @ViewInject(R.id.tv_driver_info_register_company)
    private TextView tvCompany;

    /**
     * Assigned once in init from the Intent and read again by onCall, so it has to be set before
     * any click can arrive.
     */
    private DriverInfoBean driverInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_driver_details_new);
        // Injection fills the @ViewInject fields and wires the @Event handlers; it has to run
        // after setContentView and before init, which writes to those fields.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);

        init();
    }

    private void init() {

        titleTv.setText(getString(R.string.my_driver_info_title));

        // The launcher must put a DriverInfoBean under this key, because the lines below call its
        // getters directly.
        driverInfoBean = getIntent().getParcelableExtra(Param.INTENT_KEY_MY_DRIVER_INFO);

        initTextView(tvNameItem,driverInfoBean.getDriverName());
        initTextView(tvHomeAddressItem,driverInfoBean.getHomeAddress());
        initTextView(tvTelephoneItem,driverInfoBean.getMobile());
        initTextView(tvQuasiDrivingTypeItem,driverInfoBean.getQuasiDrivingType());
        initTextView(tvNotBeforeItem,driverInfoBean.getNotBefore());
        initTextView(tvEffectiveDeadlineItem,driverInfoBean.getEffectiveDeadline());
        initTextView(tvDrivingLicenceItem,driverInfoBean.getDrivingLicence());
        initTextView(tvBirthday,driverInfoBean.getDiverBirthday());
        initTextView(tvFirstLicense,driverInfoBean.getFirstLicense());
        initTextView(tvCompany,driverInfoBean.getWorkName());
    }

    /**
     * Calls the driver's stored mobile number; ACTION_CALL places the call directly instead of
     * opening the dialer, which on Android requires the CALL_PHONE permission.
     */
    @Event(value = R.id.img_call)
    private void onCall(View v) {
        Intent intent= new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // The number is prefixed with the tel: scheme as it stands, so a mobile of 12345 becomes
        // tel:12345.
        intent.setData(Uri.parse("tel:"+driverInfoBean.getMobile()));
        startActivity(intent);
    }

    /**
     * Passes the value straight to setText; a null value shows as an empty field, since TextView
     * treats null text as empty.
     */
    private void initTextView(TextView target,String text) {

        target.setText(text);
    }

    @Event(value = R.id.btn_back)
    private void onBackClick(View v) {

        finish();
    }
}
