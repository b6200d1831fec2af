/*
 * Lists SendCarDetailBean records in send_car_detail_lst_item rows, copying eight getter values
 * into eight TextViews per row. The adapter stores the list reference handed to its constructor,
 * so additions made through addNewItem or by the caller are seen by both. The view learns of
 * changes only when someone calls notifyDataSetChanged.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.report_statics.SendCarDetailBean;

import java.util.List;

public class SendCarDetailAdapter extends BaseAdapter{
	
	private Activity activity;
	/**
	 * The caller's list, used directly; it must be non-null because getCount reads its size.
	 */
	private List<SendCarDetailBean> sdcbLst;
	private LayoutInflater inflater;
	
	public SendCarDetailAdapter(Activity activity,List<SendCarDetailBean> sdcbLst){
		this.activity = activity;
		this.sdcbLst = sdcbLst;
	}

	@Override
	public int getCount() {
		return sdcbLst.size();
	}

	@Override
	public Object getItem(int position) {
		return sdcbLst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view ==null){
			// Fetched only when a new row is inflated; recycled rows skip this step.
			inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.send_car_detail_lst_item, null);
		}
		// With no view holder, every bind looks up each TextView by id again, recycled rows
		// included.
		TextView pcdhTv = (TextView)view.findViewById(R.id.tv_pcdh);
		
		TextView ldlshTv = (TextView)view.findViewById(R.id.tv_ldlsh);
		TextView cphTv = (TextView)view.findViewById(R.id.tv_cph);
		TextView ylmcTv = (TextView)view.findViewById(R.id.tv_ylmc);
		
		TextView cfzmcTv = (TextView)view.findViewById(R.id.tv_cfzmc);
		TextView zxglsTv = (TextView)view.findViewById(R.id.tv_zxgls);
		
		TextView pcsjTv = (TextView)view.findViewById(R.id.tv_pcsj);
		TextView dzsjTv = (TextView)view.findViewById(R.id.tv_dzsj);
		
		pcdhTv.setText(sdcbLst.get(position).getPcdh());
		ldlshTv.setText(sdcbLst.get(position).getLdlsh());
		cphTv.setText(sdcbLst.get(position).getCph());
		ylmcTv.setText(sdcbLst.get(position).getYlmc());
		
		cfzmcTv.setText(sdcbLst.get(position).getCfzdmc());
		zxglsTv.setText(sdcbLst.get(position).getZxgls());
		
		pcsjTv.setText(sdcbLst.get(position).getPcsj());
		dzsjTv.setText(sdcbLst.get(position).getDzsj());
		
		return view;
	}
	
	//增加新项
	public void addNewItem(SendCarDetailBean scdb){
		// Appends to the shared list; call notifyDataSetChanged afterwards so the list redraws.
		sdcbLst.add(scdb);
	}

}
