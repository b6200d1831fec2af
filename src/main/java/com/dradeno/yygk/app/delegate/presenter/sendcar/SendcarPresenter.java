/*
 * Drives the dispatch-order list screen: obtainData posts a paged query, and its reply or any
 * error ends in endDispose, which stops the view's loading and refresh indicators and hands it the
 * page number, total count and rows. deleteCar and getPermission post their own requests with
 * separate callbacks. Each request nests a data object inside common params and sends the pair as
 * one paramData form field to the root URL.
 */
package com.dradeno.yygk.app.delegate.presenter.sendcar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.SendcarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.sendcar.SendCarPermission;
import com.dradeno.yygk.app.delegate.model.http.LatestResponse;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.utils.EventUtils;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.sendcar.ISendcarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调车审批的Presenter
 */
public class SendcarPresenter implements IHttpResponse {
    ISendcarView iSendcarView;
    /**
     * Page index of the most recent list request, which onSuccess and onFailure hand back to the
     * view; obtainData overwrites it on each call, so a reply must belong to that latest request
     * to be paired with it correctly.
     */
    private int pageNo = 0;
    /**
     * A reply to a list request that a newer one has replaced (a next page still loading when the
     * user pulls the list or searches again) is dropped, so it is never matched to the newer
     * request's page.
     */
    private final LatestResponse latestList = new LatestResponse();

    public SendcarPresenter(ISendcarView iSendcarView) {
        this.iSendcarView = iSendcarView;
    }

    /**
     * 获取调度指令数据
     *
     * @param portType         请求接口
     * @param sendCarNo        调度批次单号
     * @param sendCarLinsence  车牌号
     * @param sendCarState     状态
     * @param sendstartCarTime 调度开始时间
     * @param sendendCarTime   调度结束时间
     */
    public void obtainData(int portType, String sendCarNo, String sendCarLinsence, String sendCarState,
                           String sendstartCarTime, String sendendCarTime) {
        try {
            pageNo = iSendcarView.getPageIndex();
            // The inner data object is built by another getCommonParams call, so the common params
            // are sent at both the outer and the data level.
            JSONObject objParamData = PubBaseParams.getCommonParams(iSendcarView.getViewContext());
            objParamData.put("type", portType);
            JSONObject objData = PubBaseParams.getCommonParams(iSendcarView.getViewContext());
            objData.put("n_ym", iSendcarView.getPageIndex());
            // Search filters are sent only for the assign-car interface; any other portType
            // queries by page index alone.
            if (portType == PortType.TYPE_ASSIGNCAR) {
                objData.put("c_pcdh", sendCarNo);
                objData.put("c_cph", sendCarLinsence);
                objData.put("n_sfqr", sendCarState);
                objData.put("start_d_pcsj", sendstartCarTime);
                objData.put("end_d_pcsj", sendendCarTime);
            }
            objParamData.put("data", objData);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paramData", objParamData.toString());
            // latestList.next(this) wraps this presenter as the callback, so the reply reaches
            // onSuccess or onFailure through that wrapper.
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(iSendcarView.getViewContext()), latestList.next(this),
                    iSendcarView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            // A failure while building the request still ends the page with count 0 and no rows,
            // so the view leaves its loading state. The toast then shows the parameter-error text
            // for a JSON error and the app-error text otherwise.
            endDispose(pageNo, 0, null);
            iSendcarView.showToast(iSendcarView.getViewContext().getString(R.string.error_parameter));
        } catch (Exception e) {
            e.printStackTrace();
            endDispose(pageNo, 0, null);
            iSendcarView.showToast(iSendcarView.getViewContext().getString(R.string.error_app));
        }
    }

    // 回调处理
    @Override
    public void onSuccess(String strMsg) {
        // The status is not checked here; the size and beans of the parsed page go straight to
        // endDispose.
        BaseBean<ListBaseBean<SendcarInfoBean>> resultBeanBeanInfo = JSON.parseObject(strMsg,
                new TypeReference<BaseBean<ListBaseBean<SendcarInfoBean>>>() {
                });
        endDispose(pageNo, resultBeanBeanInfo.getData().getSize(),
                resultBeanBeanInfo.getData().getBeans());
    }

    @Override
    public void onFailure(String strMsg) {
        endDispose(pageNo, 0, null);
        iSendcarView.showToast(strMsg);
    }

    /**
     * Common ending of every list request, in this order: indicators close, then the view gets the
     * data, where count 0 and a null list mean a failed load.
     */
    private void endDispose(int pageNo, int allContentNum, List<SendcarInfoBean> assigncarList) {
        iSendcarView.hideLoading();
        iSendcarView.finishXlstRefresh();
        iSendcarView.updateData(pageNo, allContentNum, assigncarList);
    }

    // 删除指令
    public void deleteCar(SendcarInfoBean sendcarInfoBean) {
        JSONObject objParamData = null;
        try {
            objParamData = PubBaseParams.getCommonParams(iSendcarView.getViewContext());
            objParamData.put("type", PortType.TYPE_MY_SENDCAR_DELETE_CAR);
            JSONObject objData = PubBaseParams.getCommonParams(iSendcarView.getViewContext());
            // data is attached before c_pcdh is added, which still works because objData is held
            // by reference and only serialized at toString below.
            objParamData.put("data", objData);
            objData.put("c_pcdh", sendcarInfoBean.getSendSerialNumber());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paramData", objParamData.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(iSendcarView.getViewContext()), deleteIHttpResponse,
                    iSendcarView.getViewContext());
        } catch (JSONException e) {
            // No request is sent and the view gets no message.
            e.printStackTrace();
        }
    }

    // 获取权限
    public void getPermission() {
        JSONObject objParamData = null;
        try {
            objParamData = PubBaseParams.getCommonParams(iSendcarView.getViewContext());
            objParamData.put("type", PortType.TYPE_PERMISS);
            JSONObject objData = PubBaseParams.getCommonParams(iSendcarView.getViewContext());
            objParamData.put("data", objData);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paramData", objParamData.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(iSendcarView.getViewContext()), permissionIHttpResponse,
                    iSendcarView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for deleteCar: the server message is toasted whatever the status, only a STATUS_OK
     * reply also posts the send-car list update through EventUtils, and a reply that fails to
     * parse is only logged.
     */
    IHttpResponse deleteIHttpResponse = new IHttpResponse() {

        @Override
        public void onSuccess(String strMsg) {
            try {
                BaseBean<Object> baseBean = JSON.parseObject(strMsg,
                        new TypeReference<BaseBean<Object>>() {
                        });
                if (baseBean.getStatus() == StatusCode.STATUS_OK) {
                    iSendcarView.showToast(baseBean.getMsg());
                    // 发送同步
                    EventUtils.updateSendCarLst();
                } else {
                    iSendcarView.showToast(baseBean.getMsg());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String strMsg) {
            // A message containing the server's parameter-or-internal-error text is replaced by
            // the shorter parameter-error text; other messages are shown unchanged.
            if (strMsg.contains("参数或程序内部错误")) {
                strMsg = "参数错误";
            }
            iSendcarView.showToast(strMsg);
        }
    };

    public void permissData(SendCarPermission permiss) {
        iSendcarView.permissObject(permiss);
    }

    // 回调成功后的处理
    IHttpResponse permissionIHttpResponse = new IHttpResponse() {

        @Override
        public void onSuccess(String strMsg) {
            // optString gives an empty string for a missing c_lspc or c_wcpc; if the reply has no
            // data object, the error is logged and the SendCarPermission is still passed to the
            // view with neither field set.
            SendCarPermission permiss = new SendCarPermission();
            try {
                JSONObject jsonObj = new JSONObject(strMsg);
                JSONObject datajsonObj = jsonObj.getJSONObject("data");
                permiss.setLspc(datajsonObj.optString("c_lspc"));
                permiss.setWxpc(datajsonObj.optString("c_wcpc"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            permissData(permiss);
        }

        @Override
        public void onFailure(String strMsg) {
            // permissObject is not called, so the view keeps whatever permissions it already had.
            iSendcarView.showToast(strMsg);
        }
    };
}
