/*
 * Loads one page of exception records matching a search form. obtainData builds a request from the
 * view's page index and the search fields, posts it, and the reply arrives at this object's
 * onSuccess or onFailure. Each ending, including an error while building the request, goes through
 * endDispose, which hides loading, finishes the list refresh and hands the view a page index, a
 * size and a list. The page index is kept in a field between sending the request and handling its
 * reply.
 */
package com.dradeno.yygk.app.delegate.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.ExceptionBean;
import com.dradeno.yygk.app.delegate.model.bean.SearchExceptionBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.http.LatestResponse;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.exception.IExceptionView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理异常
 */

public class ExceptionPresenter implements IHttpResponse{
    IExceptionView iExceptionView;
    /**
     * Page index read when the last request was built. onSuccess reports it back with the parsed
     * items rather than reading the view again, so the items are tagged with the page that was
     * asked for.
     */
    private int pageNo = 0;
    /**
     * A reply to a list request that a newer one has replaced (a next page still loading when the
     * list is pulled) is dropped, so it is never matched to the newer request's page.
     */
    private final LatestResponse latestList = new LatestResponse();


    public ExceptionPresenter(IExceptionView iExceptionView) {
        this.iExceptionView = iExceptionView;
    }

    /*
     *处理异常获取数据
     */
    public void obtainData(SearchExceptionBean searchData){
        try {
            // Captured before any step that can throw, so a reply always has a page index to
            // report.
            pageNo = iExceptionView.getPageIndex();
            // The outer object carries the request type and wraps the search fields under "data".
            // getCommonParams returns a new empty object on each call, so the two objects are
            // separate.
            JSONObject objParamData = PubBaseParams.getCommonParams(iExceptionView.getViewContext());
            objParamData.put("type",PortType.TYPE_EXCEPTION_LIST);
            JSONObject objData =  PubBaseParams.getCommonParams(iExceptionView.getViewContext());
            // The same page index is also sent in the request body.
            objData.put("n_ym",iExceptionView.getPageIndex());
            objData.put("c_jsyxm",searchData.getDirverName());
            objData.put("c_jsydm",searchData.getDriverCode());
            objData.put("c_cph",searchData.getVehicleLicense());
            objData.put("c_cldm",searchData.getCarCode());
            objData.put("c_zddm",searchData.getCode());
            objData.put("n_ycsjlx",searchData.getType());
            objData.put("n_ycsjzt",searchData.getState());
            objData.put("c_ycsjfssj",searchData.getHappenTime());
            objData.put("c_ycsjclwsj",searchData.getProcessedTime());
            objParamData.put("data",objData);

            Map<String, Object> params = new HashMap<>();
            // The whole envelope goes as JSON text in one form field named paramData.
            params.put("paramData", objParamData.toString());
            L.d(objParamData.toString());
            // The callback is wrapped by latestList.next, so a reply that a newer request has
            // replaced does not reach onSuccess or onFailure.
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iExceptionView.getViewContext()), latestList.next(this), iExceptionView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            // A build or send error ends loading as a failed reply does: page -1, size 0 and a
            // null list. A JSONException shows the parameter-error text, and any other exception
            // shows the general app error.
            endDispose(-1,0,null);
            iExceptionView.showToast(iExceptionView.getViewContext().getString(R.string.error_parameter));
        }catch (Exception e){
            e.printStackTrace();
            endDispose(-1,0,null);
            iExceptionView.showToast(iExceptionView.getViewContext().getString(R.string.error_app));
        }
    }

    /*
     *接收http请求的数据
     */
    @Override
    public void onSuccess(String strMsg) {
        try {
            // The TypeReference keeps the nested generic types, so fastjson builds ExceptionBean
            // items rather than plain maps.
            BaseBean<ListBaseBean<ExceptionBean>> baseBean = JSON.parseObject(strMsg,new TypeReference<BaseBean<ListBaseBean<ExceptionBean>>>(){});
            // Size and items come from the reply, but the page index is the one captured when the
            // request was made.
            endDispose(pageNo,baseBean.getData().getSize(),baseBean.getData().getBeans());
        }catch (Exception e){
            // A reply of another shape, or without data, ends loading as a failure does.
            e.printStackTrace();
            endDispose(-1,0,null);
            iExceptionView.showToast(iExceptionView.getViewContext().getString(R.string.error_app));
        }
    }

    /*
     *接收http请求正确但服务器返回错误的消息
     */
    @Override
    public void onFailure(String strMsg) {
        L.i("onFailure");
        // Unlike the other failure paths, the toast shows the server's own message rather than a
        // fixed string.
        endDispose(-1,0,null);
        iExceptionView.showToast(strMsg);
    }

    /*
     *Http请求后，关闭加载界面，刷新界面数据
     */
    private void endDispose(int pageNo,int size,List<ExceptionBean> exceptionBeans){
        // Loading is hidden and the refresh finished before the data is applied. Every path uses
        // this same order.
        iExceptionView.hideLoading();
        iExceptionView.finishXlstRefresh();
        iExceptionView.updateData(pageNo,size,exceptionBeans);
    }
}
