/*
 * Shows one oiling record read-only. onCreate binds the views and registers the screen with the
 * shared ActivityManager stack, then init reads the OilingBean passed in the Intent and copies
 * each of its fields into the matching TextView. If no bean came with the Intent, the screen
 * closes at once. The back button just finishes it.
 */
package com.dradeno.yygk.app.delegate.views.myoiling.details;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.analysis.OilingBean;
import com.e6gps.common.utils.views.ActivityManager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyOilingDetailsActivity extends BaseActivity {

    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.tv_oilingName_item_myOilingDetails)
    private TextView tvOilingNameItem;
    @ViewInject(R.id.tv_contractName_item_myOilingDetails)
    private TextView tvContractNameItem;
    @ViewInject(R.id.tv_vehicleModel_item_myOilingDetails)
    private TextView tvVehicleModelItem;
    @ViewInject(R.id.tv_contractType_item_myOilingDetails)
    private TextView tvContractTypeItem;
    @ViewInject(R.id.tv_signBoardName_item_myOilingDetails)
    private TextView tvSignBoardNameItem;
    @ViewInject(R.id.tv_ratifyPrice_item_myOilingDetails)
    private TextView tvRatifyPriceItem;
    @ViewInject(R.id.tv_averagePrice_item_myOilingDetails)
    private TextView tvAveragePriceItem;
    @ViewInject(R.id.tv_branchContacts_item_myOilingDetails)
    private TextView tvBranchContactsItem;
    @ViewInject(R.id.tv_pVehicleNum_item_myOilingDetails)
    private TextView tvPVehicleNumItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oiling_details);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);

        init();
    }

    private void init() {

        titleTv.setText(getString(R.string.my_oiling_info_title));

        // getParcelableExtra returns null when the launcher did not put this key, which the check
        // below handles.
        OilingBean oilingBean = getIntent().getParcelableExtra(Param.INTENT_KEY_MY_OILING_INFO);

        if (oilingBean == null) {
            // finish does not return from init, so the field copying sits in the else branch and a
            // missing bean is never dereferenced.
            finish();
        }else {
            initTextView(tvOilingNameItem,oilingBean.getOilingName());
            initTextView(tvContractNameItem,oilingBean.getContractName());
            initTextView(tvVehicleModelItem,oilingBean.getVehicleModel());
            initTextView(tvContractTypeItem,oilingBean.getContractType());
            initTextView(tvSignBoardNameItem,oilingBean.getSignBoardName());
            // Both prices arrive as strings and are shown exactly as the bean holds them, with no
            // formatting here.
            initTextView(tvRatifyPriceItem,oilingBean.getRatifyPrice());
            initTextView(tvAveragePriceItem,oilingBean.getAveragePrice());
            initTextView(tvBranchContactsItem,oilingBean.getBranchContacts());
            initTextView(tvPVehicleNumItem,oilingBean.getpVehicleNum());
        }
    }

    private void initTextView(TextView target,String text) {

        // Passes the value straight to setText; a null field shows as empty.
        target.setText(text);
    }

    @Event(value = R.id.btn_back)
    private void onBackClick(View v) {

        finish();
    }
}
