/*
 * List screen for prediction results. onCreate reads the filter values from the launching intent,
 * shows a loading layout and asks PredictLstPresenter for a fresh load with currentPage 1. As
 * IPredictLstView, it supplies the filter getters, the page index and the page size. Results
 * arrive through setTotalCount and setLstResult, which replace or append rows and add or remove a
 * footer by comparing the loaded count with recordCount. onRefresh restarts at page 1, and
 * dividePage computes the next page and requests an append.
 */
package com.dradeno.yygk.app.delegate.views.predict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.predict.PredictBean;
import com.dradeno.yygk.app.delegate.presenter.predict.PredictLstPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.PredictLstAdapter;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 预达清单列表
 */
public class PredictLstActitivy extends FinalActivity implements
		View.OnClickListener, IPredictLstView, XListView.XListViewListener {
	@ViewInject(R.id.btn_back)
	private Button backBtn;
	@ViewInject(R.id.tv_title)
	private TextView titleTv;
	@ViewInject(R.id.ll_search)
	private LinearLayout llSearch;
	@ViewInject(R.id.et_search_search)
	private TextView etSearch;
	private View footView;
	private String TAG = "PredictLstActitivy";
	/* 请求码 */
	private static final int REQUEST_CODE_FILTER = 1;
	private static final int REQUEST_CODE_SELECT_AREA2 = 2;

	private XListView lstview;

	private PredictLstAdapter lstAdapter;
	/**
	 * Pages hold 10 rows. currentPage starts at 1, and recordCount holds the last total passed to
	 * setTotalCount.
	 */
	private int pageSize = 10;
	private int currentPage = 1;
	private int recordCount;

	private LinearLayout loadingLay;
	private PredictLstPresenter lstPresenter;

	private String sszxj1 = "";
	private String zddm1 = "";
	private String zdjc1 = "";
	private String sszxj2 = "";
	private String zddm2 = "";
	private String zdjc2 = "";

	/**
	 * Tracks whether footView is attached, so addFoot never adds it twice and removeFoot never
	 * removes it when it is absent.
	 */
	private Boolean hasFoot = false;
	/**
	 * These defaults are overwritten in onCreate by the intent extras.
	 */
	private String oneWay = "0";
	private String n_hour = "24";
	private String rtEndStation = "";
	private String rtStartTow = "";
	private String rtEndTow = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.predict_lst);
		ActivityManager.getScreenManager().pushActivity(this);
		x.view().inject(this);
		lstview = (XListView) findViewById(R.id.lst_result);
		loadingLay = (LinearLayout) findViewById(R.id.lay_loading);
		titleTv.setText(getString(R.string.str_arrive_statistics));
		// Inflated once and reused by addFoot and removeFoot; hasFoot tracks whether it is
		// attached.
		footView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.xlistview_footer, null);
		lstview.setXListViewListener(this);
		llSearch.setOnClickListener(this);
		lstPresenter = new PredictLstPresenter(this);
		//接收过滤页面回传值
		oneWay = getIntent().getStringExtra("oneWay");
		n_hour = getIntent().getStringExtra("rtHour");
		rtEndStation = getIntent().getStringExtra("rtEndStation");
		zddm2 = getIntent().getStringExtra("rtEndStationCode");
		rtStartTow = getIntent().getStringExtra("rtStartTow");
		rtEndTow = getIntent().getStringExtra("rtEndTow");
		// Shows the chosen end station, then displays the loading layout before the first,
		// non-append load.
		etSearch.setText(rtEndStation);
		showPageLoding();
		initLstData(false);
	}

	@Event(R.id.btn_back)
	private void onBackClick(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A filter result reads the same extra keys as onCreate and reloads the list from scratch.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_FILTER:
				if (data != null) {
					oneWay = data.getStringExtra("oneWay");
					n_hour = data.getStringExtra("rtHour");
					rtEndStation = data.getStringExtra("rtEndStation");
					zddm2 = data.getStringExtra("rtEndStationCode");
					rtStartTow = data.getStringExtra("rtStartTow");
					rtEndTow = data.getStringExtra("rtEndTow");
					etSearch.setText(rtEndStation);
					showPageLoding();
					initLstData(false);
				}
				break;
			default:
				break;
			}
		}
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
	public void showPageLoding() {
		loadingLay.setVisibility(View.VISIBLE);
	}

	@Override
	public void hidePageLoading() {
		// The null check lets this run even before onCreate has assigned loadingLay.
		if (loadingLay != null) {
			loadingLay.setVisibility(View.GONE);
		}
	}

	@Override
	public void dividePage() {
		// Next page = loaded rows / pageSize + 1. For example, 20 rows loaded out of 25 requests
		// page 3 as an append. Nothing happens before the first result creates lstAdapter.
		if (lstAdapter != null && lstAdapter.getCount() < recordCount) {
			// 有更多数据
			currentPage = lstAdapter.getCount() / pageSize + 1;
			initLstData(true);
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1 and replaces the rows instead of appending.
		currentPage = 1;
		initLstData(false);
	}

	@Override
	public void setNodataResult(List<String> list) {
		NoDataAdapter adapter = new NoDataAdapter(PredictLstActitivy.this, list);
		lstview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setTotalCount(int totalCount) {
		// setLstResult compares loaded rows with this value to decide on the footer and the
		// end-of-data toast.
		recordCount = totalCount;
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
	public void finishXlstRefresh() {
		lstview.onRefreshComplete();
	}

	@Override
	public void initLstData(final boolean addFlag) {
		// A fresh load first installs an empty adapter, which clears the old rows while the
		// presenter works; an append keeps them.
		if (lstview != null && !addFlag) {
			lstview.setAdapter(new PredictLstAdapter(this,
					new ArrayList<PredictBean>()));
		}
		lstPresenter.doInitData(addFlag);
	}

	@Override
	public void setLstResult(boolean addFlag, List<PredictBean> lst) {
		if (!addFlag) {
			lstAdapter = new PredictLstAdapter(this, lst);
			lstview.setAdapter(lstAdapter);
			// For example, with recordCount 25, a first page of 10 rows adds the footer, and 25
			// rows removes it.
			if (lstAdapter.getCount() < recordCount) {
				addFoot();
			} else {
				removeFoot();
			}
			// An empty result swaps in NoDataAdapter with one message row, while lstAdapter keeps
			// the empty list.
			if (lst.size() <= 0) {
				List<String> list = new ArrayList<String>();
				list.add("没有可用运力");
				NoDataAdapter noDataAdapter = new NoDataAdapter(this, list);
				lstview.setAdapter(noDataAdapter);
			}
			lstAdapter.notifyDataSetChanged();
		} else {
			// Each row of the new page is added to the existing adapter in order.
			int l = lst.size();
			for (int i = 0; i < l; i++) {
				if (lstAdapter != null) {
					lstAdapter.addNewItem(lst.get(i));
				}
			}
			lstAdapter.notifyDataSetChanged();
			int total = lstAdapter.getCount();
			// The footer is removed and a toast shown only when the count equals recordCount
			// exactly; for example, 20 rows plus a page of 5 against a total of 25.
			if (total == recordCount) {
				removeFoot();
				showShortToast(getString(R.string.data_loaded));
			}

		}
	}

	public void addFoot() {
		if (!hasFoot) {
			lstview.addFooterView(footView);
			hasFoot = true;
		}
	}

	public void removeFoot() {
		if (hasFoot) {
			lstview.removeFooterView(footView);
			hasFoot = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search:
			// This screen finishes once the filter opens; the filter then starts a new list screen
			// with its own extras.
			Intent intent = new Intent(this, PredictFilterActivity.class);
			startActivityForResult(intent, REQUEST_CODE_FILTER);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public String getStartCode() {
		return rtEndStation;
	}

	@Override
	public String getEndCode() {
		return zddm2;
	}

	@Override
	public String getCarCode() {
		// No car plate is collected here, so the car code is always empty.
		return "";
	}

	@Override
	public String getOneWayCode() {
		return oneWay;
	}

	@Override
	public String getHours() {
		return n_hour;
	}

	@Override
	public String getStartTow() {
		return rtStartTow;
	}

	@Override
	public String getEndTow() {
		return rtEndTow;
	}

}
