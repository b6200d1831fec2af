/*
 * Binds dispatch records (SendcarInfoBean) to item_sendcar rows, reusing row views through a
 * ViewHolder tagged onto each view. For each row, the confirm and update flags choose one of three
 * state labels. Only unconfirmed rows show a countdown to departure and a delete entry, and that
 * entry hands the record to the ISendcarView given to the constructor. The countdown is computed
 * once per bind by parsing the departure time and subtracting the current clock, then formatted by
 * timeRemainingDispose and timeDispose, so it changes only when the row is bound again. List
 * mutators do not notify the view.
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
import com.dradeno.yygk.app.delegate.model.bean.analysis.SendcarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.sendcar.SendCarPermission;
import com.dradeno.yygk.app.delegate.utils.DateUtils;
import com.dradeno.yygk.app.delegate.views.sendcar.ISendcarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description：派车单列表Adapter
 */
public class SendcarAdapter extends BaseAdapter implements IBaseAdapter<SendcarInfoBean> {

    private Context context;
    /**
     * Backing list, created empty here and filled only through the IBaseAdapter methods.
     */
    private List<SendcarInfoBean> aiBeans;
    private LayoutInflater layoutInflater;

    /**
     * Receives the deleteCar call from the delete entry of unconfirmed rows.
     */
    private ISendcarView iSendcarView;

    //权限
    private SendCarPermission sendCarPermission;

    //一天的毫秒数
    private final int LONG_DAY_TIME = 24 * 60 * 60 * 1000;


    public SendcarAdapter(Context context, ISendcarView iSendcarView) {
        this.context = context;
        aiBeans = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        this.iSendcarView = iSendcarView;
    }

    /**
     * @description 设置派车单权限
     */
    public void setSendCarPermission(SendCarPermission sendCarPermission) {
        this.sendCarPermission = sendCarPermission;
    }

    @Override
    public int getCount() {
        return aiBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns a new empty CarInfoBean for a position past the list end instead of throwing.
        return aiBeans.size() > position ? aiBeans.get(position) : new CarInfoBean();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int curPosition = position;
        ViewHolder viewHolder;
        // Inflate and inject a holder only when no recycled view is given; otherwise reuse the
        // holder kept in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_sendcar, null);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (aiBeans.size() > curPosition) {
            SendcarInfoBean sendcarInfoBean = aiBeans.get(curPosition);

            // A null entry returns the row without binding, so a recycled view keeps its previous
            // contents.
            if (sendcarInfoBean == null) {
                return convertView;
            }

            //记录当前位置
            viewHolder.ll_rootView.setTag(Integer.valueOf(curPosition));
            // Both layouts carry the row index as an Integer tag, so code that reads these views'
            // tags can find the record by position.
            viewHolder.llSerialNumber.setTag(Integer.valueOf(curPosition));

            //序号
            viewHolder.tvItem.setText("" + (curPosition+1));

            //派车业务号：
            viewHolder.tvSendSerialNumberItem.setText(sendcarInfoBean.getSendSerialNumber());

            //路单序号：
            viewHolder.tvRoadSerialNumberItem.setText(sendcarInfoBean.getRoadSerialNumber());

            //有料点名称：
            viewHolder.tvYlMc.setText(sendcarInfoBean.getRoadPostName());

            //出发地：
            viewHolder.tvStartingPlaceItem.setText(sendcarInfoBean.getStartingPlace());

            //道班等级:
            viewHolder.tvRoadPostLevelItem.setText(sendcarInfoBean.getRoadPostLevel());

            //作业性质：
            viewHolder.tvJobNatureItem.setText(sendcarInfoBean.getJobNature());

            //离开时间：
            viewHolder.tvDepartureTimeItem.setText(sendcarInfoBean.getDepartureTime());

            //预计到达时间:
            viewHolder.tvArrivalTimeItem.setText(sendcarInfoBean.getArrivalTime());

            // The label is chosen in order, and the combined check comes first because a row with
            // isConfirm "1" would otherwise match the plain confirmed branch. isConfirm "1" with
            // isUpdate "2" gives sendcar_ok_delete, "1" with "0" gives sendcar_ok_assigned, and
            // "0" gives sendcar_not_assigned.
            String assignState;
            if(sendcarInfoBean.getIsConfirm().equals("1")&& sendcarInfoBean.getIsUpdate().equals("2")){
                assignState = context.getString(R.string.sendcar_ok_delete);
                // Both confirmed branches hide the countdown and the delete entry explicitly,
                // because a recycled view may still show them from an unconfirmed row.
                viewHolder.llRemainingTimeNum.setVisibility(View.GONE);
                viewHolder.tvDeleteCar.setVisibility(View.GONE);
            }else if(sendcarInfoBean.getIsConfirm().equals("1")){
                assignState = context.getString(R.string.sendcar_ok_assigned);
                viewHolder.llRemainingTimeNum.setVisibility(View.GONE);
                viewHolder.tvDeleteCar.setVisibility(View.GONE);
            }else{
                assignState = context.getString(R.string.sendcar_not_assigned);
                viewHolder.llRemainingTimeNum.setVisibility(View.VISIBLE);

                // Computed against the current clock at bind time; the text does not update by
                // itself.
                String timeRemaining = getTimeRemaining(sendcarInfoBean.getDepartureTime());
                viewHolder.tvRemainingTimeNum.setText(timeRemaining);

                viewHolder.tvDeleteCar.setVisibility(View.VISIBLE);
                // Each bind sets a new listener, replacing the earlier one; it reads aiBeans at
                // click time through the captured index.
                viewHolder.tvDeleteCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iSendcarView.deleteCar(aiBeans.get(curPosition));
                    }
                });
            }

            //是否确认（0待确认(未指派)；1已确认已指派）：
            viewHolder.tvNotAssigned.setText(assignState);

        }
        return convertView;
    }


    @Override
    public void addItem(SendcarInfoBean item) {
        this.aiBeans.add(item);
    }

    @Override
    public void addItems(List<SendcarInfoBean> items) {
        // A null list is ignored rather than passed to addAll.
        if (items != null) {
            this.aiBeans.addAll(items);
        }
    }

    @Override
    public void removeItem(SendcarInfoBean item) {
        // Removes the first element that equals item; if nothing matches, the list is unchanged.
        aiBeans.remove(item);
    }

    @Override
    public void removeAllItem() {
        aiBeans.clear();
    }


    /**
     * xUtils fills these fields from item_sendcar ids when getView first inflates a row.
     */
    class ViewHolder {
        //ll 派车项、路单序号项、剩余时间布局
        @ViewInject(R.id.ll_rootView_sendcar)
        private LinearLayout ll_rootView;

        @ViewInject(R.id.ll_serialNumber_sendcar)
        private LinearLayout llSerialNumber;

        @ViewInject(R.id.ll_remainingTime_num_sendcar)
        private LinearLayout llRemainingTimeNum;


        //序号
        @ViewInject(R.id.tv_item_sendcar)
        private TextView tvItem;

        //是否确认（0待确认(未指派)；1已确认已指派）
        @ViewInject(R.id.tv_not_assigned_sendcar)
        private TextView tvNotAssigned;

        //有料点名称
        @ViewInject(R.id.tv_yl_sendcar)
        private TextView tvYlMc;

        //派车业务号
        @ViewInject(R.id.tv_sendSerialNumber_item_sendcar)
        private TextView tvSendSerialNumberItem;

        //路单序号：
        @ViewInject(R.id.tv_roadSerialNumber_item_sendcar)
        private TextView tvRoadSerialNumberItem;

        //出发地：
        @ViewInject(R.id.tv_startingPlace_item_sendcar)
        private TextView tvStartingPlaceItem;

        //目的地：
        @ViewInject(R.id.tv_destination_item_sendcar)
        private TextView tvDestinationItem;

        //道班等级
        @ViewInject(R.id.tv_roadPostLevel_item_sendcar)
        private TextView tvRoadPostLevelItem;

        //作业性质：
        @ViewInject(R.id.tv_jobNature_item_sendcar)
        private TextView tvJobNatureItem;

        //离开时间：
        @ViewInject(R.id.tv_departureTime_item_sendcar)
        private TextView tvDepartureTimeItem;

        //预计到达时间:
        @ViewInject(R.id.tv_arrivalTime_item_sendcar)
        private TextView tvArrivalTimeItem;



        //剩余时间
        @ViewInject(R.id.tv_remainingTime_num_sendcar)
        private TextView tvRemainingTimeNum;

        //删除车
        @ViewInject(R.id.tv_to_delete_car)
        private TextView tvDeleteCar;



    }
    //获取剩余时间
    private String getTimeRemaining(String departureTime) {
        // Zero or negative remaining time, meaning departure is now or already past, shows the
        // timed-out string instead of a countdown.
        long timeRemainingLong = getTimeRemainingLong(departureTime);
        if (timeRemainingLong > 0) {
            return timeRemainingDispose(timeRemainingLong);
        } else {
            return context.getString(R.string.sendcar_timed_out);
        }
    }

    /**
     * Parses the time to the minute, and the result is departure minus now in milliseconds; a
     * departure 30 minutes ahead gives about 1,800,000, and a past one gives a negative value.
     */
    private long getTimeRemainingLong(String departureTime) {
        //时间
        Date date = DateUtils.StringToDate(departureTime, "yyyy-MM-dd HH:mm");
        //剩余时间
        return date.getTime() - (System.currentTimeMillis());
    }

    /**
     * getTimeRemaining calls this only with positive values; integer division by the day length
     * leaves a remainder under one day for timeDispose.
     */
    public String timeRemainingDispose(long timeRemainingLong) {
        String timeStr = "";
        // LONG_DAY_TIME is 86,400,000, which fits in an int, and LONG_DAY_TIME * days widens to
        // long. Exactly one day is not greater, so it falls to the else branch as "24:00:00".
        // Example: 90,061,000 ms is 1 day plus 3,661,000 ms, giving "1天 01:01:01".
        if (timeRemainingLong > LONG_DAY_TIME) {
            long days = timeRemainingLong / LONG_DAY_TIME;
            if (days > 0) {
                timeStr = days + "天 " + timeDispose(timeRemainingLong - (LONG_DAY_TIME * days));
            }
        } else {
            timeStr = timeDispose(timeRemainingLong);
        }
        return timeStr;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by successive division, dropping
     * leftover milliseconds, and pads each part below 10 with one leading zero. 45,296,000 ms
     * gives h=12, m=34, s=56, so "12:34:56", and 500 ms gives "00:00:00".
     */
    public String timeDispose(long timeRemainingLong) {
        long h = timeRemainingLong / 3600000;
        long m = (timeRemainingLong - (3600000 * h)) / 60000;
        long s = (timeRemainingLong - (3600000 * h) - (60000 * m)) / 1000;
        String hStr = h + "";
        String mStr = m + "";
        String sStr = s + "";
        if (h < 10) {
            hStr = "0" + h;
        }
        if (m < 10) {
            mStr = "0" + m;
        }
        if (s < 10) {
            sStr = "0" + s;
        }
        return hStr + ":" + mStr + ":" + sStr;
    }

    /**
     * Returns a color resource id, not a resolved color. Assigned rows get gray; otherwise a
     * negative remaining time gives timeout, more than 0 up to 1,800,000 ms (30 minutes) gives
     * quick timeout, and anything else, including exactly 0, gives no timeout.
     */
    private int getColor(String departureTime, boolean isAssigned){
        if(isAssigned){
            return R.color.assigned_gray;
        }else {
            //获取时间
            long timeRemainingLong = getTimeRemainingLong(departureTime);
            if(timeRemainingLong < 0 ){
                //1、超时
                return R.color.sendcar_state_timeout;
            }else if(timeRemainingLong <= 60000 * 30 && timeRemainingLong > 0){
                //2、30分钟内即将超时
                return R.color.sendcar_state_quick_timeout;
            }else {
                //3、未超时
                return R.color.sendcar_state_no_timeout;
            }
        }
    }
}
