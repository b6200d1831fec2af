/*
 * Loads the paged, filtered list of vehicles and deletes a single vehicle. obtainData records the
 * page, maps the status filter onto an extra vehicle-state field, and posts the query. Its reply
 * comes back through latestList to onSuccess or onFailure, and both end in endDispose. deleteCar
 * uses the separate deleteIHttpResponse callback, so its reply never reaches endDispose and
 * instead fires a list-update event on success.
 */
package com.dradeno.yygk.app.delegate.presenter.mycar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.http.LatestResponse;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.utils.EventUtils;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.mycar.IMyCarView;
import com.e6gps.common.utils.string.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarPresenter implements IHttpResponse {

    private int pageNo = 0;
    /**
     * This delete callback is kept apart from the list callback, so a delete reply is never parsed
     * as a page of vehicles.
     */
    IHttpResponse deleteIHttpResponse = new IHttpResponse() {
        @Override
        public void onSuccess(String strMsg) {
            BaseBean<Object> baseBean;
            try {
                baseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<Object>>() {
                });
                // Only a status equal to StatusCode.STATUS_OK fires the list-update event; any
                // other status just shows the server message, and parse errors are swallowed with
                // no toast.
                if (baseBean.getStatus() == StatusCode.STATUS_OK) {
                    iMyCarView.showToast(baseBean.getMsg());
                    EventUtils.updateCarLst();
                } else {
                    iMyCarView.showToast(baseBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String strMsg) {
            // A failure message containing the internal-error text is replaced by the shorter
            // parameter-error message before it is shown.
            if (strMsg.contains("参数或程序内部错误")) {
                strMsg = "参数错误";
            }
            iMyCarView.showToast(strMsg);
        }
    };
    IMyCarView iMyCarView;

    /**
     * A reply to a list request that a newer one has replaced is dropped.
     */
    private final LatestResponse latestList = new LatestResponse();

    public MyCarPresenter(IMyCarView iMyCarView) {
        this.iMyCarView = iMyCarView;
    }

    public void obtainData(String searchKey, String shzt, String cwkc, String startTow, String endTow) {

        try {
            // The page is stored so the reply is matched to the page that was requested.
            pageNo = iMyCarView.getPageIndex();
            JSONObject objParamData = PubBaseParams.getCommonParams(iMyCarView.getViewContext());
            objParamData.put("type", PortType.TYPE_MY_CAR);
            JSONObject objData = PubBaseParams.getCommonParams(iMyCarView.getViewContext());
            objData.put("n_ym", iMyCarView.getPageIndex());
            objData.put("c_cph", searchKey);
            objData.put("n_shzt", shzt);
            // n_clzt is added only when StringUtil.isNull reports shzt as not null. The checks are
            // substring tests run in order: for shzt "5,7" the "7" branch wins and n_clzt is "6",
            // for "5" it is "1,2,3,4,5", and for "3" it is "0".
            if (!StringUtil.isNull(shzt)) {
                if (shzt.contains("7")) {
                    objData.put("n_clzt", "6");
                } else if (shzt.contains("5")) {
                    objData.put("n_clzt", "1,2,3,4,5");
                } else {
                    objData.put("n_clzt", "0");
                }

            }
            objData.put("n_cwkc", cwkc);
            objData.put("n_start_tow", startTow);
            objData.put("n_end_tow", endTow);

            objParamData.put("data", objData);
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(iMyCarView.getViewContext()), latestList.next(this), iMyCarView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            // Clears the indicators and passes page -1 with a null list, the same call onFailure
            // makes, and the toast then names the cause.
            endDispose(-1, null);
            iMyCarView.showToast(iMyCarView.getViewContext().getString(R.string.error_parameter));
        } catch (Exception e) {
            e.printStackTrace();
            endDispose(-1, null);
            iMyCarView.showToast(iMyCarView.getViewContext().getString(R.string.error_app));
        }

    }


    @Override
    public void onSuccess(String strMsg) {
        BaseBean<ListBaseBean<CarInfoBean>> baseBean = JSON.parseObject(strMsg,
                new TypeReference<BaseBean<ListBaseBean<CarInfoBean>>>() {
                });
        // fastjson's TypeReference keeps the nested generic types, so data.beans is read as
        // CarInfoBean objects.
        endDispose(pageNo, baseBean.getData().getBeans());
    }

    @Override
    public void onFailure(String strMsg) {
        endDispose(-1, null);
        iMyCarView.showToast(strMsg);
    }


    public void deleteCar(CarInfoBean carInfoBean) {
        try {
            JSONObject objParamData = PubBaseParams.getCommonParams(iMyCarView.getViewContext());
            objParamData.put("type", PortType.TYPE_MY_CAR_DELETE);
            JSONObject objData = PubBaseParams.getCommonParams(iMyCarView.getViewContext());
            // data is attached before c_cldm is set; because org.json keeps the object reference,
            // the code still appears in the posted string.
            objParamData.put("data", objData);
            objData.put("c_cldm", carInfoBean.getCarCode());
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(iMyCarView.getViewContext()), deleteIHttpResponse, iMyCarView.getViewContext());

        } catch (JSONException e) {
            // Only JSONException is caught here, so any other exception from building or posting
            // reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * This is the shared end of list replies and build errors: the indicators are cleared first,
     * then the view gets the page and the beans.
     */
    private void endDispose(int pageNo, List<CarInfoBean> carInfoBeans) {
        iMyCarView.hideLoading();
        iMyCarView.finishXlstRefresh();
        iMyCarView.updateData(pageNo, carInfoBeans);
    }

}
