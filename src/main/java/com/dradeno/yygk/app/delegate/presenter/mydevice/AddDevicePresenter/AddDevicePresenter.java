/*
 * Sends a new device's details to the server and reports the outcome to an add-device view. submit
 * copies fields from a DeviceBean into a data object and shows a progress dialog. It then posts
 * the request with this presenter as the callback. Only a device type of "5" adds the extra
 * numbered td and wg entries. A parsed reply, an HTTP failure and an exception while building the
 * request each end in resultDispose. It cancels the dialog and then hands a success flag and a
 * message to the view.
 */
package com.dradeno.yygk.app.delegate.presenter.mydevice.AddDevicePresenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DeviceBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.mydevice.adddevice.IAddDeviceView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDevicePresenter implements IHttpResponse{

    private IAddDeviceView iAddDeviceView;

    public AddDevicePresenter(IAddDeviceView iAddDeviceView) {
        this.iAddDeviceView = iAddDeviceView;
    }

    /**
     * 提交添加设备信息
     * @param deviceBean
     */
    public void submit(DeviceBean deviceBean){
        try{
            JSONObject objParamData = PubBaseParams.getCommonParams(iAddDeviceView.getViewContext());
            objParamData.put("type", PortType.TYPE_MY_DEVICE_ADD_DEVICE);

            // data also starts from the common parameters, so those fields are sent both at the
            // top level and inside data.
            JSONObject objData = PubBaseParams.getCommonParams(iAddDeviceView.getViewContext());
            objData.put("c_sbxlh",deviceBean.getDeviceId());
            objData.put("c_simkh",deviceBean.getSim());
            objData.put("n_sblx",deviceBean.getType());
            objData.put("c_sblxrxm",deviceBean.getSblxrxm());
            objData.put("c_sblxrdh",deviceBean.getSblxrdh());
            objData.put("c_bz",deviceBean.getBz());
            // Both flags default to "0" so every device type sends them; the type "5" branch
            // overwrites them from the bean.
            objData.put("n_sp_sfazsp","0");
            objData.put("n_sp_sfazdj","0");

            // The match is on the string "5", so getType must return exactly that String for the
            // extra fields to be added.
            if("5".equals(deviceBean.getType())){
                objData.put("n_sp_sfazsp",deviceBean.getSfazsp());
                objData.put("n_sp_sfazdj",deviceBean.getSfazdj());
                objData.put("c_sp_spxlh",deviceBean.getSpxlh());

                // The eight td entries and four wg entries are copied as given. With org.json, a
                // null value passed to put removes that key, so null getters leave the field out.
                objData.put("n_td1sfqy",deviceBean.getTd1sfqy());
                objData.put("n_td2sfqy",deviceBean.getTd2sfqy());
                objData.put("n_td3sfqy",deviceBean.getTd3sfqy());
                objData.put("n_td4sfqy",deviceBean.getTd4sfqy());
                objData.put("n_td5sfqy",deviceBean.getTd5sfqy());
                objData.put("n_td6sfqy",deviceBean.getTd6sfqy());
                objData.put("n_td7sfqy",deviceBean.getTd7sfqy());
                objData.put("n_td8sfqy",deviceBean.getTd8sfqy());

                objData.put("c_td1mc",deviceBean.getTd1mc());
                objData.put("c_td2mc",deviceBean.getTd2mc());
                objData.put("c_td3mc",deviceBean.getTd3mc());
                objData.put("c_td4mc",deviceBean.getTd4mc());
                objData.put("c_td5mc",deviceBean.getTd5mc());
                objData.put("c_td6mc",deviceBean.getTd6mc());
                objData.put("c_td7mc",deviceBean.getTd7mc());
                objData.put("c_td8mc",deviceBean.getTd8mc());

                objData.put("n_sfzcwg",deviceBean.getSfzcwg());
                objData.put("n_wg1sfqy",deviceBean.getWg1sfqy());
                objData.put("n_wg2sfqy",deviceBean.getWg2sfqy());
                objData.put("n_wg3sfqy",deviceBean.getWg3sfqy());
                objData.put("n_wg4sfqy",deviceBean.getWg4sfqy());

                objData.put("c_wg1lx",deviceBean.getWg1lx());
                objData.put("c_wg2lx",deviceBean.getWg2lx());
                objData.put("c_wg3lx",deviceBean.getWg3lx());
                objData.put("c_wg4lx",deviceBean.getWg4lx());

                objData.put("c_wg1mc",deviceBean.getWg1mc());
                objData.put("c_wg2mc",deviceBean.getWg2mc());
                objData.put("c_wg3mc",deviceBean.getWg3mc());
                objData.put("c_wg4mc",deviceBean.getWg4mc());
            }

            // data is nested as an object and serialized together with the outer object below.
            objParamData.put("data",objData);

            Map<String,Object> params = new HashMap<>();
            params.put("paramData",objParamData.toString());

            // The dialog appears only after the body is built; an exception before this point
            // still calls cancelProgressDialog through resultDispose.
            iAddDeviceView.showProgressDialog(iAddDeviceView.getViewContext().getString(R.string.workbench_add_car_wait));

            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(),
                                                  params,
                                                  PubBaseParams.getHeader(iAddDeviceView.getViewContext()),
                                                  this,
                                                  iAddDeviceView.getViewContext());
        }catch (JSONException e){
            e.printStackTrace();
            // A JSONException from a put reports error_parameter, while any other exception, such
            // as a null deviceBean, reports error_app.
            resultDispose(false,iAddDeviceView.getViewContext().getString(R.string.error_parameter));
        }catch (Exception e){
            e.printStackTrace();
            resultDispose(false,iAddDeviceView.getViewContext().getString(R.string.error_app));
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        // Only status and msg are read, so data is parsed as a plain Object.
        BaseBean<Object> baseBean = JSON.parseObject(strMsg,
                new TypeReference<BaseBean<Object>>(){});

        // Any status other than STATUS_OK is reported as a failure, carrying the server's msg.
        if(baseBean.getStatus() == StatusCode.STATUS_OK)
            resultDispose(true,baseBean.getMsg());
        else
            resultDispose(false,baseBean.getMsg());
    }

    @Override
    public void onFailure(String strMsg) {
        // A failure message containing the phrase meaning a parameter or internal program error is
        // replaced with the short text for a parameter error. Other messages pass through
        // unchanged.
        resultDispose(false,strMsg.contains("参数或程序内部错误")?
                      "参数错误":strMsg);
    }

    /**
     * The dialog is cancelled before the result is applied, so the view reacts with the dialog
     * already gone.
     */
    private void resultDispose(boolean isSucceed,String msg){
        iAddDeviceView.cancelProgressDialog();
        iAddDeviceView.applyResult(isSucceed,msg);
    }

}
