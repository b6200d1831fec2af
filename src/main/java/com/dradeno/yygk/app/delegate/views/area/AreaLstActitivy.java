/*
 * Shows a paged, searchable list of sites and serves as the view for AreaLstPresenter. The
 * presenter reads the search text and page values through getAreaStr, getPageIndex and
 * getPageSize, and answers through setTotalCount, setLstResult or setNodataResult. Startup, search
 * and pull-to-refresh all restart from page 1 with pullUp false, which rebuilds the adapter.
 * Reaching the end of the list requests the next page with pullUp true, which appends. The total
 * count decides when more pages are requested and when the loading footer is removed.
 */
package com.dradeno.yygk.app.delegate.views.area;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.area.AreaBean;
import com.dradeno.yygk.app.delegate.presenter.area.AreaLstPresenter;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.views.adapter.AreaLstAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 站点过滤Activity
 */
public class AreaLstActitivy extends FinalActivity implements
        View.OnClickListener, IAreaLstView, XListView.XListViewListener {

    @ViewInject(id = R.id.tv_title)
    private TextView titleTv;
    /**
     * FinalActivity binds the click attribute by method name, so renaming toBack or toSearch
     * breaks the binding.
     */
    @ViewInject(click = "toBack", id = R.id.btn_back)
    private Button backBtn;

    @ViewInject(click = "toSearch", id = R.id.btn_search)
    private TextView btn_search;

    @ViewInject(id = R.id.et_search)
    private EditText et_search;
    private XListView lstview;

    private LinearLayout loadingLay;
    private AreaLstAdapter lstAdapter;
    private AreaLstPresenter lstPresenter;

    private int pageSize = 20;
    private int currentPage = 1;

    private Boolean hasFoot = false;
    private View footView;

    //总记录数
    private int recordCount;

    private String areaStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_lst);
        ActivityManager.getScreenManager().pushActivity(this);
        ActivityManager.getScreenManager().pushActivity(this);
        this.lstview = (XListView) this.findViewById(R.id.lst_result);
        this.loadingLay = (LinearLayout) this.findViewById(R.id.lay_loading);
        titleTv.setText(this.getResources().getString(R.string.str_area_select));
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footView = inflater.inflate(R.layout.xlistview_footer, null);
        this.lstview.setXListViewListener(this);
        this.lstPresenter = new AreaLstPresenter(this);

        // The passed text only pre-fills the search box; queries read the box through getAreaStr,
        // so the user's edits take effect on the next search.
        this.areaStr = getIntent().getStringExtra("areaStr");
        L.d(TAG, "站点过滤areaStr:" + areaStr);
        this.et_search.setText(areaStr);

        this.showPageLoding();
        this.initLstData(false);
    }


    public void toBack(View view) {
        this.finish();
    }

    public void toSearch(View view) {
        this.currentPage = 1;
        this.showPageLoding();
        this.initLstData(false);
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
    public void onClick(View arg0) {

    }

    @Override
    public void showPageLoding() {

        this.loadingLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePageLoading() {
        if (this.loadingLay != null) {
            this.loadingLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void dividePage() {
        if (lstAdapter != null) {
            // More rows are loaded only while fewer are shown than the total set through
            // setTotalCount.
            if (lstAdapter.getCount() < recordCount) {
                // The next page is derived from the rows held, not from a counter. For example, 40
                // rows with pageSize 20 give 40 / 20 + 1 = 3, and 45 rows also give 3 because the
                // division truncates.
                currentPage = lstAdapter.getCount() / pageSize + 1;
                this.addFoot();
                this.initLstData(true);
            }
        }
    }

    @Override
    public void onRefresh() {
        this.currentPage = 1;
        this.initLstData(false);
    }

    @Override
    public void setNodataResult(List<String> lst) {
        NoDataAdapter adapter = new NoDataAdapter(this, lst);
        this.lstview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTotalCount(int totalCount) {
        this.recordCount = totalCount;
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
    public void finishXlstRefresh() {
        this.lstview.onRefreshComplete();
    }

    @Override
    public void initLstData(boolean pullUp) {
        this.lstPresenter.doInitData(pullUp);
    }

    @Override
    public void setLstResult(boolean pullUp, List<AreaBean> lst) {
        if (!pullUp) {
            // A first-page result replaces the adapter outright, discarding rows from earlier
            // pages.
            this.lstAdapter = new AreaLstAdapter(this, lst);
            this.lstview.setAdapter(this.lstAdapter);
            // If the first page already covers the total, any footer left from an earlier
            // load-more is removed.
            if (this.lstAdapter.getCount() >= this.recordCount) {
                removeFoot();
            }
            this.lstAdapter.notifyDataSetChanged();
        } else {
            int l = lst.size();
            for (int i = 0; i < l; i++) {
                if (lstAdapter != null) {
                    // Load-more results are appended one item at a time to the existing adapter.
                    lstAdapter.addNewItem(lst.get(i));
                }
            }
            lstAdapter.notifyDataSetChanged();
            int total = lstAdapter.getCount();
            // Equality, not >=, ends paging: the footer is dropped and the all-loaded toast shown
            // only when the row count meets the total exactly.
            if (total == recordCount) {
                this.removeFoot();
                showShortToast(this.getString(R.string.data_loaded));
            }
        }
    }

    /**
     * 显示pull up
     */
    public void addFoot() {
        if (!hasFoot) {
            this.lstview.addFooterView(footView);
            hasFoot = true;
        }
    }

    public void removeFoot() {
        if (hasFoot) {
            this.lstview.removeFooterView(footView);
            hasFoot = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * This field is initialized with the instance, before onCreate runs, so the log call in
     * onCreate already sees its value.
     */
    private String TAG = "AreaLstActitivy";

    @Override
    public String getAreaStr() {
        return et_search.getText().toString();
    }


}
