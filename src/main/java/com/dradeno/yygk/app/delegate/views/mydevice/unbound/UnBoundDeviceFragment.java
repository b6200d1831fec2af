/*
 * Shows a paged list of devices, filtered by a device number typed into a search box, and opens a
 * details screen when a row is tapped. Every fresh load goes through searchAgain: it sets
 * isRefresh, resets currentPage to 1 and asks MyDevicePresenter for data. Results come back
 * through updateData, which empties the adapter on a fresh load and then appends rows. Scrolling
 * calls dividePage, which attaches a footer and requests the next page. The list is also reloaded
 * in three other cases: after an OK result from the details screen, on a pull-to-refresh, and on
 * an UPDATE_DEVICE_LST event from EventBus.
 */
package com.dradeno.yygk.app.delegate.views.mydevice.unbound;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.EventType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DeviceBean;
import com.dradeno.yygk.app.delegate.presenter.mydevice.MyDevicePresenter;
import com.dradeno.yygk.app.delegate.views.adapter.DeviceAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.dradeno.yygk.app.delegate.views.mydevice.IMyDeviceView;
import com.dradeno.yygk.app.delegate.views.mydevice.details.MyDeviceDetailsActivity;
import com.e6gps.common.utils.string.StringUtil;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备解绑Fragment
 */
public class UnBoundDeviceFragment extends Fragment implements IMyDeviceView,XListView.XListViewListener,View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Set by showLoding and set back to null by hideLoading.
     */
    private Dialog progressDialog;
    private MyDevicePresenter myDevicePresenter;

    private XListView xListView;
    private DeviceAdapter deviceAdapter;

    private View footView;
    /**
     * Rows per page. dividePage asks for another page only after the adapter holds at least this
     * many rows.
     */
    private int pageSize = 8;
    private int recordCount;
    /**
     * The page being requested, starting at 1. searchAgain resets it, and dividePage raises it by
     * one.
     */
    private int currentPage = 1;
    /**
     * True while the paging footer is attached, which is also while a next-page request is
     * waiting. It blocks further dividePage calls until updateData removes the footer.
     */
    private Boolean hasFoot = false;
    /**
     * Set by searchAgain so that the next updateData empties the adapter before adding rows. It
     * also keeps dividePage from paging while a fresh search is pending.
     */
    private boolean isRefresh = false;

    private EditText tvDeviceNo;
    private ImageButton btnQueryNo;
    /**
     * The device-number filter handed to the presenter. It stays null until the query button or a
     * pull-to-refresh sets it.
     */
    private String deviceNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bound_device, container, false);

        myDevicePresenter = new MyDevicePresenter(this);

        xListView = (XListView) view.findViewById(R.id.lst_device);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        // Inflated with no parent. It is only attached and detached through addFoot and
        // removeFoot, which keep hasFoot in step.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.xlistview_footer, null);

        deviceAdapter = new DeviceAdapter(getActivity(), this);
        xListView.setAdapter(deviceAdapter);

        tvDeviceNo= (EditText) view.findViewById(R.id.tv_device_no);
        btnQueryNo= (ImageButton) view.findViewById(R.id.btn_query_no);
        btnQueryNo.setOnClickListener(this);

        // Needed for onEventMainThread to receive messages. It is undone in onDestroyView.
        EventBus.getDefault().register(this);

        // The first load runs with no loading dialog and a null filter.
        searchAgain();
        return view;
    }

    /**
     * 重新查询
     */
    public void searchAgain() {
        isRefresh = true;
        currentPage=1;
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_query_no:
                String sDeviceNo = tvDeviceNo.getText().toString().trim();
                // A blank box only shows a hint toast, and the previous filter and rows stay.
                if (StringUtil.isNull(sDeviceNo)) {
                    showToast(getString(R.string.my_device_check));
                } else {
                    deviceNo=sDeviceNo;
                    showLoding();
                    searchAgain();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the query button, a pull-to-refresh takes the box as it is, so an empty box is
        // passed on as an empty filter rather than rejected.
        deviceNo = tvDeviceNo.getText().toString().trim();
        searchAgain();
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
     * 分页处理
     */
    @Override
    public void dividePage() {
        // Example: with 8 rows shown, no footer and no fresh search pending, page 2 is requested.
        // With 5 rows shown, nothing is requested.
        if (deviceAdapter != null && !hasFoot && !isRefresh && deviceAdapter.getCount() >= pageSize) {
            currentPage++;
            addFoot();
            refreshData();
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void refreshData() {
        // The page number and size are not passed here; they are reported through getPageIndex and
        // getPageSize.
        myDevicePresenter.obtainData(deviceNo,"0");
    }


    @Override
    public void releaseDevice(DeviceBean deviceBean) {

    }

    @Override
    public void updateData(int pageNo,List<DeviceBean> deviceBeans) {
        if (isRefresh) {
            isRefresh = false;
            // This is the only place rows are cleared, so the old rows stay on screen until the
            // new result arrives.
            deviceAdapter.removeAllItem();
        }
        removeFoot();
        if (deviceBeans != null && deviceBeans.size() > 0) {
            // A first-page result puts deviceAdapter back on the list, because an earlier empty
            // result may have swapped in the NoDataAdapter.
            if (pageNo == 1) {
                xListView.setAdapter(deviceAdapter);
            }
            deviceAdapter.addItems(deviceBeans);
            deviceAdapter.notifyDataSetChanged();
        } else if (currentPage == 1) {
            // 无数据显示
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.my_device_no_data));
            NoDataAdapter noDataAdapter = new NoDataAdapter(getActivity(), list);
            xListView.setAdapter(noDataAdapter);
        }
    }


    @Override
    public void showLoding() {
        // A new dialog is created on every call.
        progressDialog = ProgressLoadingDialog.createLoadingDialog(getActivity(), getString(R.string.str_loading), true);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > deviceAdapter.getCount()) return; // the no-data row or the paging footer
        Intent intent = new Intent(getActivity(), MyDeviceDetailsActivity.class);
        // The adapter index is the list position minus one, so tapping position 1 opens item 0.
        intent.putExtra(Param.INTENT_KEY_DEVICEBEAN,(Parcelable)deviceAdapter.getItem(position - 1));
        startActivityForResult(intent, Param.REQUESTCODE_BOUND_CAR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the details screen opened in onItemClick reloads from page 1,
        // with the loading dialog shown.
        if(resultCode == Activity.RESULT_OK && requestCode == Param.REQUESTCODE_BOUND_CAR){
            showLoding();
            searchAgain();
        }
    }

    /**
     * 能接收主线程中的消息
     */
    public void onEventMainThread(Message msg) {
        // The message's Bundle carries an EventType ordinal under "type", and it must lie within
        // EventType.values(). Event types other than UPDATE_DEVICE_LST fall through the switch
        // with no effect.
        int type = msg.getData().getInt("type");
        switch (EventType.values()[type]){
            case UPDATE_DEVICE_LST://更新设备列表
                searchAgain();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so a view made again registers anew.
        EventBus.getDefault().unregister(this);
    }
}
