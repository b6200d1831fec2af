/*
 * Lists AlarmBean records from an internal list that starts empty and is changed only through the
 * add and remove methods. None of these methods call notifyDataSetChanged, so the caller must.
 * Each row shows the alarm's text fields and a 1-based row number. Unhandled alarms (N_clbz "0")
 * show a handle action that passes the bean to IMyAlarmView.handleAlarm, and every row has a
 * position button that opens NewCarMtMapActivity for that car.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.analysis.AlarmBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.views.alarm.IMyAlarmView;
import com.dradeno.yygk.app.delegate.views.monitor.NewCarMtMapActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * @Description 报警展示适配器
 *
 */
public class AlarmAdapter extends BaseAdapter implements IBaseAdapter<AlarmBean> {

	private Context context;
	private LayoutInflater layoutInflater;
	private List<AlarmBean> alarmBeans;
	/**
	 * Receives the handle-alarm callback; the adapter keeps no other link back to its screen.
	 */
	private IMyAlarmView iMyAlarmView;

	public AlarmAdapter(Context context,IMyAlarmView iMyAlarmView) {
		this.context = context;
		this.iMyAlarmView=iMyAlarmView;
		alarmBeans = new ArrayList<AlarmBean>();
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Holds one row's views. They are bound by xUtils through x.view().inject when the row is
	 * first inflated, then reused through the view tag when the row is recycled.
	 */
	class ViewHolder {
		@ViewInject(R.id.tv_my_alarm_cph)
		private TextView tvMyAlarmCph;
		@ViewInject(R.id.tv_my_alarm_ylmc)
		private TextView tvMyAlarmYlmc;
		@ViewInject(R.id.tv_my_alarm_bjlx)
		private TextView tvMyAlarmBjlx;
		@ViewInject(R.id.tv_my_alarm_bjms)
		private TextView tvMyAlarmBjms;
		@ViewInject(R.id.tv_my_alarm_bjsj)
		private TextView tvMyAlarmBjsj;
		@ViewInject(R.id.tv_my_alarm_bjjcsj)
		private TextView tvMyAlarmBjjcsj;
		@ViewInject(R.id.tv_my_alarm_clsj)
		private TextView tvMyAlarmClsj;
		@ViewInject(R.id.tv_my_alarm_clr)
		private TextView tvMyAlarmClr;
		@ViewInject(R.id.tv_item)
		private TextView tvItem;
		@ViewInject(R.id.ll_my_alarm_cl)
		private LinearLayout llMyAlarmCl;
		@ViewInject(R.id.rl_cl)
		private RelativeLayout rlCl;
		@ViewInject(R.id.tv_cl)
		private TextView tvCl;
		@ViewInject(R.id.ll_position)
		private LinearLayout llPositon;

	}

	@Override
	public int getCount() {
		return alarmBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return a new CarInfoBean instead of throwing.
		return alarmBeans.size()>position?alarmBeans.get(position):new CarInfoBean();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int curPosition, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_alarm, null);
			viewHolder = new ViewHolder();
			x.view().inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(alarmBeans.size()>curPosition){
			viewHolder.tvMyAlarmCph.setText(alarmBeans.get(curPosition).getC_cph());
			viewHolder.tvMyAlarmYlmc.setText(alarmBeans.get(curPosition).getC_ylmc());
			viewHolder.tvMyAlarmBjlx.setText(alarmBeans.get(curPosition).getC_bjlx());
			viewHolder.tvMyAlarmBjms.setText(alarmBeans.get(curPosition).getC_bjms());
			viewHolder.tvMyAlarmBjsj.setText(alarmBeans.get(curPosition).getC_bjsj());
			viewHolder.tvMyAlarmBjjcsj.setText(alarmBeans.get(curPosition).getD_bjjcsj());
			viewHolder.tvMyAlarmClsj.setText(alarmBeans.get(curPosition).getD_clsj());
			viewHolder.tvMyAlarmClr.setText(alarmBeans.get(curPosition).getC_clrxm());
			// curPosition 0 is shown as "1".
			viewHolder.tvItem.setText(""+(curPosition+1));
			// A recycled row may come from either state, so both visibilities are set on every
			// bind. The rlCl listener is also replaced each time so that it refers to the current
			// position.
			if("0".equals(alarmBeans.get(curPosition).getN_clbz())){
				viewHolder.llMyAlarmCl.setVisibility(View.GONE);
				viewHolder.rlCl.setVisibility(View.VISIBLE);
				viewHolder.rlCl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The bean is looked up when the click happens, so it reflects the list's
						// contents at that moment rather than at bind time.
						iMyAlarmView.handleAlarm(alarmBeans.get(curPosition));
					}
				});
			}else{
				viewHolder.llMyAlarmCl.setVisibility(View.VISIBLE);
				viewHolder.rlCl.setVisibility(View.GONE);
			}

			viewHolder.llPositon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,NewCarMtMapActivity.class);
					intent.putExtra("carCode",alarmBeans.get(curPosition).getC_cldm());
					intent.putExtra("cph",alarmBeans.get(curPosition).getC_cph());
					intent.putExtra("request", 2);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	@Override
	public void addItem(AlarmBean item) {
		alarmBeans.add(item);
	}

	@Override
	public void addItems(List<AlarmBean> items) {
		alarmBeans.addAll(items);
	}

	@Override
	public void removeItem(AlarmBean item) {
		// List.remove drops only the first element that equals item.
		alarmBeans.remove(item);
	}

	@Override
	public void removeAllItem() {
		alarmBeans.clear();
	}

}
