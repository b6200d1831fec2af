/*
 * Lets the user set alarm filters (a plate text, a second text field, an alarm type from a
 * dictionary, and a start and end time) and returns them to the caller as Intent extras. onCreate
 * injects the views, registers the activity with ActivityManager and fills defaults, while a
 * background thread loads the alarm type dictionary into a list and a parallel name array. Taps
 * open a list dialog or a date-time picker that write into the text views, and the search button
 * maps the chosen type name back to its dictionary value before finishing with RESULT_OK.
 */
package com.dradeno.yygk.app.delegate.views.alarm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.model.widget.wheelview.DatePickerDialog;
import com.dradeno.yygk.app.delegate.utils.DateUtils;
import com.dradeno.yygk.app.delegate.utils.ReplacementTransformation;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;

import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 报警筛选
 * 
 */
public class AlarmFilterActivity extends BaseActivity {
	@ViewInject(R.id.btn_back)
	private Button mBtnBack;
	@ViewInject(R.id.tv_title)
	private TextView mTvTitle;

	@ViewInject(R.id.tv_filter_start_time)
	private TextView mTvStartTime;
	@ViewInject(R.id.tv_filter_end_time)
	private TextView mTvEndTime;
	@ViewInject(R.id.btn_filter)
	private Button mBtnSearch;
	private DatePickerDialog mDialogTime;
	private Calendar mCalendar;

	private TextView curClickTV;
	private String[] curClickArray;

	@ViewInject(R.id.tv_license)
	private EditText carLicense;

	@ViewInject(R.id.tv_yl)
	private EditText ylmc;

	@ViewInject(R.id.tv_filter_type)
	private TextView type;

	private List<DictionaryBean> deviceTypes;

	private String[] deviceTypesArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_filter);
		// Injection must run before initUI, which uses the annotated fields, and it also binds the
		// @Event click methods below.
		x.view().inject(this);
		ActivityManager.getScreenManager().pushActivity(this);
		initUI();
	}

	public void showToast(String msg) {
		ToastUtils.show(this, msg, Toast.LENGTH_LONG);
	}

	// ===========================================================================================================相关初始化方法，设置默认起止时间，加载报警类型
	private void initUI() {
		mBtnBack.setVisibility(View.VISIBLE);
		mTvTitle.setText(getString(R.string.alarm_filter_data));

		carLicense.setTransformationMethod(new ReplacementTransformation());

		// The default range is the whole current day, 00:00:00 to 23:59:59, on the date from
		// DateUtils.getToday().
		mTvStartTime.setText(DateUtils.getToday() + " 00:00:00");
		mTvEndTime.setText(DateUtils.getToday() + " 23:59:59");

		// Both fields are assigned off the UI thread; until the thread finishes, a tap on the type
		// field shows nothing and the submitted type is empty.
		new Thread(new Runnable() {
			public void run() {
				// 报警类型
				deviceTypes = getListData(Dictionary.N_BJLX);
				deviceTypesArray = getNameArrayData(deviceTypes);
			}
		}).start();
	}

	// 获取数据所在字典的全部项目（key-value）
	private List<DictionaryBean> getListData(String key) {
		List<DictionaryBean> results = Dictionary.obtainDictionary(this, new String[] { key });
		return results;
	}

	// 获取字典项目的全部名称
	private String[] getNameArrayData(List<DictionaryBean> dBeans) {
		// Names keep the list's order so index i of the array matches bean i, which
		// submitIntDispose relies on; a null or empty list gives an empty array, not null.
		String[] nameArray = null;
		if (dBeans != null && dBeans.size() > 0) {
			nameArray = new String[dBeans.size()];
			for (int i = 0; i < nameArray.length; i++) {
				nameArray[i] = dBeans.get(i).getName();
			}
		} else {
			nameArray = new String[0];
		}
		return nameArray;
	}

	// =========================================================================================================响应用户操作，包括：返回、报警类型、起/止时间、查询
	// 返回
	@Event(value = R.id.btn_back)
	private void onBackClick(View v) {
		finish();
	}

	@Event(value = R.id.tv_filter_type)
	private void onClickType(View view) {
		clickDispose(type, deviceTypesArray);
	}

	@Event(value = R.id.tv_filter_start_time)
	private void onClickStartTime(View view) {
		showTimeDialog(true);
	}

	@Event(value = R.id.tv_filter_end_time)
	private void onClickEndTime(View view) {
		showTimeDialog(false);
	}

	@Event(value = R.id.btn_filter)
	private void onClickSearch(View view) {
		query();
	}

	// 选择起/止
	private void showTimeDialog(final boolean isStart) {
		// A new picker is made on every tap; mCalendar is null before the first confirm and is
		// shared by the start and end pickers, each receiving the last confirmed calendar.
		mDialogTime = new DatePickerDialog(this);
		View v = mDialogTime.show(mCalendar, true, getString(R.string.select_time));
		Button btn_sure = (Button) v.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) v.findViewById(R.id.btn_datetime_cancel);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mCalendar = mDialogTime.getCalendar();
				if (isStart) {
					mTvStartTime.setText(mDialogTime.getDateTime());
				} else {
					mTvEndTime.setText(mDialogTime.getDateTime());
				}
				mDialogTime.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mDialogTime.dismiss();
			}
		});
	}

	// 弹出选择对话框
	private synchronized void clickDispose(TextView textView, String[] textArray) {
		curClickTV = textView;
		curClickArray = textArray;
		if (curClickArray != null) {
			showItemDialog(curClickArray);
		}
	}

	// 填充数据
	private void showItemDialog(String[] datas) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(datas, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, final int which) {
				// which is captured as final so the posted Runnable can index curClickArray with
				// it.
				runOnUiThread(new Runnable() {
					public void run() {
						curClickTV.setText(curClickArray[which]);
					}
				});
				dialog.dismiss();
			}
		});
		builder.show();
	}

	// 返回选中的字典项目对于的值
	private String submitIntDispose(List<DictionaryBean> dBeans, String[] itemNameArray, String itemName) {
		String submitValue = "";
		// The array is null until the dictionary load has finished; no type is chosen then.
		for (int i = 0; itemNameArray != null && i < itemNameArray.length; i++) {
			if (itemNameArray[i].equalsIgnoreCase(itemName)) {
				submitValue = dBeans.get(i).getValue();
				break;
			}
		}
		return submitValue;
	}

	// 查询
	private void query() {
		String carLinsence = carLicense.getText().toString().trim();
		String rtStartTime;
		// Blank time text is sent as an empty string, otherwise the trimmed text is sent.
		if (TextUtils.isEmpty(mTvStartTime.getText().toString().trim())) {
			rtStartTime = "";
		} else {
			rtStartTime = mTvStartTime.getText().toString().trim();
		}

		String rtEndTime;
		if (TextUtils.isEmpty(mTvEndTime.getText().toString().trim())) {
			rtEndTime = "";
		} else {
			rtEndTime = mTvEndTime.getText().toString().trim();
		}

		// The extra keys cph, ylmc, bjlx, startdate and enddate must match what
		// CheckAlarmFragment.onActivityResult reads.
		Intent intent = new Intent();
		intent.putExtra("cph", carLinsence);
		intent.putExtra("ylmc", ylmc.getText().toString().trim());
		intent.putExtra("bjlx", submitIntDispose(deviceTypes, deviceTypesArray, type.getText().toString()));
		intent.putExtra("startdate", rtStartTime);
		intent.putExtra("enddate", rtEndTime);
		setResult(RESULT_OK, intent);
		finish();
	}

}
