/*
 * Shows route statistics rows, each holding a route name, a route code and a dispatch count, from
 * a SendCarStsBean list that the caller owns. A row is inflated from activity_send_car_item only
 * when no recycled view is given, and each bind then looks up the three TextViews by id.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.report_statics.SendCarStsBean;

import java.util.List;

public class SendCarStaticsAdapter extends BaseAdapter{
	
	private Activity activity;
	/**
	 * Stores the caller's list reference; it must be non-null.
	 */
	private List<SendCarStsBean> scsbLst;
	private LayoutInflater inflater;
	
	public SendCarStaticsAdapter(Activity activity,List<SendCarStsBean> scsbLst){
		this.activity = activity;
		this.scsbLst = scsbLst;
	}

	@Override
	public int getCount() {
		return scsbLst.size();
	}

	@Override
	public Object getItem(int position) {
		return scsbLst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		if(view ==null){
			inflater = (LayoutInflater) activity
					.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.activity_send_car_item,
					null);
		}
		
		TextView routeNameTv = (TextView)view.findViewById(R.id.tv_routeName);
		TextView routeCodeTv = (TextView)view.findViewById(R.id.tv_routeCode);
		TextView sendCntsTv = (TextView)view.findViewById(R.id.tv_sendCarCnts);
		
		routeNameTv.setText(scsbLst.get(position).getRouteName());
		routeCodeTv.setText(scsbLst.get(position).getRouteCode());
		sendCntsTv.setText(scsbLst.get(position).getSendCarsCnts());
		
		return view;
	}
	
	//增加新项
	public void addNewItem(SendCarStsBean scsb){
		// Appends to the shared list without notifying the view; callers must call
		// notifyDataSetChanged.
		scsbLst.add(scsb);
	}

}
