/*
 * Serves the paged list of cars on the road, filtered by plate, route, task status and planned
 * departure window. doGetNewCarMtData records the view's page index and posts the query through
 * latestList. onSuccess turns the reply's list into NewCarMtBean rows tagged with that page and
 * takes the total count from data.size. Failures close the progress and refresh indicators and
 * show the message.
 */
package com.dradeno.yygk.app.delegate.presenter.monitor;

import android.util.Log;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.monitor.NewCarMtBean;
import com.dradeno.yygk.app.delegate.model.http.LatestResponse;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.monitor.INewCarMtView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCarMtPresenter implements IHttpResponse {
    private INewCarMtView iNewCarMtView;
    /**
     * Page index read from the view by the latest request; onSuccess hands rows back under this
     * value.
     */
    private int pageNo;
    /**
     * A reply to a list request that a newer one has replaced (a pull still loading when the next
     * page is asked for, or the other way round) is dropped, so it is never matched to the newer
     * request's page.
     */
    private final LatestResponse latestList = new LatestResponse();

    public NewCarMtPresenter(INewCarMtView iNewCarMtView) {
        this.iNewCarMtView = iNewCarMtView;
    }

    public void doGetNewCarMtData() {
        try {
            pageNo = iNewCarMtView.getPageIndex();
            JSONObject obj = PubBaseParams.getCommonParams(iNewCarMtView.getViewContext());
            obj.put("type", "2013");
            JSONObject dataObj = new JSONObject();
            // n_ym is the page index and n_jls the page size as the view reports them; the other
            // keys pass the view's filters through unchanged.
            dataObj.put("n_ym", pageNo);
            dataObj.put("n_jls", iNewCarMtView.getPageSize());
            dataObj.put("c_cph", iNewCarMtView.getRegName());
            dataObj.put("c_ylmc", iNewCarMtView.getRouteName());
            dataObj.put("n_rwzt", iNewCarMtView.getTaskStatus());
            dataObj.put("c_jhfbkssj", iNewCarMtView.getStartTime());
            dataObj.put("c_jhfbzzsj", iNewCarMtView.getEndTime());
            obj.put("data", dataObj.toString());
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", obj.toString());
            // The callback is the wrapper returned by latestList.next rather than this presenter
            // itself, so replies reach onSuccess or onFailure only through that wrapper.
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iNewCarMtView.getViewContext()),latestList.next(this),iNewCarMtView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        // The indicators are cleared before parsing, so they close even when the reply cannot be
        // parsed.
        iNewCarMtView.hideProgressDialog();
        iNewCarMtView.finishXlstRefresh();
        try {
            Log.i("msg",strMsg);
            JSONObject obj = new JSONObject(strMsg);
            // optInt gives 0 when size is missing. A missing data or list member throws
            // JSONException instead, which is caught below with no update to the view.
            int totalCnt = obj.getJSONObject("data").optInt("size");
            JSONArray arr = obj.getJSONObject("data").getJSONArray("list");
            List<NewCarMtBean> carMtLst = new ArrayList<>();
            if (arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    NewCarMtBean cmt = new NewCarMtBean();
                    JSONObject o = arr.getJSONObject(i);
                    // Only these seven columns are copied into each row.
                    cmt.setCarCode(o.optString("c_cldm"));
                    cmt.setGpsStatus(o.optString("c_gpszt"));
                    cmt.setLdlsh(o.optString("c_ldlsh"));
                    cmt.setRegName(o.optString("c_cph"));
                    cmt.setRouteName(o.optString("c_ylmc"));
                    cmt.setTaskStatus(o.optString("c_rwztmc"));
                    cmt.setPcdh(o.optString("c_pcdh"));
                    carMtLst.add(cmt);
                }
                iNewCarMtView.setRecordCount(totalCnt);
                iNewCarMtView.setNewCarMtRet(pageNo, carMtLst);
            } else {
                // An empty page still calls setNewCarMtRet with an empty list under pageNo, but
                // the record count is left as it was.
                iNewCarMtView.showShortToast("没有在途车辆数据");
                iNewCarMtView.setNewCarMtRet(pageNo, new ArrayList<NewCarMtBean>());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        iNewCarMtView.hideProgressDialog();
        iNewCarMtView.finishXlstRefresh();
        iNewCarMtView.showShortToast(strMsg);
    }
}
