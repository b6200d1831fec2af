/*
 * Loads one page of drivers, filtered by a search key and the view's status value, and passes it
 * to the driver list view. obtainData reads the page index, builds the request and posts it
 * through latestList, which wraps this object as the callback. onSuccess and onFailure both end in
 * endDispose, which stops the loading indicator and the pull refresh and then calls updateData. A
 * page of -1 with a null list is how a failed load reaches the view.
 */
package com.dradeno.yygk.app.delegate.presenter.mydriver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DriverInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.http.LatestResponse;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.mydriver.IMyDriverView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDriverPresenter implements IHttpResponse {

    IMyDriverView iMyDriverView;
    /**
     * Page index of the last request sent; onSuccess pairs the parsed list with it and relies on
     * latestList to let only that request's reply through.
     */
    private int pageNo = 0;

    /**
     * A reply to a list request that a newer one has replaced is dropped.
     */
    private final LatestResponse latestList = new LatestResponse();

    public MyDriverPresenter(IMyDriverView iMyDriverView) {
        this.iMyDriverView = iMyDriverView;
    }

    public void obtainData(String searchKey) {
        JSONObject objParamData = null;
        try {
            // Read into the field before the post so the reply can be matched to the page it asked
            // for; the same index goes into n_ym below.
            pageNo = iMyDriverView.getPageIndex();
            objParamData = PubBaseParams.getCommonParams(iMyDriverView.getViewContext());
            objParamData.put("type", PortType.TYPE_MY_DRIVER);
            JSONObject objData = PubBaseParams.getCommonParams(iMyDriverView.getViewContext());
            objData.put("n_ym", iMyDriverView.getPageIndex());
            // The search key is sent as given; a null key leaves the field out, because org.json's
            // put removes a name whose value is null.
            objData.put("c_jsyxm", searchKey);
            objData.put("n_shzt", iMyDriverView.getShzt());
            objParamData.put("data", objData);
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(iMyDriverView.getViewContext()), latestList.next(this), iMyDriverView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed build is reported like a failed reply: page -1 and no list, then a toast
            // with the matching error text.
            endDispose(-1, null);
            iMyDriverView.showToast(iMyDriverView.getViewContext().getString(R.string.error_parameter));
        } catch (Exception e) {
            e.printStackTrace();
            endDispose(-1, null);
            iMyDriverView.showToast(iMyDriverView.getViewContext().getString(R.string.error_app));
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        BaseBean<ListBaseBean<DriverInfoBean>> baseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<ListBaseBean<DriverInfoBean>>>() {
        });
        // The list goes to the view with the page stored when the request was made, not with the
        // view's current index.
        endDispose(pageNo, baseBean.getData().getBeans());
    }

    @Override
    public void onFailure(String strMsg) {
        // The list is ended with page -1 before the server's message is shown as a toast.
        endDispose(-1, null);
        iMyDriverView.showToast(strMsg);
    }

    /**
     * The loading and refresh indicators are stopped before the data update, for success and
     * failure alike.
     */
    private void endDispose(int pageNo, List<DriverInfoBean> driverInfoBeans) {
        iMyDriverView.hideLoading();
        iMyDriverView.finishXlstRefresh();
        iMyDriverView.updateData(pageNo, driverInfoBeans);
    }
}
