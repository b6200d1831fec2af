/*
 * Shows scanned pickup orders (ScanOrderBean) in a list view through activity_order_scan_lst_item.
 * Each row fills eleven text fields and carries a remove button. The adapter works on the caller's
 * list directly, so adding or removing rows here changes that list. A row's remove button deletes
 * the record at the position the row had when it was last bound, then calls notifyDataSetChanged
 * so that the list redraws.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.order_scan.ScanOrderBean;

import java.util.List;

/**
 * 提货扫描界面 lstview适配器
 */
public class ScanOrdersAdapter extends BaseAdapter {
    private List<ScanOrderBean>  sobLst;
    private Activity activity;
    private LayoutInflater inflater;

    public ScanOrdersAdapter( Activity activity , List<ScanOrderBean> sobLst ){
        this.activity = activity;
        this.sobLst = sobLst;
    }

    @Override
    public int getCount() {
        return sobLst.size();
    }

    @Override
    public Object getItem(int i) {
        return sobLst.get( i );
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null){
            // The inflater is fetched only for a new row; a recycled view already has the layout.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.activity_order_scan_lst_item, null);
        }

        TextView pcdhTv = (TextView) view.findViewById(R.id.tv_pcdh);
        TextView ldlshTv = (TextView) view.findViewById(R.id.tv_ldlsh);
        TextView routeNameTv = (TextView) view.findViewById(R.id.tv_route_name);
        TextView pcdwTv = (TextView) view.findViewById(R.id.tv_pcdw);
        TextView wpclTv = (TextView) view.findViewById(R.id.tv_wpcl);
        TextView wcqkTv = (TextView) view.findViewById(R.id.tv_wcqk);
        TextView wpzjsyTv = (TextView) view.findViewById(R.id.tv_wpzjsy);
        TextView wpfjsyTv = (TextView) view.findViewById(R.id.tv_wpfjsy);
        TextView sjfbsjTv = (TextView) view.findViewById(R.id.tv_sjfbsj);
        TextView sjsbsjTv = (TextView) view.findViewById(R.id.tv_sjsbsj);
        TextView smsjTv = (TextView) view.findViewById(R.id.tv_smsj);
        Button removeBtn = (Button) view.findViewById(R.id.btn_remove_item);


        pcdhTv.setText( sobLst.get(i).getPcdh() );
        ldlshTv.setText( sobLst.get(i).getLdlsh() );
        // The route name view is filled from getYlmc.
        routeNameTv.setText( sobLst.get(i).getYlmc());
        pcdwTv.setText( sobLst.get(i).getPcdw() );
        wpclTv.setText( sobLst.get(i).getWpcl() );
        wcqkTv.setText( sobLst.get(i).getWcqk() );
        wpzjsyTv.setText( sobLst.get(i).getWpzjsy() );
        wpfjsyTv.setText( sobLst.get(i).getWpfjsy() );
        sjfbsjTv.setText( sobLst.get(i).getSjfbsj() );
        sjsbsjTv.setText( sobLst.get(i).getSjsbsj() );
        smsjTv.setText( sobLst.get(i).getSmsj() );

        // The captured index is replaced on each bind because a new listener is set every time.
        // For example, after position 2 of 5 is removed, notifyDataSetChanged rebinds the rows,
        // and the row now at position 2 gets index 2 for the record that moved down.
        final  int index = i;
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem( index );
                // 数据更新了，重绘视图
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * 添加item
     * @param sob
     */
    public void addNewItem( ScanOrderBean sob ){
        // Appends without notifying; call notifyDataSetChanged afterwards for the row to show.
        sobLst.add( sob );
    }

    /**
     * @param position
     * 移除item
     */
    public void removeItem( int position ){
        // Removes by index, which shifts later records down by one. An index outside 0 to size-1
        // throws IndexOutOfBoundsException.
        sobLst.remove( position );
    }

    public List<ScanOrderBean> getSobLst() {
        return sobLst;
    }

    /**
     * Replaces the backing list; getView and the remove buttons use the new list once the view is
     * refreshed.
     */
    public void setSobLst(List<ScanOrderBean> sobLst) {
        this.sobLst = sobLst;
    }
}
