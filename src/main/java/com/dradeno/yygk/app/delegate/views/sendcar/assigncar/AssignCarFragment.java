/*
 * Shows a paged list of send-car records driven by SendcarPresenter: the fragment calls the
 * presenter through refreshData, and the presenter answers through the ISendcarView callbacks.
 * Query criteria (number, license, state, time bounds) are kept in fields and sent with every
 * request. The presenter takes the page position from getPageIndex and getPageSize. searchAgain
 * resets to page 1 and marks a refresh, so the next updateData clears the adapter before adding
 * rows; paging instead advances currentPage and appends. A new search starts from the number
 * button, pull-to-refresh, a filter or details result, or an UPDATE_SENDCAR_LST event.
 */
package com.dradeno.yygk.app.delegate.views.sendcar.assigncar;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.e6gps.common.utils.string.StringUtil;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 派车列表
 *
 */
public class AssignCarFragment extends Fragment implements ISendcarView,
		XListView.XListViewListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView queryParamTv;
	private ImageButton btnQueryNo;
	private EditText tvSendCar;
	private XListView xListView;
	private SendcarAdapter sendcarAdapter;
	private SendcarPresenter sendcarPresenter;
	/**
	 * Rows requested per page. Paging also treats a loaded count of at least this many as the sign
	 * that another page may exist.
	 */
	private int pageSize = 8;
	private static final int REQUEST_CODE_FILTER = 1;
	private int currentPage = 1;
	private int recordCount;// 总记录数
	private Boolean hasFoot = false;// 是否已添加底部布局（更多）
	/**
	 * Set by searchAgain and cleared by updateData. While it is set, next-page loading is held
	 * back, and the next result replaces the rows instead of being appended.
	 */
	private boolean isRefresh = false;// 是否用户刷新操作,用于点击刷新时不让页面产生重复数据
	private View footView;
	private int curType = PortType.TYPE_ASSIGNCAR;
	private TextView more;// 更多
	private Dialog progressDialog;

	private String sendCarState;
	private String startTime;
	private String endTime;
	private TextView curClickTV;
	private String[] curClickArray;

	private String sendCarNo;
	private String sendCarLinsence;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sendcar_select,
				container, false);
		// The presenter is built before searchAgain runs at the end of this method, because
		// refreshData calls into it.
		sendcarPresenter = new SendcarPresenter(this);
		xListView = (XListView) view.findViewById(R.id.lst_msg_sendcar);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.xlistview_footer, null);
		sendcarAdapter = new SendcarAdapter(getActivity(), this);
		xListView.setAdapter(sendcarAdapter);
		more = (TextView) view.findViewById(R.id.more);
		more.setOnClickListener(this);
		tvSendCar = (EditText) view.findViewById(R.id.tv_send_car_no);
		btnQueryNo = (ImageButton) view.findViewById(R.id.btn_query_no);
		btnQueryNo.setOnClickListener(this);
		// This registration pairs with the unregister in onDestroyView, so events reach the
		// fragment only while its view exists.
		EventBus.getDefault().register(this);
		queryParamTv = (TextView) view.findViewById(R.id.tv_query_param);
		queryParamTv.setOnClickListener(this);
		searchAgain();
		return view;
	}

	private void searchAgain() {
		isRefresh = true;
		currentPage = 1;
		refreshData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 更多
		case R.id.more:
			Intent intent = new Intent(getActivity(),
					AssignCarFilterActivity.class);
			startActivityForResult(intent, REQUEST_CODE_FILTER);
			break;
		case R.id.tv_query_param:
			Intent intent1 = new Intent(getActivity(),
					AssignCarFilterActivity.class);
			startActivityForResult(intent1, REQUEST_CODE_FILTER);
			break;
		case R.id.btn_query_no:
			String sSendCarNo = tvSendCar.getText().toString().trim();
			// An empty number is rejected with a toast and no query is run, so this button cannot
			// clear a number search. Pull-to-refresh rereads the box and can clear it.
			if (StringUtil.isNull(sSendCarNo)) {
				showToast(getString(R.string.str_send_car_not_null));
				return;
			}
			sendCarNo = sSendCarNo;
			showLoding();
			searchAgain();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so backing out of the filter or details screen keeps the
		// current list and criteria.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_FILTER:
				if (data != null) {
					// All five criteria are replaced by the filter's values. The number is also
					// copied into the search box so that a later pull-to-refresh keeps it.
					sendCarNo = data.getStringExtra("sendCarNo");
					sendCarLinsence = data.getStringExtra("sendCarLinsence");
					sendCarState = data.getStringExtra("sendCarState");
					startTime = data.getStringExtra("startTime");
					endTime = data.getStringExtra("endTime");
					tvSendCar.setText(sendCarNo);
					showLoding();
					searchAgain();
				}
				break;
			case Param.REQUESTCODE_SENDCAR:
				showLoding();
				searchAgain();
				break;
			}
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh reads the box again, so an edited or cleared number takes effect while
		// the other filter criteria are kept.
		sendCarNo = tvSendCar.getText().toString().trim();
		searchAgain();

	}

	/**
	 * 添加底部布局
	 */
	public void addFoot() {
		// This is called during paging just before the next-page request. hasFoot then stays true
		// until updateData removes the footer, which stops paging from requesting again in the
		// meantime. For example, with 8 rows loaded and pageSize 8, currentPage goes from 1 to 2
		// and page 2 is requested once.
		if (!this.hasFoot) {
			xListView.addFooterView(footView);
			this.hasFoot = true;
		}
	}

	/**
	 * 移除底部布局
	 */
	public void removeFoot() {
		if (this.hasFoot) {
			xListView.removeFooterView(this.footView);
			this.hasFoot = false;
		}
	}

	/**
	 * 分页代码
	 */
	@Override
	public void dividePage() {
		// 已加载的数据不少于一页时，加载下一页
		if (sendcarAdapter != null && !hasFoot && !isRefresh
				&& sendcarAdapter.getCount() >= pageSize) {
			// 增加当前页
			currentPage++;
			// 添加底部更多图标
			this.addFoot();
			// 刷新页面
			this.refreshData();
		}
	}

	@Override
	public Context getViewContext() {
		return getActivity();
	}

	@Override
	public void refreshData() {
		// Only the criteria are passed here. The presenter takes the page number and size from
		// getPageIndex and getPageSize, so currentPage must be set before this call.
		sendcarPresenter.obtainData(curType, sendCarNo, sendCarLinsence,
				sendCarState, startTime, endTime);
	}

	@Override
	public void updateData(int pageNo, int size,
			List<SendcarInfoBean> assignCarInfoBeans) {
		// After searchAgain, the old rows are dropped once, here, so a refresh replaces the list
		// rather than duplicating it. Later page results are appended to what is already there.
		if (isRefresh) {
			isRefresh = false;
			// 用于刷新数据
			this.sendcarAdapter.removeAllItem();
		}
		this.removeFoot();

		// For example, a page 2 that returns 8 rows appends them after the first 8, and an empty
		// page 2 changes nothing. An empty page 1 swaps in a one-line no-data adapter.
		if (assignCarInfoBeans != null && assignCarInfoBeans.size() > 0) {
			// 第一页时恢复列表适配器（之前可能被替换为无数据适配器）
			if (pageNo == 1) {
				xListView.setAdapter(sendcarAdapter);
			}
			this.sendcarAdapter.addItems(assignCarInfoBeans);
			this.sendcarAdapter.notifyDataSetChanged();
		} else {
			if (pageNo == 1) {
				List<String> list = new ArrayList<>();
				list.add("没有派车单数据");
				NoDataAdapter noDataAdapter = new NoDataAdapter(getActivity(),
						list);
				xListView.setAdapter(noDataAdapter);
			}
		}
	}

	@Override
	public void showLoding() {
		// A new dialog is created on each call. hideLoading dismisses only the last one stored
		// here and then clears the reference.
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
		this.xListView.onRefreshComplete();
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
	public void permissObject(SendCarPermission sendCarPermission) {
		Log.i("SendCarPermission", sendCarPermission.getLspc());
		Log.i("SendCarPermission", sendCarPermission.getWxpc());
		// The permission object received from the presenter is handed to the adapter. Its two
		// logged fields are read before that.
		this.sendcarAdapter.setSendCarPermission(sendCarPermission);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), SendcarDetailsActivity.class);
		intent.putExtra(Param.INTENT_KEY_SENDCARINFOBEAN,
				(Parcelable) this.sendcarAdapter.getItem(position - 1));
		startActivityForResult(intent, Param.REQUESTCODE_SENDCAR);
	}

	@Override
	public void deleteCar(final SendcarInfoBean sendcarInfoBean) {
		CommonAlertDialog alert = new CommonAlertDialog(getActivity(),
				getString(R.string.my_device_info1), sendcarInfoBean
						.getRoadPostName()
						+ getString(R.string.sendcar_delete));
		alert.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {

			@Override
			public void onSubmitClick() {
				// Deletion runs only after the user confirms. The dialog text is the record's
				// road-post name followed by the delete prompt.
				sendcarPresenter.deleteCar(sendcarInfoBean);
			}
		});
		alert.show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(Message msg) {
		Bundle bundle = msg.getData();
		// getInt returns 0 when the key is absent, which selects the first EventType constant. The
		// value indexes values() directly, so it must be a valid ordinal.
		int type = bundle.getInt("type");

		switch (EventType.values()[type]) {
		case UPDATE_SENDCAR_LST:

			searchAgain();
			break;
		}
	}
}
