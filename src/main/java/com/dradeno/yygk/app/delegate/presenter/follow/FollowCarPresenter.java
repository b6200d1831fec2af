/*
 * Loads a page of followed-car rows for an IFollowCarView and hands the count and rows back to it.
 * obtainFollowCarInfo records the view's page index and passes on testData's list; onSuccess
 * parses a JSON array of the same row type and reports it under the recorded page.
 */
package com.dradeno.yygk.app.delegate.presenter.follow;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.follow.IFollowCarView;
import com.e6gps.common.utils.views.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowCarPresenter  implements IHttpResponse {

    IFollowCarView iFollowCarView;
    /**
     * Page index taken from the view by obtainFollowCarInfo and read again by onSuccess, so a
     * reply is tagged with the page last asked for.
     */
    private int pageNo = 0;

    public FollowCarPresenter(IFollowCarView iFollowCarView) {
        this.iFollowCarView = iFollowCarView;
    }

    public void obtainFollowCarInfo() {
        pageNo = iFollowCarView.getPageIndex();
        // 模拟数据
        List<CarInfoBean> cibBeans = testData();
        iFollowCarView.setRecordCount(cibBeans.size());
        iFollowCarView.updateData(pageNo, cibBeans);
    }

    @Override
    public void onSuccess(String strMsg) {

        List<CarInfoBean> carInfoBeans = JSON.parseObject(strMsg, new TypeReference<List<CarInfoBean>>() {
        });

        // A null parse result counts as zero records, and that null list is then passed to
        // updateData as it is.
        iFollowCarView.setRecordCount(carInfoBeans == null ? 0 : carInfoBeans.size());
        iFollowCarView.updateData(pageNo, carInfoBeans);
    }

    @Override
    public void onFailure(String strMsg) {
        iFollowCarView.hideLoading();
        iFollowCarView.finishXlstRefresh();

        ToastUtils.show(iFollowCarView.getViewContext(), strMsg, Toast.LENGTH_LONG);
    }


    /**
     * Returns a new empty list on every call, so obtainFollowCarInfo reports zero records.
     */
    public List<CarInfoBean> testData() {
        List<CarInfoBean> cibBeans = new ArrayList<>();
        return cibBeans;
    }

}
