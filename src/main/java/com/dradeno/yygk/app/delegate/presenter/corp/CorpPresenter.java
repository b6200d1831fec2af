/*
 * Fetches the user's own enterprise record and passes a single CorpBean, or null, to the view.
 * submit shows a wait dialog and posts a request of the enterprise-information type, and
 * dataIHttpResponse parses the reply. Every outcome ends in resultDispose, which closes the dialog
 * and calls result: a non-OK status, a transport failure and an exception while building the
 * request all count. A null result therefore stands both for no record and for a failed request.
 */
package com.dradeno.yygk.app.delegate.presenter.corp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CorpBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.corp.ICorpView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CorpPresenter {

    private ICorpView iCorpView;

    public CorpPresenter(ICorpView iCorpView) {
        this.iCorpView = iCorpView;
    }

    IHttpResponse dataIHttpResponse = new IHttpResponse() {
        @Override
        public void onSuccess(String strMsg) {
            BaseBean<ListBaseBean<CorpBean>> lcBaseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<ListBaseBean<CorpBean>>>(){});
            if (lcBaseBean.getStatus() == StatusCode.STATUS_OK) {
                // Only the first bean of the returned list is passed to the view; an empty list
                // gives null.
                List<CorpBean> beans = lcBaseBean.getData().getBeans();
                resultDispose(beans.isEmpty() ? null : beans.get(0));
            } else {
                resultDispose(null);
            }
        }

        @Override
        public void onFailure(String strMsg) {
            if (strMsg.contains("参数或程序内部错误")){

            }
            // Whatever the message, the failure reaches the view as a null result, with no toast.
            resultDispose(null);
        }
    };

    public void submit() {
        try {
            JSONObject objParamData = PubBaseParams.getCommonParams(iCorpView.getViewContext());
            objParamData.put("type", PortType.TYPE_MY_ENTERPRISE_INFORMATION);
            JSONObject objData = PubBaseParams.getCommonParams(iCorpView.getViewContext());
            objParamData.put("data", objData);
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());
            // The dialog is shown only after the parameters are built. An exception thrown earlier
            // still reaches resultDispose and cancelProgressDialog, even though no dialog was
            // shown.
            iCorpView.showProgressDialog(iCorpView.getViewContext().getString(R.string.workbench_add_car_wait));
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iCorpView.getViewContext())
                    , dataIHttpResponse, iCorpView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            resultDispose(null);
        } catch (Exception e) {
            e.printStackTrace();
            resultDispose(null);
        }
    }

    /**
     * Single exit for every path, so the dialog is always closed together with the result call.
     */
    private void resultDispose(CorpBean corpBean) {
        iCorpView.cancelProgressDialog();
        iCorpView.result(corpBean);
    }
}
