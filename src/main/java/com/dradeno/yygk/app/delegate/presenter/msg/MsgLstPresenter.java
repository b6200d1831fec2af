/*
 * Requests one page of messages and hands the parsed list to the view. doInitData wraps the view's
 * page index in the common parameters under type 2007 and posts them with this presenter as the
 * callback. onSuccess turns the reply's data.list into MsgBean items, and onFailure shows the
 * message as a toast.
 */
package com.dradeno.yygk.app.delegate.presenter.msg;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.msg.MsgBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.msg.IMsgLstView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 功能：消息列表处理P
*
*/
public class MsgLstPresenter implements IHttpResponse {
	public static final String TAG = "MsgLstPresenter";
	private IMsgLstView iView;
	/**
	 * Read in onSuccess, so a reply is applied with the flag from the latest doInitData call, not
	 * necessarily the call that sent it.
	 */
	private boolean isMore = false;
	public MsgLstPresenter(IMsgLstView iView){
		this.iView = iView;
	}
	
	/**
	 * 初始化数据
	 * @param isMore
	 */
	public void doInitData(boolean isMore){
		try {
			this.isMore = isMore;
			JSONObject obj = PubBaseParams.getCommonParams(iView.getViewContext());
			JSONObject dataObj = new JSONObject();
			dataObj.put("c_bcdhj", "");
			dataObj.put("n_ym", iView.getPageIndex());
			obj.put("type", "2007");
			// Here the data object is stored as a JSON string inside the outer object, so it is
			// serialized escaped rather than nested.
			obj.put("data", dataObj.toString());
			L.d(TAG, "消息列表接口参数:"+obj.toString());
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("paramData", obj.toString());
			MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), map, 
					PubBaseParams.getHeader(iView.getViewContext()),this,iView.getViewContext());			
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onSuccess(String strMsg) {
		L.d(TAG, "消息列表接口返回:"+strMsg);
		// Loading and refresh indicators are cleared before parsing, so they stop even when the
		// reply is malformed and the JSONException below is swallowed.
		iView.hidePageLoading();
		iView.finishXlstRefresh();
		try {
			JSONObject retObj = new JSONObject(strMsg);
			JSONObject dataObj = retObj.getJSONObject("data");
			JSONArray arr = dataObj.getJSONArray("list");
			// getJSONArray and getInt throw when their key is missing, which skips both the total
			// count and the list update.
			int totalCount = dataObj.getInt("size");
			iView.setTotalCount(totalCount);
			int len = arr.length();
			if(len >0){
				JSONObject obj = null;
				MsgBean b = null;
				List<MsgBean> msgLst = new ArrayList();
				for(int i=0;i<len;i++){
					obj = arr.getJSONObject(i);
					b = new MsgBean();
					b.setContent(obj.optString("c_bwnr"));//一定要对空做处理
					b.setTime(obj.optString("d_fssj"));//一定要对空做处理
					msgLst.add(b);
				}
				iView.setLstResult(isMore, msgLst);
			}else{
				// An empty page is shown as a single placeholder row through setNodataResult, and
				// setLstResult is not called.
				List<String> list = new ArrayList<>();
				list.add("无消息数据");
				iView.setNodataResult(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String toastMsg) {
		iView.hidePageLoading();
		iView.finishXlstRefresh();
		iView.showLongToast(toastMsg);
	}
	
	
	
}
