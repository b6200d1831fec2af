/*
 * Sends an arrival-forecast list query built from the view's filter and paging values, and turns
 * the reply into PredictBean rows for that view. doInitData records whether this load appends
 * (isMore) and posts the request, with this presenter as the IHttpResponse handler. onSuccess or
 * onFailure then hide the loaders, read the page index again from the view, and send back rows, an
 * empty-state list or an error message. The isMore flag is the only state kept between request and
 * reply, so a second call made before the first reply arrives overwrites it.
 */
package com.dradeno.yygk.app.delegate.presenter.predict;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.predict.PredictBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.predict.IPredictLstView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 到位预报表Presenter
 */

public class PredictLstPresenter implements IHttpResponse{

    private IPredictLstView iView;
    //标记加载模式
    private boolean isMore=false;
    public static final String TAG = "TaskLstPresenter";

    public PredictLstPresenter(IPredictLstView iView) {
        this.iView = iView;
    }


    public void doInitData(boolean isMore){
        try{
            this.isMore = isMore;
            // The request has two levels: the common params plus "type" form the outer object, and
            // the filter fields go into it as a JSON string under "data", not as a nested object.
            JSONObject obj = PubBaseParams.getCommonParams(iView.getViewContext());
            JSONObject dataObj = new JSONObject();
            dataObj.put("hours", iView.getHours());
            dataObj.put("c_zddm", iView.getEndCode());
            dataObj.put("sfdcyl",iView.getOneWayCode());
            dataObj.put("c_cldm", iView.getCarCode());
            dataObj.put("n_start_tow", iView.getStartTow());
            dataObj.put("n_end_tow", iView.getEndTow());
            dataObj.put("n_ym", iView.getPageIndex());

            obj.put("type", PortType.TYPE_PREDICT_LIST_IMFORMATION);
            obj.put("data", dataObj.toString());
            L.d(TAG,"到位预报表接口参数:" + obj.toString());
            Map<String, Object> map = new HashMap<String,Object>();
            // The whole outer object is sent once more as a single string in the one form field
            // "paramData".
            map.put("paramData", obj.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(),
                    map,
                    PubBaseParams.getHeader(iView.getViewContext()),
                    this,
                    iView.getViewContext() );

        }catch(JSONException e){
            // JSONException is caught before the general Exception, and both only print the trace,
            // so no request is sent and neither callback runs.
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        L.d(TAG, "到位预报表接口返回:" + strMsg);
        // Loaders are closed before parsing, so a malformed reply, which throws and is only logged
        // below, still ends the loading state.
        iView.hidePageLoading();
        iView.finishXlstRefresh();
        try{
            JSONObject retObj = new JSONObject(strMsg).getJSONObject("data");
            JSONArray arr = retObj.getJSONArray("list");
            // The total is set from "size" before the list is checked, so the view gets it even
            // for an empty page; a missing "data", "list" or "size" throws JSONException and
            // nothing more is shown.
            iView.setTotalCount(retObj.getInt("size"));
            int len = arr.length();
            if( len >0 ){
                List<PredictBean> predictLst = new ArrayList<>();
                for(int i = 0; i <len; i++){
                    JSONObject o = arr.getJSONObject(i);
                    PredictBean b=new PredictBean();
                    // optString gives "" for an absent key, so a partial record still becomes a
                    // bean with empty fields.
                    b.setSfjCode(o.optString("c_sfjdm"));
                    b.setZdjCode(o.optString("c_zdjdm"));
                    b.setSfjName(o.optString("c_sfjjc"));
                    b.setZdjName(o.optString("c_zdjjc"));
                    b.setZddm(o.optString("c_zddm"));
                    b.setZdmc(o.optString("c_zdjc"));
                    b.setDistant(o.optString("n_jl"));
                    b.setYjddsj(o.optString("d_yjddsj"));
                    b.setZjCode(o.optString("c_zjdm"));
                    b.setZjName(o.optString("c_zjxm"));
                    b.setJsysjh(o.optString("c_jsysjh"));
                    b.setClName(o.optString("c_cph"));
                    b.setYlmc(o.optString("c_ylmc"));
                    b.setYldm(o.optString("c_yldm"));
                    b.setBcdh(o.optString("n_bcdh"));
                    b.setDw(o.optString("n_dw"));
                    predictLst.add(b);
                }
                iView.setLstResult(isMore, predictLst);
            }else{
                // The page index is read from the view when the reply arrives, not saved when the
                // request is made; an empty page 1 shows a one-item no-data list, while an empty
                // later page changes nothing.
                if( iView.getPageIndex() ==1){
                    List<String> list = new ArrayList<>();
                    list.add("没有可用数据");
                    iView.setNodataResult(list);
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        iView.hidePageLoading();
        iView.finishXlstRefresh();
        // On page 1 the failure text itself becomes the empty-state line; the toast appears on
        // every page.
        if( iView.getPageIndex() ==1){
            List<String> list = new ArrayList<>();
            list.add(strMsg);
            iView.setNodataResult(list);
        }
        iView.showLongToast(strMsg);
    }
}
