/*
 * Lists driver submission records (AddDriverRetransmit) through the item_retransmit_add_driver
 * layout. Each row shows the name, ID card number, licence number, formatted operation time and
 * one driving-licence image. The caller's ArrayList is used directly, so the caller owns the data
 * and must refresh the view after changing it. New row views get a ViewHolder that xUtils fills
 * from the @ViewInject ids and that is kept as the view's tag, so recycled rows reuse it. The
 * image is decoded again through ImageUtil.getimage on every bind.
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
import com.dradeno.yygk.app.delegate.model.bean.pack.AddDriverRetransmit;
import com.dradeno.yygk.app.delegate.utils.DateUtils;
import com.dradeno.yygk.app.delegate.utils.ImageUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 未完成 添加司机的adapter
 */
public class RetransmitAddDriverAdapter extends BaseAdapter {

    /**
     * Shared with the caller; it must not be null, since getCount calls size() on it.
     */
    private ArrayList<AddDriverRetransmit> adRetransmits;
    private LayoutInflater layoutInflater;

    public RetransmitAddDriverAdapter(Context context, ArrayList<AddDriverRetransmit> adRetransmits) {
        this.adRetransmits = adRetransmits;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return adRetransmits.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns a new empty CarInfoBean instead of throwing.
        if (adRetransmits.size() > position) {
            return adRetransmits.get(position);
        } else {
            return new CarInfoBean();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_retransmit_add_driver, null);
            viewHolder = new ViewHolder();
            // Injection runs once for each new row view; the tag carries the holder to later binds
            // of the same recycled view.
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text fields are set only for a position inside the list, so a position past the end
        // leaves the recycled row unchanged.
        if (adRetransmits.size() > position) {

            viewHolder.tvDriverNameItem.setText(adRetransmits.get(position).getName());
            viewHolder.tvIdCardItem.setText(adRetransmits.get(position).getIdCard());
            viewHolder.tvDrivingLicenceItem.setText(adRetransmits.get(position).getDrivingLicence());
            // The operation time string must parse as a long. Long.valueOf throws
            // NumberFormatException for null or non-numeric text, and because this is outside the
            // try the exception propagates out of getView. The number is then formatted with the
            // yyyy-MM-dd HH:mm:ss pattern by DateUtils.longOrStrDate.
            viewHolder.tvOperationTimeItem.setText(DateUtils.longOrStrDate(Long.valueOf(adRetransmits.get(position).getOperationTime()),"yyyy-MM-dd HH:mm:ss"));

            // A null path or a failed decode is caught and logged, so the rest of the row still
            // shows. The image is cleared first, so a recycled row shows no other driver's licence.
            viewHolder.ivDrivingLicenseMain.setImageBitmap(null);
            try {
                String dLHomepage = adRetransmits.get(position).getDrivingLicenceImage();
                // An empty path skips loading, and the image view stays empty.
                if (!dLHomepage.isEmpty() ){
                    // The decode gets 180f for both of ImageUtil.getimage's size arguments.
                    viewHolder.ivDrivingLicenseMain.setImageBitmap(ImageUtil.getimage(dLHomepage ,180f ,180f ));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return convertView;
    }


    class ViewHolder {
        @ViewInject(R.id.tv_driverName_item_retransmitAddDriver)
        private TextView tvDriverNameItem;
        @ViewInject(R.id.tv_idCard_item_retransmitAddDriver)
        private TextView tvIdCardItem;
        @ViewInject(R.id.tv_drivingLicence_item_retransmitAddDriver)
        private TextView tvDrivingLicenceItem;
        @ViewInject(R.id.tv_operationTime_item_retransmitAddDriver)
        private TextView tvOperationTimeItem;
        @ViewInject(R.id.iv_drivingLicenseMain_retransmitAddDriver)
        private ImageView ivDrivingLicenseMain;

    }



}
