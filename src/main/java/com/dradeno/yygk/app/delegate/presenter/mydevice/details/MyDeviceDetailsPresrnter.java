/*
 * Sends a device's identifiers to the server for an operation chosen by the caller, and reports
 * the outcome to the details view. submit records the port type, builds the request and posts it
 * with this object as the callback. onSuccess and onFailure both end in resultDispose, which
 * closes the progress dialog and gives the view a success flag, a message and the port type. The
 * portType field is the only state shared between a request and its callback, so a reply is
 * reported with the type from the most recent submit.
 */
package com.dradeno.yygk.app.delegate.presenter.mydevice.details;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DeviceBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.mydevice.details.IMyDeviceDetailsView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: [设备详情业务实现]
 */

public class MyDeviceDetailsPresrnter implements IHttpResponse {

    IMyDeviceDetailsView iDetailsView;
    /**
     * Holds the bound-device type until submit replaces it; the callbacks pass it back to the view
     * unchanged.
     */
    private int portType = PortType.TYPE_MY_DEVICE_BOUND;

    public MyDeviceDetailsPresrnter(IMyDeviceDetailsView iDetailsView) {
        this.iDetailsView = iDetailsView;
    }

    public void submit(DeviceBean bean, int iPortType) {
        JSONObject objParamData = null;
        try {
            // Stored before the post so that the later callback reports the same type this call
            // was given.
            portType = iPortType;
            iDetailsView.showProgressDialog();
            objParamData = PubBaseParams.getCommonParams(iDetailsView.getViewContext());
            // The outer object carries the operation type and wraps a second common-params object
            // under data, which holds the device id and the bean's two bound fields.
            objParamData.put("type", iPortType);
            JSONObject objData = PubBaseParams.getCommonParams(iDetailsView.getViewContext());
            objData.put("c_sbxlh", bean.getDeviceId());
            objData.put("c_cldm", bean.getBdcldm());
            objData.put("c_cph", bean.getBdclcp());
            objParamData.put("data", objData);
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(iDetailsView.getViewContext()), this, iDetailsView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON build error is reported as a parameter error and any other exception as an
            // app error; both go through resultDispose, so the dialog opened above is closed.
            resultDispose(false, iDetailsView.getViewContext().getString(R.string.error_parameter), iPortType);
        } catch (Exception e) {
            e.printStackTrace();
            resultDispose(false, iDetailsView.getViewContext().getString(R.string.error_app), iPortType);
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        BaseBean baseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<Object>>() {
        });
        // Success depends only on the status equal to STATUS_OK, and the server's msg is passed
        // through in both branches.
        if (baseBean.getStatus() == StatusCode.STATUS_OK) {
            resultDispose(true, baseBean.getMsg(), portType);
        } else {
            resultDispose(false, baseBean.getMsg(), portType);
        }
    }

    @Override
    public void onFailure(String strMsg) {
        // A message that contains the server's internal-error phrase is replaced by a shorter
        // parameter-error text; other messages pass through as they are.
        if (strMsg.contains("参数或程序内部错误")) {
            strMsg = "参数错误";
        }
        resultDispose(false, strMsg, portType);
    }

    /**
     * The dialog is cancelled before the result is delivered, so the view never receives a result
     * while the dialog is still open.
     */
    private void resultDispose(boolean isSucceed, String msg, int portType) {
        iDetailsView.cancelProgressDialog();
        iDetailsView.applyResult(isSucceed, msg, portType);
    }
}
