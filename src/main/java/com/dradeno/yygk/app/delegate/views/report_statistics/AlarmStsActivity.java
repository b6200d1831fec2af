/*
 * The screen shows alarm statistics in a paged list that supports pull-to-refresh and loading
 * more. Each fetch builds a fresh AlarmPresenter over this view. The view exposes currentPage and
 * pageSize, and it takes the total count, each page of results, a refresh-complete signal and a
 * no-data list. Page 1 replaces the adapter and later pages are appended to it. A footer view
 * stays attached only while fewer rows are loaded than the stored total.
 */
package com.dradeno.yygk.app.delegate.views.report_statistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.report_statics.AlarmStsBean;
import com.dradeno.yygk.app.delegate.presenter.report_statistics.AlarmPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.AlarmStsAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 报警统计Activity
 */
public class AlarmStsActivity extends Activity implements IAlarmStsView,
        XListView.XListViewListener {
    @ViewInject(R.id.tv_title)
    private TextView titleTv;

    @ViewInject(R.id.btn_back)
    private Button backBtn;

    @ViewInject(R.id.lst_alarm)
    private XListView alarmLstView;

    private AlarmPresenter alarmPresenter;
    private View footView;
    /**
     * The total number of rows. setAlarmRet and dividePage compare the loaded count against
     * whatever value is stored when they run, so it must be set before a page arrives for the
     * footer decision to be right.
     */
    private int recordCount;

    private Dialog loadingDialog;
    private int pageSize = 10;
    /**
     * 1-based; onRefresh resets it to 1 and dividePage derives later pages from it.
     */
    private int currentPage = 1;
    private AlarmStsAdapter alarmStsAdapter;

    /**
     * Tracks whether the footer is attached, so addFoot and removeFoot never add it twice or
     * remove it when it is absent.
     */
    private Boolean hasFoot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_lst);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        initViews();
        // The dialog is shown before the first fetch; hideProgressDialog is how it is closed.
        showProgressDialog("正在获取数据...");
        getAlarmData();
    }

    public void initViews() {
        titleTv.setText("报警统计");
        // Inflated once and reused, so adding and removing the footer always works on the same
        // view object.
        footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
        alarmLstView.setXListViewListener(this);
    }

    @Event(value = R.id.btn_back, type = View.OnClickListener.class)
    private void toBack(View view) {
        onBackPressed();
    }

    @Override
    public void showProgressDialog(String msg) {
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, msg, true);
        loadingDialog.show();

    }

    @Override
    public void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }

    @Override
    public Context getViewContext() {
        return this;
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
    public void dividePage() {
        if (alarmStsAdapter != null && alarmStsAdapter.getCount() < recordCount) {
            currentPage = alarmStsAdapter.getCount() / pageSize + 1;
            getAlarmData();
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getAlarmData();
    }

    @Override
    public void getAlarmData() {
        alarmPresenter = new AlarmPresenter(this);
        alarmPresenter.doGetAlarmStsData();
    }

    @Override
    public void setAlarmRet(int pageNo, List<AlarmStsBean> asbLst) {
        if (pageNo == 1) {
            alarmStsAdapter = new AlarmStsAdapter(this, asbLst);
            alarmLstView.setAdapter(alarmStsAdapter);
            // For example, 10 of 35 rows leaves the footer in place, while 10 of 10 removes it.
            if (alarmStsAdapter.getCount() < recordCount) {
                addFoot();
            } else {
                removeFoot();
            }
            alarmStsAdapter.notifyDataSetChanged();
        } else {
            int l = asbLst.size();
            for (int i = 0; i < l; i++) {
                if (alarmStsAdapter != null) {
                    alarmStsAdapter.addNewItem(asbLst.get(i));
                }
            }
            alarmStsAdapter.notifyDataSetChanged();
            int total = alarmStsAdapter.getCount();
            // Uses exact equality, so the footer is removed and the toast shown only when the
            // count lands exactly on recordCount.
            if (total == recordCount) {
                removeFoot();
                showShortToast("全部数据加载完成");
            }
        }
    }

    @Override
    public int getPageIndex() {
        return currentPage;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    @Override
    public void finishXlstRefresh() {
        alarmLstView.onRefreshComplete();
    }

    @Override
    public void setNodataResult(List<String> list) {
        NoDataAdapter adapter = new NoDataAdapter(this, list);
        alarmLstView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void addFoot() {
        if (!hasFoot) {
            alarmLstView.addFooterView(footView);
            hasFoot = true;
        }
    }

    public void removeFoot() {
        if (hasFoot) {
            alarmLstView.removeFooterView(footView);
            hasFoot = false;
        }
    }

}
