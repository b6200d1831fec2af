/*
 * Submits edited dispatch details: submit opens a progress dialog, copies fields of the
 * SendcarInfoBean into the data object and posts it with this presenter as the callback. Build
 * errors, network failures and parsed replies all end in resultDispose, which closes the dialog
 * and gives the view a success flag and a message.
 */
package com.dradeno.yygk.app.delegate.presenter.sendcar.details;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.SendcarInfoBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.sendcar.details.ISendcarDetailsView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息Presenter  调车审核信息
 */
public class SendcarDetailsPresrnter implements IHttpResponse {
    ISendcarDetailsView isdDetailsView;

    public SendcarDetailsPresrnter(ISendcarDetailsView sendcarDetailsView) {
        this.isdDetailsView = sendcarDetailsView;
    }

    /**
     * 提交调车信息
     *
     * @param arrivalInfoBean 调车信息
     */
    public void submit(SendcarInfoBean arrivalInfoBean) {
        try {
            // The dialog opens before anything can throw, so each catch below must reach
            // resultDispose to close it.
            isdDetailsView.showProgressDialog();
            JSONObject objParamData = PubBaseParams.getCommonParams(isdDetailsView.getViewContext());
            objParamData.put("type", PortType.TYPE_UPLOADING_SENDCAR);
            JSONObject objData = PubBaseParams.getCommonParams(isdDetailsView.getViewContext());
            objData.put("c_pcdh", arrivalInfoBean.getSendSerialNumber());
            objData.put("c_cldm", arrivalInfoBean.getVehicleCode());
            objData.put("c_cph", arrivalInfoBean.getLicensePlateNumber());
            objData.put("c_sgcldm", arrivalInfoBean.getSgcldm());
            objData.put("c_sgcph", arrivalInfoBean.getSgclph());
            objData.put("n_zjdm", arrivalInfoBean.getMainDrivingCode());
            objData.put("c_zjmc", arrivalInfoBean.getMainDrivingName());
            objData.put("n_fjdm", arrivalInfoBean.getPassengerCode());
            objData.put("c_fjmc", arrivalInfoBean.getPassengerName());
            objData.put("n_clzt", arrivalInfoBean.getCarState());
            objParamData.put("data", objData);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paramData", objParamData.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(isdDetailsView.getViewContext()), this,
                    isdDetailsView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error reports the parameter-error string and any other exception the
            // app-error string, both as a failed result.
            resultDispose(false, isdDetailsView.getViewContext().getString(R.string.error_parameter));
        } catch (Exception e) {
            e.printStackTrace();
            resultDispose(false, isdDetailsView.getViewContext().getString(R.string.error_app));
        }
    }

    // 网络回调
    @Override
    public void onSuccess(String strMsg) {
        // Success means status equals STATUS_OK; the server message is passed on either way.
        BaseBean<Object> baseBean = JSON.parseObject(strMsg,
                new TypeReference<BaseBean<Object>>() {
                });
        if (baseBean.getStatus() == StatusCode.STATUS_OK) {
            resultDispose(true, baseBean.getMsg());
        } else {
            resultDispose(false, baseBean.getMsg());
        }
    }

    @Override
    public void onFailure(String strMsg) {
        // A message containing the parameter-or-internal-error text is shortened to the plain
        // parameter-error text.
        if (strMsg.contains("参数或程序内部错误")) {
            strMsg = "参数错误";
        }
        resultDispose(false, strMsg);
    }

    /**
     * The dialog is cancelled first, then the view receives the flag and message.
     */
    private void resultDispose(boolean isSucceed, String msg) {
        isdDetailsView.cancelProgressDialog();
        isdDetailsView.applyResult(isSucceed, msg);
    }

}
