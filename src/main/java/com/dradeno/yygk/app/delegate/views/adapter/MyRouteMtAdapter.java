/*
 * Shows route records as fragment_my_route_item rows: route code, route, contract, sign name and
 * type, average and rt price, and vehicle count. It works on the caller's own list, so edits from
 * addNewItem and from the caller share the same data and show up only after the caller calls
 * notifyDataSetChanged. With no view holder, each bind looks up all eight text views again.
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
import com.dradeno.yygk.app.delegate.model.bean.monitor.MyRouteBean;

import java.util.List;

public class MyRouteMtAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity activity;
	private List<MyRouteBean> mrbLst;
	
	public MyRouteMtAdapter(Activity activity, List<MyRouteBean> mrbLst) {
		this.activity = activity;
		this.mrbLst = mrbLst;
	}

	@Override
	public int getCount() {
		return mrbLst.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position throws from List.get rather than returning an empty bean.
		return mrbLst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			// A new row view is inflated only when the list view has none to recycle; the inflater
			// is fetched from the activity each time.
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
            view = inflater.inflate(R.layout.fragment_my_route_item,null);
		}
		
		TextView routeCodeTv = (TextView) view.findViewById(R.id.tv_route_code);
		TextView routeTv = (TextView) view.findViewById(R.id.tv_route);
		TextView contractTv = (TextView) view.findViewById(R.id.tv_contract);
		TextView signNameTv = (TextView) view.findViewById(R.id.tv_sign_name);
		TextView signTypeTv = (TextView) view.findViewById(R.id.tv_sign_type);
		TextView avgPriseTv = (TextView) view.findViewById(R.id.tv_avg_prise);
		TextView rtPriseTv = (TextView) view.findViewById(R.id.tv_rt_prise);
		TextView carCntTv = (TextView) view.findViewById(R.id.tv_car_cnt);
		
		routeCodeTv.setText(mrbLst.get(position).getRouteCode());
		routeTv.setText(mrbLst.get(position).getRouteStr());
		contractTv.setText(mrbLst.get(position).getContractStr());
		signNameTv.setText(mrbLst.get(position).getSignName());
		signTypeTv.setText(mrbLst.get(position).getSignType());
		avgPriseTv.setText(mrbLst.get(position).getAvgPrise());
		rtPriseTv.setText(mrbLst.get(position).getRtPrise());
		carCntTv.setText(mrbLst.get(position).getCarCnt());
		
		return view;
	}
	
	public void addNewItem(MyRouteBean mrb){
		// Appends to the list shared with the caller, so the caller sees the new item too.
		mrbLst.add(mrb);
	}
}
