/*
 * Shows a paged, pull-to-refresh list of alarms and lets the user narrow it through
 * AlarmFilterActivity. Loading goes through MyAlarmPresenter: refreshData asks it for data, the
 * getters expose the page index, page size, dates, plate, type and the other filter text, and
 * updateData takes each result page. searchAgain resets to page 1 in refresh mode, dividePage
 * moves to the next page with a footer shown, and an EventBus message also triggers a reload.
 */
package com.dradeno.yygk.app.delegate.views.alarm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.EventType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.AlarmBean;
import com.dradeno.yygk.app.delegate.presenter.myalarm.MyAlarmPresenter;
import com.dradeno.yygk.app.delegate.utils.DateUtils;
import com.dradeno.yygk.app.delegate.views.adapter.AlarmAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CheckAlarmFragment extends Fragment implements IMyAlarmView, XListView.XListViewListener,
        View.OnClickListener {
    private static final int REQUEST_CODE_FILTER = 1;

    private AlarmAdapter alarmAdapter;
    private XListView xListView;
    private TextView queryParamTv;
    private Dialog progressDialog;

    /**
     * Page size 8 with 1-based page numbers; currentPage is what getPageIndex returns.
     */
    private int pageSize = 8;
    private int currentPage = 1;
    private MyAlarmPresenter myAlarmPresenter;

    private String startdate;
    private String enddate;
    private String cph;
    private String bjlx;
    private String ylmc;
    private int recordCount;

    // 是否有底部的完成条目
    private View footView;
    /**
     * Guards against adding the footer twice and tells dividePage that a page load is pending.
     */
    private Boolean hasFoot = false;
    // 是否是刷新
    private boolean isRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checked_alarm, container, false);

        // Same whole-day default as the filter screen, so the first load covers today.
        startdate = DateUtils.getToday() + " 00:00:00";
        enddate = DateUtils.getToday() + " 23:59:59";

        // 初始化成员变量值
        myAlarmPresenter = new MyAlarmPresenter(this);
        // 获取列表控件
        xListView = (XListView) view.findViewById(R.id.lst_alarm);
        xListView.setXListViewListener(this);
        // 加载完成的时候出现的布局
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.xlistview_footer, null);
        // 初始化适配器
        alarmAdapter = new AlarmAdapter(getActivity(), this);
        xListView.setAdapter(alarmAdapter);
        queryParamTv = (TextView) view.findViewById(R.id.tv_query_param);

        queryParamTv.setOnClickListener(this);
        // Registered so onEventMainThread can receive Message events.
        EventBus.getDefault().register(this);
        searchAgain();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restarts from page 1 in refresh mode without showing the loading dialog; callers that want
     * it call showLoding first.
     */
    private void searchAgain() {
        isRefresh = true;
        currentPage = 1;
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_query_param:
                Intent intent = new Intent(getActivity(), AlarmFilterActivity.class);
                startActivityForResult(intent, REQUEST_CODE_FILTER);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen changes nothing. The filter result replaces all five filter
        // fields, so a blank field is sent as empty, and request code 2 reloads with the current
        // filters.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FILTER:
                    if (data != null) {
                        cph = data.getStringExtra("cph");
                        ylmc = data.getStringExtra("ylmc");
                        bjlx = data.getStringExtra("bjlx");
                        startdate = data.getStringExtra("startdate");
                        enddate = data.getStringExtra("enddate");
                        showLoding();
                        searchAgain();
                    }
                    break;
                case 2:
                    showLoding();
                    searchAgain();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        searchAgain();
    }

    public void addFoot() {
        if (!hasFoot) {
            xListView.addFooterView(footView);
            hasFoot = true;
        }
    }

    public void removeFoot() {
        if (hasFoot) {
            xListView.removeFooterView(footView);
            hasFoot = false;
        }
    }

    @Override
    public void dividePage() {
        // Loads the next page only when no page load or refresh is pending and the list holds at
        // least a page; for example with 8 items shown, currentPage goes from 1 to 2 and the
        // footer stays until updateData removes it.
        if (alarmAdapter != null && !hasFoot && !isRefresh && alarmAdapter.getCount() >= pageSize) {
            currentPage++;
            addFoot();
            refreshData();
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void refreshData() {
        // Paging and filter values are not passed here; they are exposed by the getters below.
        myAlarmPresenter.obtainData("1");
    }

    @Override
    public void handleAlarm(AlarmBean alarmBean) {

    }

    @Override
    public void updateData(int pageNo, List<AlarmBean> alarmBeans) {
        // A refresh clears old items first. A non-empty page 1 re-attaches alarmAdapter, replacing
        // a NoDataAdapter from an earlier empty result; an empty first page shows the no-data
        // message, while an empty later page leaves the list as it is.
        if (isRefresh) {
            isRefresh = false;
            alarmAdapter.removeAllItem();
        }
        removeFoot();
        if (alarmBeans != null && alarmBeans.size() > 0) {
            if (pageNo == 1) {
                xListView.setAdapter(alarmAdapter);
            }
            alarmAdapter.addItems(alarmBeans);
            alarmAdapter.notifyDataSetChanged();
        } else if (currentPage == 1) {
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.alarm_no_data));
            NoDataAdapter noDataAdapter = new NoDataAdapter(getActivity(), list);
            xListView.setAdapter(noDataAdapter);
        }
    }

    @Override
    public void showLoding() {
        // A new dialog is created on every call and the field keeps only the latest one.
        progressDialog = ProgressLoadingDialog.createLoadingDialog(getActivity(), getString(R.string.str_loading), true);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared in every case, so a second call does nothing.
        progressDialog = null;
    }

    @Override
    public void finishXlstRefresh() {
        xListView.onRefreshComplete();
    }

    @Override
    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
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
    public void showToast(String msg) {
        ToastUtils.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public String getStartDate() {
        return startdate;
    }

    @Override
    public String getEndDate() {
        return enddate;
    }

    @Override
    public String getCph() {
        return cph;
    }

    @Override
    public String getType() {
        return bjlx;
    }

    @Override
    public String getYl() {
        return ylmc;
    }


    /**
     * EventBus calls this on the main thread because of its method name. The int under type
     * indexes EventType.values(): a missing key gives 0, the first constant, and an index outside
     * the enum throws; only UPDATE_AlARM_LST triggers a reload.
     */
    public void onEventMainThread(Message msg) {
        Bundle bundle = msg.getData();
        int type = bundle.getInt("type");
        switch (EventType.values()[type]) {
            case UPDATE_AlARM_LST:
                searchAgain();
                break;
            default:
                break;
        }
    }
}
