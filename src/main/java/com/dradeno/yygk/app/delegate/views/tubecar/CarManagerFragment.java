/*
 * Builds the car management menu screen. onCreateView inflates the layout, and init finds the
 * title bar and five row layouts and gives each row the same click listener. The listener switches
 * on the clicked view's id: vehicle monitoring opens its filter screen with a plain Intent, and
 * the other four rows open their screens through Utils.startActivity, all with the same two flags.
 * The back button is set INVISIBLE rather than GONE, so it still takes up its space in the title
 * bar.
 */
package com.dradeno.yygk.app.delegate.views.tubecar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.monitor.MyRunningCarActivity;
import com.dradeno.yygk.app.delegate.views.monitor.NewCarMonitorFilterActivity;
import com.dradeno.yygk.app.delegate.views.mycar.MyCarManagerActivity;
import com.dradeno.yygk.app.delegate.views.mydevice.MyDeviceActivity;
import com.dradeno.yygk.app.delegate.views.mydriver.MyDriverManagerActivity;

/**
 * 管车
 */
public class CarManagerFragment extends Fragment {

	private LinearLayout llMyDriver;

	private LinearLayout llMyCar;

	private LinearLayout llMyRunningCar;

	private LinearLayout llMyDevice;

	private LinearLayout runningMtLay;

	private TextView titleTv;

	private Button btnBack;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car, container, false);
		init(view);
		return view;
	}

	public void init(View view) {
		btnBack = (Button) view.findViewById(R.id.btn_back);
		btnBack.setVisibility(View.INVISIBLE);
		titleTv = (TextView) view.findViewById(R.id.tv_title);
		runningMtLay = (LinearLayout) view.findViewById(R.id.lay_running_mt);
		llMyDriver = (LinearLayout) view
				.findViewById(R.id.ll_myDriver_fragmentCar);
		llMyCar = (LinearLayout) view.findViewById(R.id.ll_myCar_fragmentCar);
		llMyRunningCar = (LinearLayout) view
				.findViewById(R.id.ll_myRunningCar_fragmentCar);
		llMyDevice = (LinearLayout) view
				.findViewById(R.id.ll_myDevice_fragmentCar);
		titleTv.setText(getString(R.string.tube_car));
		// Every row shares one listener, which tells them apart only by view id.
		runningMtLay.setOnClickListener(clickListener);
		llMyDriver.setOnClickListener(clickListener);
		llMyCar.setOnClickListener(clickListener);
		llMyRunningCar.setOnClickListener(clickListener);
		llMyDevice.setOnClickListener(clickListener);
	}

	/**
	 * As a field initializer this runs when the fragment is constructed, so the listener already
	 * exists when init attaches it to the rows.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// An id that matches none of the cases is ignored.
			switch (v.getId()) {
			case R.id.lay_running_mt:
				toWbRunningMt();
				break;
			case R.id.ll_myDriver_fragmentCar:
				toMyDriver();
				break;
			case R.id.ll_myCar_fragmentCar:
				toMyCar();
				break;
			case R.id.ll_myRunningCar_fragmentCar:
				toMyRunningCar();
				break;
			case R.id.ll_myDevice_fragmentCar:
				toMyDevice();
				break;
			}
		}
	};

	/**
	 * 前往我的装置
	 */
	private void toMyDevice() {
		Utils.startActivity(getActivity(), MyDeviceActivity.class, true, false);
	}

	/**
	 * 车辆在途监控
	 */
	public void toWbRunningMt() {
		// Unlike the other rows, this screen is started straight from the fragment with a plain
		// Intent and no extra flags.
		Intent intent = new Intent(getActivity(),
				NewCarMonitorFilterActivity.class);
		startActivity(intent);
	}

	/**
	 * 前往我的驾驶员
	 */
	public void toMyDriver() {
		Utils.startActivity(getActivity(), MyDriverManagerActivity.class, true,
				false);
	}

	/**
	 * 前往我的车辆
	 */
	public void toMyCar() {
		Utils.startActivity(getActivity(), MyCarManagerActivity.class, true,
				false);
	}

	/**
	 * 我的在途车辆
	 */
	public void toMyRunningCar() {
		Utils.startActivity(getActivity(), MyRunningCarActivity.class, true,
				false);
	}

}
