/*
 * Shows vehicles in a list widget, one CarInfoBean per row, using the item_bound_car layout.
 * Callers fill the private list through the IBaseAdapter methods. The widget then reads it through
 * getCount, getItem and getView. getView reuses recycled rows through a ViewHolder that xUtils
 * fills once for each inflated row. Each bind divides the length and load strings by 1000 into
 * metres and tonnes, rounds them to two places, and picks the status and capacity icons from
 * string codes; these rows take no clicks.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.content.Context;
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
import com.dradeno.yygk.app.delegate.views.mycar.IMyCarView;
import com.e6gps.common.utils.string.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BoundCarAdapter extends BaseAdapter implements IBaseAdapter<CarInfoBean> {
    private Context context;
    /**
     * Backing list for every row. The adapter owns it, it starts empty, and it changes only
     * through the add and remove methods below.
     */
    private List<CarInfoBean> cibBeans;
    /**
     * Loaded once at construction from the dictionary entry for Dictionary.GPS_TYPE.
     */
    private List<DictionaryBean> dictionaryBeanList;
    private LayoutInflater layoutInflater;
    /**
     * When this is the empty string, getView hides every fail reason. Any other value, null
     * included, lets a row show its reason.
     */
    private String passFlg = "";
    private boolean editFlg = false;
    private IMyCarView iMyCarView;

    public BoundCarAdapter(Context context,boolean editFlg,String passFlag) {
        // Assigned first because getListData, called two lines below, reads this field.
        this.context = context;
        cibBeans = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        dictionaryBeanList = getListData(Dictionary.GPS_TYPE);
        this.editFlg = editFlg;
        passFlg = passFlag;
    }

    @Override
    public int getCount() {
        return cibBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives a new CarInfoBean instead of an
        // IndexOutOfBoundsException.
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
        // Inflating only for a fresh row and otherwise reusing the holder from the tag means view
        // injection happens once per row view, not once per bind.
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters on the XML root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.item_bound_car, null);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position outside the list leaves the row untouched: blank if just inflated, or still
        // showing its last binding if recycled.
        if (cibBeans.size() > curPosition) {

            // 车长
            if (!StringUtil.isNull(cibBeans.get(position).getCwkc())) {
                // Example: "12346" becomes 12.346, rounds half-up to 12.35 and shows "12.35米".
                // doubleValue drops trailing zeros, so "9600" shows "9.6米". A non-numeric string
                // makes parseDouble throw NumberFormatException.
                Double cwkc = Double.parseDouble(cibBeans.get(position).getCwkc());
                BigDecimal bdCwkc = new BigDecimal(cwkc/1000.00);
                viewHolder.tvCarLongItem.setText(bdCwkc.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() + "米");
            } else {
                viewHolder.tvCarLongItem.setText("0米");
            }
            // 载重
            if (!StringUtil.isNull(cibBeans.get(position).getLoad())) {
                // Same thousandths conversion as the length: "31000" gives 31.0 and shows "31.0吨".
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
                // Resource id 0 clears the image, so a recycled row does not keep the previous
                // vehicle's icon.
                viewHolder.ivStatus.setImageResource(0);
            }
            // Both branches set an image and make the view visible; only the drawable depends on
            // whether the mark equals 自有运力.
            if(("自有运力").equals(cibBeans.get(curPosition).getTempCarMark())) {
                viewHolder.tempStatus.setImageResource(R.drawable.zb);
                viewHolder.tempStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tempStatus.setImageResource(R.drawable.ls);
                viewHolder.tempStatus.setVisibility(View.VISIBLE);
            }
            // 车牌号码
            viewHolder.tvLicenseNumberItem.setText(cibBeans.get(curPosition).getLicenseNumber());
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
     * None of the list mutators calls notifyDataSetChanged, so the caller must call it for the
     * widget to redraw.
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
    }
}
