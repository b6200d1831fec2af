/*
 * Backs a list view of drivers: callers fill its private list through the IBaseAdapter methods,
 * and getView turns each DriverInfoBean into one item_driver row. Each row shows name, sex,
 * licence state, phone, permitted vehicle types, birth date, ID card, address and a 1-based row
 * number. Rows are recycled through a ViewHolder kept in each row view's tag, so inflation and
 * view lookup happen once per row view. The edit methods do not call notifyDataSetChanged, so the
 * caller must call it after changing the data.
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 驾车员基本信息Adapter
 */
public class DriverAdapter extends BaseAdapter implements IBaseAdapter<DriverInfoBean>{
    private LayoutInflater layoutInflater;

    /**
     * Starts empty and is changed only by the four edit methods below; getCount returns its size
     * directly.
     */
    private List<DriverInfoBean> driverInfoBeans = new ArrayList<>();
    /**
     * Holds the row's text views; xUtils fills each field from the view whose id its ViewInject
     * annotation names when getView calls x.view().inject.
     */
    class ViewHolder {
        //姓名
        @ViewInject(R.id.tv_driverName_item_driver)
        private TextView tvDriverNameItem;
        //性别
        @ViewInject(R.id.tv_sex_item_driver)
        private TextView tvSexItem;
        //驾驶证状态
        @ViewInject(R.id.tv_driverState_item_car)
        private TextView tvDriverStateItem;
        //手机号
        @ViewInject(R.id.tv_driverPhone_item_car)
        private TextView tvDriverPhoneItem;
        //准驾车型
        @ViewInject(R.id.tv_driving_type_item)
        private TextView tvDrivingTypeItem;
        //出生年月
        @ViewInject(R.id.tv_driverBirth_item_car)
        private TextView tvDiverBirthItem;
        //身份证
        @ViewInject(R.id.tv_sfz_item_car)
        private TextView tvSfzItem;
        // 地址
        @ViewInject(R.id.tv_address_item)
        private TextView tvAddress;
        //序号
        @ViewInject(R.id.tv_item)
        private TextView tvItem;
    }

    public DriverAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return driverInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return a new, empty bean rather than throwing
        // IndexOutOfBoundsException.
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
        // Only a brand-new row view is inflated and injected; a recycled one reuses the holder
        // stored in its tag, so setTag must stay paired with the inject call.
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_driver, null);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For a position beyond the list, the recycled row keeps whatever text it last showed.
        if (driverInfoBeans.size() > curPosition){

            viewHolder.tvDriverNameItem.setText(driverInfoBeans.get(curPosition).getDriverName());
            viewHolder.tvSexItem.setText(driverInfoBeans.get(curPosition).getSex());
            viewHolder.tvDriverStateItem.setText(driverInfoBeans.get(curPosition).getDriverState());
            viewHolder.tvDriverPhoneItem.setText(driverInfoBeans.get(curPosition).getMobile());
            viewHolder.tvDrivingTypeItem.setText(driverInfoBeans.get(curPosition).getQuasiDrivingType());
            viewHolder.tvDiverBirthItem.setText(driverInfoBeans.get(curPosition).getDiverBirthday());
            viewHolder.tvSfzItem.setText(driverInfoBeans.get(curPosition).getIdCard());
            viewHolder.tvAddress.setText(driverInfoBeans.get(curPosition).getHomeAddress());
            // Row numbers are 1-based: position 0 shows "1" and position 4 shows "5".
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
        // Appends in the given order after existing items; a null list throws NullPointerException
        // from addAll.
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
