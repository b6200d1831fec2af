/*
 * Drives an order-scan screen through two server requests that share one callback.
 * doGetScanOrderData looks up records for the code the view supplies. doSubmitScanOrders sends
 * back the ids of the orders the view holds as scanned. Each request method sets the type field
 * before posting, and onSuccess reads it to decide whether to parse a record list or to confirm
 * the submit and close the page.
 */
package com.dradeno.yygk.app.delegate.presenter.order_scam;

import android.util.Log;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.order_scan.ScanOrderBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.order_scan.IOrderScanView;
import com.e6gps.common.utils.time.TimeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderScanPresenter implements IHttpResponse {

    private IOrderScanView iOrderScanView;

    @Override
    public void onSuccess(String strMsg) {
        iOrderScanView.hideProgressDialog();
        try {
            Log.i("msg", strMsg);
            // Type 1 parses records and type 2 only confirms. If type is still -1 because no
            // request has been sent, a response only hides the dialog.
            if (type == 1) {
                JSONObject obj = new JSONObject(strMsg);
                JSONObject data = obj.getJSONObject("data");
                // A missing "data" object or "list" array throws here. The catch below only prints
                // it, so the view gets nothing beyond the hidden dialog.
                JSONArray array = data.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    // Each list entry is pushed to the view as its own bean, so an empty list adds
                    // nothing. optString yields an empty string for any missing key.
                    JSONObject object = array.getJSONObject(i);
                    ScanOrderBean scanOrderBean = new ScanOrderBean();
                    scanOrderBean.setId(object.optString("n_bcdh"));
                    scanOrderBean.setWpcl(object.optString("c_cph"));
                    scanOrderBean.setLdlsh(object.optString("c_ldlsh"));
                    scanOrderBean.setYlmc(object.optString("c_ylmc"));
                    scanOrderBean.setWpzjsy(object.optString("c_zjxm"));
                    scanOrderBean.setWpfjsy(object.optString("c_fjxm"));
                    scanOrderBean.setWcqk(object.optString("c_wcqk"));
                    scanOrderBean.setPcdw(object.optString("c_pyjmc"));
                    // The scan time comes from the device clock at parse time, not from the
                    // response.
                    scanOrderBean.setSmsj(TimeBean.getCurrentTime3());
                    scanOrderBean.setSjsbsj(object.optString("d_sjsbsj"));
                    scanOrderBean.setSjfbsj(object.optString("d_sjfbsj"));
                    scanOrderBean.setPcdh(object.optString("c_pcdh"));
                    iOrderScanView.setScanPcdRetData(scanOrderBean);
                }
            } else if (type == 2) {
                iOrderScanView.showShortToast("数据提交成功");
                iOrderScanView.closePage();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        iOrderScanView.hideProgressDialog();
        iOrderScanView.showShortToast(strMsg);
    }

    public OrderScanPresenter(IOrderScanView iOrderScanView) {
        this.iOrderScanView = iOrderScanView;
    }

    /**
     * Records which request was sent last. One field serves both requests, so the most recent call
     * decides how the next response is handled.
     */
    private int type = -1;

    public void doGetScanOrderData() {
        try {
            type = 1;
            JSONObject paramData = PubBaseParams.getCommonParams(iOrderScanView.getViewContext());
            paramData.put("type", "2018");
            JSONObject data = new JSONObject();
            data.put("c_pcdh", iOrderScanView.getPcdh());
            // The payload goes in as a JSON string inside paramData, and paramData is stringified
            // again under "paramData", so the server receives encoded JSON nested inside encoded
            // JSON.
            paramData.put("data", data.toString());
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", paramData.toString());
            Map<String, String> headMap = PubBaseParams.getHeader(iOrderScanView.getViewContext());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, headMap, this, iOrderScanView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doSubmitScanOrders() {
        try {
            type = 2;
            List<ScanOrderBean> sobLst = iOrderScanView.getHasScanOrders();
            JSONObject paramData = PubBaseParams.getCommonParams(iOrderScanView.getViewContext());
            paramData.put("type", "2038");
            JSONObject data = new JSONObject();
            // The count travels beside the list. Three held orders give a count of 3 and three
            // objects, each holding only an id. An empty list sends 0 and an empty array.
            data.put("n_jls", sobLst.size());
            JSONArray array = new JSONArray();
            for (int i = 0; i < sobLst.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("n_bcdm", sobLst.get(i).getId());
                array.put(obj);
            }
            data.put("list", array);
            paramData.put("data", data.toString());
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", paramData.toString());
            Map<String, String> headMap = PubBaseParams.getHeader(iOrderScanView.getViewContext());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, headMap, this, iOrderScanView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
