/*
 * Lists failed car or driver image uploads passed in through the intent and lets the user send one
 * again. init picks car mode or driver mode from whichever parcelable list the intent carries,
 * checking the car list first. It then builds the matching adapter and opens that presenter's
 * local database. A row tap records the row index and asks for confirmation; submit then hands
 * that row's code and images to RetransmitPresenter. applyResult shows a toast in every case, and
 * on success it also removes the sent row from both the list and the database.
 */
package com.dradeno.yygk.app.delegate.views.retransmit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.pack.AddCarRetransmit;
import com.dradeno.yygk.app.delegate.model.bean.pack.AddDriverRetransmit;
import com.dradeno.yygk.app.delegate.model.database.DatabaseHelper;
import com.dradeno.yygk.app.delegate.presenter.addcar.AddCarPresenter;
import com.dradeno.yygk.app.delegate.presenter.adddriver.AddDriverPresenter;
import com.dradeno.yygk.app.delegate.presenter.retransmit.RetransmitPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.RetransmitAddCarAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.RetransmitAddDriverAdapter;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 重新提交 - 包括司机或车辆 包括图片失败记录
 */
public class RetransmitActivity extends BaseActivity implements IRetransmitView, XListView.XListViewListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.lst_msg_search)
    private XListView xListView;
    @ViewInject(R.id.et_search_search)
    private EditText etSearch;
    @ViewInject(R.id.tv_noData_search)
    private TextView tvNoData;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.btn_back)
    private Button btnBack;
    private BaseAdapter baseAdapter;
    private Dialog loadingDialog;
    private RetransmitPresenter rPresenter;
    /**
     * Stays 0 when the intent carries neither list; then neither submit nor applyResult matches a
     * case, and no adapter or database is set up.
     */
    private int type = 0;
    private static final int TYPE_ADD_CAR = 1;
    private static final int TYPE_ADD_Driver = 2;
    private ArrayList<AddCarRetransmit> acRetransmits;
    private ArrayList<AddDriverRetransmit> adRetransmits;

    /**
     * Opened in init on the database named by AddCarPresenter or AddDriverPresenter, so deleted
     * rows leave the same store the failed records came from.
     */
    private DatabaseHelper dHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        init();
    }

    private void init() {
        rPresenter = new RetransmitPresenter(this);
        titleTv.setText(getString(R.string.retransmit_title));
        btnBack.setVisibility(View.VISIBLE);
        etSearch.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Only one list is used: if both extras are present, the car list wins and the driver list
        // is ignored.
        acRetransmits = intent.getParcelableArrayListExtra(Param.INTENT_KEY_RETRANSMIT_ADD_CAR);
        adRetransmits = intent.getParcelableArrayListExtra(Param.INTENT_KEY_RETRANSMIT_ADD_DRIVER);
        if (acRetransmits != null) {
            type = TYPE_ADD_CAR;
            baseAdapter = new RetransmitAddCarAdapter(this, acRetransmits);
            dHelper = new DatabaseHelper<AddCarRetransmit>();
            dHelper.createDatabase(AddCarPresenter.DB_NAME, AddCarPresenter.DB_PATH);
        } else if (adRetransmits != null) {
            type = TYPE_ADD_Driver;
            baseAdapter = new RetransmitAddDriverAdapter(this, adRetransmits);
            dHelper = new DatabaseHelper<AddDriverRetransmit>();
            dHelper.createDatabase(AddDriverPresenter.DB_NAME, AddDriverPresenter.DB_PATH);
        }
        xListView.setAdapter(baseAdapter);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
    }

    @Event(value = {R.id.btn_back})
    private void onBackClick(View v) {
        finish();
    }


    @Override
    public void dividePage() {

    }

    @Override
    public void onRefresh() {
        xListView.onRefreshComplete();
    }

    @Override
    public void submit() {
        switch (type) {
            case TYPE_ADD_CAR:
                // curPosition is -1 before any tap and after a tap on the header, and can exceed
                // the list on a footer tap; both cases send nothing.
                if (acRetransmits != null && acRetransmits.size() > curPosition && curPosition >= 0) {
                    AddCarRetransmit acr = acRetransmits.get(curPosition);
                    // Snapshot of the row being sent, so applyResult removes this row even if the
                    // user taps another row while the request runs.
                    sentPosition = curPosition;
                    rPresenter.retransmitImage(type, acr.getCarCode(), acr.getDrivingLicenseHomepage(), acr.getDrivingLicenceFollower());
                }
                break;
            case TYPE_ADD_Driver:
                if (adRetransmits != null && adRetransmits.size() > curPosition && curPosition >= 0) {
                    AddDriverRetransmit adr = adRetransmits.get(curPosition);
                    sentPosition = curPosition;
                    // Driver records carry a single licence image; the literal 1 goes where the
                    // car branch passes its second image.
                    rPresenter.retransmitImage(type, adr.getDriverCode(), adr.getDrivingLicenceImage(), 1);
                }
                break;
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showProgressDialog(String msg) {
        // The dialog is built once with the first message; later calls reuse it, so any different
        // msg passed afterwards is not shown.
        if (loadingDialog == null) {
            loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, msg, true);
        }
        loadingDialog.show();
    }

    @Override
    public void cancelProgressDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            // hide rather than dismiss keeps the dialog object alive for reuse by
            // showProgressDialog.
            loadingDialog.hide();
        }
    }

    @Override
    public void applyResult(boolean isSucceed, String msg) {
        // On failure the presenter's msg is shown unchanged; on success it is replaced by the
        // localized success text for the current type.
        if (isSucceed) {
            switch (type) {
                case TYPE_ADD_CAR:
                    msg = getString(R.string.workbench_add_car_apply_ok);
                    // sentPosition points at the submitted row, whatever row was tapped since. The
                    // record is dropped from the list and from the local database together, and
                    // later rows shift down by one.
                    dHelper.dataDelete(acRetransmits.remove(sentPosition));
                    break;
                case TYPE_ADD_Driver:
                    msg = getString(R.string.workbench_add_driver_apply_ok);
                    dHelper.dataDelete(adRetransmits.remove(sentPosition));
                    break;
            }
            // Needed after the removal so the list drops the row and later rows redraw at their
            // new places.
            baseAdapter.notifyDataSetChanged();
        }
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    /**
     * Index into the current list, one less than the tapped list position; -1 until the first tap.
     */
    private int curPosition = -1;
    /**
     * The row whose pictures were last sent.
     */
    private int sentPosition = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表头部占用位置0
        curPosition = position - 1;
        // The dialog only asks; the index is read by submit when the user confirms.
        retransmit();
    }

    private CommonAlertDialog builder = null;

    private void retransmit() {
        // A fresh dialog is built on each tap; the field lets the listeners below hide the dialog
        // they belong to.
        builder = new CommonAlertDialog(this, "重新提交", "是否重新提交图片？", "提交", "取消");
        builder.show();
        builder.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                builder.hidden();
                // submit reads curPosition at confirm time, which still holds the row tapped just
                // before this dialog opened.
                submit();
            }
        });
        builder.setOnCancleClickListener(new CommonAlertDialog.OnCancleClickListener() {
            @Override
            public void onCancleClick() {
                builder.hidden();
            }
        });
    }
}
