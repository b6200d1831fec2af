/*
 * Looks up parameters for a vehicle model. doMatchCarTypeParam shows a progress dialog and posts
 * the model, and the reply comes back to this same object's onSuccess or onFailure. Both callbacks
 * close the dialog. onSuccess copies fields of the reply's data object into a CarTypeParamBean for
 * the view, and onFailure passes the server message to the view.
 */
package com.dradeno.yygk.app.delegate.presenter.addcar;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.car_param.CarTypeParamBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.addcar.IAddCarView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理向服务器请求车型参数匹配数据
 *
 */
public class CarTypeParamMatch implements IHttpResponse{
    private IAddCarView iAddCarView;

    public CarTypeParamMatch(IAddCarView iAddCarView) {
        this.iAddCarView = iAddCarView;
    }

    /**
     * 向服务器请求车型参数匹配数据
     *
     * @param type 车型型号
     */
    public void doMatchCarTypeParam(String type){
        try {
            //显示圆形进度条
            iAddCarView.showProgressDialog("正在获取车型参数...");
            // The envelope starts as an empty object from getCommonParams.
            JSONObject obj = PubBaseParams.getCommonParams(iAddCarView.getViewContext());
            obj.put("type","2042");
            //构造数据体
            JSONObject dataObj = new JSONObject();
            dataObj.put("c_clcpxh",type);
            // Here "data" is put as JSON text rather than as a nested object, so it reaches the
            // server as an escaped string inside paramData.
            obj.put("data",dataObj.toString());

            Map<String, Object> params = new HashMap<>();
            params.put("paramData", obj.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(),params, PubBaseParams.getHeader(iAddCarView.getViewContext()),this,iAddCarView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        // The dialog is closed before parsing, so a malformed reply still leaves no dialog open. A
        // missing "data" object throws JSONException, which is only logged, and the view receives
        // nothing.
        try {
            //请求结束，隐藏加载框
            iAddCarView.cancelProgressDialog();
            JSONObject obj = new JSONObject(strMsg).getJSONObject("data");
            //组成返回数据对象
            CarTypeParamBean ctpb = new CarTypeParamBean();
            // optString with a "" default turns a missing key into an empty string, so the view
            // cannot tell a missing key from one sent empty.
            ctpb.setCllxmc(obj.optString("c_clcxmc", ""));
            ctpb.setClppdm(obj.optString("n_clppdm", ""));
            ctpb.setCwkc(obj.optString("c_cwkc", ""));
            ctpb.setCwkg(obj.optString("c_cwkg", ""));
            ctpb.setCwkk(obj.optString("c_cwkk", ""));
            ctpb.setCxc(obj.optString("c_cxc", ""));
            ctpb.setCxg(obj.optString("c_cxg", ""));
            ctpb.setCxk(obj.optString("c_cxk", ""));
            ctpb.setEdzrs(obj.optString("n_edzrs", ""));
            ctpb.setFdjbh(obj.optString("c_fdjbh", ""));
            ctpb.setHdzzl(obj.optString("c_edzzl", ""));
            ctpb.setQcsccj(obj.optString("c_qcsccj", ""));
            ctpb.setRylx(obj.optString("n_rylx", ""));
            ctpb.setClmc(obj.optString("c_ggwclmc", ""));
            ctpb.setZzl(obj.optString("c_zzl", ""));
            ctpb.setZbzl(obj.optString("c_zbzl", ""));
            ctpb.setZqyzzl(obj.optString("c_zqyzzl", ""));
            //回显
            iAddCarView.setCarTypeParam(ctpb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        //请求结束，隐藏加载框
        iAddCarView.cancelProgressDialog();
        //返回错误信息
        iAddCarView.setNoCarTypeToast(strMsg);
    }
}
