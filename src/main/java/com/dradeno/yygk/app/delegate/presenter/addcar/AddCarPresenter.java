/*
 * Submits a new or edited vehicle, then uploads its two licence images as a chain. submit posts
 * the vehicle fields; dataIHttpResponse then uploads the homepage image, homepageIHttpResponse
 * uploads the follower image, and followerIHttpResponse reports the final result. baseBean holds
 * the vehicle reply whose car code both uploads use, and addCarRetransmit gathers the plate,
 * registration number, image paths and car code as the steps go. On failures in the callbacks,
 * that record is stamped with the current time and saved to a local database, which getFailureInfo
 * reads back. Results shown to the user go through resultDispose, which closes the progress dialog
 * first.
 */
package com.dradeno.yygk.app.delegate.presenter.addcar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.model.bean.analysis.AddCarBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.pack.AddCarRetransmit;
import com.dradeno.yygk.app.delegate.model.bean.pack.CarDetailsInfo;
import com.dradeno.yygk.app.delegate.model.bean.pack.DLicenseFollowerInfo;
import com.dradeno.yygk.app.delegate.model.bean.pack.DLicenseInfo;
import com.dradeno.yygk.app.delegate.model.database.DatabaseHelper;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.presenter.uploading.ImageUploading;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.addcar.IAddCarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 处理添加车辆信息请求，并根据结果分别处理
 */

public class AddCarPresenter {
    IAddCarView iAddCarView;
    /**
     * Image paths are filled only after the vehicle is accepted. The follower path is read later,
     * once the homepage upload succeeds.
     */
    String imagePathHomepage = "";
    String imagePathFollower = "";
    /**
     * Reply to the vehicle submit. Both upload callbacks read its status and car code, so it must
     * be set before they run. The chain guarantees this because uploads start only from
     * dataIHttpResponse.
     */
    private BaseBean<AddCarBean> baseBean;
    /**
     * One record is created per presenter and reused across submits. Values from an earlier submit
     * stay until a later one overwrites them.
     */
    private AddCarRetransmit addCarRetransmit;
    //数据库
    private DatabaseHelper<AddCarRetransmit> dHelper;
    /**
     * The database lives in the app's private files, out of other apps' reach.
     */
    public static final String DB_PATH = x.app().getFilesDir().toString() + "/xpost/database/";
    /**
     * Passed with DB_PATH to createDatabase in the constructor.
     */
    public static final String DB_NAME = "addCar";

    /**
     * The database helper is set up here, so it is ready before any failure is saved or read.
     */
    public AddCarPresenter(IAddCarView iAddCarView){
        this.iAddCarView = iAddCarView;
        addCarRetransmit = new AddCarRetransmit();
        //创建数据库
        dHelper = new DatabaseHelper<AddCarRetransmit>();
        dHelper.createDatabase(DB_NAME, DB_PATH);
    }
    /*
    *
    *向服务器发送添加车辆的消息
     */
    public void submit(DLicenseInfo dLicenseInfo,DLicenseFollowerInfo dLicenseFollowerInfo,
                       CarDetailsInfo carDetailsInfo,String carCode,boolean submitAgain){
        // Plate and registration number are recorded first, so any record saved later names the
        // vehicle even if the car code or image paths are still unset.
        try {
            //记录传输的车牌号和行驶证编号
            addCarRetransmit.setCarLicense(dLicenseInfo.getCarLicense());
            addCarRetransmit.setRegistrationNumber(dLicenseFollowerInfo.getRegistrationNumber());
            //拼接数据为json
            JSONObject objParamData = PubBaseParams.getCommonParams(iAddCarView.getViewContext());
            objParamData.put("type", PortType.TYPE_ADD_CAR);
            JSONObject objData = PubBaseParams.getCommonParams(iAddCarView.getViewContext());
            // A non-empty carCode makes this an edit: the code is sent with editflg "1". A null or
            // "" carCode sends editflg "0" and no code.
            if(carCode != null && !"".equals(carCode)){
                objData.put("c_cldm", carCode);
                objData.put("editflg", "1");
            }else {
                objData.put("editflg", "0");
            }
            objData.put("c_cph", dLicenseInfo.getCarLicense());
            objData.put("n_cpys", dLicenseInfo.getLicensePlateColor());
            objData.put("c_zcbh", dLicenseInfo.getVehicleINumber());
            objData.put("c_fdjh", dLicenseInfo.getEngineNumber());
            objData.put("n_edzzl", carDetailsInfo.getLoad());
            objData.put("n_dw", carDetailsInfo.getTonnage());
            objData.put("c_clxhmc", dLicenseInfo.getBrandModel());
            String categories = carDetailsInfo.getCarUseCategories();
            // An empty category, subdivision or temporary mark is sent as "0" rather than "". A
            // null from a getter would throw here and end in the general app-error branch.
            if(categories.isEmpty()){
                categories = "0";
            }
            objData.put("n_clytdl", categories);
            String subdivision = carDetailsInfo.getCarUseSubdivision();
            if(subdivision.isEmpty()){
                subdivision = "0";
            }
            objData.put("n_clytxl", subdivision);
            objData.put("n_clcx", dLicenseInfo.getCarType());
            objData.put("c_clmc", dLicenseInfo.getCarName());
            objData.put("n_clppdm", dLicenseInfo.getBrandModelCode());
            objData.put("c_csys", carDetailsInfo.getCarColor());
            objData.put("c_njyf", carDetailsInfo.getAsDate());
            objData.put("d_zcrq", dLicenseInfo.getRegistDate());
            objData.put("d_fzrq", dLicenseInfo.getIssueDate());
            objData.put("c_syxz", dLicenseInfo.getCarProperty());
            objData.put("c_syr", dLicenseInfo.getCarOwner());
            objData.put("c_zz", dLicenseInfo.getAddress());
            objData.put("n_dqgls", carDetailsInfo.getCurCarMileage());
            objData.put("n_bglwxf", carDetailsInfo.getHundredKUpkeep());
            objData.put("n_yhzb", carDetailsInfo.getFuelIndicators());
            objData.put("n_rj", carDetailsInfo.getCubage());
            objData.put("n_cxcd", carDetailsInfo.getCarLength());
            String tempCarMark = carDetailsInfo.getTempCarMark();
            if(tempCarMark.isEmpty()){
                tempCarMark = "0";
            }
            objData.put("n_lsycbz", tempCarMark);
            objData.put("c_xszbh", dLicenseFollowerInfo.getRegistrationNumber());
            // This replaces the n_clcx value set earlier from dLicenseInfo, because a JSONObject
            // keeps one value per key. The follower page's vehicle type is the value sent.
            objData.put("n_clcx", dLicenseFollowerInfo.getVehicleType());
            objData.put("c_xszdabh", dLicenseFollowerInfo.getVehicleLicenseNumber());
            objData.put("n_edzrs", dLicenseFollowerInfo.getRatedLoad());
            objData.put("n_zzl", dLicenseFollowerInfo.getTotalMass());
            objData.put("n_zbzl", dLicenseFollowerInfo.getCurbWeight());
            objData.put("n_zqyzzl", dLicenseFollowerInfo.getTowWeight());
            objData.put("n_cwkc", dLicenseFollowerInfo.getOutsideProfileLong());
            objData.put("n_cwkk", dLicenseFollowerInfo.getOutsideProfileWidth());
            objData.put("n_cwkg", dLicenseFollowerInfo.getOutsideProfileHigh());
            objData.put("c_xszbz", dLicenseFollowerInfo.getRegistrationNote());
            objData.put("n_cxc", dLicenseFollowerInfo.getHxProfileLong());
            objData.put("n_cxk", dLicenseFollowerInfo.getHxProfileWidth());
            objData.put("n_cxg", dLicenseFollowerInfo.getHxProfileHigh());
            String tbNetwork = "0";
            // Each of the three boolean flags is sent as the string "1" or "0".
            if(dLicenseInfo.isTBNetwork()){
                tbNetwork = "1";
            }
            objData.put("n_sfcywyyw", tbNetwork);
            String tbBusiness = "0";
            if(dLicenseInfo.isTBBusiness()){
                tbBusiness = "1";
            }
            objData.put("n_sfcyyyyw", tbBusiness);
            String tbDeliver = "0";
            if(dLicenseInfo.isTBDeliver()){
                tbDeliver = "1";
            }
            objData.put("n_sfcytdyw", tbDeliver);
            objParamData.put("data", objData);

            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());
            //显示圆形进度条
            iAddCarView.showProgressDialog(iAddCarView.getViewContext().getString(R.string.workbench_add_car_wait));
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iAddCarView.getViewContext()), dataIHttpResponse, iAddCarView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            resultDispose(false,iAddCarView.getViewContext().getString(R.string.error_parameter));
        }catch (Exception e){
            e.printStackTrace();
            resultDispose(false,iAddCarView.getViewContext().getString(R.string.error_app));
        }
	}

    /*
    *数据请求后分别的处理
     */
    IHttpResponse dataIHttpResponse = new IHttpResponse() {
        @Override
        public void onSuccess(String strMsg) {
           baseBean = JSON.parseObject(strMsg,new TypeReference<BaseBean<AddCarBean>>(){});
            // Only STATUS_OK goes on to the image uploads. Any other status shows the server's
            // message and saves no record.
            if(baseBean.getStatus() == StatusCode.STATUS_OK){
                //切换为图片上传的提示框
                iAddCarView.cancelProgressDialog();
                // The dialog is closed and reopened with the image-upload message.
                iAddCarView.showProgressDialog(iAddCarView.getViewContext().getString(R.string.workbench_add_car_wait_picture));
                //获取图片，先上传行驶证主页
                imagePathHomepage = iAddCarView.getPicture(1);
                // Both image paths are stored in the record before the first upload, so a failure
                // at either upload saves both.
                addCarRetransmit.setDrivingLicenseHomepage(imagePathHomepage);
                imagePathFollower = iAddCarView.getPicture(2);
                addCarRetransmit.setDrivingLicenceFollower(imagePathFollower);
                //获取返回的车辆代码
                String carCode = baseBean.getData().getCarCode();
                //存入重发对象
                addCarRetransmit.setCarCode(carCode);
                // Only the homepage image is sent here. The follower upload starts from its
                // callback, so the two uploads never overlap.
                try {
                    ImageUploading.uploadPictures(iAddCarView.getViewContext(), ImageUploading.IMAGE_TYPE_ADDCAR, carCode, ImageUploading.IMAGE_PAGE_HOMEPAGE, imagePathHomepage, homepageIHttpResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    imageFailureDispose();
                }
            }else {
                resultDispose(false,baseBean.getMsg());
            }
        }

        @Override
        public void onFailure(String strMsg) {
            // A message containing "参数" is replaced with a prompt to fill the required fields and
            // not to enter decimals for sizes. Other messages pass through unchanged. No record is
            // saved here, since the vehicle was not accepted.
            if(strMsg.contains("参数")){
                strMsg = "请补全必填字段，尺寸请不要输入小数。";
            }
            resultDispose(false,strMsg);
        }
    };

    //上传行驶证主页图片之后的回调
    IHttpResponse homepageIHttpResponse = new IHttpResponse() {
        @Override
        public void onSuccess(String strMsg) {
            L.i("homepageIHttpResponse:"+strMsg);
            // Parsed as BaseBean<Object> because only the status is checked.
            BaseBean<Object> pictureBaseBean = JSON.parseObject(strMsg,new TypeReference<BaseBean<Object>>(){});
            if(pictureBaseBean.getStatus() == StatusCode.STATUS_OK) {
                // The dialog is reopened with the same text before the second upload starts.
                iAddCarView.cancelProgressDialog();
                iAddCarView.showProgressDialog(iAddCarView.getViewContext().getString(R.string.workbench_add_car_wait_picture));
                try {
                    // The car code is taken from the vehicle reply, not from the saved record.
                    ImageUploading.uploadPictures(iAddCarView.getViewContext(),ImageUploading.IMAGE_TYPE_ADDCAR,baseBean.getData().getCarCode(),ImageUploading.IMAGE_PAGE_FOLLOWER,imagePathFollower,followerIHttpResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    imageFailureDispose();
                }
            }else {
                imageFailureDispose();
            }
        }

        @Override
        public void onFailure(String strMsg) {
            // The branch depends on the earlier vehicle reply. If it was accepted, the general
            // image-failure path runs. Otherwise the record is saved and the server text is shown,
            // shortened to "参数错误" when it contains the internal-error phrase.
            if(baseBean.getStatus() == StatusCode.STATUS_OK) {
                imageFailureDispose();
            }else {
                //失败时保存重发信息
                failureSave(addCarRetransmit);
                if(strMsg.contains("参数或程序内部错误")){
                    strMsg = "参数错误";
                }
                resultDispose(false,strMsg);
            }
        }
    };

    //上传行驶证副页图片之后的回调
    IHttpResponse followerIHttpResponse = new IHttpResponse() {
        @Override
        public void onSuccess(String strMsg) {
            BaseBean<Object> pictureBaseBean = JSON.parseObject(strMsg,new TypeReference<BaseBean<Object>>(){});
            if(pictureBaseBean.getStatus() == StatusCode.STATUS_OK) {
                // The success text is the vehicle reply's message, not the image reply's.
                resultDispose(true,baseBean.getMsg());
            }else {
                imageFailureDispose();
            }
        }

        @Override
        public void onFailure(String strMsg) {
            // Same rule as the failure handler of the homepage upload.
            if(baseBean.getStatus() == StatusCode.STATUS_OK) {
                imageFailureDispose();
            }else {
                //失败时保存重发信息
                failureSave(addCarRetransmit);
                if(strMsg.contains("参数或程序内部错误")){
                    strMsg = "参数错误";
                }
                resultDispose(false,strMsg);
            }
        }
    };

    /**
     * 提交之后的结果处理
     *
     * @param isSucceed 信息是否提交成功
     * @param msg 提示消息
     */
    private void resultDispose(boolean isSucceed,String msg){
        // The dialog is closed before applyResult, so the result is never shown under an open
        // progress dialog.
        iAddCarView.cancelProgressDialog();
        //回显消息
        iAddCarView.applyResult(isSucceed,msg);
    }

    /**
     * 当车辆信息数据正确提交后，图片提交返回失败之后的处理
     */
    private void imageFailureDispose(){
        //失败时保存重发信息
        failureSave(addCarRetransmit);
        // The record is saved before the message is shown, so it holds the plate, registration
        // number, car code and image paths gathered so far.
        resultDispose(false,iAddCarView.getViewContext().getString(R.string.error_data_ok_image_uploading));
    }

    /**
     * 处理失败之后对数据的保存
     *
     * @param addCarRetransmit 被保存的数据对象
     */
    private void failureSave(AddCarRetransmit addCarRetransmit){
        //赋操作时间
        addCarRetransmit.setOperationTime(""+System.currentTimeMillis());
        //保存数据
        dHelper.dataSave(addCarRetransmit);
    }

    /**
     * 取出任务未完成的车辆名称等信息
     *
     * @return 任务未完成时存储的车辆名称等信息
     */
    public List<AddCarRetransmit> getFailureInfo(){
        // Returns the records written by failureSave, from the database set up in the constructor.
        return dHelper.dataObtain(AddCarRetransmit.class);
    }
}
