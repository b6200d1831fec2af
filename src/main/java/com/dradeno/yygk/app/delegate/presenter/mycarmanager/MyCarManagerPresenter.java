/*
 * Fetches how many cars are in each status and pushes the counts to a car manager view.
 * doGetSendCarStsData posts a request with this presenter as the callback, and one of its two
 * handlers runs when the reply comes back. onSuccess reads the overall total with org.json and
 * then parses the same reply with fastjson. It routes each bean's num to a view setter chosen by
 * its value, "1" to "7". onFailure hides the progress dialog and shows the message as a toast.
 */
package com.dradeno.yygk.app.delegate.presenter.mycarmanager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.bean.car_param.CarManagerBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.mycar.IMyCarManagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarManagerPresenter implements IHttpResponse{
    private IMyCarManagerView iMyCarManagerView;

    public MyCarManagerPresenter(IMyCarManagerView iMyCarManagerView) {
        this.iMyCarManagerView = iMyCarManagerView;
    }

    /**
     * 获取各种状态的车辆的数量
     */
    public void doGetSendCarStsData(){
        try{
            JSONObject objParamData = PubBaseParams.getCommonParams(iMyCarManagerView.getViewContext());
            // Every presenter here posts to the same root URL, so this type entry is what tells
            // the server which operation is wanted.
            objParamData.put("type",PortType.TYPE_CAR_LIST_IMFORMATION);

            // Here data is an empty object sent as a JSON string, "{}", while the other presenters
            // nest a JSONObject.
            objParamData.put("data",new JSONObject().toString());

            Map<String,Object> params = new HashMap<>();
            // The whole parameter object travels as one serialized form field named paramData.
            params.put("paramData",objParamData.toString());

            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(),
                    params,
                    PubBaseParams.getHeader(iMyCarManagerView.getViewContext()),
                    this,
                    iMyCarManagerView.getViewContext());
        }catch (JSONException e){
            // On a JSONException no request is sent and the view gets no callback; only the trace
            // is printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        // The dialog is hidden before parsing, so it closes even when the reply below cannot be
        // read.
        iMyCarManagerView.hideProgressDialog();

        try{
            Log.i("msg",strMsg);
            JSONObject object = new JSONObject(strMsg);
            // getJSONObject throws if data is missing, which jumps to the catch before any setter
            // runs; optInt yields 0 if total_car is absent or not numeric.
            int totalCar = object.getJSONObject("data").optInt("total_car");
            // A fastjson parse failure or a null data, bean list or num ends handling here too.
            BaseBean<ListBaseBean<CarManagerBean>> baseBean = JSON.parseObject(strMsg,new TypeReference<BaseBean<ListBaseBean<CarManagerBean>>>(){});

            // The total is set before the bean list is read, so it stays shown even if the list
            // handling then fails.
            iMyCarManagerView.setTotalCarCount(totalCar);
            List<CarManagerBean> carManagerList = new ArrayList<>();
            carManagerList.addAll(baseBean.getData().getBeans());
            // For example, a bean with value "3" and num 2 sets the unpassed count to "2". Values
            // outside "1" to "7" are skipped, and a repeated value calls the same setter again.
            for(int i = 0;i<carManagerList.size();i++) {
                if ("1".equals(carManagerList.get(i).getValue())) {
                    iMyCarManagerView.setUnCheckCarCount(carManagerList.get(i).getNum().toString());
                } else if ("2".equals(carManagerList.get(i).getValue())) {
                    iMyCarManagerView.setCheckWaitCarCount(carManagerList.get(i).getNum().toString());
                } else if ("3".equals(carManagerList.get(i).getValue())) {
                    iMyCarManagerView.setCheckUnPassCarCount(carManagerList.get(i).getNum().toString());
                } else if ("4".equals(carManagerList.get(i).getValue())) {
                    iMyCarManagerView.setCheckPassCarCount(carManagerList.get(i).getNum().toString());
                } else if ("5".equals(carManagerList.get(i).getValue())) {
                    iMyCarManagerView.setAuditPassCarCount(carManagerList.get(i).getNum().toString());
                } else if ("6".equals(carManagerList.get(i).getValue())) {
                    iMyCarManagerView.setAuditUnpassCarCount(carManagerList.get(i).getNum().toString());
                } else if ("7".equals(carManagerList.get(i).getValue())) {
                    iMyCarManagerView.setStopCarCount(carManagerList.get(i).getNum().toString());
                }

            }

        }catch (Exception e){
            // Counts set before the failure stay on the view; the error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        iMyCarManagerView.hideProgressDialog();

        iMyCarManagerView.showShortToast(strMsg);
    }

}
