/*
 * Loads one page of oiling records and passes it to the oiling list view. obtainData stores the
 * view's page index and posts a request carrying that index through latestList, and the reply
 * reaches onSuccess or onFailure. Both end in endDispose, which stops the loading and pull-refresh
 * indicators before handing the page and the list to updateData. A page of -1 with a null list
 * marks a failed load.
 */
package com.dradeno.yygk.app.delegate.presenter.myoiling;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.OilingBean;
import com.dradeno.yygk.app.delegate.model.http.LatestResponse;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.myoiling.IMyOilingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOilingPresenter implements IHttpResponse {

    IMyOilingView iMyOilingView;
    /**
     * Page index captured by the last obtainData call and reported with the reply's list, so the
     * list lands at the page that was asked for.
     */
    private int pageNo = 0;
    /**
     * A reply to a list request that a newer one has replaced (a next page still loading when the
     * user pulls the list) is dropped, so it is never matched to the newer request's page.
     */
    private final LatestResponse latestList = new LatestResponse();

    public MyOilingPresenter(IMyOilingView iMyOilingView) {
        this.iMyOilingView = iMyOilingView;
    }

    public void obtainData() {
        JSONObject objParamData = null;
        try {
            // Captured before the post, so later changes to the view's index do not change the
            // page reported with the reply.
            pageNo = iMyOilingView.getPageIndex();
            objParamData = PubBaseParams.getCommonParams(iMyOilingView.getViewContext());
            objParamData.put("type", PortType.TYPE_MY_OILING);
            JSONObject objData = PubBaseParams.getCommonParams(iMyOilingView.getViewContext());
            // Under data the request carries only the common parameters and the page number, with
            // no search filter.
            objData.put("n_ym", iMyOilingView.getPageIndex());
            objParamData.put("data", objData);
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(iMyOilingView.getViewContext()), latestList.next(this), iMyOilingView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            // A build error ends the load as a failure, with page -1 and no list, and then shows
            // the parameter or app error text.
            endDispose(-1, null);
            iMyOilingView.showToast(iMyOilingView.getViewContext().getString(R.string.error_parameter));
        } catch (Exception e) {
            e.printStackTrace();
            endDispose(-1, null);
            iMyOilingView.showToast(iMyOilingView.getViewContext().getString(R.string.error_app));
        }


    }

    @Override
    public void onSuccess(String strMsg) {
        BaseBean<ListBaseBean<OilingBean>> baseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<ListBaseBean<OilingBean>>>() {
        });
        // The bean list is passed on as parsed, together with the page stored by the request
        // rather than the view's current index.
        endDispose(pageNo, baseBean.getData().getBeans());
    }

    @Override
    public void onFailure(String strMsg) {
        // The failure path ends the list with page -1 before the server's message is shown as a
        // toast.
        endDispose(-1, null);
        iMyOilingView.showToast(strMsg);
    }

    /**
     * Both indicators are stopped before updateData, whatever the outcome.
     */
    private void endDispose(int pageNo, List<OilingBean> oilingBeans) {
        iMyOilingView.hideLoading();
        iMyOilingView.finishXlstRefresh();
        iMyOilingView.updateData(pageNo, oilingBeans);
    }
}
