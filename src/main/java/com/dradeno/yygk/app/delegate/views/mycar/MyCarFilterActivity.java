/*
 * Collects filter values for the car list and returns them to the activity that started it. initUI
 * sets the title and the plate field's display transformation. The filter button reads and trims
 * the four fields, puts them under the keys MyCarActivity.onActivityResult expects, sets RESULT_OK
 * and finishes. Back finishes without a result, so the caller keeps its old filters.
 */
package com.dradeno.yygk.app.delegate.views.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.utils.ReplacementTransformation;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyCarFilterActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.btn_back)
    private Button mBtnBack;
    @ViewInject(R.id.btn_filter)
    private Button mBtnSearch;
    @ViewInject(R.id.ed_start_tow)
    private TextView mTvStartTow;
    @ViewInject(R.id.ed_end_tow)
    private TextView mTvEndTow;

    @ViewInject(R.id.tv_license)
    private TextView sendCarLicense;

    /**
     * 车身长度
     */
    @ViewInject(R.id.et_cwkc)
    private TextView etCwkc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar_filter);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        initUI();
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.str_confirm_car_filter));
        // A transformation method changes only how the plate is displayed; getText in query still
        // returns the characters as typed.
        sendCarLicense.setTransformationMethod(new ReplacementTransformation());
    }

    @Event(R.id.btn_back)
    private void onBackClick(View view) {
        // Finishing without setResult gives the caller RESULT_CANCELED, which it ignores.
        finish();
    }

    @Event(R.id.btn_filter)
    private void onClickSearch(View v) {
        query();
    }

    private void query() {
        // Blank fields give empty strings, not null, so every unused filter is returned as "".
        String rtCarLinsence = sendCarLicense.getText().toString().trim();
        String rtCarCwkc = etCwkc.getText().toString().trim();
        String rtStartTow = mTvStartTow.getText().toString().trim();
        String rtEndTow = mTvEndTow.getText().toString().trim();
        Intent intent = new Intent();
        // These key spellings, including "sendCarLinsence", must match exactly what MyCarActivity
        // reads back.
        intent.putExtra("sendCarLinsence", rtCarLinsence);
        intent.putExtra("startTow", rtStartTow);
        intent.putExtra("endTow", rtEndTow);
        intent.putExtra("carCwkc", rtCarCwkc);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
