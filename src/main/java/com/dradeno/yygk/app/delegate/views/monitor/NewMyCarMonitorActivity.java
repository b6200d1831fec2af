/*
 * Shows a paged list of vehicle monitoring records filtered by region, route, task status and a
 * time window. The filter values come from the launching intent or from the filter screen's
 * result. The getters below expose them, together with the page index and size, to the
 * NewCarMtPresenter, which is built lazily with this activity. Results come back through
 * setRecordCount and setNewCarMtRet, which either rebuild the list or append to it. A footer view
 * marks that more rows remain, and tapping a row opens the map screen for that car.
 */
package com.dradeno.yygk.app.delegate.views.monitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.monitor.NewCarMtBean;
import com.dradeno.yygk.app.delegate.presenter.monitor.NewCarMtPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.NewCarMonitorAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.e6gps.common.utils.string.StringUtil;
import com.e6gps.common.utils.time.TimeBean;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新车辆监控Activity，路况筛选
 */
public class NewMyCarMonitorActivity extends Activity implements INewCarMtView, XListView.XListViewListener {

    /**
     * Passed as the "request" extra when the map screen is opened; that launch uses startActivity,
     * so no result is tied to this code.
     */
    private static final int REQUEST_CODE_SELECT_AREA = 1;
    /**
     * Request code for the filter screen; onActivityResult acts only on a RESULT_OK reply carrying
     * this code.
     */
    private static final int QUERY_PARAM = 1;

    private NewCarMtPresenter newCarMtPresenter;

    @ViewInject(R.id.lst_new_car_monitor)
    private XListView newCarMonitorLstView;
    private NewCarMonitorAdapter newCarMonitorAdapter;

    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;

    @ViewInject(R.id.tv_query_param)
    private TextView queryParamTv;

    /**
     * Total reported through setRecordCount; compared with the adapter's row count to decide
     * whether the footer shows and whether dividePage fetches another page.
     */
    private int recordCount; // 记录总数
    private int pageSize = 10; // 初始化pageSize为10条记录
    /**
     * Page numbers start at 1; refresh and new filters reset this, and dividePage recomputes it
     * from the rows already loaded.
     */
    private int currentPage = 1; // 初始化currentPage为第一页

    private View footView;
    /**
     * Tracks whether footView is attached, so addFoot never adds it twice and removeFoot never
     * removes an absent footer.
     */
    private Boolean hasFoot = false;

    private String regname = "";
    private String routename = ""; // 线路名称
    private String taskStatus = ""; // 调度状态
    /**
     * Default window runs from midnight today to now, cut from the first 10 and 16 characters of
     * the current time string; onCreate replaces both with the intent's extras.
     */
    private String sTime = TimeBean.getCurrentTime3().substring(0, 10) + " 00:00"; // 从当天0点开始
    private String eTime = TimeBean.getCurrentTime3().substring(0, 16); // 当前时间

    private Dialog loadingDialog; // 加载对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_car_monitor);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);

        initViews();

        // Filters are read before initData runs, because the request takes them through the
        // getters below.
        regname = getIntent().getStringExtra("regname");
        routename = getIntent().getStringExtra("routename");
        taskStatus = getIntent().getStringExtra("taskStatus");
        sTime = getIntent().getStringExtra("stime");
        eTime = getIntent().getStringExtra("etime");

        showProgressDialog("正在获取数据...");
        initData();
    }

    public void initViews() {
        titleTv.setText(getString(R.string.road_monitoring));
        btnBack.setVisibility(View.VISIBLE);

        // Inflated once and reused, so the hasFoot checks always refer to the same view.
        footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
        newCarMonitorLstView.setXListViewListener(this);
        newCarMonitorLstView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
               // Car code and pcdh are read from the tapped row's own text views rather than from
               // the adapter data; a row whose car code is empty by StringUtil.isNull opens
               // nothing.
               String carCode=((TextView)view.findViewById(R.id.tv_carCode)).getText().toString();
                String pcdh=((TextView)view.findViewById(R.id.tv_pcdh)).getText().toString();
                Log.i("msg",carCode+"----"+pcdh);
                if(!StringUtil.isNull(carCode)){
                    Intent intent=new Intent(getViewContext(),NewCarMtMapActivity.class);
                    intent.putExtra("carCode",carCode);
                    intent.putExtra("pcdh",pcdh);
                    intent.putExtra("request",REQUEST_CODE_SELECT_AREA);
                    startActivity(intent);
                }
            }
        });
    }

    public void initData() {
        getNewCarMtData();
    }

    @Event(R.id.rll_query_param)
    private void toParam(View v) {
        // Opens the filter screen and closes this one.
        Intent intent = new Intent(NewMyCarMonitorActivity.this, NewCarMonitorFilterActivity.class);
        startActivityForResult(intent, QUERY_PARAM);
        finish();
    }

    // 标题栏返回事件
    @Event(value = R.id.btn_back)
    private void toBack(View v) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 车辆监控
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case QUERY_PARAM:
                    // 获取选框查询参数
                    regname = data.getStringExtra("regname");
                    routename = data.getStringExtra("routename");
                    taskStatus = data.getStringExtra("taskStatus");
                    sTime = data.getStringExtra("stime");
                    eTime = data.getStringExtra("etime");
                    // Page 1 makes setNewCarMtRet rebuild the adapter for the new filters instead
                    // of appending to the old rows.
                    currentPage = 1;

                    showProgressDialog("正在获取数据...");
                    initData();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showProgressDialog(String msg) {
        // Each call creates a new dialog and keeps only the latest reference, which is the one
        // hideProgressDialog dismisses.
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(NewMyCarMonitorActivity.this, msg, true);
        loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // The null check covers a hide that arrives before any dialog was shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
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

    // 分页显示,没有数据就去请求,有数据就显示
    @Override
    public void dividePage() {
        // With no first page loaded there is nothing to page from.
        if (newCarMonitorAdapter == null) {
            return;
        }
        if (newCarMonitorAdapter.getCount() >= recordCount) {
            // 已全部加载，无需请求
        } else {
            // Next page from the loaded row count: 20 rows with pageSize 10 gives page 3, and 25
            // rows also gives 3 through integer division.
            currentPage = (newCarMonitorAdapter.getCount() / pageSize) + 1;
            getNewCarMtData();
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        initData();
    }

    @Override
    public String getRegName() {
        return this.regname;
    }

    @Override
    public String getRouteLevel() {
        // No route level filter is applied from this screen; the value is always empty.
        return "";
    }

    @Override
    public String getRouteName() {
        return this.routename;
    }

    @Override
    public String getTaskStatus() {
        return this.taskStatus;
    }

    @Override
    public String getStartTime() {
        return this.sTime;
    }

    @Override
    public String getEndTime() {
        return this.eTime;
    }

    @Override
    public int getPageIndex() {
        return this.currentPage;
    }

    @Override
    public int getPageSize() {
        return this.pageSize;
    }

    @Override
    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    @Override
    public void getNewCarMtData() {
        // Created on the first request and reused for later pages and refreshes.
        if (newCarMtPresenter == null) {
            newCarMtPresenter = new NewCarMtPresenter(this);
        }
        newCarMtPresenter.doGetNewCarMtData();
    }

    @Override
    public void setNewCarMtRet(int pageNo, List<NewCarMtBean> carMtLst) {
        // Page 1 replaces the whole adapter; any other page appends to the current one.
        if (pageNo == 1) {
            newCarMonitorAdapter = new NewCarMonitorAdapter(this, carMtLst);
            newCarMonitorLstView.setAdapter(newCarMonitorAdapter);
            // Footer rule: cleared first, added only while rows are fewer than recordCount, then
            // dropped again if the first page is shorter than pageSize; with recordCount 35, 10
            // rows show a footer and 7 rows do not.
            removeFoot();
            // 判断是否有下载更多数据
            if (newCarMonitorAdapter.getCount() < recordCount) {
                addFoot();
            } else {
                removeFoot();
            }
            if (newCarMonitorAdapter.getCount() < pageSize) {
                removeFoot();
            }
            // 没有数据，显示在XListView中
            if (carMtLst.size() <= 0 && currentPage == 1) {
                List<String> list = new ArrayList<String>();
                list.add("没有可用数据");
                NoDataAdapter noDataAdapter = new NoDataAdapter(NewMyCarMonitorActivity.this, list);
                newCarMonitorLstView.setAdapter(noDataAdapter);
            }
            newCarMonitorAdapter.notifyDataSetChanged();
        } else {
            // Later pages are added row by row to the existing adapter.
            int l = carMtLst.size();
            for (int i = 0; i < l; i++) {
                if (newCarMonitorAdapter != null) {
                    newCarMonitorAdapter.addNewItem(carMtLst.get(i));
                }
            }
            newCarMonitorAdapter.notifyDataSetChanged();
            // 显示所有数据的提示
            int total = newCarMonitorAdapter.getCount();
            // Exact match only: the footer goes away and the toast shows only when the loaded
            // total equals recordCount.
            if (total == recordCount) {
                removeFoot();
                showShortToast("全部数据加载完成");
            }
        }
    }

    @Override
    public void finishXlstRefresh() {
        // Ends the list's pull-to-refresh indicator.
        newCarMonitorLstView.onRefreshComplete();
    }

    public void addFoot() {
        if (!hasFoot) {
            newCarMonitorLstView.addFooterView(footView);
            hasFoot = true;
        }
    }

    public void removeFoot() {
        if (hasFoot) {
            newCarMonitorLstView.removeFooterView(footView);
            hasFoot = false;
        }
    }
}
