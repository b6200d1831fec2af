/*
 * Shows a paged list of exception events that match the search criteria passed in through the
 * intent. init reads a SearchExceptionBean and calls onRefresh, which resets to page 1, clears the
 * adapter and asks the presenter for data through refreshData. The activity exposes page index and
 * size through IExceptionView, and the presenter sends results back through updateData. dividePage
 * moves to the next page and attaches a footer before requesting it. updateData removes the footer
 * again, and hasFoot keeps a second page request from starting while one is in progress.
 */
package com.dradeno.yygk.app.delegate.views.exception;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.ExceptionBean;
import com.dradeno.yygk.app.delegate.model.bean.SearchExceptionBean;
import com.dradeno.yygk.app.delegate.presenter.ExceptionPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.ExceptionAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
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
 * 异常事件列表
 *
 */
public class ExceptionActivity extends BaseActivity implements IExceptionView ,XListView.XListViewListener {


    @ViewInject(R.id.lv_exception)
    private XListView xListView;
    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;

    /**
     * Constructed with this activity as its view, so it reaches the screen only through
     * IExceptionView.
     */
    private ExceptionPresenter mPresenter;
    private ExceptionAdapter mAdapter ;

    private SearchExceptionBean mSearchData;

    /**
     * Page size and the 1-based page number used for paging, returned by getPageSize and
     * getPageIndex.
     */
    private int pageSize = 8;
    private int currentPage = 1;
    private View footView;

    /**
     * True while footView is attached, which marks a page load in progress; dividePage starts
     * nothing while it is set.
     */
    private Boolean hasFoot = false;
    private Dialog progressDialog;
    private int recordCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_list);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        init();
    }

    private void init(){
        mPresenter=new ExceptionPresenter(this);

        btnBack.setVisibility(View.VISIBLE);
        titleTv.setText(this.getString(R.string.exception_event_list));
        xListView.setXListViewListener(this);

        footView = LayoutInflater.from(this).inflate(R.layout.xlistview_footer,null);
        mAdapter = new ExceptionAdapter(this);

        xListView.setAdapter(mAdapter);

        // The criteria that ExceptionFilterActivity.query stores under the same key; every
        // presenter request reuses this one object.
        mSearchData=getIntent().getParcelableExtra(Param.INTENT_KEY_SEARCH_EXCEPTION);

        // onRefresh resets paging and sends the first request; the loading dialog is shown after
        // that.
        onRefresh();
        showLoding();
    }
    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void refreshData() {
        mPresenter.obtainData(mSearchData);
    }

    @Override
    public void updateData(int pageNo, int count, List<ExceptionBean> exceptionBeans) {
        removeFoot();
        // An empty first page swaps in a one-row placeholder adapter; the returned items are still
        // added to mAdapter. A first page with rows puts mAdapter back in its place.
        if(pageNo==1&&count<=0){
            List<String> list = new ArrayList<>();
            list.add("没有可用数据");
            NoDataAdapter noDataAdapter = new NoDataAdapter(ExceptionActivity.this, list);
            xListView.setAdapter(noDataAdapter);
            noDataAdapter.notifyDataSetChanged();
        }else if(pageNo==1){
            xListView.setAdapter(mAdapter);
        }
        mAdapter.addItems(exceptionBeans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoding() {
        // A new dialog is created on each call and replaces the field, so hideLoading can dismiss
        // only the most recent one.
        progressDialog = ProgressLoadingDialog.createLoadingDialog(this, getString(R.string.str_loading),true);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Cleared so that a second hideLoading call does nothing.
        progressDialog=null;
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
    public void dividePage() {
        // Runs in this order: raise the page, attach the footer, then request. For example, on
        // page 1 the next request asks for page 2 with 8 rows, and updateData removes the footer
        // so the next page can load.
        if(mAdapter!=null){
            if(!hasFoot){
                currentPage++;
                addFoot();
                refreshData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the adapter before the request so that new rows do not add
        // onto the old list.
        currentPage = 1;
        mAdapter.removeAllItem();
        refreshData();
    }
    /**
     * addFoot and removeFoot keep footView attached at most once, with hasFoot as the record.
     */
    public void addFoot() {
        if(!hasFoot){
            xListView.addFooterView(footView);
            hasFoot = true;
        }
    }

    public void removeFoot(){
        if(hasFoot){
            xListView.removeFooterView(footView);
            hasFoot = false;
        }
    }
    @Override
    public void showToast(String msg) {
        ToastUtils.show(this,msg, Toast.LENGTH_LONG);
    }

    @Event(R.id.btn_back)
    private void onBack(View v){
        finish();
    }
}
