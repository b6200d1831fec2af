/*
 * Loads the details of one car for the add-car view and passes them to setCarData. doGetCarData
 * posts a request with the car code and uses this presenter as the callback. onSuccess and
 * onFailure both close the view's progress dialog first. They then either deliver the parsed
 * CarDetailBean or show the failure text as a short toast.
 */
package com.dradeno.yygk.app.delegate.presenter.editcar;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarDetailBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.addcar.IAddCarView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCarPresenter implements IHttpResponse {

    private IAddCarView iAddCarView;

    public EditCarPresenter(IAddCarView iAddCarView) {
        this.iAddCarView = iAddCarView;
    }


    public void doGetCarData(String carCode) {
        try {
            JSONObject obj = PubBaseParams.getCommonParams(iAddCarView.getViewContext());
            obj.put("type", "2045");
            JSONObject dataObj = new JSONObject();
            dataObj.put("c_cldm", carCode);
            // The data object is added as its JSON text, so it travels as a string value inside
            // paramData.
            obj.put("data", dataObj.toString());
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", obj.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(),
                    params,
                    PubBaseParams.getHeader(iAddCarView.getViewContext()),
                    this,
                    iAddCarView.getViewContext());
        } catch (JSONException e) {
            // A failure while building the request is only logged, and the view gets no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        iAddCarView.cancelProgressDialog();
        try {
            Log.i("msg", strMsg);
            // Parsing with org.json first makes malformed text raise JSONException, which the
            // catch below handles. The fastjson parse then builds the typed bean.
            JSONObject obj = new JSONObject(strMsg);
            BaseBean<CarDetailBean> baseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<CarDetailBean>>(){});
            iAddCarView.setCarData(baseBean.getData());
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onFailure(String strMsg) {
        iAddCarView.cancelProgressDialog();
        iAddCarView.showShortToast(strMsg);
    }
}
