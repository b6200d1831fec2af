/*
 * Shows a paged, pull-to-refresh list of oiling records and opens a details screen for the tapped
 * row. Loading goes through MyOilingPresenter: refreshData asks it for the page given by
 * getPageIndex, and it answers through the IMyOilingView callbacks such as updateData and
 * hideLoading. currentPage and hasFoot are the shared paging state: onRefresh resets to page 1 and
 * clears the list, dividePage advances a page and adds a footer, and updateData removes the footer
 * and keeps or rolls back the page.
 */
package com.dradeno.yygk.app.delegate.views.myoiling;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.analysis.OilingBean;
import com.dradeno.yygk.app.delegate.presenter.myoiling.MyOilingPresenter;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.adapter.OilingAdapter;
import com.dradeno.yygk.app.delegate.views.myoiling.details.MyOilingDetailsActivity;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyOilingActivity extends BaseActivity implements IMyOilingView,
        XListView.XListViewListener,
        AdapterView.OnItemClickListener {


    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.et_search_search)
    private EditText etSearch;
    @ViewInject(R.id.btn_query)
    private ImageButton btnQuery;
    @ViewInject(R.id.chek_layout)
    private LinearLayout checkLayout;
    @ViewInject(R.id.lst_msg_search)
    private XListView xListView;

    private OilingAdapter oilingAdapter;
    private MyOilingPresenter myOilingPresenter;
    int searchType = -1;
    private Dialog progressDialog;
    /**
     * Records asked for per page; with 8, page 3 covers records 17 to 24.
     */
    private int pageSize = 8;
    private int currentPage = 1;  // 页
    private int recordCount;      // 总条数

    private View footView;
    /**
     * Doubles as an in-flight flag: it is true from the moment a next-page load starts until
     * updateData removes the footer, and while it is true dividePage does nothing.
     */
    private Boolean hasFoot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);

        init();
    }

    private void init() {

        myOilingPresenter = new MyOilingPresenter(this);
        oilingAdapter = new OilingAdapter(this);

        titleTv.setText(getString(R.string.my_oiling));
        etSearch.setVisibility(View.GONE);
        btnQuery.setVisibility(View.GONE);

        // Inflated once and reused, so addFoot and removeFoot attach and detach the same view
        // instance.
        footView = LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
        xListView.setAdapter(oilingAdapter);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);

        checkLayout.setVisibility(View.GONE);

        // Loads page 1 at once; the spinner opened next stays up until the presenter calls
        // hideLoading.
        onRefresh();
        showLoding();
    }

    @Event(value = R.id.btn_back)
    private void onBackClick(View v) {
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void refreshData() {
        // Every load passes through here, whether it is a refresh or the next page; which page is
        // fetched depends only on currentPage at that moment.
        myOilingPresenter.obtainData();
    }

    @Override
    public void updateData(int page, List<OilingBean> oilingBeans) {

        // The footer is removed first whether or not the page arrived, which clears the in-flight
        // flag so paging can be tried again.
        removeFoot();

        if (oilingBeans == null) {

            // A null list means the page failed, so the counter steps back. Failing on page 3
            // returns it to 2, and the next dividePage asks for page 3 again. Page 1 is never
            // stepped below.
            if (currentPage > 1)
                --currentPage;
        } else {

            // Items are appended rather than replaced; only onRefresh clears the list, before page
            // 1.
            oilingAdapter.addItems(oilingBeans);
            oilingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoding() {
        progressDialog = ProgressLoadingDialog.createLoadingDialog(this, getString(R.string.str_loading), true);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        // Cleared so that the next showLoding always builds a new dialog.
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
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        L.i("position:"+position);
        // The list position is shifted down by one before the adapter lookup, so tapping position
        // 1 opens the first adapter item. The item is passed as a Parcelable under the key the
        // details screen reads.
        Utils.startActivity(this, MyOilingDetailsActivity.class, Param.INTENT_KEY_MY_OILING_INFO,(Parcelable) oilingAdapter.getItem(position-1),true,false);
    }

    @Override
    public void dividePage() {
        // Skipped while a next-page load is still pending. The page is incremented before
        // refreshData, so getPageIndex already reports the new page when the load starts.
        if (oilingAdapter != null && !hasFoot) {
            currentPage++;
            addFoot();
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        // Order matters: the page is reset and the old rows are cleared before the request,
        // otherwise page 1 would be appended after stale rows.
        currentPage = 1;
        oilingAdapter.removeAllItem();
        refreshData();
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
}
