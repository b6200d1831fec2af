/*
 * Submits a request to add a driver, and once the server accepts it, uploads the driver's picture
 * under the driver code the server returns. submit builds the JSON payload and posts it with
 * dataIHttpResponse as the callback. On a status-OK reply, that callback stores the image path and
 * driver code in the shared AddDriverRetransmit and starts the upload with pictureIHttpResponse.
 * Every outcome of either callback ends in resultDispose, which closes the progress dialog and
 * reports to the view. Failed attempts are timestamped and saved through DatabaseHelper, so
 * getFailureInfo can list them for a resend screen.
 */
package com.dradeno.yygk.app.delegate.presenter.adddriver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.model.bean.analysis.AddDriverBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.pack.AddDriverRetransmit;
import com.dradeno.yygk.app.delegate.model.bean.pack.DrivingInfo;
import com.dradeno.yygk.app.delegate.model.bean.pack.IdCardInfo;
import com.dradeno.yygk.app.delegate.model.database.DatabaseHelper;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.presenter.uploading.ImageUploading;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.adddriver.IAddDriverView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class AddDriverPresenter {
    public static final String DB_NAME = "addDriver";
    private IAddDriverView iAddDriverView;
    /**
     * Created once and reused by every submit, so each submission overwrites its fields. It fills
     * in stages: name, ID card and licence number in submit, then image path and driver code after
     * the server accepts the request. A failure save stores whichever fields are set at that
     * moment.
     */
    private AddDriverRetransmit addDriverRetransmit;
    private DatabaseHelper<AddDriverRetransmit> dHelper;
    /**
     * Evaluated once when the class loads. It points at the app's private files, so other apps
     * cannot read the saved driver records.
     */
    public static final String DB_PATH = x.app().getFilesDir().toString() + "/xpost/database/";

    public AddDriverPresenter(IAddDriverView iAddDriverView) {
        this.iAddDriverView = iAddDriverView;
        addDriverRetransmit = new AddDriverRetransmit();
        dHelper = new DatabaseHelper<>();
        // The database is created at construction, so later saves in failureSave and reads in
        // getFailureInfo find it ready.
        dHelper.createDatabase(DB_NAME, DB_PATH);
    }

    /**
     * Set only by dataIHttpResponse. pictureIHttpResponse reads its status and message, so the
     * picture callbacks depend on the add-request reply having been parsed first.
     */
    private BaseBean<AddDriverBean> baseBean;
    String imagePathHomepage = "";
    String imagePathFollower = "";

    IHttpResponse dataIHttpResponse = new IHttpResponse() {
        @Override
        public void onSuccess(String strMsg) {
            // The TypeReference keeps the generic AddDriverBean type, so getData() returns a typed
            // bean and not a raw JSON map.
            baseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<AddDriverBean>>() {
            });
            if (baseBean.getStatus() == StatusCode.STATUS_OK) {
                /*添加司机申请成功，再进行司机照片上传*/
                iAddDriverView.cancelProgressDialog();
                iAddDriverView.showProgressDialog(iAddDriverView.getViewContext().getString(R.string.workbench_add_car_wait_picture));
                // The path is written into the record before the upload starts. That way, a failed
                // upload saves a record that still knows which image to resend.
                imagePathHomepage = iAddDriverView.getPicture(2);
                addDriverRetransmit.setDrivingLicenceImage(imagePathHomepage);
                String driverCode = baseBean.getData().getDriverCode();
                addDriverRetransmit.setDriverCode(driverCode);
                try{
                    // The upload is keyed by the server-issued driver code, and its result arrives
                    // at pictureIHttpResponse. An exception thrown while starting it is treated
                    // the same as a failed upload.
                    ImageUploading.uploadPictures(iAddDriverView.getViewContext(),ImageUploading.IMAGE_TYPE_ADDDRIVER, driverCode,ImageUploading.IMAGE_PAGE_HOMEPAGE, imagePathHomepage, pictureIHttpResponse);//添加司机图片接口
                }catch(Exception e){
                    e.printStackTrace();
                    imageFailureDispose();//处理图片上传失败后的操作
                }

            } else {
                resultDispose(false, baseBean.getMsg());
            }
        }

        @Override
        public void onFailure(String strMsg) {
            // A server message containing the internal-error phrase is replaced with the shorter
            // parameter-error text before it reaches the view.
            if (strMsg.contains("参数或程序内部错误"))
                strMsg = "参数错误";
            resultDispose(false, strMsg);

        }
    };

    IHttpResponse pictureIHttpResponse = new IHttpResponse() {
        @Override
        public void onSuccess(String strMsg) {
            BaseBean<Object> pictureBaseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<Object>>() {
            });
            if (pictureBaseBean.getStatus() == StatusCode.STATUS_OK) {
                /*司机添加成功，请返回相应界面查看*/
                resultDispose(true, AddDriverPresenter.this.baseBean.getMsg());
            } else { //司机图片上传失败
                imageFailureDispose();//处理图片上传失败后的操作
            }
        }

        @Override
        public void onFailure(String strMsg) {

            // The status of the earlier add reply decides the case. If it is OK, the driver exists
            // on the server and only the image is missing. Otherwise the whole application is
            // saved for a later resend.
            if (AddDriverPresenter.this.baseBean.getStatus() == StatusCode.STATUS_OK) {//申请司机添加成功，但图片上传失败了
                imageFailureDispose();//处理图片上传失败后的操作
            } else {  //司机添加失败,司机添加图片可直接放弃
                failureSave(addDriverRetransmit);//把添加司机申请保存下来，之后重传操作
                if (strMsg.contains("参数或程序内部错误")) {
                    strMsg = "参数错误";
                }
                resultDispose(false, strMsg);

            }

        }
    };

    /**
     * Identity and licence fields are copied into the record before anything can fail. A failure
     * save later in the flow therefore carries them. A JSONException is reported as a parameter
     * error, and any other exception as an application error.
     */
    public void submit(IdCardInfo idCardInfo, DrivingInfo drivingInfo) {
        try {
            addDriverRetransmit.setName(idCardInfo.getName());
            addDriverRetransmit.setIdCard(idCardInfo.getIdCard());
            addDriverRetransmit.setDrivingLicence(drivingInfo.getDrivingLicence());
            /*把添加司机的数据值存储到实体类中*/
            JSONObject objParamData = PubBaseParams.getCommonParams(iAddDriverView.getViewContext());
            objParamData.put("type", PortType.TYPE_ADD_Driver);
            JSONObject objData = PubBaseParams.getCommonParams(iAddDriverView.getViewContext());
            // A non-empty driver code marks an edit: the code is sent with editflg "1". A null or
            // empty code sends editflg "0" and no code field.
            if (drivingInfo.getDriverCode() != null && !"".equals(drivingInfo.getDriverCode())) {
                objData.put("c_jsydm", drivingInfo.getDriverCode());
                objData.put("editflg", "1");
            } else {
                objData.put("editflg", "0");
            }
            objData.put("c_xm", idCardInfo.getName());
            objData.put("c_sfzh", idCardInfo.getIdCard());
            objData.put("n_xb", idCardInfo.getSex());
            objData.put("n_xl", idCardInfo.getEducation());
            objData.put("c_jtzz", idCardInfo.getHomeAddress());
            objData.put("c_dwdh", "");
            objData.put("c_jtdh", idCardInfo.getTelephone());
            objData.put("c_zjcx", drivingInfo.getQuasiDrivingType());
            objData.put("n_nsyf", 1);
            objData.put("c_rybh", 1);
            objData.put("c_bassdq", drivingInfo.getFilingRegion());
            objData.put("n_jsysf", drivingInfo.getTheirIdentity());
            objData.put("d_rjsj", drivingInfo.getIncomingTime());
            objData.put("c_bz", drivingInfo.getNotes());
            objData.put("d_csrq", idCardInfo.getBirthdate());
            objData.put("d_lzrq", drivingInfo.getFirstLicense());
            objData.put("d_jszyxqq", drivingInfo.getNotBefore());
            objData.put("d_jszyxzq", drivingInfo.getEffectiveDeadline());
            objData.put("c_jszh", drivingInfo.getDrivingLicence());
            objData.put("n_ljlcs", drivingInfo.getAllMileage());
            objData.put("c_jsysjh", drivingInfo.getPhone());
            // objData is nested as an object inside the envelope. The whole envelope is then sent
            // as one string form field named "paramData".
            objParamData.put("data", objData);
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());
            // The dialog opens before the post. Every callback path ends in resultDispose, which
            // closes it.
            iAddDriverView.showProgressDialog(iAddDriverView.getViewContext().getString(R.string.workbench_add_car_wait));
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iAddDriverView.getViewContext()), dataIHttpResponse, iAddDriverView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            resultDispose(false, iAddDriverView.getViewContext().getString(R.string.error_parameter));
        } catch (Exception e) {
            e.printStackTrace();
            resultDispose(false, iAddDriverView.getViewContext().getString(R.string.error_app));
        }
    }


    /*处理添加司机申请的结果*/
    private void resultDispose(boolean isSucceed, String msg) {
        // The dialog is closed before the view is told the result.
        iAddDriverView.cancelProgressDialog();
        iAddDriverView.applyResult(isSucceed, msg);
    }

    /*司机图片添加失败，一律按司机添加失败来处理*/
    private void imageFailureDispose() {
        // Whatever image path and driver code were set before the failure are saved with the
        // record.
        failureSave(addDriverRetransmit);
        resultDispose(false, iAddDriverView.getViewContext().getString(R.string.error_data_ok_image_uploading));
    }

    private void failureSave(AddDriverRetransmit addDriverRetransmit) {
        // Stored as epoch milliseconds written as a decimal string.
        addDriverRetransmit.setOperationTime(System.currentTimeMillis() + "");
        dHelper.dataSave(addDriverRetransmit);
    }

    /**
     * 提供给外部调用的方法。用于数据重传界面展示数据库失败数据
     *
     * @return 一个list集合，返回所有添加失败保存到数据库的数据
     */
    public List<AddDriverRetransmit> getFailureInfo() {
        return dHelper.dataObtain(AddDriverRetransmit.class);
    }

}
