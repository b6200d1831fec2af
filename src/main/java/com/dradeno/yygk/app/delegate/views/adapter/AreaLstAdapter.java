/*
 * A pick list of AreaBean entries for an Activity started for a result. Each row shows the bean's
 * Sszxj, Zddm and Zdjc values; tapping a row returns those three as extras with RESULT_OK and
 * finishes the Activity. The list passed in is kept by reference, and addNewItem appends to it
 * without refreshing the view.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.area.AreaBean;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;

import java.util.List;

public class AreaLstAdapter extends BaseAdapter {
	 private CommonAlertDialog builder = null;

	
	public AreaLstAdapter(Activity act, List<AreaBean> areaBeans){
		this.activity = act;
		lst = areaBeans;
	}
	
	
	@Override
	public int getCount() {
		return lst.size();
	}

	@Override
	public Object getItem(int position) {
		return lst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		if(view == null){
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
            view = inflater.inflate(R.layout.area_lst_item, null);  
        } 
		TextView tv_areaJc = (TextView)view.findViewById(R.id.tv_areaJc);
		TextView tv_areaCode = (TextView)view.findViewById(R.id.tv_areaCode);
		TextView tv_sszxj = (TextView)view.findViewById(R.id.tv_sszxj);

		LinearLayout  lay_item = (LinearLayout) view.findViewById(R.id.lay_item);
		
		tv_sszxj.setText(lst.get(position).getSszxj());
		tv_areaCode.setText(lst.get(position).getZddm());
		tv_areaJc.setText(lst.get(position).getZdjc());
		
		// Rows are recycled, so the listener is set again on every bind to capture the current
		// position, and the bean is read again when the click happens.
		lay_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0){
				Intent intent = new Intent();
				intent.putExtra("sszxj", lst.get(position).getSszxj());
				intent.putExtra("zddm", lst.get(position).getZddm());
				intent.putExtra("zdjc", lst.get(position).getZdjc());
				// The caller's onActivityResult reads the result through the keys sszxj, zddm and
				// zdjc.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});
        
		return view;
	}
	
	public void addNewItem(AreaBean ab){
		lst.add(ab);
	}
		
	private LayoutInflater inflater;
	private List<AreaBean> lst;
	private Activity activity;
}
