/*
 * Password-change screen. The save button is enabled only while all three fields hold non-blank
 * text, and pressing it runs local checks before ModifyPwdPresenter.doSetPwd is called. The checks
 * run in a fixed order: old password against the stored user, the two new entries matching, new
 * differing from old, then length. The first failure shows a toast and stops. The activity serves
 * the presenter as ISetPasswordView, and toLogin clears the stored token and password before
 * returning to LoginActivity.
 */
package com.dradeno.yygk.app.delegate.views.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.model.bean.analysis.UserBean;
import com.dradeno.yygk.app.delegate.presenter.person.ModifyPwdPresenter;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.dradeno.yygk.app.delegate.views.register.ISetPasswordView;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置密码
 */
public class ModifyPwdActivity extends Activity implements ISetPasswordView {

    @ViewInject(R.id.btn_back)
    private Button backBtn;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.et_old_pwd)
    private EditText oldPwdEt;
    @ViewInject(R.id.et_new_pwd)
    private EditText newPwdEt;
    @ViewInject(R.id.et_re_new_pwd)
    private EditText reNewPwdEt;
    @ViewInject(R.id.bt_save_pwd)
    private Button saveBtn;
    private UserMsgSharedPreference userMsg;
    private Dialog loadingDialog;
    private ModifyPwdPresenter modifyPwdPresenter;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, onBackPressed runs directly and false is returned; other keys go to
        // the default handling.
        boolean flag = false;
        //是否触发按键为back键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        // Stored user data backs both the old-password check and the credential reset in toLogin,
        // so it is created before any handler can fire.
        userMsg = new UserMsgSharedPreference(this);
        userMsg.getUb().getUserPhone();
        modifyPwdPresenter = new ModifyPwdPresenter(this);
        initUi();
    }

    private void initUi() {
        backBtn.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.str_setPassword));
        //1、向密码框加入监听文本改变
        oldPwdEt.addTextChangedListener(oldPswWatcher);
        newPwdEt.addTextChangedListener(newPswWatcher);
        reNewPwdEt.addTextChangedListener(newAgainPswWatcher);
        // Evaluated once at start, while all fields are empty, so the save button begins disabled.
        setSaveButtonStatus();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doModifyPwd();
            }
        });
    }

    //2.改变保存按钮的状态：
    public void setSaveButtonStatus() {

        // Text is trimmed first, so a field holding only spaces still counts as empty and keeps
        // saving disabled.
        String oldPwd = oldPwdEt.getText().toString().trim();
        String newPwd = newPwdEt.getText().toString().trim();
        String reNewPwd = reNewPwdEt.getText().toString().trim();
        userMsg.getUb().getUserPassword();

        if ("".equals(oldPwd) || "".equals(newPwd) || "".equals(reNewPwd)) {
            saveBtn.setEnabled(false);
        } else {
            saveBtn.setEnabled(true);
        }
    }

    /**
     * Field initializers run at construction, so this watcher and the two below exist before
     * initUi registers them. Each one re-evaluates the save button after any edit, so clearing one
     * field disables saving at once.
     */
    private TextWatcher oldPswWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setSaveButtonStatus();
        }
    };

    private TextWatcher newPswWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setSaveButtonStatus();
        }
    };
    private TextWatcher newAgainPswWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setSaveButtonStatus();
        }
    };

    private void doModifyPwd() {
        String oldPwd = oldPwdEt.getText().toString().trim();
        String newPwd = newPwdEt.getText().toString().trim();
        String reNewPwd = reNewPwdEt.getText().toString().trim();
        // The blank check is repeated on trimmed text even though the button is already disabled
        // in that state.
        if ("".equals(oldPwd) || "".equals(newPwd) || "".equals(reNewPwd)) {
            Toast.makeText(this, "密码不可为空", Toast.LENGTH_LONG).show();
        } else {
            // A wrong old password clears all three fields; the mismatch and same-as-old cases
            // clear only the two new-password fields.
            if (!userMsg.isUserPassword(oldPwd)) {
                Toast.makeText(this, "旧密码输入有误，请重新输入", Toast.LENGTH_LONG).show();
                oldPwdEt.setText("");
                newPwdEt.setText("");
                reNewPwdEt.setText("");
            } else if (!newPwd.equals(reNewPwd)) {
                Toast.makeText(this, "两次输入新密码不一致，请重新输入", Toast.LENGTH_LONG).show();
                newPwdEt.setText("");
                reNewPwdEt.setText("");
            } else if (oldPwd.equals(newPwd)) {
                Toast.makeText(this, "新密码与旧密码不能相同，请重新输入", Toast.LENGTH_LONG).show();
                newPwdEt.setText("");
                reNewPwdEt.setText("");
            } else if (newPwd.length() < 6 || newPwd.length() > 15) {
                Toast.makeText(this, "密码长度必须在6-15位之间，请重新输入", Toast.LENGTH_LONG).show();
            } else {
                modifyPwdPresenter.doSetPwd();
            }
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        // The dialog is built only on the first call, so it keeps the message given then; later
        // calls just show it again.
        if (loadingDialog == null) {
            loadingDialog = ProgressLoadingDialog.createLoadingDialog(
                    this, msg, true);
        }

        loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // hide keeps the dialog for reuse instead of dismissing it.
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
    public String getPasswordType() {
        return "1";
    }

    @Override
    public String getVerifyCode() {
        return "";
    }

    @Override
    public String getOldPwd() {
        return oldPwdEt.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return newPwdEt.getText().toString();
    }

    @Override
    public void toLogin() {
        // Clears the stored token and password and saves the bean back before opening login, then
        // finishes so that back does not return to this screen.
        UserBean user = userMsg.getUb();
        user.setToken("");
        user.setUserPassword("");
        userMsg.setUb(user);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public String getPhone() {
        return "";
    }
}
