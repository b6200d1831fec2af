/*
 * Shows a paged list of devices with bound status and lets the user filter it by device number,
 * open a device's details, or release a device from its car, with MyDevicePresenter doing the
 * loading and calling back into this fragment as its view. Each kind of reload (first display,
 * query button, pull to refresh, a RESULT_OK from the details screen, an UPDATE_DEVICE_LST event)
 * goes through searchAgain. searchAgain sets isRefresh and page 1, so the next updateData clears
 * the adapter before adding rows. Scrolling to the end calls dividePage, which moves to the next
 * page and shows the footer until updateData removes it. The EventBus registration in onCreateView
 * is paired with the unregister in onDestroyView.
 */
package com.dradeno.yygk.app.delegate.views.mydevice.bound;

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
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.EventType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DeviceBean;
import com.dradeno.yygk.app.delegate.presenter.mydevice.MyDevicePresenter;
import com.dradeno.yygk.app.delegate.presenter.mydevice.details.MyDeviceDetailsPresrnter;
import com.dradeno.yygk.app.delegate.views.adapter.DeviceAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.dradeno.yygk.app.delegate.views.mydevice.IMyDeviceView;
import com.dradeno.yygk.app.delegate.views.mydevice.details.MyDeviceDetailsActivity;
import com.e6gps.common.utils.string.StringUtil;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定设备列表
 *
 */
public class BoundDeviceFragment extends Fragment implements IMyDeviceView, XListView.XListViewListener, View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Created anew in onCreateView with this fragment as its view, so each new view gets a fresh
     * presenter.
     */
    private MyDevicePresenter myDevicePresenter;    //我的设备业务处理
    private MyDeviceDetailsPresrnter deviceDetailsPresrnter;
    private XListView  xListView;   //设备列表
    private Dialog progressDialog; //加载进度条对话框
    private DeviceAdapter deviceAdapter;
    private View footView;   //列表底部视图
    /**
     * dividePage loads another page only while the adapter holds at least this many rows in total,
     * counted across all pages loaded so far.
     */
    private int pageSize = 8;  //默认分页条数
    private int currentPage =1; //当前页
    private int recordCount;    //总记录
    /**
     * Besides tracking the footer, a true value blocks dividePage, so only one next-page request
     * is pending at a time.
     */
    private Boolean hasFoot = false;
    /**
     * Set by searchAgain and cleared in updateData, so clearing the old rows waits for the reply,
     * and dividePage stays blocked while a reload is pending.
     */
    private boolean isRefresh = false;  //是否为刷新
    /**
     * Null until the button or a pull refresh sets it, so the first load from onCreateView passes
     * null to the presenter.
     */
    private String deviceNo;    //查询设备编号
    private EditText tvDeviceNo;
    private ImageButton btnQueryNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bound_device, container, false);
        myDevicePresenter = new MyDevicePresenter(this);
        xListView = (XListView) view.findViewById(R.id.lst_device);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        // Inflated once with no parent and kept, so the same view can be added and removed as
        // pages load.
        footView =  LayoutInflater.from(getActivity()).inflate(R.layout.xlistview_footer, null);
        deviceAdapter = new DeviceAdapter(getActivity(), this);
        xListView.setAdapter(deviceAdapter);
        tvDeviceNo = (EditText) view.findViewById(R.id.tv_device_no);
        btnQueryNo = (ImageButton) view.findViewById(R.id.btn_query_no);
        btnQueryNo.setOnClickListener(this);
        // Needed for onEventMainThread to receive the Message events that ask for a reload.
        EventBus.getDefault().register(this);
        // The first load shows no loading dialog, unlike a search from the button.
        searchAgain();
        return view;
    }

    /**
     * 添加按设备号查询，重置信息
     */
    private void searchAgain() {
        isRefresh = true;
        currentPage = 1;
        refreshData();
    }

    /**
     * 查询按钮点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query_no:
                String sDeviceNo = tvDeviceNo.getText().toString().trim();
                // An empty box shows a toast and leaves deviceNo and the list as they were, with
                // no query.
                if(StringUtil.isNull(sDeviceNo)){
                    showToast(getString(R.string.my_device_check));
                    break;
                }
                deviceNo = sDeviceNo;
                showLoding();
                searchAgain();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the button, a pull refresh takes the box text even when it is empty.
        deviceNo = tvDeviceNo.getText().toString().trim();
        searchAgain();
    }

    public void addFoot(){
        if(!hasFoot){
            xListView.addFooterView(footView);
            hasFoot = true;
        }
    }

    public void removeFoot(){
        if(hasFoot) {
            xListView.removeFooterView(footView);
            hasFoot = false;
        }
    }

    @Override
    public void dividePage() {
        // For example, with 8 rows shown and no pending request, the page goes from 1 to 2, the
        // footer appears, and the request is sent.
        if(deviceAdapter != null && !hasFoot && !isRefresh && deviceAdapter.getCount() >= getPageSize()) {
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
        myDevicePresenter.obtainData(deviceNo, "1"); //状态1：已绑定设备
    }

    @Override
    public void releaseDevice(DeviceBean deviceBean) {
        // Release is requested only after the user confirms in the dialog.
        CommonAlertDialog alert = new CommonAlertDialog(getActivity(), getString(R.string.my_device_info1), deviceBean.getBdclcp() + getString(R.string.my_device_bound_or_not));
        alert.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                // The details screen handles TYPE_MY_DEVICE_RELEASE_BOUND as a release result.
                myDevicePresenter.releaseCar(deviceBean, PortType.TYPE_MY_DEVICE_RELEASE_BOUND);
            }
        });
        alert.show();
    }

    @Override
    public void updateData( int pageNo, List<DeviceBean> deviceBeans) {
        // The old rows stay visible until the reply arrives, and are cleared just before the new
        // rows are added.
        if (isRefresh) {
            isRefresh = false;
            deviceAdapter.removeAllItem();  // 刷新时删除所有数据
        }
        removeFoot();
        if(deviceBeans!= null && deviceBeans.size() > 0) {
            // The adapter is set again on page 1 because an earlier empty result may have replaced
            // it with the no-data adapter.
            if (pageNo == 1){
                xListView.setAdapter(deviceAdapter);
            }
            deviceAdapter.addItems(deviceBeans);
            deviceAdapter.notifyDataSetChanged();
        }else if(currentPage == 1){
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.my_device_no_data));
            NoDataAdapter noDataAdapter = new NoDataAdapter(getActivity(), list);
            xListView.setAdapter(noDataAdapter);
        }
    }

    @Override
    public void showLoding() {
        // Each call creates a new dialog and replaces the stored one.
        progressDialog = ProgressLoadingDialog.createLoadingDialog(getActivity(), getString(R.string.str_loading), true);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if(progressDialog != null && progressDialog.isShowing()){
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

    /**
     *
     * @return 当前页
     */
    @Override
    public int getPageIndex() {
        return currentPage;
    }

    /**
     *
     * @return 每页条数
     */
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
        intent.putExtra(Param.INTENT_KEY_DEVICEBEAN, (Parcelable) deviceAdapter.getItem(position - 1)); //传入的position比实际要多1个
        // A RESULT_OK for this request code is handled in onActivityResult by reloading from page
        // 1 with a loading dialog.
        startActivityForResult(intent, Param.REQUESTCODE_BOUND_CAR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out, leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Param.REQUESTCODE_BOUND_CAR:
                    showLoding();
                    searchAgain();
                    break;
            }
        }
    }

    public void onEventMainThread(Message event){
        // The int under the "type" key is used as an index into EventType.values(), so an
        // out-of-range value throws ArrayIndexOutOfBoundsException, and types other than
        // UPDATE_DEVICE_LST are ignored.
        int type = event.getData().getInt("type");
        switch (EventType.values()[type]){
            case UPDATE_DEVICE_LST:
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
