/*
 * One screen handles both user registration (verifyType 1) and password reset (verifyType 2),
 * chosen by an intent extra. The activity implements three view interfaces, so the register,
 * verify-code and modify-password presenters all get the same object, and every getter reads the
 * edit fields at the moment it is called. Typing in the phone or code field recomputes which
 * buttons are enabled. The get-code button validates the account and phone before calling the
 * verify-code presenter, and saveVerifyCode starts a 60-second countdown that keeps that button
 * disabled. The confirm button validates every field and then hands off to the presenter that
 * matches verifyType.
 */
package com.dradeno.yygk.app.delegate.views.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.presenter.person.ModifyPwdPresenter;
import com.dradeno.yygk.app.delegate.presenter.resigter.ResigterPresenter;
import com.dradeno.yygk.app.delegate.presenter.resigter.VerifyCodePresenter;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.utils.StringUtils;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends Activity implements IRegisterView,IVerifyCodeView,
        ISetPasswordView{

    @ViewInject(R.id.et_userAccount)
    private EditText etUserAccount;

    @ViewInject(R.id.et_phoneNum)
    private EditText etPhoneNumber;

    @ViewInject(R.id.et_setPsw)
    private EditText et_setPsw;

    @ViewInject(R.id.et_pswAgain)
    private EditText et_pswAgain;

    @ViewInject(R.id.btn_comfirm)
    private Button BtnRegister;

    @ViewInject(R.id.et_verifycode)
    private EditText etVerifyCode;

    @ViewInject(R.id.btn_verifycode)
    private Button btnGetVerifyCode;

    @ViewInject(R.id.iv_clear_userName)
    private ImageView clearUserName;
    @ViewInject(R.id.iv_clear_phone)
    private ImageView clearPhone;
    @ViewInject(R.id.tv_phoneNum_error)
    private TextView tv_phoneNum_error;

    @ViewInject(R.id.radio_back)
    private RadioButton backRd;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private ResigterPresenter resigterPresenter;
    private VerifyCodePresenter verifyCodePresenter;
    private ModifyPwdPresenter modifyPwdPresenter;
    private Dialog loadingDialog;

    /**
     * Set true when a countdown starts and false when it finishes, so updateLayoutState cannot
     * re-enable the get-code button while seconds are still counting, even for a valid phone.
     */
    private boolean isCountDown = false;
    private long firstime = 0;

    private static final int MSG_REGISTER_ERROR = 0x01;
    /**
     * Comes from the "verifyType" intent extra and is 0 when the extra is absent; in that case the
     * title and button keep their layout text and confirm does nothing after validation.
     */
    private int verifyType = 0; // 1 注册  2 找回密码

    /**
     * Shows the String in msg.obj as a short toast for MSG_REGISTER_ERROR and ignores every other
     * message code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REGISTER_ERROR: // 注册失败
                    String ers = (String) msg.obj;
                    Toast.makeText(RegisterActivity.this, ers, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from @ContentView and the fields are injected here, so this must run
        // before initViews touches any view.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        initViews();
    }

    /**
     * Clearing the text fires the text watcher, so both buttons are re-evaluated and disabled
     * because the empty phone no longer matches.
     */
    @Event(value = R.id.iv_clear_phone, type = View.OnClickListener.class)
    public void clearPhone(View v) {
        etPhoneNumber.setText("");
        clearPhone.setVisibility(View.GONE);
    }

    private void initViews() {
        verifyType = getIntent().getIntExtra("verifyType", 0);
        if(verifyType == 1) {
            BtnRegister.setText(getString(R.string.str_now_register));
            tv_title.setText(getString(R.string.str_user_register));
        } else if(verifyType == 2) {
            BtnRegister.setText(getString(R.string.str_setPassword));
            tv_title.setText(getString(R.string.str_setPassword));
        }

        // All three presenters receive this activity, and each one sees it through a different
        // view interface.
        verifyCodePresenter = new VerifyCodePresenter(this);
        resigterPresenter = new ResigterPresenter(this);
        modifyPwdPresenter = new ModifyPwdPresenter(this);

        // The buttons follow the number and the code as they are typed, also after a countdown.
        TextWatcher layoutWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLayoutState();
            }
        };
        // Only the phone and code fields are watched; edits to the account or passwords never
        // change button state.
        etPhoneNumber.addTextChangedListener(layoutWatcher);
        etVerifyCode.addTextChangedListener(layoutWatcher);
    }

    @Event(value = R.id.radio_back, type = View.OnClickListener.class)
    private void toBack(View view) {
        L.i("toBack");
        finish();
    }

    @Event(value = R.id.btn_verifycode, type = View.OnClickListener.class)
    private void toGetVerifyCode(View view) {
        L.i("toGetVerifycode");
        getSmsVerifyCode();
    }

    @Event(value = R.id.btn_comfirm, type = View.OnClickListener.class)
    private void toResigter(View view) {
        L.i("toResigter");
        resigter();
    }

    /**
     * 用户注册
     */
    private void resigter() {
        String userAccount = etUserAccount.getText().toString();
        String phoneNumber = etPhoneNumber.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        String pwd1 = et_setPsw.getText().toString();
        String pwd2 = et_pswAgain.getText().toString();

        if (StringUtils.isNull(userAccount)) {
            ToastUtils.show(this, R.string.remind_userAccount);
        } else if (StringUtils.isNull(phoneNumber)) {
            ToastUtils.show(this, R.string.remind_phone);
        } else if (StringUtils.isNull(verifyCode)) {
            ToastUtils.show(this, R.string.need_verifycode);
        } else if (StringUtils.isNull(pwd1) || StringUtils.isNull(pwd2)) {
            ToastUtils.show(this, R.string.need_password);
        } else if(!pwd1.equals(pwd2)) {
            ToastUtils.show(this, R.string.error_password);
        } else {
            if(verifyType == 1) {
                resigterPresenter.doResigter();
            } else if(verifyType == 2) {
                modifyPwdPresenter.doSetPwd();
            }
        }
    }

    /**
     * 更新布局状态
     */
    private void updateLayoutState() {
        String phoneNumber = etPhoneNumber.getText().toString();
        String veriString = etVerifyCode.getText().toString();
        // For example, a valid phone typed 20 seconds into a countdown leaves the button disabled,
        // because isCountDown is still true.
        if(!isCountDown && StringUtils.isMobileNO(phoneNumber)) {
            btnGetVerifyCode.setEnabled(true);

        } else {
            btnGetVerifyCode.setEnabled(false);
        }

        if(StringUtils.isMobileNO(phoneNumber) && !TextUtils.isEmpty(veriString)) {
            BtnRegister.setEnabled(true);
        } else {
            BtnRegister.setEnabled(false);
        }
    }

    /**
     * 获得短信验证码
     */
    private void getSmsVerifyCode() {
        String userAccount = etUserAccount.getText().toString();
        String phoneNumber = etPhoneNumber.getText().toString();
        if (StringUtils.isNull(userAccount)) {
            ToastUtils.show(this, R.string.remind_userAccount);
        } else if (!StringUtils.isMobileNO(phoneNumber)) {
            ToastUtils.show(this, R.string.error_phone_number);
        } else  {
            verifyCodePresenter.doVerifyCode();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) { // 返回键
            finish();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void showProgressDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, msg, true);
        }
        loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        // The reused dialog is dismissed here, so its window goes with the screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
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
    public String getPhone() {
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void saveVerifyCode() {
        startCountDownTimer();
    }


    private TimeCount time;

    /**
     * Any running timer is cancelled first, so two timers never write to the same button. With
     * 60000 ms and 1000 ms ticks, about 59000 ms remaining shows as "59秒".
     */
    public void startCountDownTimer() {
        if (time != null) {
            time.cancel();
            time = null;
        }
        time = new TimeCount(60000, 1000, btnGetVerifyCode);
        time.start();
        isCountDown = true;
    }

    @Override
    public String getType() {
        return String.valueOf(verifyType);
    }

    @Override
    public String getUserAccount() {
        return etUserAccount.getText().toString();
    }

    @Override
    public String getPwd() {
        return et_setPsw.getText().toString();
    }

    @Override
    public void toLogin() {
        Utils.startActivity(this, LoginActivity.class, true, true);
    }

    @Override
    public String getPasswordType() {
        return "2";
    }

    @Override
    public String getVerifyCode() {
        return etVerifyCode.getText().toString();
    }

    @Override
    public String getOldPwd() {
        return "";
    }

    @Override
    public String getNewPwd() {
        return et_setPsw.getText().toString();
    }

    /**
     * An inner class, so its callbacks can clear the activity's isCountDown flag and call
     * updateLayoutState.
     */
    class TimeCount extends CountDownTimer {
        private Button btn;

        public TimeCount(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
        }

        @Override
        public void onFinish() {
            btn.setText("重新获取");
            isCountDown = false;
            updateLayoutState();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn.setEnabled(false);
            btn.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
