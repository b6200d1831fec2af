/*
 * Lists the user's drivers in item_driver_new rows with name, sex, permitted vehicle types, a
 * 1-based row number and, in some cases, a failure reason. Rows are recycled through a ViewHolder
 * that xUtils injects and that is kept in the row view's tag. The shzt value fixed at construction
 * decides whether reasons may be shown at all. Data is edited through IBaseAdapter, and no edit
 * method calls notifyDataSetChanged.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DriverInfoBean;
import com.e6gps.common.utils.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 所有我的驾车员Adapter
 */
public class MyDriverAdapter extends BaseAdapter implements IBaseAdapter<DriverInfoBean> {
    private LayoutInflater layoutInflater;

    private List<DriverInfoBean> driverInfoBeans = new ArrayList<>();
    private final boolean editFlg;
    /**
     * Compared with "1" in getView; a null value is allowed because the comparison is written as
     * "1".equals(shzt).
     */
    private String shzt = "";

    class ViewHolder {
        //姓名
        @ViewInject(R.id.tv_driverName_driver)
        private TextView tvDriverNameItem;
        //准驾车型
        @ViewInject(R.id.tv_driving_type)
        private TextView tvDrivingTypeItem;

        @ViewInject(R.id.tv_sex_item_driver)
        private TextView tvSexItem;

        @ViewInject(R.id.tv_fail_reason)
        private TextView tvFailReason;

        @ViewInject(R.id.tv_item)
        private TextView tvItem;
    }

    /**
     * shzt may be null; passing "1" hides every failure reason.
     */
    public MyDriverAdapter(Context context,boolean editFlg, String shzt) {
        layoutInflater = LayoutInflater.from(context);
        this.editFlg = editFlg;
        this.shzt = shzt;
    }

    @Override
    public int getCount() {
        return driverInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return a new, empty bean rather than throwing.
        return driverInfoBeans.size() > position ? driverInfoBeans.get(position) : new CarInfoBean();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int curPosition = position;
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_driver_new, null);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (driverInfoBeans.size() > curPosition){
            // The reason is shown only when StringUtil.isNull does not report the bean's shbtgyy
            // as null and shzt is not "1": with shzt "0" and a reason set it shows, and with shzt
            // "1" it is hidden. Both branches set visibility, so recycled rows never keep an old
            // reason.
            if(!StringUtil.isNull(driverInfoBeans.get(position).getShbtgyy()) && !"1".equals(shzt)){
                viewHolder.tvFailReason.setVisibility(View.VISIBLE);
                viewHolder.tvFailReason.setText(driverInfoBeans.get(position).getShbtgyy());
            }else{
                viewHolder.tvFailReason.setVisibility(View.GONE);
            }

            viewHolder.tvDriverNameItem.setText(driverInfoBeans.get(curPosition).getDriverName());
            viewHolder.tvSexItem.setText(driverInfoBeans.get(curPosition).getSex());
            viewHolder.tvDrivingTypeItem.setText(driverInfoBeans.get(curPosition).getQuasiDrivingType());
            // Position 0 shows "1".
            viewHolder.tvItem.setText(""+(curPosition+1));
        }


        return convertView;
    }

    @Override
    public void addItem(DriverInfoBean item) {
        driverInfoBeans.add(item);
    }

    @Override
    public void addItems(List<DriverInfoBean> items) {
        // A null list throws NullPointerException from addAll.
        driverInfoBeans.addAll(items);
    }

    @Override
    public void removeItem(DriverInfoBean item) {
        driverInfoBeans.remove(item);
    }

    @Override
    public void removeAllItem() {
        driverInfoBeans.clear();
    }

}
