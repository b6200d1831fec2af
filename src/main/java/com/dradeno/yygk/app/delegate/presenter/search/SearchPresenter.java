/*
 * Runs a paged search and hands each page of results to the view. searchData maps the view's
 * search type to a request type and a key field, stores the type and the current page number in
 * fields, and posts through latestList. When a reply arrives, onSuccess uses the stored type to
 * choose the bean class for parsing. endDispose then gives the list and the stored page number
 * back to the view. Call setQueryValue before searchData, or the field's default of 0 is sent for
 * every type other than 5.
 */
package com.dradeno.yygk.app.delegate.presenter.search;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DriverInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.SendcarInfoBean;
import com.dradeno.yygk.app.delegate.model.http.LatestResponse;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.search.ISearchView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */
public class SearchPresenter implements IHttpResponse {

	private ISearchView iSearchView;
	public SearchPresenter(ISearchView iSearchView) {
		this.iSearchView = iSearchView;
	}
	
	/**
	 * Both stay at -1 until the first searchData call. type is stored even when the type is
	 * rejected, and onSuccess and endDispose read these fields when a reply arrives.
	 */
	private int type = -1;
	private int pageNo = -1;
	/**
	 * A reply to a list request that a newer one has replaced (a next page still loading when the
	 * user searches again) is dropped, so it is never matched to the newer request's page.
	 */
	private final LatestResponse latestList = new LatestResponse();
	
	public void searchData(String searchKey, int type) {
		
		try {
			this.type = type;
			JSONObject objParamData = PubBaseParams.getCommonParams(iSearchView.getViewContext());
			// jsonType stays 0 for any type the switch does not list, and the check below turns
			// that into an error toast without sending a request.
			int jsonType = 0;
			String key = "";
			switch (type) {
				case Param.SEARCH_TYPE_LICENSE_PLATE_NUMBER:
					jsonType = PortType.TYPE_SEARCH_LICENSE_PLATE_NUMBER;
					key = "c_cph";
					break;
				case Param.SEARCH_TYPE_MAIN_DRIVING_NAME:
				case Param.SEARCH_TYPE_PASSENGER_NAME:
					jsonType = PortType.TYPE_SEARCH_DRIVING_NAME;
					key = "c_jsyxm";
					break;
				case Param.SEARCH_TYPE_SG_LICENSE_PLATE_NUMBER:
					jsonType = PortType.TYPE_SEARCH_SG_LICENSE_PLATE_NUMBER;
					key = "c_cph";
					break;
				case Param.SEARCH_TYPE_BOUND_LICENSE_PLATE_NUMBER: //调车
					jsonType = PortType.TYPE_MY_CAR;
					key = "c_cph";
					break; 
			}
			if (jsonType <= 0) {
				iSearchView.showToast(iSearchView.getViewContext().getString(R.string.error_search_unknown_type));
			} else {
				objParamData.put("type", jsonType);
				// The data object is also built from the common parameters, so those fields are
				// sent both at the top level and inside "data".
				JSONObject objData = PubBaseParams.getCommonParams(iSearchView.getViewContext());
				pageNo = iSearchView.getPageIndex();
				objData.put("n_ym", pageNo);
				//调车
				if (type == 5) {
					objData.put("n_shzt", "7");
					objData.put("n_clzt", "0,1,2,3,4,5,6");
					objData.put("n_cwkc", "");
					objData.put("n_start_tow", "");
					objData.put("n_end_tow", "");
				} else {
					objData.put("n_sfbqy", queryValue);
				}
				
				objData.put(key, searchKey);
				objParamData.put("data", objData);
				
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("paramData", objParamData.toString());
				// The presenter itself is the callback and is reached through the wrapper that
				// latestList.next returns.
				MyHttpClient.getInstance().doHttpPost(
						HttpUrlHelper.getRootUrl(),
						params, 
						PubBaseParams.getHeader(iSearchView.getViewContext()),
						latestList.next(SearchPresenter.this),iSearchView.getViewContext());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * list is reset to null at the start of each onSuccess. The typed lists keep the last page
	 * parsed for their kind until they are overwritten.
	 */
	private List list = null;
	private List<CarInfoBean> carList;
	private List<SendcarInfoBean> sgCarList;
	@Override
	public void onSuccess(String ret) {
		list = null;
		// Parsing follows the type stored by the latest searchData. Both plate-number cases parse
		// into CarInfoBean, and both name cases parse into DriverInfoBean. A type that matches no
		// case leaves the view without an update.
		switch (type) {
		case Param.SEARCH_TYPE_LICENSE_PLATE_NUMBER:
		case Param.SEARCH_TYPE_BOUND_LICENSE_PLATE_NUMBER:
			BaseBean<ListBaseBean<CarInfoBean>> ciBean = JSON.parseObject(ret, new TypeReference<BaseBean<ListBaseBean<CarInfoBean>>>(){});
			carList = ciBean.getData().getBeans();
			endDispose(carList);
			break;
		case Param.SEARCH_TYPE_MAIN_DRIVING_NAME:
		case Param.SEARCH_TYPE_PASSENGER_NAME:
			BaseBean<ListBaseBean<DriverInfoBean>> diBean = JSON.parseObject(ret, new TypeReference<BaseBean<ListBaseBean<DriverInfoBean>>>(){});
			list = diBean.getData().getBeans();
		endDispose(list);
			break;
		case Param.SEARCH_TYPE_SG_LICENSE_PLATE_NUMBER:
			BaseBean<ListBaseBean<SendcarInfoBean>> sgCarBean = JSON.parseObject(ret, new TypeReference<BaseBean<ListBaseBean<SendcarInfoBean>>>(){});
			sgCarList = sgCarBean.getData().getBeans();
			endDispose(sgCarList);
			break;
		}
	}

	@Override
	public void onFailure(String strMsg) {
		
		// A failure still hides the loading state and ends the refresh, then passes a null list
		// with the page number that was requested.
		endDispose(null);
	}

	private void endDispose(List objects) {
		iSearchView.hideLoading();
		iSearchView.finishXlstRefresh();
		// pageNo is the page stored when the request was sent, so the view can place the list, or
		// the null from a failure, on that page.
		iSearchView.updateData(pageNo, objects);
	}

	/**
	 * Read by searchData for every type except 5. It stays 0 if it is never set.
	 */
	private int queryValue;

	public void setQueryValue(int queryValue) {
		this.queryValue = queryValue;
	}
}
