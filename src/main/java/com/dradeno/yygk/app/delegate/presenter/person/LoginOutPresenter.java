/*
 * Asks the server to end the session and sends the user to the login screen on any success reply.
 * loginOut posts the common params with an empty data field, wrapped under "paramData" with the
 * view's headers, after showing a progress dialog. Both callbacks hide that dialog and then either
 * navigate or show the failure text.
 */
package com.dradeno.yygk.app.delegate.presenter.person;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.person.ILoginOutView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginOutPresenter implements IHttpResponse {

    private ILoginOutView iLoginOutView;

    public LoginOutPresenter(ILoginOutView iLoginOutView) {
        this.iLoginOutView = iLoginOutView;
    }

    @Override
    public void onSuccess(String strMsg) {
        // The reply body is not read, so any success response counts as logged out.
        iLoginOutView.hideProgressDialog();
        iLoginOutView.toLogin();
    }

    @Override
    public void onFailure(String strMsg) {
        iLoginOutView.hideProgressDialog();
        iLoginOutView.showShortToast(strMsg);
    }


    public void loginOut() {
        try {
            JSONObject paramData = PubBaseParams.getCommonParams(iLoginOutView.getViewContext());
            paramData.put("type", "2002");
            // This request carries no payload, but the empty data field is still included in the
            // envelope.
            paramData.put("data", "");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paramData", paramData.toString());
            // The dialog is shown just before the post so that whichever callback runs can hide
            // it.
            iLoginOutView.showProgressDialog(iLoginOutView.getViewContext().getString(R.string.str_out_login_ing));
            Map<String, String> headMap = PubBaseParams.getHeader(iLoginOutView.getViewContext());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, headMap, this, iLoginOutView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
