/*
 * Binds a list of NewCarMtBean records to a list view, one row per record, with six text fields
 * from each record shown in the activity_new_car_monitor_item layout. The adapter keeps the
 * caller's list itself, so changes made through addNewItem, through setCarMtLst or directly on
 * that list are what getCount and getView read. The list view picks those changes up only after
 * notifyDataSetChanged is called on the adapter.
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
import com.dradeno.yygk.app.delegate.model.bean.monitor.NewCarMtBean;

import java.util.List;

/**
 * 车辆监控属性适配器
 */
public class NewCarMonitorAdapter extends BaseAdapter {
    /**
     * Backing list, shared with the caller; getCount calls size() on it, so it must not be null.
     */
    private List<NewCarMtBean> carMtLst;
    private Activity activity;
    private LayoutInflater inflater;

    public NewCarMonitorAdapter(Activity activity, List<NewCarMtBean> carMtLst ){
        this.activity = activity;
        this.carMtLst = carMtLst;
    }

    @Override
    public int getCount() {
        return carMtLst.size();
    }

    @Override
    public Object getItem(int i) {
        return carMtLst.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            // The inflater is fetched only when no recycled row is offered, because a reused row
            // already holds the inflated layout.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.activity_new_car_monitor_item, null);
        }

        // The views are looked up on every call and all six are set again, so a recycled row shows
        // only position i's values.
        TextView ldlshTv = (TextView) view.findViewById(R.id.tv_ldlsh);
        TextView taskStatusTv = (TextView) view.findViewById(R.id.tv_status);
        TextView regNameTv = (TextView) view.findViewById(R.id.tv_regname);
        TextView routeTv = (TextView) view.findViewById(R.id.tv_route);
        TextView carCodeTv = (TextView) view.findViewById(R.id.tv_carCode);
        TextView pcdhTv = (TextView) view.findViewById(R.id.tv_pcdh);

        ldlshTv.setText(carMtLst.get(i).getLdlsh());
        taskStatusTv.setText(carMtLst.get(i).getTaskStatus());
        regNameTv.setText(carMtLst.get(i).getRegName());
        routeTv.setText(carMtLst.get(i).getRouteName());
        carCodeTv.setText(carMtLst.get(i).getCarCode());
        pcdhTv.setText(carMtLst.get(i).getPcdh());

        return view;
    }

    /**
     * Appends to the shared list without notifying; the new row appears after the caller calls
     * notifyDataSetChanged.
     */
    public void addNewItem( NewCarMtBean mc ){
        carMtLst.add( mc );
    }

    public List<NewCarMtBean> getCarMtLst() {
        return carMtLst;
    }

    public void setCarMtLst(List<NewCarMtBean> carMtLst) {
        this.carMtLst = carMtLst;
    }
}
