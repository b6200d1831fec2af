/*
 * Shows a paged, searchable list of CorpBean entries that it gets through
 * AssociatedCompanyPresenter. refreshData reads the trimmed search text and hands it to the
 * presenter's submit. The current page and page size are exposed through the view interface, and
 * results come back through updateData, which appends them to CorpAdapter. A pull-to-refresh
 * (onRefresh) or a search click resets to page 1 and clears the adapter before the request goes
 * out. dividePage moves to the next page and adds a footer, and updateData takes that footer away
 * again, so only one page load runs at a time.
 */
package com.dradeno.yygk.app.delegate.views.associatedcompany;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CorpBean;
import com.dradeno.yygk.app.delegate.presenter.associatedcompany.AssociatedCompanyPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.CorpAdapter;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AssociatedCompanyActivity extends BaseActivity implements IAssociatedCompanyView,
        XListView.XListViewListener, AdapterView.OnItemClickListener {

    private AssociatedCompanyPresenter associatedCompanyPresenter;// 业务类
    private Dialog loadingDialog;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.et_search_search)
    private EditText etSearch;
    @ViewInject(R.id.btn_query)
    private Button btnSearch;
    @ViewInject(R.id.lst_company)
    private XListView xListView;
    private CorpAdapter corpAdapter;
    /**
     * Rows asked for per request, handed out through getPageSize.
     */
    private int pageSize = 8;// 页面数据量
    private int currentPage = 1;// 当前页
    private int recordCount;
    private View footView;
    /**
     * True while a next-page load is pending and the footer is shown. It keeps the footer from
     * being added twice and makes dividePage ignore further calls until updateData clears it.
     */
    private Boolean hasFoot = false;

    /**
     * Last trimmed search text sent to the presenter, written on every refreshData.
     */
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associated_company);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        setData();
    }

    /**
     * 设置数据
     */
    private void setData() {
        associatedCompanyPresenter = new AssociatedCompanyPresenter(this);
        titleTv.setText(getString(R.string.glqy_title));
        btnBack.setVisibility(View.VISIBLE);
        footView = LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
        corpAdapter = new CorpAdapter(this);
        xListView.setAdapter(corpAdapter);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        // onRefresh resets the page, clears the list and sends the first request; the dialog is
        // then shown for that request.
        onRefresh();
        showProgressDialog();
    }

    /**
     * 返回
     */
    @Event(value = {R.id.btn_back})
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 搜索
     *
     * @param view view
     */
    @Event(value = {R.id.btn_query})
    private void onSearchClick(View view) {
        showProgressDialog();
        searchAgain();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void refreshData() {
        // Trimming means " abc " and "abc" send the same key, and a box holding only spaces sends
        // an empty key.
        searchKey = etSearch.getText().toString().trim();
        associatedCompanyPresenter.submit(searchKey);
    }

    @Override
    public void updateData(int pageNo, List<CorpBean> corpInfoBeans) {
        // Removing the footer first ends the pending-load state whether or not data arrived, so
        // dividePage can run again.
        removeFoot();
        if (corpInfoBeans == null) {
            // A null result undoes the page step: if dividePage moved from 2 to 3 and page 3 comes
            // back null, currentPage returns to 2 and the next dividePage asks for page 3 again.
            // Page 1 is never lowered.
            if (currentPage > 1) {
                --currentPage;
            }
            corpAdapter.notifyDataSetChanged();
        } else {
            // Appends rather than replaces, so page 2 follows page 1. Only onRefresh and
            // searchAgain clear the list.
            corpAdapter.addItems(corpInfoBeans);
            corpAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgressDialog() {
        // Each call builds a new dialog and keeps only the newest in loadingDialog, which is the
        // one cancelProgressDialog acts on.
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, getString(R.string.str_loading), true);
        loadingDialog.show();

    }

    @Override
    public void cancelProgressDialog() {
        // Does nothing if no dialog was ever shown or it is no longer showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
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
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        // The page is reset and the old rows cleared before the request, so the page-1 results
        // that come back make up the whole list.
        currentPage = 1;
        corpAdapter.removeAllItem();
        refreshData();
    }

    @Override
    public void dividePage() {
        // The adapter check covers a call before setData has run. hasFoot blocks a second page
        // request while one is still pending.
        if (corpAdapter != null && !hasFoot) {
            ++currentPage;
            addFoot();
            refreshData();
        }
    }

    public void addFoot() {
        // Adds the footer only once, however often it is called.
        if (!hasFoot) {
            xListView.addFooterView(footView);
            hasFoot = true;
        }
    }

    public void removeFoot() {
        // Does nothing when no footer is attached.
        if (hasFoot) {
            xListView.removeFooterView(footView);
            hasFoot = false;
        }
    }

    /**
     * 重新搜索
     */
    private void searchAgain() {
        // Same steps as onRefresh, reached from the search button instead of pull-to-refresh.
        corpAdapter.removeAllItem();
        currentPage = 1;
        refreshData();
    }
}
