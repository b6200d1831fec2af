/*
 * Shows SendcarInfoBean records in the item_send_car car-row layout, filling only a subset of its
 * fields and hiding the location block on every bind. Rows recycle through a ViewHolder that
 * xUtils injects and the view tag keeps. Items change only through the IBaseAdapter methods, which
 * do not notify the list, so callers must call notifyDataSetChanged afterwards.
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
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.SendcarInfoBean;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SgCarAdapter extends BaseAdapter  implements IBaseAdapter<SendcarInfoBean>{
    private Context context;
    /**
     * Backing list, created empty in the constructor and owned by this adapter.
     */
    private List<SendcarInfoBean> cibBeans;
    private LayoutInflater layoutInflater;

    public SgCarAdapter(Context context) {
        this.context = context;
        cibBeans = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cibBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns a new empty SendcarInfoBean for a position past the list end instead of
        // throwing.
        return cibBeans.size() > position ? cibBeans.get(position) : new SendcarInfoBean();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int curPosition = position;
        ViewHolder viewHolder;
        if (convertView == null) {
            // Uses the same layout as SelectCarAdapter, but this ViewHolder injects only the ids
            // it binds, so the layout's other views show their layout defaults.
            convertView = layoutInflater.inflate(R.layout.item_send_car, null);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position past the list end returns the row without binding any field.
        if (cibBeans.size() > curPosition) {

            //单位
            viewHolder.tvCarWork.setText(cibBeans.get(position).getUnitName());

            //容量
            viewHolder.tvCarCubage.setText(cibBeans.get(position).getCarCubage());
            //吨位
            viewHolder.tvCartonnage.setText(cibBeans.get(position).getSjpcdw());

            //车牌
            viewHolder.tvCarMarkItem.setText(cibBeans.get(position).getTempCarMark());

            //车辆GPS状态
            viewHolder.tvGpsStatus.setText(cibBeans.get(position).getCarGpsStatus());


            //车头
            viewHolder.tvLicenseNumberItem.setText(cibBeans.get(curPosition).getSgclph());

            //位置
            viewHolder.llLocationCar.setVisibility(View.GONE);


        }
        return convertView;
    }
    /**
     * Wraps the key in a one-element array for Dictionary.obtainDictionary, which is given this
     * adapter's context.
     */
    private List<DictionaryBean> getListData(String key) {
        return Dictionary.obtainDictionary(context, new String[]{key});
    }

    @Override
    public void addItem(SendcarInfoBean item) {
        this.cibBeans.add(item);
    }

    @Override
    public void addItems(List<SendcarInfoBean> items) {
        // ArrayList.addAll throws NullPointerException on a null argument, so callers must pass a
        // non-null list.
        this.cibBeans.addAll(items);
    }

    @Override
    public void removeItem(SendcarInfoBean item) {
        // Removes the first element that equals item; if nothing matches, the list is unchanged.
        this.cibBeans.remove(item);
    }

    @Override
    public void removeAllItem() {
        this.cibBeans.clear();
    }


    /**
     * xUtils fills each field from the matching item_send_car id when getView first inflates a
     * row.
     */
    class ViewHolder {
        // 车头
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
        // 车载重
        @ViewInject(R.id.tv_item_tonnage_car)
        private TextView tvCartonnage;
        // 车牌
        @ViewInject(R.id.tv_item_mark_car)
        private TextView tvCarMarkItem;


        // ll车地点提示：
        @ViewInject(R.id.ll_three_car)
        private LinearLayout llLocationCar;
    }
}
