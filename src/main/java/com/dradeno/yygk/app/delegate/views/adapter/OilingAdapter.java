/*
 * Shows refuelling records (OilingBean) in a list view through the item_oiling layout. The adapter
 * owns its list, which starts empty and changes only through the IBaseAdapter add and remove
 * methods. None of those methods notify the view, so callers call notifyDataSetChanged after
 * changing the data. Each new row view gets a ViewHolder whose four text views xUtils injects from
 * the @ViewInject ids, and the holder is stored as the view's tag so that recycled rows skip the
 * lookups.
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
import com.dradeno.yygk.app.delegate.model.bean.analysis.OilingBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 加油信息的adapter
 */
public class OilingAdapter extends BaseAdapter implements IBaseAdapter<OilingBean> {

    /**
     * Created here and never replaced, so it is never null; getCount is zero until items are
     * added.
     */
    private List<OilingBean> oilingBeans = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public OilingAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return oilingBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns a new empty CarInfoBean instead of throwing.
        if (oilingBeans.size() > position) {
            return oilingBeans.get(position);
        } else {
            return new CarInfoBean();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_oiling, null);
            viewHolder = new ViewHolder();
            // xUtils sets the holder's annotated fields from the inflated view, and the tag lets
            // later calls for a recycled row reuse the same holder.
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An out-of-range position or a null entry skips binding, so the row keeps the text it
        // already had.
        if (oilingBeans.size() > position) {
            OilingBean oilingBean = oilingBeans.get(position);
            if (oilingBean != null) {
                viewHolder.tvOilingNameItem.setText(oilingBean.getOilingName());
                viewHolder.tvContractNameItem.setText(oilingBean.getContractName());
                viewHolder.tvSignBoardNameItem.setText(oilingBean.getSignBoardName());
                viewHolder.tvVehicleModelItem.setText(getVehicleModel(oilingBean.getVehicleModel()));
            }
        }
        return convertView;
    }

    @Override
    public void addItem(OilingBean item) {
        oilingBeans.add(item);
    }

    @Override
    public void addItems(List<OilingBean> items) {
        oilingBeans.addAll(items);
    }

    @Override
    public void removeItem(OilingBean item) {
        oilingBeans.remove(item);
    }

    @Override
    public void removeAllItem() {
        oilingBeans.clear();
    }

    /**
     * Matches the model code without regard to case: "1" becomes 牵引车头 and "2" becomes 厢式车. Any
     * other value, null included, is returned unchanged.
     */
    public String getVehicleModel(String vehicleModel) {
        if ("1".equalsIgnoreCase(vehicleModel)) {
            vehicleModel = "牵引车头";
        } else if ("2".equalsIgnoreCase(vehicleModel)) {
            vehicleModel = "厢式车";
        }
        return vehicleModel;
    }

    class ViewHolder {
        @ViewInject(R.id.tv_oilingName_item_oiling)
        private TextView tvOilingNameItem;
        @ViewInject(R.id.tv_contractName_item_oiling)
        private TextView tvContractNameItem;
        @ViewInject(R.id.tv_signBoardName_item_oiling)
        private TextView tvSignBoardNameItem;
        @ViewInject(R.id.tv_vehicleModel_item_oiling)
        private TextView tvVehicleModelItem;
    }
}
