/*
 * Requests one page of station entries filtered by station short name and hands them to a list
 * view. doInitData posts a type "2040" request carrying page index, page size and filter text,
 * with the presenter itself as the HTTP callback. onSuccess ends the loading and refresh
 * indicators, sets the total count, and passes either the parsed AreaBean list or a single
 * placeholder message to the view. The isMore flag is kept between the request and the reply, so
 * the view receives it along with the results.
 */
package com.dradeno.yygk.app.delegate.presenter.area;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.area.AreaBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.area.IAreaLstView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaLstPresenter implements IHttpResponse {
    private boolean isMore = false;
    private IAreaLstView iView;
    public static final String TAG = "AreaLstPresenter";

    public AreaLstPresenter(IAreaLstView iView) {
        this.iView = iView;
    }

    public void doInitData(boolean isMore) {
        try {
            // Kept in a field because the reply arrives later in onSuccess, which passes the flag
            // on to setLstResult.
            this.isMore = isMore;
            //组装请求参数
            JSONObject obj = PubBaseParams.getCommonParams(iView.getViewContext());
            JSONObject dataObj = new JSONObject();
            dataObj.put("n_ym", iView.getPageIndex());
            dataObj.put("n_jls", iView.getPageSize());
            dataObj.put("c_zdjc", iView.getAreaStr());//站点简称

            obj.put("type", "2040");
            // Unlike the outer envelope, data is embedded as a JSON string rather than a nested
            // object.
            obj.put("data", dataObj.toString());
            L.d(TAG, "站点过滤接口参数:" + obj.toString());

            //post网络请求
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("paramData", obj.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), map, PubBaseParams.getHeader(iView.getViewContext()), this, iView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(String strMsg) {
        L.d(TAG, "站点过滤接口返回:" + strMsg);
        // Loading and refresh are ended before parsing, so they stop even when the reply cannot be
        // parsed.
        iView.hidePageLoading();
        iView.finishXlstRefresh();
        try {
            JSONObject obj = new JSONObject(strMsg);
            JSONObject retObj = obj.getJSONObject("data");

            JSONArray arr = retObj.getJSONArray("list");
            // The total count is taken from "size" and set before the list is checked, so it is
            // set even when the list is empty.
            iView.setTotalCount(retObj.getInt("size"));

            int len = arr.length();
            // An empty list goes to setNodataResult as a one-entry placeholder message instead of
            // setLstResult, and isMore is not used in that case.
            if (len > 0) {
                //有数据
                JSONObject o;
                List<AreaBean> areaLst = new ArrayList<AreaBean>();
                AreaBean b;
                for (int i = 0; i < len; i++) {
                    o = arr.getJSONObject(i);
                    b = new AreaBean();
                    // optString returns an empty string for a missing key, so an incomplete entry
                    // is still added instead of aborting the loop.
                    b.setZddm(o.optString("c_zddm"));
                    b.setZdjc(o.optString("c_zdjc"));
                    b.setSszxj(o.optString("c_sszxj"));
                    areaLst.add(b);
                }

                iView.setLstResult(isMore, areaLst);
            } else {
                //没数据
                List<String> list = new ArrayList<String>();
                list.add("无站点信息数据");
                iView.setNodataResult(list);
            }
        } catch (JSONException e) {
            // A reply without "data", "list" or "size" lands here. It is only printed, so the view
            // gets no result after loading has already stopped.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        // Failure ends loading and refresh the same way as success, then shows the failure message
        // as a long toast.
        iView.hidePageLoading();
        iView.finishXlstRefresh();
        iView.showLongToast(strMsg);
    }

}
