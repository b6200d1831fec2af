/*
 * Sends a login request built from the view's user code and password, then saves the returned user
 * and opens the main screen. doHttpsLogin and doLogin build the same payload and differ only in
 * transport: doHttpsLogin creates a new MyHttpsClient and sends no extra headers, while doLogin
 * uses the shared MyHttpClient with the PubBaseParams headers. Both register this presenter as the
 * callback, so onSuccess or onFailure closes the progress dialog that either method opens.
 */
package com.dradeno.yygk.app.delegate.presenter.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.UserBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.model.http.MyHttpsClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.utils.DateUtils;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.login.ILoginView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements IHttpResponse {
	private ILoginView iloginView;
	
    public LoginPresenter(ILoginView iloginView) {
    	this.iloginView=iloginView;
	}

    public void doHttpsLogin(){
		try {
			// The outer object holds the common params and the login type. Its data member also
			// starts from the common params, then takes the credentials, the client version and
			// the current device time.
			JSONObject objParamData = PubBaseParams.getCommonParams(iloginView.getViewContext());
			objParamData.put("type", PortType.TYPE_LOGIN);

			JSONObject objData = PubBaseParams.getCommonParams(iloginView.getViewContext());
			objData.put("c_yhzh", iloginView.getUserCode());
			objData.put("c_yhmm", iloginView.getPassword());
			objData.put("c_zdbbh", Utils.getVersion(iloginView.getViewContext()));
			objData.put("c_zdsj", DateUtils.longOrStrDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
			// data is nested as a JSON object, not as a string, so paramData carries it as a child
			// object.
			objParamData.put("data", objData);
			
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("paramData",objParamData.toString());
			// The dialog opens only after the payload is built. If building it fails, the catch
			// only prints the trace, so no dialog opens and nothing is sent.
			iloginView.showProgressDialog(iloginView.getViewContext().getString(R.string.login_wait_hint));
			MyHttpsClient httpsClient=new MyHttpsClient(iloginView.getViewContext());
			httpsClient.httpsPost(HttpUrlHelper.getRootUrl(), params, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doLogin(){
		try {
			JSONObject objParamData = PubBaseParams.getCommonParams(iloginView.getViewContext());
			objParamData.put("type", PortType.TYPE_LOGIN);
			
			JSONObject objData = PubBaseParams.getCommonParams(iloginView.getViewContext());
			objData.put("c_yhzh", iloginView.getUserCode());
			objData.put("c_yhmm", iloginView.getPassword());
			objData.put("c_zdbbh", Utils.getVersion(iloginView.getViewContext()));
			objData.put("c_zdsj", DateUtils.longOrStrDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
			objParamData.put("data", objData);

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("paramData",objParamData.toString());
			iloginView.showProgressDialog(iloginView.getViewContext().getString(R.string.login_wait_hint));

			// Same payload as doHttpsLogin, but sent through the MyHttpClient singleton with the
			// common headers and the view's context.
			MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iloginView.getViewContext()),this,iloginView.getViewContext());
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onSuccess(String ret) {

		// The reply is parsed as a BaseBean wrapping a UserBean; only its data part is saved
		// before the main activity opens.
		BaseBean<UserBean> baseBean=JSON.parseObject(ret, new TypeReference<BaseBean<UserBean>>() {});
		iloginView.hideProgressDialog();
		iloginView.saveDriverInf(baseBean.getData());
		iloginView.gotoMainActivity();
	}

	@Override
	public void onFailure(String strMsg) {
		iloginView.hideProgressDialog();
		iloginView.showShortToast(strMsg);

	}
	
	
}
