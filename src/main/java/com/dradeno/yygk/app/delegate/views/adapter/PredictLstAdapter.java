/*
 * Shows PredictBean records in a list view through the predict_lst_item layout. Each row carries
 * six record fields and a row number that counts from 1. The adapter keeps the caller's list
 * itself, so additions made through addNewItem or on that list show once notifyDataSetChanged is
 * called.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.predict.PredictBean;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;

import java.util.List;

/**
 * 预约运单信息listView适配器
 */
public class PredictLstAdapter extends BaseAdapter {
    private List<PredictBean>  lst;
    private Activity activity;
    private CommonAlertDialog builder = null;



    public PredictLstAdapter( Activity activity ,List<PredictBean> lst ){
        this.activity = activity;
        this.lst = lst;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int i) {
        return lst.get( i );
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private LayoutInflater inflater;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null){
            // Inflation happens only for a new row; a recycled view already has the layout, and
            // its views are found and refilled below.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.predict_lst_item, null);
        }
        // All views are looked up again on each bind, so every field of a recycled row is
        // overwritten with position i's record.
        TextView tv_cph = (TextView) view.findViewById(R.id.tv_cph);
        TextView tv_yjddsj = (TextView)  view.findViewById(R.id.tv_yjddsj);
        TextView tv_ylmc = (TextView)  view.findViewById(R.id.tv_ylmc);
        TextView tv_yldm = (TextView)  view.findViewById(R.id.tv_yldm);

        TextView tv_bcdm = (TextView) view.findViewById(R.id.tv_bcdm);
        TextView tv_dw = (TextView) view.findViewById(R.id.tv_dw);

        TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
        LinearLayout lay_item = (LinearLayout) view.findViewById(R.id.lay_item);

        tv_cph.setText( lst.get( i ).getClName() );
        tv_yjddsj.setText( lst.get( i ).getYjddsj() );
        tv_ylmc.setText( lst.get( i ).getYlmc() );
        tv_yldm.setText( lst.get(i).getYldm() );
        tv_bcdm.setText( lst.get( i ).getBcdh() );
        // The value from getDw is joined with the 吨 unit, so a value of 30 shows as 30吨.
        tv_dw.setText( lst.get(i).getDw() +"吨" );
        // Rows are numbered from 1: position 0 shows "1" and position 4 shows "5".
        tv_item.setText( (i+1)+"" );

        lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }

    /**
     * 添加item
     * @param pb
     */
    public void addNewItem( PredictBean pb ){
        lst.add( pb );
    }
}
