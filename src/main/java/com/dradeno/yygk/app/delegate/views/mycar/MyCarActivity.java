/*
 * Lists the user's cars page by page in an XListView. The list is filtered by the n_shzt intent
 * extra, a plate search key and the values returned by MyCarFilterActivity. Every search path goes
 * through searchAgain, which resets to page 1, clears the adapter and calls refreshData, which
 * passes the current filter fields to MyCarPresenter. The presenter answers with updateData.
 * dividePage moves to the next page and shows the footer while that page loads. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, and an UPDATE_CAR_LST event
 * reruns the search.
 */
package com.dradeno.yygk.app.delegate.views.mycar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.EventType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.presenter.mycar.MyCarPresenter;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.adapter.CarAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.dradeno.yygk.app.delegate.views.addcar.AddCarActivity;
import com.dradeno.yygk.app.delegate.views.mycar.details.MyCarDetailsActivity;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的车辆列表
 */
public class MyCarActivity extends BaseActivity implements IMyCarView, XListView.XListViewListener {
    /**
     * Request code for the filter screen, checked again in onActivityResult.
     */
    private static final int REQUEST_CODE_FILTER = 1;
    /*** 定义显示信息列表的对象 */
    @ViewInject(R.id.lst_msg_search)
    private XListView xListView;

    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.btn_back)
    private Button btnBack;

    /*** 我的车辆列表的适配器*/
    private CarAdapter carAdapter;

    /**
     * 定义显示VIEW
     */
    @ViewInject(R.id.chek_layout)
    private LinearLayout checkLayout;
    /**
     * 查询
     */
    @ViewInject(R.id.btn_query)
    private ImageButton btnSearch;
    @ViewInject(R.id.et_search_search)
    private EditText etSearch;

    private Dialog progressDialog;

    /*** 每页显示个数 */
    private int pageSize = 8;
    /*** 当前页数 */
    private int currentPage = 1;
    /*** 尾部显示 */
    private View footView;
    /*** 数据总条数 */
    private int recordCount;
    /*** 是否有尾部  */
    private Boolean hasFoot = false;
    /*** 搜索条件  */
    private String searchKey = "";
    /**
     * Review status taken from the n_shzt extra. "5" and "7" make rows read-only (editFlg false).
     * Any other value, including a missing extra (null), makes them editable.
     */
    private String shzt = "";
    private MyCarPresenter myCarPresenter;
    private boolean editFlg = false;
    /**
     * These three filter values start empty and are only filled from MyCarFilterActivity's result.
     */
    private String startTow = "";
    private String endTow = "";
    private String carCwkc = "";

    /***
     * 页面创建方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        x.view().inject(this);
        // Registration is what delivers onEventMainThread, and onDestroy must undo it.
        EventBus.getDefault().register(this);
        ActivityManager.getScreenManager().pushActivity(MyCarActivity.this);
        init();
    }

    private void init() {
        myCarPresenter = new MyCarPresenter(this);
        shzt = getIntent().getStringExtra("n_shzt");
        if ("5".equals(shzt) || "7".equals(shzt)) {
            editFlg = false;
        } else {
            editFlg = true;
        }
        carAdapter = new CarAdapter(MyCarActivity.this, editFlg, shzt, this);
        checkLayout.setVisibility(View.GONE);
        titleTv.setText(getIntent().getStringExtra("title"));
        etSearch.setHint(getString(R.string.my_car_search_detail_hint));
        etSearch.setVisibility(View.VISIBLE);
        // Inflated once and reused by addFoot and removeFoot, so the same footer instance is added
        // and removed.
        footView = LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box may still show the filter screen's plate behind its "车牌号：" label.
                searchKey = etSearch.getText().toString().replace("车牌号：", "").trim();
                searchAgain();
            }
        });

        xListView.setAdapter(carAdapter);
        xListView.setXListViewListener(this);
        xListView.setHeaderDividersEnabled(false);

        // onRefresh runs searchAgain, which issues the first page request. The progress dialog is
        // then shown until hideLoading dismisses it.
        onRefresh();
        showLoding();
    }

    @Event(R.id.btn_back)
    private void onBackClick(View view) {
        finish();
    }

    @Event(R.id.tv_filter)
    private void onFilterClick(View view) {
        Intent searchSt = new Intent(MyCarActivity.this, MyCarFilterActivity.class);
        startActivityForResult(searchSt, REQUEST_CODE_FILTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or back-pressed filter screen leaves every current filter value unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FILTER:
                    if (data != null) {
                        // All four filter fields are replaced together, including any plate typed
                        // earlier. The keys must match those MyCarFilterActivity.query writes, and
                        // an absent extra becomes null.
                        searchKey = data.getStringExtra("sendCarLinsence");
                        startTow = data.getStringExtra("startTow");
                        endTow = data.getStringExtra("endTow");
                        carCwkc = data.getStringExtra("carCwkc");
                        // The "车牌号：" prefix is only a label. The search button's handler strips it
                        // before using the text as searchKey.
                        etSearch.setText("车牌号：" + searchKey);
                        searchAgain();
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(CarInfoBean carBean) {
        // Read-only statuses open the details screen with the whole bean. Editable ones open
        // AddCarActivity with only the car code.
        if (!editFlg) {
            Utils.startActivity(MyCarActivity.this, MyCarDetailsActivity.class, Param.INTENT_KEY_MY_CAR_INFO, carBean, true, false);
        } else {
            Intent intent = new Intent(MyCarActivity.this, AddCarActivity.class);
            intent.putExtra("carcode", carBean.getCarCode());
            startActivity(intent);
        }
    }

    /*** 向服务器请求更多数据 */
    @Override
    public void dividePage() {
        // hasFoot doubles as an in-flight flag. After page 1, reaching the end sets currentPage to
        // 2, adds the footer and sends a request. Further calls are ignored until updateData
        // removes the footer.
        if (carAdapter != null && !hasFoot) {
            currentPage++;
            addFoot();
            refreshData();
        }
    }

    /*** 刷新数据 */
    @Override
    public void onRefresh() {
        searchAgain();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void refreshData() {
        // The page number is not passed here; the presenter reads it back through getPageIndex and
        // getPageSize.
        myCarPresenter.obtainData(searchKey, shzt, carCwkc, startTow, endTow);
    }

    @Override
    public void updateData(int pageNo, List<CarInfoBean> lst) {
        // The footer is removed on every reply, which lets dividePage request again.
        removeFoot();
        // A null list means the page had no data. After page 1, currentPage steps back (for
        // example 3 to 2) so the next scroll retries that page. On page 1 a single-message
        // NoDataAdapter replaces the car adapter until searchAgain restores it.
        if (lst == null) {
            if (currentPage > 1) {
                currentPage--;
            } else if (currentPage == 1) {
                List<String> list = new ArrayList<String>();
                list.add("没有车辆数据");
                NoDataAdapter noDataAdapter = new NoDataAdapter(MyCarActivity.this, list);
                xListView.setAdapter(noDataAdapter);
            }
            carAdapter.notifyDataSetChanged();
        } else {
            // Pages are appended; searchAgain has already emptied the adapter for a new search.
            carAdapter.addItems(lst);
            carAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoding() {
        // Each call creates a new dialog and overwrites the reference that hideLoading dismisses.
        progressDialog = ProgressLoadingDialog.createLoadingDialog(this, getString(R.string.str_loading), true);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing.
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
    public void deleteCar(final CarInfoBean carBean) {
        CommonAlertDialog alert = new CommonAlertDialog(this, getString(R.string.my_device_info1),
                carBean.getLicenseNumber() + getString(R.string.my_car_delete));
        // The delete request goes to the presenter only after the user confirms in the dialog.
        alert.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                myCarPresenter.deleteCar(carBean);
            }
        });
        alert.show();
    }

    /*** 增加下拉刷新尾部 */
    public void addFoot() {
        if (!hasFoot) {
            xListView.addFooterView(footView);
            hasFoot = true;
        }
    }

    /*** 移除下拉刷新的尾部 */
    public void removeFoot() {
        if (hasFoot) {
            xListView.removeFooterView(footView);
            hasFoot = false;
        }
    }

    private void searchClick() {
        showLoding();
        searchAgain();
    }

    private void searchAgain() {
        // The order matters: reset the page, empty the adapter and re-attach it, then request, so
        // page 1 results are appended to an empty list.
        currentPage = 1;
        carAdapter.removeAllItem();
        // a previous empty result may have replaced the list adapter
        xListView.setAdapter(carAdapter);
        refreshData();
    }

    /**
     * 接收EventBus事件消息处理
     *
     * @param msg 事件消息
     */
    public void onEventMainThread(Message msg) {
        // type is used as an ordinal of EventType. A value outside the enum's range throws, and a
        // missing "type" reads as 0.
        int type = msg.getData().getInt("type");
        // 刷新车辆列表
        switch (EventType.values()[type]) {
            case UPDATE_CAR_LST:
                searchAgain();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, or holding on to, a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
