/*
 * Paged list of the user's vehicles with a search box; tapping a vehicle opens its map screen. The
 * first load, a search or a refresh resets to page 1, clears the adapter and asks the presenter
 * for data using the search text, while dividePage moves to the next page. Replies arrive in
 * updateData, which appends rows or handles an empty reply; getPageIndex and getPageSize expose
 * the paging state. hasFoot marks a page request in flight, shown as a footer, and blocks further
 * paging until the reply arrives.
 */
package com.dradeno.yygk.app.delegate.views.monitor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.presenter.mycar.MyCarPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.CarAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.dradeno.yygk.app.delegate.views.mycar.IMyCarView;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyRunningCarActivity extends BaseActivity implements IMyCarView, XListView.XListViewListener{
    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.btn_query)
    private ImageButton btnSearch;
    @ViewInject(R.id.chek_layout)
    private LinearLayout checkLayout;
    @ViewInject(R.id.et_search_search)
    private EditText etSearch;
    @ViewInject(R.id.lst_msg_search)
    private XListView xListView;
    private CarAdapter carAdapter;
    private MyCarPresenter myCarPresenter;
    /**
     * Rows requested per page; currentPage starts at 1.
     */
    private int pageSize = 8;
    private int currentPage = 1;
    private View footView;
    /**
     * True while the loading footer is attached, which also serves as the guard against
     * overlapping page requests.
     */
    private Boolean hasFoot = false;
    private int recordCount;
    private String searchKey = "";
    private String shzt="";
    private Dialog progressDialog;
    private static final int REQUEST_CODE_SELECT_AREA = 2;
    private boolean editFlg=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list_monitor);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        init();
    }

    private void init() {
        myCarPresenter = new MyCarPresenter(this);
        // The same adapter instance is reused for every search; searchAgain re-attaches it because
        // updateData may swap in a placeholder adapter.
        carAdapter = new CarAdapter(this, editFlg, shzt, this);
        titleTv.setText(getString(R.string.str_car_monitor));
        etSearch.setHint(getString(R.string.my_car_search_hint));
        etSearch.setVisibility(View.VISIBLE);
        footView = LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
        xListView.setAdapter(carAdapter);
        xListView.setXListViewListener(this);
        // Starts the first page request through searchAgain, then shows the loading dialog.
        onRefresh();
        showLoding();
    }

    @Event(value = R.id.btn_back)
    private void onBackClick(View v) {
        finish();
    }

    @Event(value = R.id.btn_query)
    private void onFilterClick(View v){
       searchAgain();
    }

    @Override
    public void onItemClick(CarInfoBean carBean) {
        //跳转到查看车辆轨迹界面
        Intent intent = new Intent(getViewContext(), NewCarMtMapActivity.class);
        //获取车辆信息
        intent.putExtra("carCode", carBean.getCarCode());
        intent.putExtra("cph", carBean.getLicenseNumber());
        // The request code travels only as an extra; the map screen is started normally, not for a
        // result.
        intent.putExtra("request", REQUEST_CODE_SELECT_AREA);
        startActivity(intent);
    }

    @Override
    public void deleteCar(CarInfoBean carInfoBean) {

    }

    @Override
    public void dividePage() {
        // Skipped while a footer is shown, so a second request cannot start before the previous
        // page has answered and removed it.
        if (carAdapter != null && !hasFoot) {
            currentPage++;
            addFoot();
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        searchKey = etSearch.getText().toString();
        // Only the search text is sent; the other four filter arguments are always empty here.
        myCarPresenter.obtainData(searchKey, "", "", "", "");
    }

    @Override
    public void updateData(int pageNo, List<CarInfoBean> data) {
        // The footer goes away on every reply, which lets dividePage run again.
        removeFoot();
        if (data == null) {
            // A null reply on a later page undoes the increment. For example, page 3 returning
            // null sets currentPage back to 2, so the next dividePage asks for page 3 again. On
            // page 1, a placeholder message list replaces the car adapter.
            if (currentPage > 1) {
                currentPage--;
            } else if (currentPage == 1) {
                List<String> list = new ArrayList<>();
                list.add("没有车辆数据");
                NoDataAdapter noDataAdapter = new NoDataAdapter(this, list);
                xListView.setAdapter(noDataAdapter);
            }
            carAdapter.notifyDataSetChanged();
        } else {
            carAdapter.addItems(data);
            carAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoding() {
        progressDialog = ProgressLoadingDialog.createLoadingDialog(this, getString(R.string.str_loading), true);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared so a later hideLoading does nothing until showLoding creates a new dialog.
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
        ToastUtils.show(this,msg, Toast.LENGTH_LONG);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onRefresh() {
        searchAgain();
    }
    public void addFoot() {
        if (hasFoot == false) {
            xListView.addFooterView(footView);
            hasFoot = true;
        }
    }
    public void removeFoot() {
        if (hasFoot == true) {
            xListView.removeFooterView(footView);
            hasFoot = false;
        }
    }
    /**
     * Resets paging and contents before fetching; re-setting the adapter undoes a placeholder set
     * by an earlier empty reply.
     */
    private void searchAgain() {
        currentPage = 1;
        carAdapter.removeAllItem();
        xListView.setAdapter(carAdapter);
        refreshData();
    }
}
