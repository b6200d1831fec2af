/*
 * Checks with the server whether a newer app build exists by sending the local version, and hands
 * the reply to the view as a VersionBean. doUpdateVersion posts the version under "paramData" with
 * the view's headers. onSuccess copies four fields of the reply's data object into the bean and
 * asks the view to save it. onFailure shows the error text.
 */
package com.dradeno.yygk.app.delegate.presenter.person;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.VersionBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.person.IUpdateVersionView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersionPresenter implements IHttpResponse {

    private IUpdateVersionView iUpdateVersionView;

    /**
     * Exposes the view given at construction, so callers holding the presenter can reach it.
     */
    public IUpdateVersionView getiUpdateVersionView() {
        return iUpdateVersionView;
    }

    public UpdateVersionPresenter(IUpdateVersionView iUpdateVersionView) {
        this.iUpdateVersionView = iUpdateVersionView;
    }

    @Override
    public void onSuccess(String strMsg) {
        iUpdateVersionView.hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(strMsg);
            // A reply without a data object throws here and is only printed, so nothing is saved.
            // Missing fields inside it become empty strings.
            JSONObject data = jsonObject.getJSONObject("data");
            VersionBean vb = new VersionBean();
            vb.setIsNew(data.optString("n_sfyxbb"));
            vb.setPath(data.optString("c_xbblj_wbglyapp"));
            vb.setTime(data.optString("c_xbbfbsj_wbglyapp"));
            vb.setContent(data.optString("n_xbbgxnr_wbglyapp"));
            // The new-version flag is not checked here; the bean is handed over exactly as parsed.
            iUpdateVersionView.saveVersionInfo(vb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        iUpdateVersionView.hideProgressDialog();
        iUpdateVersionView.showShortToast(strMsg);
    }

    public void doUpdateVersion() {
        try {
            JSONObject paramData = PubBaseParams.getCommonParams(iUpdateVersionView.getViewContext());
            JSONObject data = new JSONObject();
            data.put("c_zdbbh", iUpdateVersionView.getLocalVersion());
            paramData.put("type", "2035");
            paramData.put("data", data.toString());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paramData", paramData.toString());
            Map<String, String> headMap = PubBaseParams.getHeader(iUpdateVersionView.getViewContext());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, headMap, this, iUpdateVersionView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
