/*
 * Requests a verification code for a phone number. doVerifyCode puts the view's type, account and
 * phone under "data" in the common parameter object, tags it with type "2004" and posts it as the
 * "paramData" field. The reply arrives through onSuccess or onFailure, and each one closes the
 * progress dialog and reports to the view.
 */
package com.dradeno.yygk.app.delegate.presenter.resigter;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.register.IVerifyCodeView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码
 */
public class VerifyCodePresenter implements IHttpResponse {

	private IVerifyCodeView iVerifyCodeView;
	public VerifyCodePresenter(IVerifyCodeView iVerifyCodeView) {
		this.iVerifyCodeView = iVerifyCodeView;
	}
	
	public void doVerifyCode() {
		
		try {
			JSONObject obj = PubBaseParams.getCommonParams(iVerifyCodeView.getViewContext());
			JSONObject data = new JSONObject();
			data.put("n_yycj", iVerifyCodeView.getType());
			data.put("c_yhzh", iVerifyCodeView.getUserAccount());
			data.put("c_sjhm", iVerifyCodeView.getPhone());
			obj.put("type", "2004");
			obj.put("data", data);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("paramData", obj.toString());
			
			// The dialog opens only after the JSON has been built, so a JSONException above leaves
			// nothing to close.
			iVerifyCodeView.showProgressDialog("正在获取验证码...");
			MyHttpClient.getInstance().doHttpPost(
					HttpUrlHelper.getRootUrl(),params, 
					PubBaseParams.getHeader(iVerifyCodeView.getViewContext()),
					VerifyCodePresenter.this,iVerifyCodeView.getViewContext());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public void onSuccess(String strMsg) {
		// Success is decided by which callback runs, not by the reply body, so saveVerifyCode
		// follows every success callback.
		iVerifyCodeView.hideProgressDialog();
		iVerifyCodeView.showShortToast("短信发送成功，请注意查收");
		iVerifyCodeView.saveVerifyCode();
	}

	@Override
	public void onFailure(String strMsg) {
		iVerifyCodeView.hideProgressDialog();
		// The failure text is passed to the toast as is.
		iVerifyCodeView.showShortToast(strMsg);
	}
	
}
