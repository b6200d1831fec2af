/*
 * Loads one page of associated companies whose name matches a search string and hands the page, or
 * a failure marker, to the list view. submit reads the view's current page index into pageNo,
 * posts a request of the associated-enterprise type, and routes the reply through latestList to
 * dataIHttpResponse. Both callbacks and the exception paths in submit end in endDispose, which
 * closes the progress dialog, stops the list refresh and calls updateData. A page number of -1
 * with a null list tells the view the load failed.
 */
package com.dradeno.yygk.app.delegate.presenter.associatedcompany;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CorpBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.http.LatestResponse;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.associatedcompany.IAssociatedCompanyView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AssociatedCompanyPresenter {

    private IAssociatedCompanyView iAssociatedCompanyView;
    /**
     * Page index captured by the most recent submit. onSuccess reports the beans under this value,
     * so it must be set before the request is sent.
     */
    private int pageNo = 0;
    /**
     * A reply to a list request that a newer one has replaced (a next page still loading when the
     * user pulls the list or searches again) is dropped, so it is never matched to the newer
     * request's page.
     */
    private final LatestResponse latestList = new LatestResponse();
    public AssociatedCompanyPresenter(IAssociatedCompanyView iAssociatedCompanyView) {
        this.iAssociatedCompanyView = iAssociatedCompanyView;
    }

    /**
     * Shared callback for every list request. Each submit wraps it with latestList.next instead of
     * passing it directly.
     */
    IHttpResponse dataIHttpResponse = new IHttpResponse() {
        @Override
        public void onSuccess(String strMsg) {
            BaseBean<ListBaseBean<CorpBean>> lcBaseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<ListBaseBean<CorpBean>>>(){});
            if (lcBaseBean.getStatus() == StatusCode.STATUS_OK) {
                endDispose(pageNo, lcBaseBean.getData().getBeans());
            } else {
                // A non-OK status is reported the same way as a transport failure: page -1 and no
                // beans.
                endDispose(-1, null);
            }
        }

        @Override
        public void onFailure(String strMsg) {
            // A server message containing this marker text is shown unchanged. One containing the
            // second marker is replaced by a fixed shorter text, and any other failure gets the
            // app's generic error string. In every case the view is then told the load failed.
            if (strMsg.contains("参数或程序内部错误")){
                iAssociatedCompanyView.showToast(strMsg);
            }else if (strMsg.contains("没有此关联公司信息")){
                iAssociatedCompanyView.showToast("没有关联公司信息");
            }else{
                iAssociatedCompanyView.showToast(iAssociatedCompanyView.getViewContext().getString(R.string.error_app));
            }
            endDispose(-1, null);
        }
    };

    public void submit(String company) {
        try {
            pageNo = iAssociatedCompanyView.getPageIndex();
            JSONObject objParamData = PubBaseParams.getCommonParams(iAssociatedCompanyView.getViewContext());
            objParamData.put("type", PortType.TYPE_MY_ASSOCIATED_ENTERPRISE_INFORMATION);
            JSONObject objData = PubBaseParams.getCommonParams(iAssociatedCompanyView.getViewContext());
            objParamData.put("data", objData);
            // The page index goes into the inner data object alongside the search text. The type
            // goes into the outer object, which is sent as the paramData form field.
            objData.put("n_ym", iAssociatedCompanyView.getPageIndex());
            objData.put("c_glgsmc",company);
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iAssociatedCompanyView.getViewContext())
                    , latestList.next(dataIHttpResponse), iAssociatedCompanyView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            endDispose(-1, null);
            iAssociatedCompanyView.showToast(iAssociatedCompanyView.getViewContext().getString(R.string.error_app));
        } catch (Exception e) {
            e.printStackTrace();
            endDispose(-1, null);
            iAssociatedCompanyView.showToast(iAssociatedCompanyView.getViewContext().getString(R.string.error_app));
        }
    }

    private void endDispose(int pageNo, List<CorpBean> cropInfoBeans) {
        iAssociatedCompanyView.cancelProgressDialog();
        iAssociatedCompanyView.finishXlstRefresh();
        iAssociatedCompanyView.updateData(pageNo, cropInfoBeans);
    }
}
