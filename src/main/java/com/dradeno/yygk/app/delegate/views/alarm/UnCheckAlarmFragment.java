/*
 * Lists pending alarms in a pull-to-refresh list and acts as the view for MyAlarmPresenter. The
 * presenter reads the filter and page values through the getters here and pushes results back
 * through updateData, setRecordCount and the loading callbacks. A new search resets the page to 1
 * and sets isRefresh, so the next result replaces the list instead of being appended to it.
 * Reaching the end of a full adapter requests the next page with a footer shown. The filter screen
 * and the handling dialog report back through onActivityResult, and an EventBus message can force
 * a reload.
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
import com.dradeno.yygk.app.delegate.constans.PortType;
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

/**
 * 待处理告警记录fragment
 */
public class UnCheckAlarmFragment extends Fragment implements IMyAlarmView,
        XListView.XListViewListener, View.OnClickListener {


    /**
     * 选择查询条件
     */
    private static final int REQUEST_CODE_FILTER = 1;
    /**
     * 处理告警消息
     */
    private final int REQUEST_CODE_DIALOG = 2;
    /**
     * 查询条件
     */
    private TextView queryParamTv;
    /**
     * 设置每页显示数据量
     */
    private int pageSize = 8;
    /**
     * One-based page index read by the presenter through getPageIndex; searchAgain resets it to 1
     * and dividePage increments it.
     */
    private int currentPage = 1;
    /**
     * Tracks whether footView is attached, so addFoot and removeFoot each act at most once per
     * state change.
     */
    private Boolean hasFoot = false;
    private XListView xListView;
    private AlarmAdapter alarmAdapter;
    /**
     * pull to refresh
     */
    private boolean isRefresh = false;
    /**
     * listview foot view
     */
    private View footView;
    /**
     * 总记录数
     */
    private int recordCount;
    /**
     * 车牌号
     */
    private String cph;
    /**
     * 报警类型
     */
    private String bjlx;
    private String ylmc;
    /**
     * 开始时间
     */
    private String startdate;
    /**
     * 结束时间
     */
    private String enddate;
    private MyAlarmPresenter myAlarmPresenter;
    /**
     * Holds only the dialog from the latest showLoding call; hideLoading dismisses that one and
     * clears the reference.
     */
    private Dialog progressDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checked_alarm, container, false);
        // Default query spans one day: the string from DateUtils.getToday() with start-of-day
        // and end-of-day times appended.
        startdate = DateUtils.getToday() + " 00:00:00";
        enddate = DateUtils.getToday() + " 23:59:59";
        myAlarmPresenter = new MyAlarmPresenter(this);
        xListView = (XListView) view.findViewById(R.id.lst_alarm);
        xListView.setXListViewListener(this);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.xlistview_footer, null);
        alarmAdapter = new AlarmAdapter(getActivity(), this);
        xListView.setAdapter(alarmAdapter);
        queryParamTv = (TextView) view.findViewById(R.id.tv_query_param);
        queryParamTv.setOnClickListener(this);
        EventBus.getDefault().register(this);
        showLoding();
        // The first query runs with the one-day default range and with cph, bjlx and ylmc still
        // null.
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
     * 重新更新数据
     */
    private void searchAgain() {
        // Setting isRefresh before the request makes updateData clear the adapter when the result
        // arrives, and keeps dividePage from loading further pages in the meantime.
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
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled filter or dialog screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FILTER) {
                if (data != null) {
                    // Every filter field is overwritten, so an extra the filter screen omits
                    // becomes null rather than keeping its old value.
                    cph = data.getStringExtra("cph");
                    ylmc = data.getStringExtra("ylmc");
                    bjlx = data.getStringExtra("bjlx");
                    startdate = data.getStringExtra("startdate");
                    enddate = data.getStringExtra("enddate");
                    showLoding();
                    searchAgain();
                }
            } else if (requestCode == REQUEST_CODE_DIALOG) {
                if (data != null) {
                    String id = data.getStringExtra("id");
                    String sfwgbj = data.getStringExtra("sfwgbj");
                    String jg = data.getStringExtra("result");
                    // The dialog only collects id, sfwgbj and result; the handling request itself
                    // is sent by the presenter from here.
                    myAlarmPresenter.handleAlarm(id, sfwgbj, jg, PortType.TYPE_MY_ALARM_CHECK);
                }
            }
        }
    }


    /**
     * 下拉刷新
     */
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
        // The next page is requested only when no footer is showing (it stays until updateData
        // removes it) and no refresh is pending. For example, with pageSize 8 and 8 rows loaded,
        // currentPage goes from 1 to 2; with 5 rows nothing more is asked for.
        if (alarmAdapter != null && !hasFoot && !isRefresh) {
            if (alarmAdapter.getCount() >= pageSize) {
                currentPage++;
                addFoot();
                refreshData();
            }
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * 更新数据信息
     */
    @Override
    public void refreshData() {
        myAlarmPresenter.obtainData("0");//未处理告警
    }


    @Override
    public void handleAlarm(AlarmBean alarmBean) {
        Intent intent = new Intent(getActivity(), CheckAlarmDialog.class);
        // Only the alarm id is passed; the dialog's result extras come back through
        // onActivityResult under REQUEST_CODE_DIALOG.
        intent.putExtra("id", alarmBean.getN_bjid());
        startActivityForResult(intent, REQUEST_CODE_DIALOG);
    }

    @Override
    public void updateData(int pageNo, List<AlarmBean> alarmBeans) {
        // A refresh empties the adapter before adding rows, while a later page appends to the rows
        // already there.
        if (isRefresh) {
            isRefresh = false;
            alarmAdapter.removeAllItem();
        }
        removeFoot();
        if (null != alarmBeans && alarmBeans.size() > 0) {
            if (pageNo == 1) {
                // Re-attaching alarmAdapter on page 1 replaces a NoDataAdapter that an earlier
                // empty result may have installed.
                xListView.setAdapter(alarmAdapter);
            }
            alarmAdapter.addItems(alarmBeans);
            alarmAdapter.notifyDataSetChanged();
        } else {
            // An empty later page leaves the existing rows in place; only an empty first page
            // swaps in the single no-data message.
            if (currentPage == 1) {
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.alarm_no_data));
                NoDataAdapter noDataAdapter = new NoDataAdapter(getActivity(), list);
                xListView.setAdapter(noDataAdapter);
            }
        }
    }

    @Override
    public void showLoding() {
        progressDialog = ProgressLoadingDialog.createLoadingDialog(getActivity(),
                getString(R.string.str_loading), true);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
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

    public void onEventMainThread(Message msg) {
        // A Bundle without a type entry yields 0, and the int is used as an EventType ordinal, so
        // senders must put EventType ordinals here.
        int type = msg.getData().getInt("type");

        switch (EventType.values()[type]) {
            case UPDATE_AlARM_LST:
                showLoding();
                searchAgain();
                break;
            default:
                break;
        }
    }
}
