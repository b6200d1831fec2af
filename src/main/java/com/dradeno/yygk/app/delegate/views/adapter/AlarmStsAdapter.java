package com.dradeno.yygk.app.delegate.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.report_statics.AlarmStsBean;

import java.util.List;

/**
 * Shows AlarmStsBean entries, one row each with the bean's four text fields, backed by the list
 * passed to the constructor. That list is kept by reference, so addNewItem also adds to the
 * caller's list, and neither one refreshes the view.
 */
public class AlarmStsAdapter extends BaseAdapter {

	
	
	public AlarmStsAdapter(Activity act, List<AlarmStsBean> _asbLst){
		this.activity = act;
		asbLst = _asbLst;
	}
	
	
	@Override
	public int getCount() {
		return asbLst.size();
	}

	@Override
	public Object getItem(int position) {
		return asbLst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if(view == null){
			// The inflater is fetched on the first row that needs inflating. Recycled rows skip
			// this step but still look up all four TextViews on every bind.
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
            view = inflater.inflate(R.layout.activity_alarm_lst_item, null);  
        } 
		TextView regNameTv = (TextView)view.findViewById(R.id.tv_regName);
		TextView alarmTypeNameTv = (TextView)view.findViewById(R.id.tv_alarmTypeName);
		TextView alarmTimeTv = (TextView)view.findViewById(R.id.tv_alarmTime);
		TextView alarmDescTv = (TextView)view.findViewById(R.id.tv_alarmDesc);

        regNameTv.setText(asbLst.get(position).getRegName());
        alarmTypeNameTv.setText(asbLst.get(position).getAlarmTypeName());
        alarmTimeTv.setText(asbLst.get(position).getAlarmTime());
        alarmDescTv.setText(asbLst.get(position).getAlarmDesc());

		return view;
	}
	
	public void addNewItem(AlarmStsBean asb){
		asbLst.add(asb);
	}
		
	private LayoutInflater inflater;
	private List<AlarmStsBean> asbLst;
	private Activity activity;
}
