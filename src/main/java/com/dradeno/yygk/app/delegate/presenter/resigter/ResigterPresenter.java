/*
 * Sends a registration request and turns its outcome into view actions. doResigter reads the form
 * values from the view, places them under "data" in the common parameter object with type "2005",
 * serializes the whole object as the single "paramData" form field and posts it with this
 * presenter as the callback. The HTTP client then calls onSuccess or onFailure, and both close the
 * progress dialog that was opened just before the post.
 */
package com.dradeno.yygk.app.delegate.presenter.resigter;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.register.IRegisterView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class ResigterPresenter implements IHttpResponse {

	/**
	 * Supplies the form values and the context, and receives every result; it is set once in the
	 * constructor.
	 */
	private IRegisterView iRegisterView;
	public ResigterPresenter(IRegisterView iRegisterView) {
		this.iRegisterView = iRegisterView;
	}
	
	public void doResigter() {
		
		try {
			JSONObject obj = PubBaseParams.getCommonParams(iRegisterView.getViewContext());
			JSONObject data = new JSONObject();
			data.put("c_yhmm", iRegisterView.getPwd());
			data.put("c_sfzh", iRegisterView.getUserAccount());
			data.put("c_sjhm", iRegisterView.getPhone());
			data.put("c_yzm", iRegisterView.getVerifyCode());
			obj.put("data", data);
			obj.put("type", "2005");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("paramData", obj.toString());
			
			// The dialog opens only after the JSON has been built, so a JSONException in the steps
			// above leaves no dialog open.
			iRegisterView.showProgressDialog(iRegisterView.getViewContext().getString(R.string.str_register_ing));
			MyHttpClient.getInstance().doHttpPost(
					HttpUrlHelper.getRootUrl(),params, 
					PubBaseParams.getHeader(iRegisterView.getViewContext()),
					ResigterPresenter.this,iRegisterView.getViewContext());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public void onSuccess(String strMsg) {
		// The reply body is not read, so any success callback counts as a completed registration
		// and sends the user to login.
		iRegisterView.hideProgressDialog();
		iRegisterView.showShortToast(iRegisterView.getViewContext().getString(R.string.str_register_success));
		iRegisterView.toLogin();
	}

	@Override
	public void onFailure(String strMsg) {
		iRegisterView.hideProgressDialog();
		// The failure text from the HTTP client is shown unchanged.
		iRegisterView.showShortToast(strMsg);
	}
	
}
