/*
 * Fetches driver counts grouped by review state for the driver manager screen.
 * doGetSendDriverStsData posts a request with an empty data payload and this object as the
 * callback. onSuccess reads the overall driver total from the reply's data object, then walks a
 * parsed list of value and count entries and sends each recognized count to its own view setter.
 * onFailure only hides the dialog and shows the message.
 */
package com.dradeno.yygk.app.delegate.presenter.mydrivermanager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.bean.car_param.CarManagerBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.mydriver.IMyDriverManagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDriverManagerPresenter implements IHttpResponse {

    private IMyDriverManagerView iMyDriverManagerView;

    public MyDriverManagerPresenter(IMyDriverManagerView iMyDriverManagerView) {
        this.iMyDriverManagerView = iMyDriverManagerView;
    }


    public void doGetSendDriverStsData() {
        JSONObject obj = null;
        try {
            obj = PubBaseParams.getCommonParams(iMyDriverManagerView.getViewContext());
            obj.put("type", PortType.TYPE_DRIVER_LIST_IMFORMATION);
            // data is sent as the string form of an empty JSON object, so the request carries
            // nothing beyond the common parameters.
            obj.put("data", new JSONObject().toString());
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", obj.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(iMyDriverManagerView.getViewContext()), this, iMyDriverManagerView.getViewContext());
        } catch (JSONException e) {
            // Only a build error is caught here; it is printed, no request is sent, and the view
            // gets no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        // The dialog is hidden first, so it closes even when the parsing below fails.
        iMyDriverManagerView.hideProgressDialog();
        int totalDriver;
        try {
            Log.i("msg", strMsg);
            JSONObject json = new JSONObject(strMsg).getJSONObject("data");
            // optInt yields 0 when total_jsy is missing or is not a number; a missing data object
            // instead throws at getJSONObject and skips every update below.
            totalDriver = json.optInt("total_jsy");
            // The same reply is parsed a second time, with fastjson, to get the typed list under
            // data.
            BaseBean baseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<ListBaseBean<CarManagerBean>>>() {
            });
            // The total is set before the list is walked, so a failure while reading the list
            // still leaves the total shown.
            iMyDriverManagerView.setTotalCount(totalDriver);
            List<CarManagerBean> carManagerList = new ArrayList<CarManagerBean>();
            // A null bean list makes addAll throw here, which leaves all three counts unchanged.
            carManagerList.addAll(((ListBaseBean<CarManagerBean>) baseBean.getData()).getBeans());
            for (int i = 0; i < carManagerList.size(); i++) {
                // Entries are matched on their string value: 0 goes to the waiting count, 1 to
                // passed, 2 to not passed, and any other value is skipped. For the entries value 0
                // with num 3 and value 2 with num 1, the waiting count becomes 3 and the
                // not-passed count becomes 1, while the passed count keeps its earlier text. A
                // repeated value overwrites the earlier one.
                if ("0".equals(carManagerList.get(i).getValue())) {//待审批
                    iMyDriverManagerView.setAuditWaitDriverCount(carManagerList.get(i).getNum().toString());
                } else if ("1".equals(carManagerList.get(i).getValue())) {//已审批
                    iMyDriverManagerView.setAuditPassDriverCount(carManagerList.get(i).getNum().toString());
                } else if ("2".equals(carManagerList.get(i).getValue())) {//未通过
                    iMyDriverManagerView.setAuditUnpassDriverCount(carManagerList.get(i).getNum().toString());
                }
            }
        } catch (Exception e) {
            // Any parse or view error is only printed; nothing is shown to the user.
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(String strMsg) {
        iMyDriverManagerView.hideProgressDialog();
        iMyDriverManagerView.showShortToast(strMsg);
    }
}
