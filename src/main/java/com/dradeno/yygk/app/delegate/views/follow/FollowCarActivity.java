/*
 * Shows a paged list of followed vehicles, with pull-to-refresh and load-more. The XListView fires
 * `onRefresh` to reload from page 1 and `dividePage` to ask for the next page. Both go through
 * `refreshData` to the presenter. The presenter reads `getPageIndex`/`getPageSize` and reports
 * back through `setRecordCount`, `updateData` and the loading-dialog calls. `currentPage` and
 * `recordCount` are the shared paging state between the two.
 */
package com.dradeno.yygk.app.delegate.views.follow;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.presenter.follow.FollowCarPresenter;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.views.adapter.FollowCarAdapter;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关注车辆
 * 
 */
public class FollowCarActivity extends BaseActivity implements IFollowCarView,XListView.XListViewListener {
	@ViewInject(R.id.tv_title)
	private TextView titleTv;

	@ViewInject(R.id.lst_msg_data)
	private XListView xListView;
	/**
	 * Holds every row loaded so far; its count drives the next page number.
	 */
	private FollowCarAdapter followCarAdapter;

	private FollowCarPresenter followCarPresenter;

	private Dialog progressDialog;

	/**
	 * Inflated once in `init` and reused by `addFoot`/`removeFoot`.
	 */
	private View footView;

	private int pageSize = 20; // 默认每页记录数
	private int currentPage = 1; // 当前页码
	private int recordCount;// 记录总数

	/**
	 * Guards the footer so it is never added twice or removed when absent.
	 */
	private Boolean hasFoot = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_car);
		x.view().inject(this);
		// 加入到Activity栈中
		ActivityManager.getScreenManager().pushActivity(this);
		// `init` relies on the views injected by `x.view().inject(this)` just above.
		init();
	}

	private void init() {
		titleTv.setText(getString(R.string.person_follow_car_titile));
		followCarPresenter = new FollowCarPresenter(this);
		xListView.setXListViewListener(this);
		footView = View.inflate(FollowCarActivity.this,
				R.layout.xlistview_footer, null);
		followCarAdapter = new FollowCarAdapter(this);
		xListView.setAdapter(followCarAdapter);
	}

	@Override
	public void dividePage() {
		if (followCarAdapter != null) {
			// Stops asking for pages once every record the presenter reported is loaded. Before
			// `setRecordCount` is called, `recordCount` is 0, so nothing loads.
			if (followCarAdapter.getCount() < recordCount) {
				// Integer division gives the next page. With 40 rows and 20 per page, that is
				// 40/20+1 = 3. With a partial 45 rows it is also 3, so page 3 is requested again.
				currentPage = followCarAdapter.getCount() / pageSize + 1;
				refreshData();
			}
		}
		
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1, so `updateData` clears the list.
		currentPage = 1;
		refreshData();
	}
	
	/**
	 * 添加加载更多指示
	 */
	public void addFoot() {
		if (!hasFoot) {
			xListView.addFooterView(footView);
			hasFoot = true;
		}
	}
	
	/**
	 * 移除加载更多指示
	 */
	public void removeFoot() {
		if (hasFoot) {
			xListView.removeFooterView(footView);
			hasFoot = false;
		}
	}

	@Override
	public void updateData(int pageNo, List<CarInfoBean> carInfoBeans) {
		L.i("updateData:" + (carInfoBeans == null ? 0 : carInfoBeans.size()) + " pageNo:" + pageNo);
		// A null list changes nothing and leaves the refresh indicator running.
		if (carInfoBeans != null) {
			// Page 1 (a refresh) replaces the rows; later pages append.
			if (pageNo == 1) {
				followCarAdapter.removeAllItem();
			}
			followCarAdapter.addItems(carInfoBeans);
			followCarAdapter.notifyDataSetChanged();
			finishXlstRefresh();// 完成刷新
			ToastUtils.show(this, getString(R.string.data_loaded), Toast.LENGTH_LONG);
		}
		
	}

	@Override
	public void showLoding() {
		progressDialog = ProgressLoadingDialog.createLoadingDialog(this, getString(R.string.str_loading), true);
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared so a later `showLoding` always builds a fresh dialog.
		progressDialog = null;
	}

	@Override
	public void finishXlstRefresh() {
		xListView.onRefreshComplete();
	}
	
	@Override
	public int getPageIndex() {
		return currentPage;
	}

	@Override
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	@Override
	public void refreshData() {
		followCarPresenter.obtainFollowCarInfo();
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}
	
	@Override
	public Activity getViewContext() {
		return this;
	}

}
