/*
 * Downloads the layout dictionary data, stores it through Dictionary.saveDictionary and then
 * notifies an OnResultListener. The presenter is its own HTTP callback: obtainLayoutData passes
 * this to doHttpPost, and the reply arrives in onSuccess or onFailure. onResult is called on
 * success, on failure and when building the request throws. It carries no outcome, so the listener
 * only learns that the attempt has finished. showLoding and hideLoading manage a loading dialog
 * separately from the request, and the caller pairs them.
 */
package com.dradeno.yygk.app.delegate.presenter.dictionary;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: DictionaryPresenter
 * @Desc: 数据字典
 */
public class DictionaryPresenter implements IHttpResponse {

    private Context context;
    private OnResultListener onResultListener;
    /**
     * Set by showLoding and cleared by hideLoading; null when no dialog is shown.
     */
    private Dialog progressDialog;


    public DictionaryPresenter(Context context, OnResultListener onResultListener) {
        this.context = context;
        this.onResultListener = onResultListener;
    }

    /**
     * 获取数据字典数据
     */
    public void obtainLayoutData() {
        try {
            JSONObject objParamData = PubBaseParams.getCommonParams(context);
            objParamData.put("type", PortType.TYPE_LAYOUT_DATA);
            JSONObject objData = PubBaseParams.getCommonParams(context);
            objParamData.put("data", objData);
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());

            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(context), this, context);
        } catch (JSONException e) {
            e.printStackTrace();
            onResultListener.onResult();
        } catch (Exception e) {
            e.printStackTrace();
            onResultListener.onResult();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        BaseBean<DictionaryBaseBean<DictionaryBean>> baseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<DictionaryBaseBean<DictionaryBean>>>(){});
        // The zdjz part of the parsed data is saved whatever the reply's status, before the
        // listener is told.
        Dictionary.saveDictionary(context, baseBean.getData().getZdjz());
        onResultListener.onResult();
    }

    @Override
    public void onFailure(String strMsg) {
        onResultListener.onResult();
    }

    /**
     * 显示加载loading
     */
    public void showLoding() {
        progressDialog = ProgressLoadingDialog.createLoadingDialog(context, context.getString(R.string.dictionary_data_loading), true);
        progressDialog.show();
    }

    /**
     * 隐藏加载loading
     */
    public void hideLoading() {
        // Calling this with no dialog, or twice, does nothing beyond clearing the field. A later
        // showLoding creates a new dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
