/*
 * Login screen that pre-fills the account and password from stored user preferences, enables the
 * login button only while both fields hold text, and passes each login click to a presenter. The
 * presenter works through the view methods: it reads the fields, shows or hides the loading
 * dialog, shows toasts, saves the returned user with saveDriverInf and opens the main screen. The
 * register and forgotten-password links open the same registration screen in two modes. The back
 * key needs two presses within three seconds to exit.
 */
package com.dradeno.yygk.app.delegate.views.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.MainActivity;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.model.bean.analysis.UserBean;
import com.dradeno.yygk.app.delegate.presenter.login.LoginPresenter;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.exit.AppExit;
import com.dradeno.yygk.app.delegate.views.register.RegisterActivity;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户操作
 */
public class LoginActivity extends Activity implements ILoginView{
	@ViewInject(R.id.logo)
	private ImageView logo;
	@ViewInject(R.id.iv_clear_userName)
	private ImageView clearUserName;
	@ViewInject(R.id.tv_versionName)
	private TextView tv_versionName;
	@ViewInject(R.id.tv_register)
	private TextView registerTv;
	@ViewInject(R.id.et_password)
	private EditText passwordEt;
	@ViewInject(R.id.tv_forgetPassword)
	private TextView forgetPasswordTv;
	@ViewInject(R.id.btn_click_comfirm)
	private Button loginBtn;
	@ViewInject(R.id.et_userName)
	private EditText userNameEt;
	@ViewInject(R.id.tv_phoneNum_error)
	private TextView tv_phoneNum_error;
	@ViewInject(R.id.tv_password_error)
	private TextView tv_password_error;
	@ViewInject(R.id.img_visible)
	private ImageView img_visible;
	private LoginPresenter loginPresenter;
	private UserMsgSharedPreference userMsgSharedPreference;
	/**
	 * Holds the most recent dialog from showProgressDialog so that hideProgressDialog and
	 * onDestroy can dismiss it.
	 */
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// The layout must be set before injection because the annotated fields are bound to views
		// inside it, and init and initViews use those fields.
		x.view().inject(this);
		ActivityManager.getScreenManager().pushActivity(LoginActivity.this);
		init();
		initViews();
	}

	private void init() {
		loginPresenter=new LoginPresenter(this);
		userMsgSharedPreference=new UserMsgSharedPreference(this);
		// Pre-fills both fields from the stored user, so a returning user can log in without
		// typing again.
		userNameEt.setText(userMsgSharedPreference.getUb().getUserAccount());
		passwordEt.setText(userMsgSharedPreference.getUb().getUserPassword());
		tv_versionName.setText(Utils.getVersion(this));
	}

	public void initViews() {
		// Type 1 watches the account field and also toggles the clear icon; type 2 watches only
		// the password. Both refresh the login button state.
		userNameEt.addTextChangedListener(new MyTextWatcher(1,tv_phoneNum_error));
		passwordEt.addTextChangedListener(new MyTextWatcher(2,tv_password_error));
	}

	@Event(type=View.OnClickListener.class, value=R.id.btn_click_comfirm)
	private void toLogin(View view){
		L.i("toLogin");
		loginPresenter.doLogin();
	}
	@Event(type=View.OnClickListener.class, value=R.id.tv_register)
	private void toRegister(View view){
		L.i("toRegister");
		Intent intent=new Intent(this, RegisterActivity.class);
		// verifyType tells the shared screen which flow to run: 1 comes from the register link, 2
		// from the forgotten-password link.
		intent.putExtra("verifyType", 1);
		startActivity(intent);
	}
	@Event(type=View.OnClickListener.class, value=R.id.tv_forgetPassword)
	private void toFindPassword(View view){
		L.i("toFindPassword");
		Intent intent=new Intent(this, RegisterActivity.class);
		intent.putExtra("verifyType", 2);
		startActivity(intent);
	}
	@Event(type = View.OnClickListener.class, value = R.id.iv_clear_userName)
	private void clearUserName(View v) {
		userNameEt.setText("");
		clearUserName.setVisibility(View.GONE);
	}
	@Event(type = View.OnClickListener.class, value = R.id.img_visible)
	private void hideShowEye(View view) {
		// Identity check against the shared instance: if the password is shown in plain text it is
		// masked again and the eye icon changes, otherwise it is revealed.
		if (passwordEt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
			img_visible.setImageResource(R.drawable.login_eye_line);
			passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

		} else {
			img_visible.setImageResource(R.drawable.login_eye_solid);
			passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		// Puts the cursor back at the end of the text after the transformation switch.
		passwordEt.setSelection(getPassword().length());
	}

	private void updateUI() {
		// Login is allowed only when neither field is empty; a field holding only spaces counts as
		// filled.
		if (TextUtils.isEmpty(getUserCode()) ||TextUtils.isEmpty(getPassword())) {
			loginBtn.setEnabled(false);
		} else {
			loginBtn.setEnabled(true);
		}
	}

	@Override
	public void showProgressDialog(String msg) {
		// Each call builds a new dialog and overwrites the field, so only the latest one can be
		// dismissed later.
		loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, msg, true);
		loadingDialog.show();
	}
	@Override
	public void hideProgressDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	@Override
	protected void onDestroy() {
		// Dismisses any open loading dialog before the activity goes away, so it is not left
		// attached to a destroyed window.
		hideProgressDialog();
		super.onDestroy();
	}
	@Override
	public void showLongToast(String msg) {
		ToastUtils.show(this,msg,Toast.LENGTH_LONG);
	}
	@Override
	public void showShortToast(String msg) {
		ToastUtils.show(this,msg,Toast.LENGTH_SHORT);
	}
	@Override
	public Context getViewContext() {
		return this;
	}
	@Override
	public String getUserCode() {
		return userNameEt.getText().toString();
	}
	@Override
	public String getPassword() {
		return passwordEt.getText().toString();
	}
	@Override
	public void gotoMainActivity() {
		Utils.startActivity(this,MainActivity.class,true,true);
	}
	@Override
	public void saveDriverInf(UserBean userBean) {
		// Stores the password as typed in the field, not one from the reply, before the bean is
		// persisted; init reads it back on the next start.
		userBean.setUserPassword(getPassword());
		userMsgSharedPreference.setUb(userBean);
	}
	private long firstime = 0;
	private final String IDCardPath = Environment.getExternalStorageDirectory().toString()
			+ "/AndroidWT/IdCapture/";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			long secondtime = System.currentTimeMillis();
			// The first press, or any press more than 3000 ms after the last recorded one, only
			// shows a hint and records the time. For example, presses at 10000 and 11500 ms exit,
			// while presses at 10000 and 14000 ms show the hint twice.
			if (secondtime - firstime > 3000) {
				showShortToast("再按一次返回键退出");
				firstime = secondtime;
				return true;
			} else {
				AppExit.close(this,false);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyTextWatcher implements TextWatcher{
		private int type;
		private TextView tv;

		public MyTextWatcher(int type, TextView tv) {
			this.type=type;
			this.tv = tv;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			if (1 ==type) {
				// The clear icon is visible only while the account field has text.
				if ("".equals(getUserCode())) {
					clearUserName.setVisibility(View.GONE);
				} else {
					clearUserName.setVisibility(View.VISIBLE);
				}
			}
			updateUI();

		}
	}

}
