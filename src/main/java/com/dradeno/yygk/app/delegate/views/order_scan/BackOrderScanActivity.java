/*
 * Screen for scanning return-trip dispatch orders. A number is typed or taken from a scanner
 * result, fetched through OrderScanPresenter, and added to a list shown by ScanOrdersAdapter, with
 * repeats rejected by id. The activity passes itself to the presenter as IOrderScanView and
 * exposes the typed number and the scanned list through getPcdh and getHasScanOrders. Submitting
 * needs a presenter, and only a fetch creates one, so at least one fetch must happen before a
 * submit does anything. Leaving the screen asks for confirmation while any scanned order is still
 * listed.
 */
package com.dradeno.yygk.app.delegate.views.order_scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.order_scan.ScanOrderBean;
import com.dradeno.yygk.app.delegate.presenter.order_scam.OrderScanPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.ScanOrdersAdapter;
import com.e6gps.common.utils.string.StringUtil;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;
import com.e6gps.common.utils.views.zxing.E6CaptureInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BackOrderScanActivity extends Activity implements IOrderScanView {

    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.btn_back)
    private Button backBtn;
    @ViewInject(R.id.et_pcdh)
    private EditText pcdhEt;
    @ViewInject(R.id.btn_scan_no)
    private ImageButton scanNoBtn;
    @ViewInject(R.id.btn_query_no)
    private ImageButton queryNoBtn;
    @ViewInject(R.id.lst_hscan_orders)
    private XListView hscanOrdersLstView;
    @ViewInject(R.id.btn_submit)
    private Button submitBtn;
    private ScanOrdersAdapter scanOdAdapter;
    /**
     * Package-visible list handed to the adapter at startup; initViews clears it before the
     * adapter wraps it.
     */
    List<ScanOrderBean> sobLst = new ArrayList<>();
    private Dialog loadingDialog;
    /**
     * Replaced by a new instance on every fetch; submitScanPcdsData uses the most recent one and
     * does nothing while it is still null.
     */
    private OrderScanPresenter orderScanPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_scan);
        // Injection fills the @ViewInject fields and binds the @Event click handlers, so it must
        // run before initViews touches any view.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        initViews();
    }

    public void initViews() {
        titleTv.setText("回程单扫描");
        backBtn.setVisibility(View.VISIBLE);
        sobLst.clear();
        scanOdAdapter = new ScanOrdersAdapter(this, sobLst);
        hscanOrdersLstView.setAdapter(scanOdAdapter);
        scanOdAdapter.notifyDataSetChanged();
        // Pull-to-refresh is turned off; the list only grows through setScanPcdRetData.
        hscanOrdersLstView.setRefreshable(false);
    }

    /**
     * 返回上一页
     *
     * @param v
     */
    @Event(value = R.id.btn_back, type = View.OnClickListener.class)
    private void toBack(View v) {
        isToBack();
    }

    /**
     * 扫描单号
     *
     * @param v
     */
    @Event(value = R.id.btn_scan_no, type = View.OnClickListener.class)
    private void toScanNo(View v) {
        E6CaptureInterface.init(this, false);
    }

    /**
     * 查询派车单号
     *
     * @param v
     */
    @Event(value = R.id.btn_query_no, type = View.OnClickListener.class)
    private void toQueryPcd(View v) {
        String pcdh = pcdhEt.getText().toString();
        if (StringUtil.isNull(pcdh)) {
            showShortToast("派车单号不能为空");
        } else {
            getScanPcdData();
        }
    }

    /**
     * 提交记录
     *
     * @param v
     */
    @Event(value = R.id.btn_submit, type = View.OnClickListener.class)
    private void tosubmitOrdersData(View v) {
        // Only an empty adapter blocks submission; the progress dialog shown here stays open until
        // hideProgressDialog is called.
        if (scanOdAdapter != null && scanOdAdapter.getCount() <= 0) {
            showShortToast("您还未扫描派车单");
        } else {
            showProgressDialog("正在提交数据...");
            submitScanPcdsData();
        }
    }

    @Override
    public List<ScanOrderBean> getHasScanOrders() {
        return scanOdAdapter.getSobLst();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled scan leaves the number field as it
        // was. For request 1632 the qrCode extra replaces the field and is fetched at once,
        // without the empty check that the query button applies.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // scan result
                case 1632:
                    pcdhEt.setText(data.getStringExtra("qrCode"));
                    getScanPcdData();
                    break;
            }
        }
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showProgressDialog(String msg) {
        // Each call builds a fresh dialog and overwrites the field, so hideProgressDialog
        // dismisses whichever dialog was stored last.
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(
                this, msg, true);
        loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getScanPcdData() {
        // A new presenter is built for each fetch and replaces the earlier one; the number itself
        // is read back through getPcdh.
        showProgressDialog("正在获取数据...");
        orderScanPresenter = new OrderScanPresenter(this);
        orderScanPresenter.doGetScanOrderData();
    }

    @Override
    public void submitScanPcdsData() {
        if (orderScanPresenter != null) {
            orderScanPresenter.doSubmitScanOrders();
        }
    }

    @Override
    public String getPcdh() {
        return pcdhEt.getText().toString();
    }

    @Override
    public void setScanPcdRetData(ScanOrderBean sob) {
        // Linear scan over the adapter's items comparing ids with equals. For a list holding ids A
        // and B, a result with id B sets the flag and shows a toast instead of adding a second
        // row.
        boolean flag = false;
        for (int i = 0; i < scanOdAdapter.getCount(); i++) {
            if (sob.getId().equals(scanOdAdapter.getSobLst().get(i).getId())) {
                flag = true;
                break;
            }
        }

        if (flag) {
            showShortToast("该派车单已经扫描");
        } else {
            scanOdAdapter.addNewItem(sob);
            scanOdAdapter.notifyDataSetChanged();
            // The submit button appears once the first order is added and is not hidden again in
            // this class.
            submitBtn.setVisibility(View.VISIBLE);
        }
    }

    private void isToBack() {
        // Any listed order triggers the confirm dialog. Confirming calls onBackPressed directly,
        // which does not pass through onKeyDown, so the prompt is not shown a second time.
        if (scanOdAdapter.getCount() > 0) {
            CommonAlertDialog alert = new CommonAlertDialog(
                    this, "提醒", "您有未提交的扫描回程单，确定退出当前页面?!");
            alert.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {
                @Override
                public void onSubmitClick() {
                    onBackPressed();
                }
            });
            alert.show();
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Returning true consumes the back key, so default back handling cannot finish the screen
        // before the confirmation is answered.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            isToBack();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    @Override
    public void closePage() {
        this.finish();
    }
}
