/*
 * Shows a paged list of send-car entries loaded through a SendcarPresenter, with this fragment as
 * the view that the presenter calls back. onCreateView builds the presenter, list and adapter,
 * registers with EventBus, shows the loading dialog and starts the first query. Every reload
 * (pull-down, an OK result from the details screen, or an UPDATE_SENDCAR_LST event) goes through
 * searchAgain, which resets to page 1 and sets isRefresh so that updateData throws away the old
 * rows. dividePage moves to the next page and shows a footer until that page's data arrives.
 * getPageIndex and getPageSize expose currentPage and pageSize, and onDestroyView undoes the
 * EventBus registration.
 */
package com.dradeno.yygk.app.delegate.views.sendcar.workstation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.EventType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.SendcarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.sendcar.SendCarPermission;
import com.dradeno.yygk.app.delegate.presenter.sendcar.SendcarPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.SendcarAdapter;
import com.dradeno.yygk.app.delegate.views.sendcar.ISendcarView;
import com.dradeno.yygk.app.delegate.views.sendcar.details.SendcarDetailsActivity;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WorkStationFragment extends Fragment implements ISendcarView,

		XListView.XListViewListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	private XListView xListView;
	private SendcarPresenter sendcarPresenter;
	private SendcarAdapter sendcarAdapter;
	private Dialog progressDialog;
	private View footView;
	/**
	 * pageSize is returned by getPageSize and is also the row count the adapter must reach before
	 * dividePage loads another page; currentPage goes back to 1 on every refresh.
	 */
	private int pageSize = 8, currentPage = 1;
	// 当前系统最大条数
	private int recordCount;
	// 是否包含下一条
	private Boolean hasFoot = false;
	// 是否刷新
	private boolean isRefresh = false;

	private TextView curClickTV;
	private int curType = PortType.TYPE_SENDCAR;
	private String[] curClickArray;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sendcar_workstation,
				container, false);
		sendcarPresenter = new SendcarPresenter(this);
		xListView = (XListView) view.findViewById(R.id.lst_msg_sendcar);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.xlistview_footer, null);
		sendcarAdapter = new SendcarAdapter(getActivity(), this);
		EventBus.getDefault().register(this);
		xListView.setAdapter(sendcarAdapter);
		showLoding();
		searchAgain();
		return view;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 刷新列表
	 */
	private void searchAgain() {
		isRefresh = true;
		currentPage = 1;
		refreshData();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		searchAgain();
	}

	/**
	 * 添加底部
	 */
	public void addFoot() {
		if (!hasFoot) {
			xListView.addFooterView(footView);
			hasFoot = true;
		}
	}

	/**
	 * 删除底部
	 */
	public void removeFoot() {
		if (hasFoot) {
			xListView.removeFooterView(footView);
			hasFoot = false;
		}
	}

	@Override
	public void dividePage() {
		// For example, with 8 rows, no footer and no refresh running, the page goes from 1 to 2,
		// the footer is shown and the next query starts; with 5 rows the call does nothing.
		if (sendcarAdapter != null && !hasFoot && !isRefresh
				&& sendcarAdapter.getCount() >= pageSize) {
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
		// Every query uses curType and five empty strings; the page to load is not passed here.
		sendcarPresenter.obtainData(curType, "", "", "", "", "");
	}

	@Override
	public void updateData(int pageNo, int size,
			List<SendcarInfoBean> assignCarInfoBeans) {
		// 舍弃之前的数据
		if (isRefresh) {
			isRefresh = false;
			sendcarAdapter.removeAllItem();
		}
		// Runs on every response, so the footer added by dividePage goes away whether or not rows
		// came back.
		removeFoot();
		// 显示数据
		if (assignCarInfoBeans != null && assignCarInfoBeans.size() > 0) {
			// On page 1 the send-car adapter is set again, because an earlier empty result may
			// have swapped in a NoDataAdapter.
			if (pageNo == 1) {
				xListView.setAdapter(sendcarAdapter);
			}
			sendcarAdapter.addItems(assignCarInfoBeans);
			sendcarAdapter.notifyDataSetChanged();
			// 设置最大条数
			setRecordCount(size);
		} else if (pageNo == 1) {
			List<String> list = new ArrayList<String>();
			list.add("没有派车单数据");
			NoDataAdapter noDataAdapter = new NoDataAdapter(getActivity(), list);
			xListView.setAdapter(noDataAdapter);
		}
	}

	@Override
	public void showLoding() {
		// Each call makes a new dialog and stores it here; hideLoading dismisses whatever this
		// field holds and then clears it, so calling it again is harmless.
		progressDialog = ProgressLoadingDialog.createLoadingDialog(
				getActivity(), getString(R.string.str_loading), true);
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

	}

	@Override
	public void deleteCar(final SendcarInfoBean sendcarInfoBean) {
		// The presenter's deleteCar runs only when the confirm button is pressed; closing the
		// dialog any other way deletes nothing.
		CommonAlertDialog alert = new CommonAlertDialog(getActivity(),
				getString(R.string.my_device_info1), sendcarInfoBean.getRoadPostName()
				+ getString(R.string.sendcar_delete));
		alert.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {
			@Override
			public void onSubmitClick() {
				sendcarPresenter.deleteCar(sendcarInfoBean);
			}
		});
		alert.show();
	}

	@Override
	public void permissObject(SendCarPermission sendCarPermission) {
		Log.i("SendCarPermission", sendCarPermission.getLspc());
		Log.i("SendCarPermission", sendCarPermission.getWxpc());
		// The adapter is given the permission object to keep for its rows.
		sendcarAdapter.setSendCarPermission(sendCarPermission);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by one before the lookup, so tapping position 1 opens
		// adapter item 0.
		Intent intent = new Intent(getActivity(), SendcarDetailsActivity.class);
		intent.putExtra(Param.INTENT_KEY_SENDCARINFOBEAN,
				(Parcelable) sendcarAdapter.getItem(position - 1));
		startActivityForResult(intent, Param.REQUESTCODE_SENDCAR);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for REQUESTCODE_SENDCAR reloads the list, and it shows the loading
		// dialog first; other request codes and cancelled results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case Param.REQUESTCODE_SENDCAR:
				showLoding();
				searchAgain();
				break;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for posted Message objects. The int stored under
	 * "type" is an index into EventType.values(); only UPDATE_SENDCAR_LST is handled, and it
	 * reloads without showing the loading dialog.
	 */
	public void onEventMainThread(Message msg) {
		int type = msg.getData().getInt("type");
		switch (EventType.values()[type]) {
		case UPDATE_SENDCAR_LST:
			searchAgain();
			break;
		}
	}
}
