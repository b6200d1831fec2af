/*
 * Shows vehicles in a list widget, one CarInfoBean per row, using the item_car layout. Rows are
 * recycled through a tagged ViewHolder, and the list is filled through the IBaseAdapter methods.
 * Each bind formats the length and load from thousandths into metres and tonnes and picks the
 * status and capacity icons. It then wires the row to the IMyCarView callback: a row click calls
 * onItemClick, and when editFlg was set at construction, a delete button calls deleteCar with that
 * row's bean.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.views.mycar.IMyCarView;
import com.e6gps.common.utils.string.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarAdapter extends BaseAdapter implements IBaseAdapter<CarInfoBean> {
    private Context context;
    /**
     * Backing list for every row. It starts empty and changes only through the add and remove
     * methods.
     */
    private List<CarInfoBean> cibBeans;
    /**
     * Loaded once in the constructor from the dictionary entry for Dictionary.GPS_TYPE.
     */
    private List<DictionaryBean> dictionaryBeanList;
    private LayoutInflater layoutInflater;
    /**
     * When this is the empty string, fail reasons stay hidden. Any other value, null included,
     * lets them show.
     */
    private String passFlg = "";
    private boolean editFlg = false;
    private IMyCarView iMyCarView;

    public CarAdapter(Context context,boolean editFlg,String passFlag,IMyCarView iMyCarView) {
        // Must be set before getListData runs below, because that method reads this field.
        this.context = context;
        cibBeans = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        dictionaryBeanList = getListData(Dictionary.GPS_TYPE);
        this.editFlg = editFlg;
        passFlg = passFlag;
        // When this is null, getView attaches no item click listener.
        this.iMyCarView = iMyCarView;
    }

    @Override
    public int getCount() {
        return cibBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives a new CarInfoBean instead of an exception.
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
        // Inflate and inject only for fresh rows; recycled rows bring their holder back through
        // the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_car, null);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions outside the list leave the row as it was, blank or still holding its last
        // binding.
        if (cibBeans.size() > curPosition) {
            cibBeans.get(position).getCarLenght();

            // 车长
            if (!StringUtil.isNull(cibBeans.get(position).getCwkc())) {
                // Thousandths to metres: "12346" becomes 12.346, rounds half-up to "12.35米", while
                // "9600" shows "9.6米" because doubleValue drops trailing zeros. A non-numeric
                // string makes parseDouble throw NumberFormatException.
                Double cwkc = Double.parseDouble(cibBeans.get(position).getCwkc());
                BigDecimal bdCwkc = new BigDecimal(cwkc/1000.00);
                viewHolder.tvCarLongItem.setText(bdCwkc.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() + "米");
            } else {
                viewHolder.tvCarLongItem.setText("0米");
            }
            // 载重
            if (!StringUtil.isNull(cibBeans.get(position).getLoad())) {
                // Thousandths to tonnes in the same way: "31000" shows "31.0吨".
                Double load = Double.parseDouble(cibBeans.get(position).getLoad());
                BigDecimal bdLoad = new BigDecimal(load/1000.00);
                viewHolder.tvCarWeightItem.setText(bdLoad.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() + "吨");
            } else {
                viewHolder.tvCarWeightItem.setText("0吨");
            }
            // 审核不通过原因
            if (!StringUtil.isNull(cibBeans.get(position).getShbtgyy()) && !"".equals(passFlg)){
                viewHolder.tvFailReason.setVisibility(View.VISIBLE);
                viewHolder.tvFailReason.setText(cibBeans.get(position).getShbtgyy());
            } else {
                viewHolder.tvFailReason.setVisibility(View.GONE);
            }

            // 状态
            if ("0".equals(cibBeans.get(position).getStatus())){
                viewHolder.ivStatus.setImageResource(R.drawable.icon_search_status_ok);
            } else if ("1".equals(cibBeans.get(position).getStatus())){
                viewHolder.ivStatus.setImageResource(R.drawable.icon_search_status_no);
            } else {
                // Resource id 0 clears the image, so a recycled row does not keep the old icon.
                viewHolder.ivStatus.setImageResource(0);
            }
            // Both branches make the icon visible; only the drawable depends on whether the mark
            // equals 自有运力.
            if(("自有运力").equals(cibBeans.get(curPosition).getTempCarMark())) {
                viewHolder.tempStatus.setImageResource(R.drawable.zb);
                viewHolder.tempStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tempStatus.setImageResource(R.drawable.ls);
                viewHolder.tempStatus.setVisibility(View.VISIBLE);
            }
            // 车牌号码
            viewHolder.tvLicenseNumberItem.setText(cibBeans.get(curPosition).getLicenseNumber());
            // 监听事件
            if (null != iMyCarView) {
                // A new listener is set on every bind, so a recycled row reports its current
                // position. The bean is read from cibBeans only when the click happens.
                viewHolder.llCarItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iMyCarView.onItemClick(cibBeans.get(curPosition));
                    }
                });
            }
            // editFlg is fixed at construction, so every row shows or hides the delete controls
            // together.
            if (editFlg) {
                viewHolder.delete.setVisibility(View.VISIBLE);
                viewHolder.btnDelete.setVisibility(View.VISIBLE);
                viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the bean itself to the view rather than the position.
                        iMyCarView.deleteCar(cibBeans.get(curPosition));
                    }
                });
            }
            else {
                // Hiding both the container and the button keeps recycled rows consistent when
                // editing is off.
                viewHolder.delete.setVisibility(View.GONE);
                viewHolder.btnDelete.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 取出字典表中list集合
     *
     * @return 返回list集合
     */
    private List<DictionaryBean> getListData(String key) {
        // 字典方法
        return Dictionary.obtainDictionary(context, new String[]{key});
    }

    /**
     * None of the mutators calls notifyDataSetChanged, so the caller must call it to refresh the
     * list.
     */
    @Override
    public void addItem(CarInfoBean item) {
        cibBeans.add(item);
    }
    @Override
    public void addItems(List<CarInfoBean> items) {
        cibBeans.addAll(items);
    }

    @Override
    public void removeItem(CarInfoBean item) {
        // List.remove matches by equals and removes only the first matching bean.
        cibBeans.remove(item);
    }

    @Override
    public void removeAllItem() {
        cibBeans.clear();
    }

    class ViewHolder {
        @ViewInject(R.id.tv_licenseNumber_item_car)
        private TextView tvLicenseNumberItem;
        @ViewInject(R.id.tv_long_item_car)
        private TextView tvCarLongItem;
        @ViewInject(R.id.tv_item_weight_car)
        private TextView tvCarWeightItem;
        @ViewInject(R.id.tv_item_mark_car)
        private TextView tvCarMarkItem;
        @ViewInject(R.id.iv_status_item_car)
        private ImageView ivStatus;
        @ViewInject(R.id.tv_scan_edit_car)
        private TextView tvScanEditCar;
        @ViewInject(R.id.tv_fail_reason)
        private TextView tvFailReason;
        @ViewInject(R.id.iv_temp_item_car)
        private ImageView tempStatus;
        @ViewInject(R.id.ll_car_item)
        private LinearLayout llCarItem;
        @ViewInject(R.id.ll_car_item_delete)
        private LinearLayout delete;
        @ViewInject(R.id.delete_button)
        private RelativeLayout btnDelete;
    }
}
