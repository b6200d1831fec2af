/*
 * Lists devices, one DeviceBean per row, using the item_device layout, with a 1-based row number
 * and text copied straight from the bean's getters. A row whose getBdcldm is not empty also shows
 * its bound vehicle, its bound time and a release control. That control hands the row's bean to
 * IMyDeviceView.releaseDevice. Rows are recycled through a tagged ViewHolder, and callers fill the
 * list through the IBaseAdapter methods.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DeviceBean;
import com.dradeno.yygk.app.delegate.views.mydevice.IMyDeviceView;
import com.e6gps.common.utils.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DeviceAdapter extends BaseAdapter implements IBaseAdapter<DeviceBean> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Backing list for every row. It starts empty and changes only through the add and remove
     * methods.
     */
    private List<DeviceBean> deviceBeans;
    /**
     * Receives release clicks; getView calls it without a null check.
     */
    private IMyDeviceView iMyDeviceView;

    public DeviceAdapter(Context context, IMyDeviceView iMyDeviceView) {
        this.context = context;
        this.iMyDeviceView = iMyDeviceView;
        deviceBeans = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return deviceBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives a new CarInfoBean instead of an exception.
        return deviceBeans.size() > position ? deviceBeans.get(position) : new CarInfoBean();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int curPosition = position;
        ViewHolder viewHolder;
        // Inflate and inject only for fresh rows; recycled rows return their holder from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_device, null);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A position outside the list leaves the row blank or with its previous binding.
        if (deviceBeans.size() > curPosition) {
            viewHolder.tvMyDeviceId.setText(deviceBeans.get(curPosition).getDeviceId());
            viewHolder.tvMyDeviceType.setText(deviceBeans.get(curPosition).getSblx());
            viewHolder.tvSp.setText(deviceBeans.get(curPosition).getSfazsp());
            viewHolder.tvDjj.setText(deviceBeans.get(curPosition).getSfazdj());
            viewHolder.tvMyDeviceBoundCar.setText(deviceBeans.get(curPosition).getBdclcp());
            viewHolder.tvMyDeviceBoundCarTime.setText(deviceBeans.get(curPosition).getBdsj());
            viewHolder.tvMyDeviceSim.setText(deviceBeans.get(curPosition).getSim());
            viewHolder.tvMyDeviceRegisterTime.setText(deviceBeans.get(curPosition).getD_sbrwsj());
            // Row number is one more than the position: position 0 shows "1" and position 4 shows
            // "5".
            viewHolder.tvItem.setText(""+(curPosition+1));
            // 判断绑定车
            if (!StringUtil.isNull(deviceBeans.get(curPosition).getBdcldm())) {
                // The bound-vehicle rows and the release control share one condition, so they
                // always appear or disappear together.
                viewHolder.llMyDeviceBoundCar.setVisibility(View.VISIBLE);
                viewHolder.llMyDeviceBoundCarTime.setVisibility(View.VISIBLE);
                viewHolder.tvMyDeviceRelease.setVisibility(View.VISIBLE);
                /**
                 * 释放设备
                 */
                viewHolder.tvMyDeviceRelease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is read by position when the click happens, and a new listener
                        // is set on each bind, so a recycled row releases its current device.
                        iMyDeviceView.releaseDevice(deviceBeans.get(curPosition));
                    }
                });
            } else {
                // Hiding all three views on every unbound bind stops a recycled row from keeping
                // an earlier row's bound-vehicle details.
                viewHolder.llMyDeviceBoundCar.setVisibility(View.GONE);
                viewHolder.llMyDeviceBoundCarTime.setVisibility(View.GONE);
                viewHolder.tvMyDeviceRelease.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * The mutators do not call notifyDataSetChanged, so the caller must call it for the list to
     * redraw.
     */
    @Override
    public void addItem(DeviceBean item) {
        deviceBeans.add(item);
    }

    @Override
    public void addItems(List<DeviceBean> items) {
        deviceBeans.addAll(items);
    }

    @Override
    public void removeItem(DeviceBean item) {
        // List.remove matches by equals and removes only the first matching bean.
        deviceBeans.remove(item);
    }

    @Override
    public void removeAllItem() {
        deviceBeans.clear();
    }

    class ViewHolder {
        // 设备号
        @ViewInject(R.id.tv_my_device_id)
        private TextView tvMyDeviceId;
        // 设备类型
        @ViewInject(R.id.tv_my_device_type)
        private TextView tvMyDeviceType;
        @ViewInject(R.id.tv_sp)
        private TextView tvSp;
        @ViewInject(R.id.tv_djj)
        private TextView tvDjj;
        // 绑定车辆--车牌
        @ViewInject(R.id.tv_my_device_bound_car)
        private TextView tvMyDeviceBoundCar;
        // 绑定时间
        @ViewInject(R.id.tv_my_device_bound_car_time)
        private TextView tvMyDeviceBoundCarTime;
        @ViewInject(R.id.tv_my_device_sim)
        private TextView tvMyDeviceSim;
        @ViewInject(R.id.tv_my_device_register_time)
        private TextView tvMyDeviceRegisterTime;
        @ViewInject(R.id.tv_my_device_release_car)
        private TextView tvMyDeviceRelease;
        @ViewInject(R.id.tv_item)
        private TextView tvItem;
        @ViewInject(R.id.ll_my_device_bound_car)
        private LinearLayout llMyDeviceBoundCar;
        @ViewInject(R.id.ll_my_device_bound_car_time)
        private LinearLayout llMyDeviceBoundCarTime;
    }
}
