/*
 * Paged search list for picking a car or driver and handing the chosen item back to the calling
 * screen. The intent's search type sets the hint text and filter label, and chooses which of four
 * adapters getAdapter lazily creates; a negative type closes the screen. searchAgain clears
 * dataList and the adapter, resets to page 1 and asks SearchPresenter for the text in the box; the
 * presenter answers through updateData, which appends each page to dataList and the adapter
 * together. Scrolling to the end calls dividePage, which moves to the next page and shows a footer
 * until the answer arrives. A tap checks the item's unit against the user's unit, may refuse it or
 * ask for confirmation, then itemClick returns it as the activity result.
 */
package com.dradeno.yygk.app.delegate.views.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DriverInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.SendcarInfoBean;
import com.dradeno.yygk.app.delegate.presenter.search.SearchPresenter;
import com.dradeno.yygk.app.delegate.utils.StringUtils;
import com.dradeno.yygk.app.delegate.views.adapter.BoundCarAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.DriverAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.SelectCarAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.SgCarAdapter;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查询- 已绑车辆 ,已绑车辆查询，配送车辆查询，我的驾驶员查询
 */
public class SearchActivity extends BaseActivity implements ISearchView, XListView.XListViewListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.lst_msg_search)
    private XListView xListView;
    @ViewInject(R.id.et_search_search)
    private EditText etSearch;
    @ViewInject(R.id.btn_query)
    private Button btnSearch;
    @ViewInject(R.id.btn_back)
    private Button btnBack;

    @ViewInject(R.id.tv_noData_search)
    private TextView tvNoData;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.chek_search)
    private CheckBox checkBox;
    @ViewInject(R.id.tv_chek_title)
    private TextView tvCheckTitle;
    @ViewInject(R.id.chek_layout)
    private LinearLayout chckLayout;
    private BoundCarAdapter boundCarAdapter;
    private SelectCarAdapter carAdapter;
    private DriverAdapter driverAdapter;
    private SgCarAdapter sgCarAdapter;

    private SearchPresenter searchPresenter;
    /**
     * Holds the same rows as the adapter, in the same order; list position p maps to dataList
     * index p - 1 because the header occupies position 0. Raw type because the element class
     * depends on searchType.
     */
    private List dataList;
    private int recordCount;
    int searchType = -1;
    /**
     * Rows per request, passed to the presenter through getPageSize.
     */
    private int pageSize = 8;
    /**
     * One-based page number, read by the presenter through getPageIndex.
     */
    private int currentPage = 1;
    /**
     * True while a next-page load is pending; dividePage refuses to start another load until
     * updateData removes the footer.
     */
    private Boolean hasFoot = false;
    private View footView;
    private Dialog progressDialog;
    private String searchKey = "";
    /**
     * Set by pull-to-refresh and cleared by the next updateData; while set, dividePage does not
     * page forward.
     */
    private boolean isRefresh = false;

    private UserMsgSharedPreference umsPreference;
    private List<String> strs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        init();
    }

    private void init() {
        titleTv.setText(getString(R.string.search_title));
        btnBack.setVisibility(View.VISIBLE);
        strs = new ArrayList<String>();
        dataList = new ArrayList();

        searchType = getIntent().getIntExtra(Param.INTENT_KEY_SEARCH_TYPE, -1);
        // Closes the screen, but onCreate still returns normally; no presenter or adapter is
        // created in this case.
        if (searchType < 0) {
            showToast(getString(R.string.error_search_unknown_type));
            finish();
        } else {
            // The checkbox label and hint depend on the raw type number; type 5 hides the filter
            // row entirely.
            if (searchType == 1 || searchType == 4) {
                tvCheckTitle.setText("仅查询允许派的车辆");
                etSearch.setHint(getString(R.string.workbench_add_car_import_scan_car_license));
            } else if (searchType == 2) {
                tvCheckTitle.setText("仅查询本单位的驾驶员");
                etSearch.setHint(getString(R.string.my_driver_search_hint));
            } else if (searchType == 3) {
                tvCheckTitle.setText("仅查询本单位的驾驶员");
                etSearch.setHint(getString(R.string.my_driver_search_hint));
            }else if(searchType == 5){
                chckLayout.setVisibility(View.GONE);
                etSearch.setHint(getString(R.string.workbench_add_car_import_scan_car_license));
            }

            // Toggling sets the presenter's query value to 1 when checked or 0 when unchecked,
            // then restarts the search from page 1 with a loading dialog.
            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkBox.setChecked(true);
                        searchPresenter.setQueryValue(1);
                    } else {
                        checkBox.setChecked(false);
                        searchPresenter.setQueryValue(0);
                    }
                    searchClick();
                }
            });

            // unitCode is read from the saved user profile only for these five types; for any
            // other type it stays null and onItemClick skips every unit check.
            switch (searchType) {
                case Param.SEARCH_TYPE_LICENSE_PLATE_NUMBER:
                case Param.SEARCH_TYPE_MAIN_DRIVING_NAME:
                case Param.SEARCH_TYPE_PASSENGER_NAME:
                case Param.SEARCH_TYPE_SG_LICENSE_PLATE_NUMBER:
                case Param.SEARCH_TYPE_BOUND_LICENSE_PLATE_NUMBER:
                    umsPreference = new UserMsgSharedPreference(this);
                    unitCode = umsPreference.getUb().getUnitCode();
                    break;
            }

            searchPresenter = new SearchPresenter(this);
            // getAdapter returns null for types outside its switch, leaving the list without an
            // adapter.
            xListView.setAdapter(getAdapter());
            // Inflated once and reused by addFoot and removeFoot.
            footView = LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
            xListView.setXListViewListener(this);
            xListView.setOnItemClickListener(this);
            // Shown until a non-empty page arrives in updateData.
            tvNoData.setVisibility(View.VISIBLE);
            searchClick();
        }
    }

    @Event(value = {R.id.btn_query})
    private void onSearchClick(View v) {
        searchClick();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void refreshData() {
        // The key is read again for every page, so text edited between pages is used when the next
        // page loads.
        searchKey = etSearch.getText().toString().trim();
        searchPresenter.searchData(searchKey, searchType);
    }

    @Override
    public void updateData(int pageNo, List objects) {
        if (isRefresh) {
            isRefresh = false;
        }
        // The footer is removed on every answer, success or not, which lets dividePage request
        // another page.
        removeFoot();
        // A null page means the load failed; stepping back lets the next scroll retry the same
        // page. Example: page 3 fails, currentPage drops to 2, and the next dividePage asks for 3
        // again. Page 1 never goes below 1.
        if (objects == null) {
            if (currentPage > 1) {
                currentPage--;
            }
        } else {
            // Appending to dataList and to the adapter together keeps row indexes matched for
            // onItemClick.
            dataList.addAll(objects);
            switch (searchType) {
                case Param.SEARCH_TYPE_LICENSE_PLATE_NUMBER:
                    ((SelectCarAdapter) getAdapter()).addItems(objects);
                    break;
                case Param.SEARCH_TYPE_MAIN_DRIVING_NAME:
                case Param.SEARCH_TYPE_PASSENGER_NAME:
                    ((DriverAdapter) getAdapter()).addItems(objects);
                    break;
                case Param.SEARCH_TYPE_SG_LICENSE_PLATE_NUMBER:
                    ((SgCarAdapter) getAdapter()).addItems(objects);
                    break;
                case Param.SEARCH_TYPE_BOUND_LICENSE_PLATE_NUMBER:
                    ((BoundCarAdapter) getAdapter()).addItems(objects);
                    break;
            }
            getAdapter().notifyDataSetChanged();
            // Only the empty-state toggle is posted to the UI thread; the adapter updates above
            // run on the calling thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getAdapter().getCount() > 0) {
                        tvNoData.setVisibility(View.INVISIBLE);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    @Override
    public void showLoding() {
        // A new dialog is built on every call, and the field then refers only to the newest one.
        progressDialog = ProgressLoadingDialog.createLoadingDialog(this, getString(R.string.str_loading), true);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so a later showLoding always builds a fresh
        // dialog.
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

    /**
     * 添加加载更多
     */
    public void addFoot() {
        if (!hasFoot) {
            xListView.addFooterView(footView);
            hasFoot = true;
        }
    }

    /**
     * 移除加载更多
     */
    public void removeFoot() {
        if (hasFoot) {
            xListView.removeFooterView(footView);
            hasFoot = false;
        }
    }

    @Override
    public void dividePage() {
        // Pages forward only when no page load is pending and no pull-to-refresh is running.
        // Example: on page 1, one scroll adds the footer, requests page 2, and blocks further
        // scrolls until updateData runs.
        if (getAdapter() != null && !hasFoot && !isRefresh) {
            currentPage++;
            addFoot();
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        // Blocks dividePage until the first page of the new search arrives.
        isRefresh = true;
        searchAgain();
    }

    private String unitCode;
    /**
     * Stores the tapped list position, header included, so itemClick subtracts 1 to reach
     * dataList.
     */
    private int curPosition = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The refresh header and the loading footer hold no row of dataList.
        if (position < 1 || position > dataList.size()) {
            return;
        }
        // Stored before the checks so affirmDialog can pass it to itemClick once the user
        // confirms.
        curPosition = position;
        switch (searchType) {
            case Param.SEARCH_TYPE_LICENSE_PLATE_NUMBER:
                // Checks run only when the user's unit is known; an item from the same unit,
                // compared ignoring case, goes straight to itemClick.
                if (unitCode != null && !unitCode.isEmpty()) {
                    String cibUnitCode = ((CarInfoBean) dataList.get(position - 1)).getUnitCode();
                    if (!unitCode.equalsIgnoreCase(cibUnitCode)) {
                        String carCanUse = ((CarInfoBean) dataList.get(position - 1)).getCanuse();
                        // Only the exact string "false" blocks the car; null or any other value
                        // lets it through.
                        if ("false".equals(carCanUse)) {
                            showToast("车辆不可选!");
                            return;
                        }
                        String carMark = ((CarInfoBean) dataList.get(position - 1)).getCarMark();
                        // A non-empty car mark is named in the question; otherwise a generic hint
                        // is shown. Either way the item is returned only if the user confirms.
                        if (!StringUtils.isNull(carMark)) {
                            affirmDialog("您所选车辆为" + carMark + ",您确认派这辆车吗?");
                            return;
                        } else {
                            affirmDialog(getString(R.string.sendcar_select_car_hint));
                            return;
                        }
                    }
                }
                break;
            case Param.SEARCH_TYPE_MAIN_DRIVING_NAME:
            case Param.SEARCH_TYPE_PASSENGER_NAME:
                if (unitCode != null && !unitCode.isEmpty()) {
                    String cibUnitCode = ((DriverInfoBean) dataList.get(position - 1)).getUnitCode();
                    if (!unitCode.equalsIgnoreCase(cibUnitCode)) {
                        // A driver from another unit always needs confirmation; drivers have no
                        // usability flag to check.
                        affirmDialog(getString(R.string.sendcar_select_driver_hint));
                        return;
                    }
                }
                break;
            case Param.SEARCH_TYPE_SG_LICENSE_PLATE_NUMBER:
                if (unitCode != null && !unitCode.isEmpty()) {
                    // Unlike the first car case, there is no usability check here; cars from
                    // another unit always need confirmation.
                    String cibUnitCode = ((SendcarInfoBean) dataList.get(position - 1)).getUnitCode();
                    if (!unitCode.equalsIgnoreCase(cibUnitCode)) {
                        String carMark = ((SendcarInfoBean) dataList.get(position - 1)).getCarMark();
                        if (!StringUtils.isNull(carMark)) {
                            affirmDialog("您所选车辆为" + carMark + ",您确认派这辆车吗?");
                            return;
                        } else {
                            affirmDialog(getString(R.string.sendcar_select_car_hint));
                            return;
                        }
                    }
                }
                break;
            case Param.SEARCH_TYPE_BOUND_LICENSE_PLATE_NUMBER:
                if (unitCode != null && !unitCode.isEmpty()) {
                    String cibUnitCode = ((CarInfoBean) dataList.get(position - 1)).getUnitCode();
                    // Bound cars from another unit are refused only when marked unusable;
                    // otherwise they are returned without a confirmation dialog.
                    if (!unitCode.equalsIgnoreCase(cibUnitCode)) {
                        String carCanUse = ((CarInfoBean) dataList.get(position - 1)).getCanuse();
                        if ("false".equals(carCanUse)) {
                            showToast("车辆不可选!");
                            return;
                        }
                    }
                }
                break;
        }

        itemClick(curPosition);
    }

    private void itemClick(int position) {
        Intent intent = new Intent();
        intent.putExtra(Param.INTENT_KEY_SEARCH_RESULT_TYPE, searchType);
        // Returns the search type with the item so the caller knows which bean class to read; each
        // bean must be Parcelable for this cast.
        intent.putExtra(Param.INTENT_KEY_SEARCH_RESULT_PARCELABLE, (Parcelable) dataList.get(position - 1));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 刷新重新查询列表
     */
    private void searchClick() {
        // A switch with only a default branch: every search type shows the loading dialog and
        // starts a fresh search.
        switch (searchType) {
            default:
                showLoding();
                searchAgain();
                break;
        }

    }

    /**
     * Creates each type's adapter on first use and reuses it afterwards, so all the casts
     * elsewhere reach the instance the list shows. Returns null for any other type.
     */
    private BaseAdapter getAdapter() {
        BaseAdapter baseAdapter = null;
        switch (searchType) {
            case Param.SEARCH_TYPE_LICENSE_PLATE_NUMBER:
                if (carAdapter == null) {
                    carAdapter = new SelectCarAdapter(this, false);
                }
                baseAdapter = carAdapter;
                break;
            case Param.SEARCH_TYPE_MAIN_DRIVING_NAME:
            case Param.SEARCH_TYPE_PASSENGER_NAME:
                if (driverAdapter == null) {
                    driverAdapter = new DriverAdapter(this);
                }
                baseAdapter = driverAdapter;
                break;
            case Param.SEARCH_TYPE_SG_LICENSE_PLATE_NUMBER:
                if (sgCarAdapter == null) {
                    sgCarAdapter = new SgCarAdapter(this);
                }
                baseAdapter = sgCarAdapter;
                break;
            case Param.SEARCH_TYPE_BOUND_LICENSE_PLATE_NUMBER:
                if (boundCarAdapter == null) {
                    boundCarAdapter = new BoundCarAdapter(this, false, "");
                }
                baseAdapter = boundCarAdapter;
                break;

        }

        return baseAdapter;
    }

    @Event(value = {R.id.btn_back})
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 重新查询
     */
    private void searchAgain() {
        // Resets to page 1 with an empty list before asking the presenter again.
        dataList.clear();
        currentPage = 1;
        switch (searchType) {
            case Param.SEARCH_TYPE_LICENSE_PLATE_NUMBER:
                ((SelectCarAdapter) getAdapter()).removeAllItem();
                break;
            case Param.SEARCH_TYPE_MAIN_DRIVING_NAME:
            case Param.SEARCH_TYPE_PASSENGER_NAME:
                ((DriverAdapter) getAdapter()).removeAllItem();
                break;
            case Param.SEARCH_TYPE_SG_LICENSE_PLATE_NUMBER:
                ((SgCarAdapter) getAdapter()).removeAllItem();
                break;
            case Param.SEARCH_TYPE_BOUND_LICENSE_PLATE_NUMBER:
                ((BoundCarAdapter) getAdapter()).removeAllItem();
                break;
        }
        refreshData();
    }

    private CommonAlertDialog builder = null;

    /**
     * The OK action reads curPosition when it is pressed, which holds the row tapped just before
     * this dialog opened.
     */
    private void affirmDialog(String msg) {
        builder = new CommonAlertDialog(this, getString(R.string.dialog_search_affirm_title), msg, getString(R.string.dialog_search_affirm_ok), getString(R.string.dialog_search_affirm_no));
        builder.show();
        builder.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                builder.hidden();
                itemClick(curPosition);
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
