/*
 * Sends a password change or a first-time password set to the server, and returns the user to
 * login on success. The password type is read from the view once, in the constructor. It then
 * decides which phone number is sent, which progress text is shown and which toast follows
 * success. doSetPwd gathers the code, phone and both passwords into a payload, wraps it under
 * "paramData" and posts it. The callbacks hide the dialog and then navigate or show the error.
 */
package com.dradeno.yygk.app.delegate.presenter.person;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.register.ISetPasswordView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdPresenter implements IHttpResponse {
    private ISetPasswordView iSetPasswordView;
    /**
     * Cached at construction, so the view must already know the type when the presenter is
     * created. Later changes in the view are not seen.
     */
    private String passwordType;
    private UserMsgSharedPreference userMsg;

    public ModifyPwdPresenter(ISetPasswordView iSetPasswordView) {
        this.iSetPasswordView = iSetPasswordView;
        userMsg = new UserMsgSharedPreference(this.iSetPasswordView.getViewContext());
        passwordType = this.iSetPasswordView.getPasswordType();
    }

    public void doSetPwd() {
        try {
            JSONObject paramData = PubBaseParams.getCommonParams(iSetPasswordView.getViewContext());
            JSONObject data = new JSONObject();
            data.put("n_yycj", passwordType);// 1,修改密码；2，设置密码
            data.put("c_yzm", iSetPasswordView.getVerifyCode());
            // Type "1" takes the phone stored for the logged-in user, and type "2" takes the one
            // entered in the view. Any other value sends no phone field at all.
            if ("1".equals(passwordType)) {
                data.put("c_sjhm", userMsg.getUb().getUserPhone());
            } else if ("2".equals(passwordType)) {
                data.put("c_sjhm", iSetPasswordView.getPhone());
            }
            data.put("c_yhmm_old", iSetPasswordView.getOldPwd());
            data.put("c_yhmm_new", iSetPasswordView.getNewPwd());
            paramData.put("type", 2006);
            paramData.put("data", data.toString());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paramData", paramData.toString());
            // For a type other than "1" or "2" no dialog is shown, but the request is still
            // posted.
            if ("1".equals(passwordType)) {
                iSetPasswordView.showProgressDialog(iSetPasswordView.getViewContext().getString(R.string.str_change_pw_ing));
            } else if ("2".equals(passwordType)) {
                iSetPasswordView.showProgressDialog(iSetPasswordView.getViewContext().getString(R.string.str_set_pw_ing));
            }
            Map<String, String> headMap = PubBaseParams.getHeader(iSetPasswordView.getViewContext());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, headMap, this, iSetPasswordView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        iSetPasswordView.hideProgressDialog();
        // A toast appears only for type "1" or "2".
        if ("1".equals(passwordType)) {
            iSetPasswordView.showShortToast(iSetPasswordView.getViewContext().getString(R.string.str_change_success));
        } else if ("2".equals(passwordType)) {
            iSetPasswordView.showShortToast(iSetPasswordView.getViewContext().getString(R.string.str_change_success));
        }
        // Navigation to login happens after every success reply, whatever the type.
        iSetPasswordView.toLogin();
    }

    @Override
    public void onFailure(String strMsg) {
        iSetPasswordView.hideProgressDialog();
        iSetPasswordView.showShortToast(strMsg);
    }
}
