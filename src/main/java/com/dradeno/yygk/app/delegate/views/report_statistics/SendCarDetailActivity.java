/*
 * Shows one route code's send-car detail rows as a paged list, for the route code and date range
 * passed in the launching intent's extras. onCreate injects the views, reads those extras in
 * initViews, shows a loading dialog and asks for page 1. Each fetch builds a new
 * SendCarDetailPresenter around this activity. As the view, the activity exposes the page index,
 * page size, route code and dates, and takes results back through setRecordCount and
 * setSendCarDetailRet. currentPage, recordCount and the footer flag are shared by the
 * pull-to-refresh, load-more and result paths.
 */
package com.dradeno.yygk.app.delegate.views.report_statistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.report_statics.SendCarDetailBean;
import com.dradeno.yygk.app.delegate.presenter.report_statistics.SendCarDetailPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.SendCarDetailAdapter;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SendCarDetailActivity extends Activity implements ISendCarDetailView, XListView.XListViewListener{
	
	  	@ViewInject(R.id.btn_back) private Button backBtn;
	    @ViewInject(R.id.tv_title) private TextView titleTv;
	    @ViewInject(R.id.lst_send_car_detail) private XListView sendCarDetailLstView;

	    private SendCarDetailAdapter sendCarDetAdapter;
	    private SendCarDetailPresenter sendCarDetailPresenter;
	    /**
	     * Rows per request; dividePage also divides the loaded row count by it to pick the next
	     * page.
	     */
	    private int pageSize = 10;
	    /**
	     * Total rows reported for the query; stays 0 until setRecordCount is called, and while it
	     * is 0 page 1 shows no footer and dividePage fetches nothing.
	     */
	    private int recordCount; 
	    private int currentPage = 1;
	    /**
	     * Records whether footView is attached, so addFoot and removeFoot never add it twice or
	     * remove it when absent.
	     */
	    private Boolean hasFoot = false;
	    private View footView;
	    
	    private String pyjdm;
	    private String startDate;
	    private String endDate;
	    
	    private Dialog loadingDialog;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_car_detail_lst);
		x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        initViews();
        showProgressDialog("正在查询数据...");
        getSendCarDetailData();
	}
	
	 public void initViews()
	    {
	    	titleTv.setText("发车统计详情");
	    	pyjdm = getIntent().getStringExtra("pyjdm");
	    	startDate = getIntent().getStringExtra("startDate");
	    	endDate = getIntent().getStringExtra("endDate");
	    	
	    	// Inflated once and reused, so the same view instance is the one added and removed as
	    	// the load-more footer.
	    	footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
	    	sendCarDetailLstView.setXListViewListener(this);
	    }
	 
	//返回上层
	 @Event(value = R.id.btn_back,type = View.OnClickListener.class)
	    private void toBack(View v){
		 onBackPressed();
	    }
	 
	//实现基类
	@Override
	public void showProgressDialog(String msg) {
		loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, msg, true);
		loadingDialog.show();	
	}

	@Override
	public void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()){
        	loadingDialog.hide();
        }
	}

	@Override
	public Context getViewContext() {
		return this;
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
	public void dividePage() {
		// The next page is derived from rows already shown: with 20 loaded and pageSize 10,
		// 20/10+1 gives page 3. Integer division means a partial last page, say 25 rows, also
		// gives page 3.
		if (sendCarDetAdapter != null && sendCarDetAdapter.getCount() < recordCount) {
			currentPage = sendCarDetAdapter.getCount()
					/ pageSize + 1;
			getSendCarDetailData();
		}
		
	}
	
	@Override
	public void onRefresh() {
		currentPage = 1;
		getSendCarDetailData();
	}
	
	@Override
	public void getSendCarDetailData() {
		// A fresh presenter is made on every fetch and handed this activity, whose getters expose
		// the current page and the route and date filters.
		sendCarDetailPresenter = new SendCarDetailPresenter(this);
		sendCarDetailPresenter.doGetSendCarDetail();
	}

	@Override
	public void setSendCarDetailRet(int pageNo, List<SendCarDetailBean> sdcbLst) {
		// Page 1 replaces the adapter outright, dropping earlier rows, so a refresh does not
		// duplicate them. The footer is shown only if recordCount is larger than what page 1
		// holds.
		if (pageNo == 1) {
			sendCarDetAdapter = new SendCarDetailAdapter(this,sdcbLst);
			sendCarDetailLstView.setAdapter(sendCarDetAdapter);
			if (sendCarDetAdapter.getCount() < recordCount)
				addFoot();
			else
				removeFoot();

			sendCarDetAdapter.notifyDataSetChanged();
		} else {
			int l = sdcbLst.size();
			for (int i = 0; i < l; i++) {
				if (sendCarDetAdapter != null)
					sendCarDetAdapter.addNewItem(sdcbLst.get(i));
			}
			sendCarDetAdapter.notifyDataSetChanged();
			int total = sendCarDetAdapter.getCount();
			// Only an exact match between the loaded count and recordCount removes the footer and
			// shows the all-loaded toast.
			if (total == recordCount) {
				removeFoot();
				showShortToast("全部数据加载完成");
			}
		}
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
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	@Override
	public void finishXlstRefresh() {
		sendCarDetailLstView.onRefreshComplete();
	}
	
	@Override
	public String getPyjdm() {
		return pyjdm;
	}
	
	@Override
	public String getStartDate() {
		return startDate;
	}
	
	@Override
	public String getEndDate() {
		return endDate;
	}
	
	public void addFoot() {
		if (!hasFoot) {
			sendCarDetailLstView.addFooterView(footView);
			hasFoot = true;
		}
	}

	public void removeFoot() {
		if (hasFoot) {
			sendCarDetailLstView.removeFooterView(footView);
			hasFoot = false;
		}
	}

}
