/*
 * Filter screen that collects an end station, an hour window and a one-way flag, then opens
 * PredictLstActitivy with them as intent extras and finishes itself. Tapping tv_search2 starts
 * AreaLstActitivy for a result, and onActivityResult stores the returned zdjc, zddm and sszxj
 * values and shows zdjc. Tapping tv_search1 opens a context menu whose item ids are hour counts
 * stored in n_hour. The checkbox listener keeps oneWay in step with the box, and search is refused
 * with a toast while the end station text is empty.
 */
package com.dradeno.yygk.app.delegate.views.predict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.views.area.AreaLstActitivy;
import com.e6gps.common.utils.string.StringUtil;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PredictFilterActivity extends BaseActivity implements
		IPredictFilterView, View.OnClickListener {
	@ViewInject(R.id.btn_filter)
	private Button mBtnSearch;
	@ViewInject(R.id.btn_back)
	private Button mBtnBack;
	@ViewInject(R.id.tv_title)
	private TextView mTvTitle;
	@ViewInject(R.id.ed_start_tow)
	private TextView mTvStartTow;
	@ViewInject(R.id.ed_end_tow)
	private TextView mTvEndTow;
	@ViewInject(R.id.tv_license)
	private TextView sendCarLicense;
	@ViewInject(R.id.check_oneway_or_not)
	private CheckBox checkBox;
	/**
	 * Starts empty and is filled only from the area picker result; it is returned by getEndCode
	 * and sent as rtEndStationCode.
	 */
	private String zddm2 = "";
	/**
	 * Defaults to 24 hours, the value of the last menu entry, until a menu item is chosen.
	 */
	private String n_hour = "24";
	private String zdjc2 = "";
	private String sszxj2 = "";
	/**
	 * Empty until the checkbox first changes, then "1" or "0"; if the box is never touched, an
	 * empty string is sent.
	 */
	private String oneWay ="";
	@ViewInject(R.id.tv_search1)
	private TextView tv_search1;
	@ViewInject(R.id.tv_search2)
	private TextView tv_search2;
	/* 请求码 */
	private static final int REQUEST_CODE_SELECT_AREA2 = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_predictlist_filter);
		// Besides filling the @ViewInject fields, xUtils injection binds the @Event methods for
		// btn_back and btn_filter.
		x.view().inject(this);
		ActivityManager.getScreenManager().pushActivity(this);
		initUI();
	}

	public void showToast(String msg) {
		ToastUtils.show(this, msg, Toast.LENGTH_LONG);
	}

	private void initUI() {
		mBtnBack.setVisibility(View.VISIBLE);
		mTvTitle.setText(getString(R.string.str_predictlist_filter));
		tv_search1.setOnClickListener(this);
		tv_search2.setOnClickListener(this);
		// Registration lets openContextMenu in onClick show the hour menu built in
		// onCreateContextMenu.
		registerForContextMenu(tv_search1);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Setting the state the box already has does not retrigger this listener, because
				// CompoundButton notifies only on a change.
				if (isChecked) {
					checkBox.setChecked(true);
					oneWay = "1";
				} else {
					checkBox.setChecked(false);
					oneWay = "0";
				}
			}
		});
	}

	@Event(R.id.btn_back)
	private void onBackClick(View v) {
		finish();
	}

	@Event(R.id.btn_filter)
	private void onClickSearch(View view) {
		query();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result carrying data updates the station. A cancelled pick keeps the previous
		// name and code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_AREA2:
				if (data != null) {
					zdjc2 = data.getStringExtra("zdjc");
					zddm2 = data.getStringExtra("zddm");
					sszxj2 = data.getStringExtra("sszxj");
					tv_search2.setText(zdjc2);
				}
				break;
			default:
				break;
			}
		}
	}

	private void query() {
		// The trimmed visible text decides whether the search may go ahead; zddm2 itself is not
		// checked.
		String rtEndStation = tv_search2.getText().toString().trim();
		if (StringUtil.isNull(rtEndStation)) {
			showShortToast(getString(R.string.str_end_station1)
					+ getString(R.string.param_null_hint));
		} else {
			String rtStartTow = mTvStartTow.getText().toString().trim();
			String rtEndTow = mTvEndTow.getText().toString().trim();
			// These extra keys must match the names that PredictLstActitivy reads from its intent.
			Intent intent = new Intent(this, PredictLstActitivy.class);
			intent.putExtra("oneWay", oneWay);
			intent.putExtra("rtHour", n_hour);
			intent.putExtra("rtEndStation", rtEndStation);
			intent.putExtra("rtEndStationCode", zddm2);
			intent.putExtra("rtStartTow", rtStartTow);
			intent.putExtra("rtEndTow", rtEndTow);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			// Finishing here means that leaving the list screen does not return to this filter.
			finish();
		}
	}

	/**
	 * The menu id of each item is its hour count, from 2 to 12 in group 0, and 24 alone in group
	 * 1.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// 调用父类生成选项菜单方法
		super.onCreateContextMenu(menu, v, menuInfo);

		// 调用ContextMenu菜单项对象的add方法给选项菜单生成选项，参数依次为：
		// int groupId（分组ID）， int itemId（选项ID）， int order（排序号）， CharSequence title（选项文本）
		menu.add(0, 2, 0, "2小时内");
		menu.add(0, 4, 0, "4小时内");
		menu.add(0, 6, 0, "6小时内");
		menu.add(0, 8, 0, "8小时内");
		menu.add(0, 10, 0, "10小时内");
		menu.add(0, 12, 0, "12小时内");
		menu.add(1, 24, 0, "24小时内");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// 选项ID即小时数
		if (item.getGroupId() == 0) {
			// Both groups store the item id as text, so choosing the 6-hour item gives n_hour "6"
			// and copies its title into tv_search1.
			n_hour = String.valueOf(item.getItemId());
			tv_search1.setText(item.getTitle());
		} else {
			n_hour = String.valueOf(item.getItemId());
			tv_search1.setText(item.getTitle());
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public Context getViewContext() {
		return this;
	}

	@Override
	public String getStartCode() {
		// This screen collects no start station, so the start code is always empty.
		return "";
	}

	@Override
	public String getEndCode() {
		return zddm2;
	}

	@Override
	public String getHours() {
		return n_hour;
	}

	@Override
	public void showLongToast(String msg) {
		ToastUtils.show(this, msg, Toast.LENGTH_LONG);
	}

	@Override
	public void showShortToast(String msg) {
		ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search2:
			Intent intent = new Intent(this, AreaLstActitivy.class);
			intent.putExtra("areaStr", tv_search2.getText().toString());
			// The request code routes the chosen area back into onActivityResult; the current text
			// goes along as areaStr.
			startActivityForResult(intent, REQUEST_CODE_SELECT_AREA2);
			break;
		case R.id.tv_search1:
			openContextMenu(v);
			break;
		default:
			break;
		}
	}

}
