/*
 * Uploads one or two images and reports a single result to the view. The String overload stores
 * type, code and the follower path, then uploads the first image with ihrType 2. The callback for
 * that upload, on an OK status, uploads the follower path with ihrType 1, and that second callback
 * ends the chain. The int overload can also be called on its own with ihrType 1 for a single
 * upload. Each ending, success or failure, goes through resultDispose, which closes the dialog and
 * calls applyResult.
 */
package com.dradeno.yygk.app.delegate.presenter.retransmit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.presenter.uploading.ImageUploading;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.retransmit.IRetransmitView;

/**
 * 图片重发
 */

public class RetransmitPresenter {
	
	private IRetransmitView iRetransmitView;
	public RetransmitPresenter(IRetransmitView iRetransmitView) {
		this.iRetransmitView = iRetransmitView;
	}

	/**
	 * Callback for the last upload. An OK status in the parsed BaseBean means the whole run
	 * succeeded; any other status or a transport failure gives the generic upload error text.
	 */
	IHttpResponse oneIHttpResponse = new IHttpResponse() {
		@Override
		public void onSuccess(String strMsg) {
			BaseBean<Object> pictureBaseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<Object>>(){});
			if (pictureBaseBean.getStatus() == StatusCode.STATUS_OK) {
				//图片上传完成，结束本次上传
				resultDispose(true,"");
			} else {
				//本次上传失败， 显示错误  结束上传
				resultDispose(false,iRetransmitView.getViewContext().getString(R.string.error_image_uploading));
			}
		}
		@Override
		public void onFailure(String strMsg) {
			//本次上传失败，显示错误内容
			resultDispose(false,iRetransmitView.getViewContext().getString(R.string.error_image_uploading));
		}
	};
	
	/**
	 * Saved by the String overload so that twoIHttpResponse can start the second upload later. A
	 * new call before the first run finishes replaces them.
	 */
	private int type;
	private String code;
	private String pathFollower;
	IHttpResponse twoIHttpResponse = new IHttpResponse() {
		
		@Override
		public void onSuccess(String strMsg) {
			BaseBean<Object> pictureBaseBean = JSON.parseObject(strMsg, new TypeReference<BaseBean<Object>>(){});
			if (pictureBaseBean.getStatus() == StatusCode.STATUS_OK) {
				//图片上传第二张图片
				iRetransmitView.cancelProgressDialog();
				iRetransmitView.showProgressDialog(iRetransmitView.getViewContext().getString(R.string.workbench_add_car_wait_picture));
				retransmitImage(type, code, pathFollower, 1);
			} else {
				//本次上传失败， 显示错误  结束上传
				resultDispose(false,iRetransmitView.getViewContext().getString(R.string.error_image_uploading));
			}
		}
		
		@Override
		public void onFailure(String strMsg) {
			//本次上传失败，显示错误内容
			if (strMsg.contains("参数或程序内部错误")) {
				strMsg = "参数错误";
			}
			resultDispose(false,strMsg);
		}
	};
	
	/**
	 * 上传图片
	 * 公共方法
	 * @param type
	 * @param code
	 * @param path
	 * @param ihrType
	 */
	public void retransmitImage(int type, String code, String path, int ihrType) {
		
		iRetransmitView.showProgressDialog(
				iRetransmitView.getViewContext().getString(R.string.workbench_add_car_wait_picture));
		
		try {
			IHttpResponse iHttpResponse;
			// ihrType 2 chains on to a second upload. Both 1 and any other value end after this
			// upload.
			switch (ihrType) {
				case 1:
					iHttpResponse = oneIHttpResponse;
					break;
				case 2:
					iHttpResponse = twoIHttpResponse;
					break;
				default:
					iHttpResponse = oneIHttpResponse;
					break;
			}	
			// The page is FOLLOWER only for the add-car type on the ihrType 1 upload. For example,
			// IMAGE_TYPE_ADDCAR with ihrType 2 uploads to HOMEPAGE, and the chained call with
			// ihrType 1 then uploads to FOLLOWER.
			ImageUploading.uploadPictures(
					iRetransmitView.getViewContext(), type, code, type == ImageUploading.IMAGE_TYPE_ADDCAR && ihrType == 1 ? ImageUploading.IMAGE_PAGE_FOLLOWER : ImageUploading.IMAGE_PAGE_HOMEPAGE, path, iHttpResponse);
			
		} catch (Exception e) {
			// Any exception raised while starting the upload ends the run with the generic upload
			// error.
			e.printStackTrace();
			resultDispose(false,iRetransmitView.getViewContext().getString(R.string.error_image_uploading));
		}
	}
	
	/**
	 * 上传图片
	 * 外部调用第一步
	 * @param type
	 * @param code
	 * @param path
	 * @param pathFollower
	 */
	public void retransmitImage(int type, String code, String path, String pathFollower) {
		this.type = type;
		this.code = code;
		this.pathFollower = pathFollower;
		retransmitImage(type, code, path, 2);
	}
	
	/**
	 * 返回结果
	 */
	private void resultDispose(boolean isSucceed, String msg) {
		iRetransmitView.cancelProgressDialog();
		iRetransmitView.applyResult(isSucceed, msg);
	}
	
}
