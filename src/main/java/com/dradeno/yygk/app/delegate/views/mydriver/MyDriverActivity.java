/*
 * Lists drivers of one review status, taken from the "n_shzt" extra, with a search box and paging.
 * A search, a tap on the box's right-hand icon, or a pull-to-refresh runs searchAgain: it resets
 * to page 1, clears the adapter, fixes queryKey from the typed text and asks MyDriverPresenter for
 * rows. The rows arrive through updateData and are appended to the list. Scrolling calls
 * dividePage, which advances the page, attaches a footer and requests the next page with the same
 * queryKey. Tapping a row opens either the read-only details screen or AddDriverActivity for
 * editing, depending on the status.
 */
package com.dradeno.yygk.app.delegate.views.mydriver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.dradeno.yygk.app.delegate.model.bean.analysis.DriverInfoBean;
import com.dradeno.yygk.app.delegate.presenter.mydriver.MyDriverPresenter;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.adapter.MyDriverAdapter;
import com.dradeno.yygk.app.delegate.views.adddriver.AddDriverActivity;
import com.dradeno.yygk.app.delegate.views.mydriver.details.MyDriverDetailsActivity;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的司机列表Activity
 */
public class MyDriverActivity extends BaseActivity implements IMyDriverView,XListView.XListViewListener,AdapterView.OnItemClickListener{

    @ViewInject(R.id.btn_back)
    private Button btnBack;

    @ViewInject(R.id.tv_title)
    private TextView titleTv;

    @ViewInject(R.id.et_search_search)
    private EditText etSearch;

    @ViewInject(R.id.btn_query)
    private ImageButton btSearch;

    @ViewInject(R.id.lst_msg_search)
    private XListView xListView; // 司机信息列表

    @ViewInject(R.id.chek_layout)
    private LinearLayout checkLayout;

    private MyDriverPresenter myDriverPresenter;

    private MyDriverAdapter driverAdapter;

    private Dialog progressDialog;

    private View footView; // 分页

    /**
     * Rows per page, reported through getPageSize.
     */
    private int pageSize = 20;

    private int recordCount;

    /**
     * The page being requested. searchAgain resets it to 1, dividePage raises it, and updateData
     * lowers it again when a page comes back null.
     */
    private int currentPage = 1;

    /**
     * Also marks a page request in flight: the footer stays attached until updateData runs, so
     * dividePage cannot start a second request.
     */
    private Boolean hasFoot = false; // 是否显示分页脚

    /**
     * Kept in step with the search box on every keystroke. A search or refresh takes it as the
     * query of the list.
     */
    private String searchKey = "";
    /**
     * The query of the rows shown; next pages are asked with it, not with text typed since.
     */
    private String queryKey = "";
    /**
     * May be null when the extra is absent. getShzt returns it as it is.
     */
    private String shzt = "";
    //是否是编辑
    private boolean editFlg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_list);

        // xUtils fills the @ViewInject fields and binds the @Event methods. This must run after
        // setContentView and before init touches any view.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        init();
    }

    private void init() {
        shzt = getIntent().getStringExtra("n_shzt");
        // Only status "1" opens rows read-only in the details screen. Any other value, including a
        // missing extra, opens them for editing.
        if("1".equals(shzt)){
            editFlg = false;
        }
        else {
            editFlg = true;
        }
        // The adapter is also told whether rows are editable and which status they have.
        driverAdapter = new MyDriverAdapter(this,editFlg,shzt);

        myDriverPresenter = new MyDriverPresenter(this);

        titleTv.setText(getIntent().getStringExtra("title"));
        etSearch.setHint(getString(R.string.my_driver_search_hint));
        etSearch.setVisibility(View.VISIBLE);
        etSearch.addTextChangedListener(textWatcher);
        etSearch.setOnTouchListener(searchTouch);

        footView = LayoutInflater.from(MyDriverActivity.this).inflate(R.layout.xlistview_footer, null);
        xListView.setAdapter(driverAdapter);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        // The first load takes the same path as a pull-to-refresh, with an empty query.
        onRefresh();
        //显示加载
        showLoding();

    }

    @Event(value = R.id.btn_back)
    private void onBackClick(View v){
        finish();
    }

    @Event(value = R.id.btn_query)
    private void onSearchClick(View v) {
        searchClick();
    }

    /**
     * item选择事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is the list position minus one.
        if (position > driverAdapter.getCount()) return; // the paging footer
        if(!editFlg){
            Utils.startActivity(this, MyDriverDetailsActivity.class,Param.INTENT_KEY_MY_DRIVER_INFO,(Parcelable) driverAdapter.getItem(position - 1),true,false);
        }
        else{
            Intent intent=new Intent(this, AddDriverActivity.class);
            intent.putExtra(Param.INTENT_KEY_MY_DRIVER_INFO,(Parcelable) driverAdapter.getItem(position - 1));
            startActivity(intent);
        }
    }

    /**
     * 分页数处理
     */
    @Override
    public void dividePage() {
        // The only guard is the footer, so a page is requested whenever none is already in flight.
        if (driverAdapter != null && !hasFoot) {
            currentPage++;
            addFoot();
            refreshData();
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void onRefresh() {
        searchAgain();
    }

    @Override
    public Context getViewContext() {
        return MyDriverActivity.this;
    }

    @Override
    public void refreshData() {
        // Passes queryKey rather than searchKey, so later pages keep the query of the rows already
        // shown.
        myDriverPresenter.obtainData(queryKey);
    }

    @Override
    public void updateData(int pageNo, List<DriverInfoBean> driverInfoBeans) {
        removeFoot();
        if (driverInfoBeans == null) {
            // A null result undoes the page step. Example: page 3 comes back null, currentPage
            // drops to 2, and the next scroll asks for page 3 again.
            if (currentPage > 1) {
                currentPage--;
            }
        } else {
            // A non-null but empty list appends nothing, and currentPage stays advanced.
            driverAdapter.addItems(driverInfoBeans);
            driverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoding() {
        // A new dialog is created on every call.
        progressDialog = ProgressLoadingDialog.createLoadingDialog(MyDriverActivity.this, getString(R.string.str_loading), true);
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
    public String getShzt() {
        return shzt;
    }

    @Override
    public void showToast(String msg) {
        // Messages here use the long toast duration.
        ToastUtils.show(MyDriverActivity.this, msg, Toast.LENGTH_LONG);
    }

    /**
     * 补齐分页脚
     */
    public void addFoot() {
        if (!hasFoot) {
            xListView.addFooterView(footView);
            hasFoot = true;
        }
    }

    /**
     * 去除分页脚
     */
    public void removeFoot() {
        if (hasFoot) {
            xListView.removeFooterView(footView);
            hasFoot = false;
        }
    }

    /**
     * 搜索框TextWatcher
     *
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only records the text; no request is made until a search or refresh.
            searchKey = s.toString();
            if (searchKey == null) {
                searchKey = "";
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 搜索框触摸监听
     */
    View.OnTouchListener searchTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right-hand drawable. With no such icon,
                // taps do nothing here.
                if (etSearch.getCompoundDrawables()[2] != null) {
                    // 此处为得到设置好的图片
                    if (event.getX() > etSearch.getWidth() - etSearch.getPaddingRight() - etSearch.getCompoundDrawables()[2].getIntrinsicWidth()) {
                        // Unlike the query button, this path shows the loading dialog.
                        showLoding();
                        searchClick();
                    }
                }
            }
            // Returning false lets the EditText still handle the touch itself.
            return false;
        }
    };

    /**
     * 查询
     */
    private void searchClick() {
        searchAgain();
    }

    /**
     * 重新查询
     */
    private void searchAgain() {
        currentPage=1;
        // 重新加载数据
        driverAdapter.removeAllItem();
        queryKey = searchKey;
        refreshData();
    }


}
