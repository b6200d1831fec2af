/*
 * Shows vehicle records as fragment_my_car_item rows: registration name, car id, route, main
 * driver, co-driver, pcdh and order number. The list is the caller's own object, so the caller and
 * addNewItem change the same data, and the caller must then call notifyDataSetChanged. With no
 * view holder, every bind looks up all seven text views again.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.monitor.MyCarBean;

import java.util.List;

public class MyCarMtAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Kept by reference, not copied; a null list makes getCount throw.
	 */
	private List<MyCarBean> mcbLst;
	
	public MyCarMtAdapter(Activity activity, List<MyCarBean> mcbLst) {
		this.activity = activity;
		this.mcbLst = mcbLst;
	}

	@Override
	public int getCount() {
		return mcbLst.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the IBaseAdapter adapters, an out-of-range position throws from List.get.
		return mcbLst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			// The inflater is fetched only when a new row view is needed; recycled views skip it.
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
            view = inflater.inflate(R.layout.fragment_my_car_item,null);
		}
		
		TextView regNameTv = (TextView) view.findViewById(R.id.tv_regName);
		TextView carCodeTv = (TextView) view.findViewById(R.id.tv_carCode);
		TextView routeTv = (TextView) view.findViewById(R.id.tv_route);
		TextView mainDriverTv = (TextView) view.findViewById(R.id.tv_main_driver);
		TextView copilotDriverTv = (TextView) view.findViewById(R.id.tv_copilot_driver);
		TextView pcdhTv = (TextView) view.findViewById(R.id.tv_pcdh);
		TextView orderNoTv = (TextView) view.findViewById(R.id.tv_order_no);
		
		regNameTv.setText(mcbLst.get(position).getRegName());
		carCodeTv.setText(mcbLst.get(position).getCarId());
		routeTv.setText(mcbLst.get(position).getRouteStr());
		mainDriverTv.setText(mcbLst.get(position).getMainDriver());
		copilotDriverTv.setText(mcbLst.get(position).getCopilotDriver());
		pcdhTv.setText(mcbLst.get(position).getPcdh());
		orderNoTv.setText(mcbLst.get(position).getOrderNo());
		
		return view;
	}
	
	public void addNewItem(MyCarBean mcb){
		mcbLst.add(mcb);
	}
}
