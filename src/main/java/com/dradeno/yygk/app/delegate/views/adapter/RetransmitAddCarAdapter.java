/*
 * Lists car submission records (AddCarRetransmit), showing the registration number, licence
 * number, operation time and two driving-licence images from the item_retransmit_add_car layout.
 * The caller's ArrayList is kept as is, so the caller owns and updates the data. Each new row view
 * gets a ViewHolder that xUtils fills from its @ViewInject ids; the holder is kept in the view's
 * tag, and recycled rows reuse it. Both images are decoded again from their stored path strings
 * through ImageUtil.getimage, with 180f passed for each size, every time a row is bound.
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
import com.dradeno.yygk.app.delegate.model.bean.pack.AddCarRetransmit;
import com.dradeno.yygk.app.delegate.utils.DateUtils;
import com.dradeno.yygk.app.delegate.utils.ImageUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 未完成 添加车辆的adapter
 */
public class RetransmitAddCarAdapter extends BaseAdapter {

    /**
     * Shared with the caller; getCount calls size() on it, so it must not be null.
     */
    private ArrayList<AddCarRetransmit> acRetransmits;
    private LayoutInflater layoutInflater;

    public RetransmitAddCarAdapter(Context context, ArrayList<AddCarRetransmit> acRetransmits) {
        this.acRetransmits = acRetransmits;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return acRetransmits.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position yields a new empty CarInfoBean rather than throwing.
        if (acRetransmits.size() > position) {
            return acRetransmits.get(position);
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
            convertView = layoutInflater.inflate(R.layout.item_retransmit_add_car, null);
            viewHolder = new ViewHolder();
            // xUtils sets the holder's fields from the new view, and the tag lets later binds of
            // this recycled view skip that step.
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (acRetransmits.size() > position) {
            // Each bind tags both image views with the current position, which replaces whatever
            // position a recycled row carried before.
            viewHolder.ivDrivingLicenseMain.setTag(position);
            viewHolder.ivDrivingLicenseFollower.setTag(position);

            viewHolder.tvRegistrationNumberItem.setText(acRetransmits.get(position).getRegistrationNumber());
            viewHolder.tvLicenseNumberItem.setText(acRetransmits.get(position).getCarLicense());
            // Long.valueOf throws NumberFormatException for a null or non-numeric operation time,
            // and because this runs outside the try blocks the exception leaves getView. The
            // parsed number and the yyyy-MM-dd HH:mm:ss pattern go to DateUtils.longOrStrDate for
            // display.
            viewHolder.tvOperationTimeItem.setText(DateUtils.longOrStrDate(Long.valueOf(acRetransmits.get(position).getOperationTime()),"yyyy-MM-dd HH:mm:ss"));
            // A null path makes isEmpty() throw inside the try, and a failed image load also lands
            // here. Both are only logged, so one bad image does not stop the row from binding.
            // Both images are cleared first, so a recycled row shows no other car's licence.
            viewHolder.ivDrivingLicenseMain.setImageBitmap(null);
            viewHolder.ivDrivingLicenseFollower.setImageBitmap(null);
            try {
                String dLHomepage = acRetransmits.get(position).getDrivingLicenseHomepage();
                // An empty path skips loading and leaves the image view empty.
                if (!dLHomepage.isEmpty() ){
                    viewHolder.ivDrivingLicenseMain.setImageBitmap(ImageUtil.getimage(dLHomepage ,180f ,180f ));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The second image has its own try, so a failure on the main licence image does not
            // stop this one from loading.
            try {
                String dLFollower = acRetransmits.get(position).getDrivingLicenceFollower();
                if (!dLFollower.isEmpty() ){
                    viewHolder.ivDrivingLicenseFollower.setImageBitmap(ImageUtil.getimage(dLFollower ,180f ,180f ));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return convertView;
    }


    class ViewHolder {
        @ViewInject(R.id.tv_registrationNumber_item_retransmit)
        private TextView tvRegistrationNumberItem;
        @ViewInject(R.id.tv_licenseNumber_item_retransmit)
        private TextView tvLicenseNumberItem;
        @ViewInject(R.id.tv_operationTime_item_retransmit)
        private TextView tvOperationTimeItem;
        @ViewInject(R.id.iv_drivingLicenseMain_retransmit)
        private ImageView ivDrivingLicenseMain;
        @ViewInject(R.id.iv_drivingLicenseFollower_retransmit)
        private ImageView ivDrivingLicenseFollower;

    }



}
