/*
 * Draws a route as a vertical timeline of RouteMonitorBean checkpoints, one row per point in
 * fragment_route_monitor_item. Each row shows the point name, the planned and actual results and a
 * status. The row's top line, dot and bottom line are shown or hidden by position, so the lines
 * join only between rows. The dot's colour and the status label's visibility depend on whether
 * StringUtil.isNull reports the result and status strings as empty.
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
import com.dradeno.yygk.app.delegate.model.bean.monitor.RouteMonitorBean;
import com.e6gps.common.utils.string.StringUtil;

import java.util.List;

/**
 * 线路监控adapter
 */
public class RouteMonitorAdapter extends BaseAdapter {
    private List<RouteMonitorBean>  rmbLst;
    private Activity activity;
    private LayoutInflater inflater;

    public RouteMonitorAdapter( Activity activity , List<RouteMonitorBean> rmbLst ){
        this.activity = activity;
        this.rmbLst = rmbLst;
    }

    @Override
    public int getCount() {
        return rmbLst.size();
    }

    @Override
    public Object getItem(int i) {
        return rmbLst.get( i );
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.fragment_route_monitor_item, null);
        }

        // The views are found again on each bind, and every visibility and background is set
        // below, because a recycled row may still carry the settings of another position.
        TextView pointNameTv = (TextView) view.findViewById(R.id.tv_point_name);
        TextView planTv = (TextView) view.findViewById(R.id.tv_plan);
        TextView topTv = (TextView) view.findViewById(R.id.tv_top);
        TextView circleTv = (TextView) view.findViewById(R.id.tv_cicle);
        TextView bottomTv = (TextView) view.findViewById(R.id.tv_bottom);
        TextView resultTv = (TextView) view.findViewById(R.id.tv_result);
        TextView statusTv = (TextView) view.findViewById(R.id.tv_status);

        // item 所在位置不同，线条的样式也不同，根据position确定
        if (i == 0 ){
            // 第一个
            topTv.setVisibility( View.INVISIBLE );
            circleTv.setVisibility( View.VISIBLE );
            bottomTv.setVisibility( View.VISIBLE );
        }else if( i == getCount() - 1  ){
            // 最后一个
            topTv.setVisibility( View.VISIBLE );
            circleTv.setVisibility( View.VISIBLE );
            bottomTv.setVisibility( View.INVISIBLE );
        }else{
            // 其余
            topTv.setVisibility( View.VISIBLE );
            circleTv.setVisibility( View.VISIBLE );
            bottomTv.setVisibility( View.VISIBLE );
        }


        pointNameTv.setText( rmbLst.get(i).getPiontName() );
        planTv.setText( rmbLst.get(i).getPlanStr() );
        resultTv.setText( rmbLst.get(i).getResultStr() );

        statusTv.setText( rmbLst.get(i).getStatusStr() );

        // 若没有实际判断结果，则圆点为灰色，否则为蓝色
        if(!StringUtil.isNull( rmbLst.get( i ).getResultStr() )){
            circleTv.setBackground( activity.getResources().getDrawable(R.drawable.shape_circle_blue ) );
        }else {
            circleTv.setBackground( activity.getResources().getDrawable( R.drawable.shape_circle_gray ) );
        }

        // An empty status uses INVISIBLE rather than GONE, so the label keeps its space and rows
        // keep the same layout.
        if (!StringUtil.isNull( rmbLst.get( i ).getStatusStr() ) ){
            statusTv.setVisibility( View.VISIBLE );
        }else {
            statusTv.setVisibility( View.INVISIBLE );
        }

        return view;
    }


}
