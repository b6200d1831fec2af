/*
 * Shows send-car statistics for a date range as a paged list with a total count, and opens the
 * detail screen for a tapped route. The range defaults to the first of the current month through
 * today and is edited through a date picker on either field. Each fetch, whether from startup, the
 * query button, pull-to-refresh or load-more, builds a new SendCarStsPresenter around this
 * activity. The activity supplies page and dates through its getters and receives the total,
 * record count and rows back. The dates are read from the text fields on every call, so the
 * displayed text is the query filter.
 */
package com.dradeno.yygk.app.delegate.views.report_statistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.report_statics.SendCarStsBean;
import com.dradeno.yygk.app.delegate.model.widget.wheelview.DatePickerDialog;
import com.dradeno.yygk.app.delegate.presenter.report_statistics.SendCarStsPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.SendCarStaticsAdapter;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SendCarStaticsActivity extends Activity implements ISendCarStsView, XListView.XListViewListener{
	
	    //时间选择相关变量
	    private static final int DATE_DIALOG = 0;
	    private static final int TIME_DIALOG = 1;
	    /**
	     * Last confirmed picker value, shared by both date fields; it is null until the first
	     * confirm and is passed to the picker as is.
	     */
	    private Calendar calendar;
	    private DatePickerDialog dDialog;
	    /**
	     * Passed with hasTimeStr on every picker call and never changed in this class.
	     */
	    private Boolean hasTime = false;
	    private String hasTimeStr = "日期与时间选择";
	    //时间
	    @ViewInject(R.id.tv_sTime) private TextView sTimeTv;
	    @ViewInject(R.id.tv_eTime) private TextView eTimeTv;
	    @ViewInject(R.id.tv_send_car_sts_cnt) private TextView sendCarCntTv;
	    //基础
	    @ViewInject(R.id.btn_back) private Button backBtn;
	    @ViewInject(R.id.tv_title) private TextView titleTv;
	    @ViewInject(R.id.btn_querySendCar) private Button sendCarQueBtn;
	    @ViewInject(R.id.lst_send_car) private XListView sendCarLstView;
	    //业务
	    private int pageSize = 10;
	    private int recordCount; 
	    private int currentPage = 1;
	    private Boolean hasFoot = false;
	    private View footView;
	    private SendCarStaticsAdapter sendCarStsAdapter;
	    private SendCarStsPresenter sendCarStsPresenter;
	    
	    private Dialog loadingDialog;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_car);
		x.view().inject(this);
		ActivityManager.getScreenManager().pushActivity(this);
		initViews();
		showProgressDialog("正在获取数据...");
		getSendCarStsData();
	}
	
	public void initViews()
	{
    	titleTv.setText("发车统计");
    	String date =getCurrentDate();
    	// Replaces the last two characters, the day of the yyyy-MM-dd string, with 01 so the range
    	// starts on the first of the current month.
    	sTimeTv.setText(date.substring(0, date.length() - 2) + "01");
    	eTimeTv.setText(date);
    	
    	footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
    	sendCarLstView.setXListViewListener(this);
    	sendCarLstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				// The route code is read from the tapped row's own view. The dates passed on are
				// whatever the fields show at click time, even if no query has been run with them
				// yet. The load-more footer row has no route code and opens nothing.
				if (v.findViewById(R.id.tv_routeCode) == null) {
					return;
				}
				String pyjdm = ((TextView) v.findViewById(R.id.tv_routeCode)).getText().toString();
				Intent intent = new Intent(SendCarStaticsActivity.this, SendCarDetailActivity.class);
				intent.putExtra("pyjdm", pyjdm);
				intent.putExtra("startDate", getStartDate());
				intent.putExtra("endDate", getEndDate());
				startActivity(intent);
			}
		});
    }
		
	public String getCurrentDate(){
		// initViews relies on this pattern ending in a two-digit day when it swaps the day for 01.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		 return sdf.format(new Date());
	}
	
	//返回上层
	 @Event(value = R.id.btn_back,type = View.OnClickListener.class)
	    private void toBack(View v){
		 onBackPressed();
	    } 
	 
	//查询
	 @Event(value = R.id.btn_querySendCar,type = View.OnClickListener.class)
	    private void toQueSendCarData(View v){
		 showProgressDialog("正在获取数据...");
		 // Resetting to page 1 makes the result replace the list instead of being appended to it.
		 currentPage = 1;
		 getSendCarStsData();
	    } 
	 
	//选择起始日期
	 @Event(value = R.id.tv_sTime,type = View.OnClickListener.class)
	    private void toSelStartDate(View v){
		 showDialog(sTimeTv);
	    }
	 
	//选择最后日期
	 @Event(value = R.id.tv_eTime,type = View.OnClickListener.class)
	    private void toSelEndDate(View v){
		 showDialog(eTimeTv);
	    }
	//日期选择	 
	 public void showDialog(final TextView textView)
		{
			dDialog = new DatePickerDialog(SendCarStaticsActivity.this);
			// show returns the dialog's view so its confirm and cancel buttons can be wired here;
			// textView decides which field receives the confirmed value.
			View v = dDialog.show(calendar,hasTime,hasTimeStr);
			
			Button btn_sure = (Button)v.findViewById(R.id.btn_datetime_sure);
			Button btn_cancel = (Button)v.findViewById(R.id.btn_datetime_cancel);
			
			btn_sure.setOnClickListener(new View.OnClickListener() {
				//确定
				@Override
				public void onClick(View arg0) {
					// Saving the calendar before dismissing makes the next picker, for either
					// field, start at this value. The new text takes effect only on the next
					// fetch, since nothing is queried here.
					calendar = dDialog.getCalendar();
					textView.setText(dDialog.getDateTime());
					dDialog.dismiss();
				}
			});
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				//取消
				@Override
				public void onClick(View arg0) {
					dDialog.dismiss();
				}
			});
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
	        	loadingDialog.dismiss();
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
			// The next page comes from rows already shown: 30 loaded at pageSize 10 gives 30/10+1
			// = 4. Nothing is fetched once all recordCount rows are in, or before the first result
			// has built the adapter.
			if (sendCarStsAdapter != null && sendCarStsAdapter.getCount() < recordCount) {
				currentPage = sendCarStsAdapter.getCount()
						/ pageSize + 1;
				getSendCarStsData();
			}
			
		}
		
		@Override
		public void onRefresh() {
			currentPage = 1;
			getSendCarStsData();
		}
		
		@Override
		public void getSendCarStsData() {
			sendCarStsPresenter = new SendCarStsPresenter(this);
			sendCarStsPresenter.doGetSendCarStsData();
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
		public String getStartDate() {
			// Read live from the field, so load-more and refresh use whatever dates are shown,
			// even if the query button was not pressed after they changed.
			return sTimeTv.getText().toString();
		}
		@Override
		public String getEndDate() {
			return eTimeTv.getText().toString();
		}
		@Override
		public void setSendCarStsCnt(int sendCarCnt) {
			// Shows the total send-car count the presenter reports, kept apart from recordCount,
			// which only drives paging.
			sendCarCntTv.setText(String.valueOf(sendCarCnt));
		}
		
		@Override
		public void finishXlstRefresh() {
			sendCarLstView.onRefreshComplete();
		}
		@Override
		public void setSendCarsRet(int pageNo, List<SendCarStsBean> scsbLst) {
			// Page 1 builds a new adapter over the given list, discarding prior rows. The footer
			// stays only while fewer rows than recordCount are shown, so an empty or complete
			// first page shows none.
			if (pageNo == 1) {
				sendCarStsAdapter = new SendCarStaticsAdapter(this,scsbLst);
				sendCarLstView.setAdapter(sendCarStsAdapter);
				if (sendCarStsAdapter.getCount() < recordCount)
					addFoot();
				else
					removeFoot();

				sendCarStsAdapter.notifyDataSetChanged();
			} else {
				int l = scsbLst.size();
				for (int i = 0; i < l; i++) {
					if (sendCarStsAdapter != null)
						sendCarStsAdapter.addNewItem(scsbLst.get(i));
				}
				sendCarStsAdapter.notifyDataSetChanged();
				int total = sendCarStsAdapter.getCount();
				// The footer and the all-loaded toast go only when the loaded count exactly equals
				// recordCount.
				if (total == recordCount) {
					removeFoot();
					showShortToast("全部数据加载完成");
				}
			}
		}
		
		/**
		 * hasFoot keeps the single footView from being added twice or removed when it is not
		 * attached.
		 */
		public void addFoot() {
			if (!hasFoot) {
				sendCarLstView.addFooterView(footView);
				hasFoot = true;
			}
		}

		public void removeFoot() {
			if (hasFoot) {
				sendCarLstView.removeFooterView(footView);
				hasFoot = false;
			}
		}
}
