/*
 * Settings screen with a title bar, a row that opens ModifyPwdActivity and an exit entry. onCreate
 * injects the views, creates the LoginOutPresenter and then wires click handlers. Tapping exit
 * shows a CommonAlertDialog: submit hides it and asks the presenter to log out, and cancel only
 * hides it. As the ILoginOutView, the activity lets a caller show or hide one reused loading
 * dialog, show toasts, take this activity as context and move to ReLogin through toLogin.
 */
package com.dradeno.yygk.app.delegate.views.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.presenter.person.LoginOutPresenter;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.exit.ReLogin;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SetActivity extends Activity implements ILoginOutView,
		View.OnClickListener {

	private CommonAlertDialog builder = null;
	@ViewInject(R.id.btn_back)
	private Button backBtn;
	@ViewInject(R.id.tv_title)
	private TextView titleTv;
	@ViewInject(R.id.lay_pwd)
	private LinearLayout modifyPasswordLay;
	@ViewInject(R.id.tv_exit)
	private TextView exitTv;

	private UserMsgSharedPreference userMsg;
	private LoginOutPresenter loginOutPresenter;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		// Injection must follow setContentView so the @ViewInject fields resolve against the
		// inflated layout; initView dereferences them later.
		x.view().inject(this);
		ActivityManager.getScreenManager().pushActivity(this);
		userMsg = new UserMsgSharedPreference(this);
		userMsg.getUb().getUserPhone();
		// The presenter receives this activity, which implements ILoginOutView.
		loginOutPresenter = new LoginOutPresenter(this);

		// Runs after injection because it uses the injected views.
		initView();
	}

	public void initView() {
		backBtn.setVisibility(View.VISIBLE);
		titleTv.setText(getString(R.string.person_set));
		addListener();
	}

	@Override
	public void onClick(View v) {
		// Only the three ids wired in addListener are handled; any other view falls through to
		// default.
		switch (v.getId()) {
		case R.id.lay_pwd:
			Utils.startActivity(this, ModifyPwdActivity.class, true, false);
			break;
		case R.id.tv_exit:
			exit();
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void addListener() {
		modifyPasswordLay.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		exitTv.setOnClickListener(this);
	}

	private void exit() {
		final String title = "\u5e73\u53f0\u9000\u51fa";
		final String message = "\u9000\u51fa\u767b\u5f55\u540e\uff0c\u518d\u6b21\u8fdb\u5165\u9700\u91cd\u65b0\u767b\u5f55";
		final String submitText = "\u9000\u51fa\u767b\u5f55";
		final String cancelText = "\u53d6\u6d88";
		// A new dialog is built on every tap and replaces the previous reference in builder, so
		// the listeners below always attach to the dialog just shown.
		builder = new CommonAlertDialog(this, title, message, submitText,
				cancelText);
		builder.show();
		builder.setOnSubmitClickListener(new CommonAlertDialog.OnSubmitClickListener() {

			@Override
			public void onSubmitClick() {
				// The dialog is hidden before the log-out call starts, so it does not stay on
				// screen during the request.
				builder.hidden();
				loginOutPresenter.loginOut();
			}
		});
		builder.setOnCancleClickListener(new CommonAlertDialog.OnCancleClickListener() {

			@Override
			public void onCancleClick() {
				builder.hidden();
			}
		});

	}

	/**
	 * 是否超出Acticity范围
	 * 
	 * @param activity
	 * @param event
	 *            点击事件
	 * @return
	 */
	private boolean isOutOfBounds(Activity activity, MotionEvent event) {
		// Returns true when the touch lies more than the scaled window touch slop outside the
		// decor view. For example, with slop 16 and width 720, x = 737 is out, while x = 736 and x
		// = -16 are still inside.
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final int slop = ViewConfiguration.get(activity)
				.getScaledWindowTouchSlop();
		final View decorView = activity.getWindow().getDecorView();

		return (x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}

	/**
	 * 获取屏幕分辨率
	 * 
	 */
	public static int getWidthPixels(Activity act) {

		// Fills a fresh DisplayMetrics from the default display and returns its pixel width;
		// getHeightPixels does the same for the height.
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);

		return dm.widthPixels;

	}

	public static int getHeightPixels(Activity act) {

		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The back key goes through onBackPressed like the back button, and all other keys
			// keep the default handling.
			onBackPressed();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void showProgressDialog(String msg) {
		// The dialog is created once, with the message from the first call. Later calls reuse and
		// reshow it, so their msg argument is not applied.
		if (loadingDialog == null) {
			loadingDialog = ProgressLoadingDialog.createLoadingDialog(this,
					msg, true);
		}
		loadingDialog.show();
	}

	@Override
	public void hideProgressDialog() {
		// Checking for null and showing makes a call before any showProgressDialog, or a repeated
		// call, do nothing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog from staying attached to a window
		// that is being torn down.
		hideProgressDialog();
		super.onDestroy();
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
	public Context getViewContext() {
		return this;
	}

	@Override
	public void toLogin() {
		ReLogin.reLogin(this);
	}
}
