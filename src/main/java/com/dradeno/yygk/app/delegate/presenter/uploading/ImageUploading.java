/*
 * Uploads one picture as a multipart post. The picture kind, c_sjid code and page flag go into the
 * usual nested paramData JSON, and the image read from pathImg is attached under uploadFile. The
 * caller's IHttpResponse receives the reply directly.
 */
package com.dradeno.yygk.app.delegate.presenter.uploading;

import android.content.Context;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.utils.ImageUtil;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片
 */

public class ImageUploading {


    // 车辆或者驾驶员信息类型(1:车辆  2：驾驶员)
    public static final int IMAGE_TYPE_ADDCAR = 1;
    public static final int IMAGE_TYPE_ADDDRIVER = 2;


    // 页面标识 (1:首页 2:随车指令)
    public static final int IMAGE_PAGE_HOMEPAGE = 1;
    public static final int IMAGE_PAGE_FOLLOWER = 2;

    public static void uploadPictures(Context context,int imageType, String imgcode, int imagePage, String pathImg, IHttpResponse iHttpResponse) {
        try {
            L.i("uploadPictures");
            JSONObject objParamData = PubBaseParams.getCommonParams(context);
            objParamData.put("type", PortType.TYPE_UPLOAD_PICTURES);
            JSONObject objData = PubBaseParams.getCommonParams(context);
            objData.put("n_tplx", imageType);
            objData.put("c_sjid", imgcode);
            objData.put("n_zfyybz", imagePage);
            objParamData.put("data", objData);
            AjaxParams ajaxParams = new AjaxParams();
            // The stream comes from ImageUtil.getCmpImg2Stream with 768 and 1024 as its size
            // arguments.
            ajaxParams.put("uploadFile", ImageUtil.getCmpImg2Stream(pathImg, 768f, 1024f));
            ajaxParams.put("paramData", objParamData.toString());
            MyHttpClient.getInstance().doHttpPostAfinal(HttpUrlHelper.getRootUrl(), ajaxParams,
                    PubBaseParams.getHeader(context), iHttpResponse, context);
        } catch (JSONException e) {
            // On a JSON error nothing is uploaded and iHttpResponse is never called.
            e.printStackTrace();
        }
    }
}
