/*
 * Binds a list of CarInfoBean rows to the item_send_car layout for a list widget. Rows are
 * recycled: the first bind of a view inflates it and has xUtils inject a ViewHolder, which is
 * stored in the view's tag, and later binds reuse that holder. Items arrive only through the
 * IBaseAdapter mutators, which change the backing list without notifying the view, so callers must
 * call notifyDataSetChanged afterwards. When the adapter is built with the edit flag set, each row
 * shows an entry that opens AddCarActivity with that row's car code.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.views.addcar.AddCarActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description：车辆列表Adapter
 */
public class SelectCarAdapter extends BaseAdapter implements IBaseAdapter<CarInfoBean> {

    private Context context;
    /**
     * Backing list, created empty in the constructor and owned by this adapter; getCount, getItem
     * and getView all read it by position.
     */
    private List<CarInfoBean> cibBeans;
    private LayoutInflater layoutInflater;
    /**
     * Dictionary entries for the GPS_TYPE key, loaded once when the adapter is built.
     */
    private List<DictionaryBean> dictionaryBeanList;

    //车辆信息是否是可编辑状态默认为不可编辑
    private boolean editFlg = false;

    public SelectCarAdapter(Context context, boolean editFlag) {
        this.context = context;
        cibBeans = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        // getListData reads the context field, so this call must come after context is assigned
        // above.
        dictionaryBeanList = getListData(Dictionary.GPS_TYPE);
        // Fixed for the adapter's lifetime; getView reads it on every bind to decide whether to
        // show and wire the edit entry.
        editFlg = editFlag;
    }

    @Override
    public int getCount() {
        return cibBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position yields a new empty CarInfoBean instead of throwing, so callers
        // never get null; with 3 items, position 5 returns a blank bean.
        return cibBeans.size() > position ? cibBeans.get(position) : new CarInfoBean();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int curPosition = position;
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so inflate one, inject the
        // holder's annotated fields and keep the holder in the tag so later binds skip the
        // lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_send_car, null);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Guards against a position past the list end; such a row is returned without any fields
        // being bound.
        if (cibBeans.size() > curPosition) {
            //车长
            String carLenght = cibBeans.get(position).getCarLenght();
            //车产业
            viewHolder.tvCarWork.setText(cibBeans.get(position).getUnitName());
            //车容量
            viewHolder.tvCarCubage.setText(cibBeans.get(position).getCarCubage());
            //车吨位
            viewHolder.tvCartonnage.setText(cibBeans.get(position).getCartonnage());
            //车牌
            viewHolder.tvCarMarkItem.setText(cibBeans.get(position).getCarMark());
            //车型
            viewHolder.tvCarType.setText(cibBeans.get(position).getVehicleType());
            //车所有者
            viewHolder.tvCOwner.setText(cibBeans.get(position).getCarOwner());
            //车子型号
            viewHolder.tvSubType.setText(cibBeans.get(position).getCarSubType());
            //车Gps状态
            viewHolder.tvGpsStatus.setText(cibBeans.get(position).getCarGpsStatus());
            //最近定位
            viewHolder.tvLocationCar.setText(cibBeans.get(position).getAddress());

            String status = cibBeans.get(position).getStatus();
            if ("0".equals(status)) {
            } else if ("1".equals(status)) {
            }

            //扫描车辆信息详细信息入口
            if (editFlg) {
                //显示扫描车辆信息详细信息入口
                viewHolder.tvScanEditCar.setVisibility(View.VISIBLE);
                // The listener looks up cibBeans at click time through the captured index, so it
                // opens whatever car sits at that index when the entry is tapped.
                viewHolder.tvScanEditCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddCarActivity.class);
                        intent.putExtra("carcode", cibBeans.get(curPosition).getCarCode());
                        context.startActivity(intent);
                    }
                });
            }

            viewHolder.tvLicenseNumberItem.setText(cibBeans.get(curPosition).getLicenseNumber());
        }
        return convertView;
    }

    /**
     * Wraps the single key in a one-element array for Dictionary.obtainDictionary, which is given
     * this adapter's context.
     */
    private List<DictionaryBean> getListData(String key) {
        return Dictionary.obtainDictionary(context, new String[]{key});
    }


    @Override
    public void addItem(CarInfoBean item) {
        this.cibBeans.add(item);
    }

    @Override
    public void addItems(List<CarInfoBean> items) {
        // ArrayList.addAll throws NullPointerException on a null argument, so callers must pass a
        // non-null list, which may be empty.
        this.cibBeans.addAll(items);
    }

    @Override
    public void removeItem(CarInfoBean item) {
        // Removes the first element that equals item; if none matches, the list is unchanged.
        this.cibBeans.remove(item);
    }

    @Override
    public void removeAllItem() {
        this.cibBeans.clear();
    }

    class ViewHolder {
        // 车辆状态图标
        @ViewInject(R.id.iv_status_item_car)
        private ImageView ivStatus;
        // 车户头
        @ViewInject(R.id.tv_licenseNumber_item_car)
        private TextView tvLicenseNumberItem;
        // 车行驶状态（在线离线状态）
        @ViewInject(R.id.tv_item_gpsStatus_car)
        private TextView tvGpsStatus;

        // 车产业
        @ViewInject(R.id.tv_carWork_item_car)
        private TextView tvCarWork;
        // 车容量
        @ViewInject(R.id.tv_cubage_item_car)
        private TextView tvCarCubage;
        // 车吨位
        @ViewInject(R.id.tv_item_tonnage_car)
        private TextView tvCartonnage;
        // 车牌
        @ViewInject(R.id.tv_item_mark_car)
        private TextView tvCarMarkItem;
        // 车型
        @ViewInject(R.id.tv_vehicleType_item_car)
        private TextView tvCarType;
        // 车所有者
        @ViewInject(R.id.tv_item_owner_car)
        private TextView tvCOwner;
        // 车子型号
        @ViewInject(R.id.tv_subType_item_car)
        private TextView tvSubType;
        // 最近定位
        @ViewInject(R.id.tv_location_item_car)
        private TextView tvLocationCar;
        // 扫描车牌入口和车辆编辑入口
        @ViewInject(R.id.tv_scan_edit_car)
        private TextView tvScanEditCar;
    }


}
