/*
 * Shows messages in a pull-to-refresh XListView, loading them a page at a time through
 * MsgLstPresenter. onCreate creates the presenter with this view and asks for the first page. The
 * presenter reads getPageIndex and getPageSize and answers through setTotalCount, setLstResult or
 * setNodataResult. currentPage, recordCount and hasFoot are shared state: onRefresh resets to page
 * 1, dividePage works out the next page from how many items are already shown, and the footer
 * stays attached while fewer than recordCount items are displayed.
 */
package com.dradeno.yygk.app.delegate.views.msg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.msg.MsgBean;
import com.dradeno.yygk.app.delegate.presenter.msg.MsgLstPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.MsgLstAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MsgLstActitivy extends FinalActivity implements View.OnClickListener, IMsgLstView, XListView.XListViewListener {
    private String TAG = "MsgLstActitivy";

    /**
     * The afinal ViewInject binds the view by id and routes its clicks to the named method, so
     * toBack and toSearch must keep these names and their (View) parameter.
     */
    @ViewInject(id = R.id.btn_back, click = "toBack")
    private Button backBtn;
    @ViewInject(id = R.id.tv_title)
    private TextView titleTv;

    @ViewInject(id = R.id.tv_search1, click = "toSearch")
    private TextView tv_search1;

    @ViewInject(id = R.id.tv_search2, click = "toSearch")
    private TextView tv_search2;


    /**
     * These two views carry no annotation, so onCreate looks them up with findViewById.
     */
    private XListView lstview;

    private LinearLayout loadingLay;
    private MsgLstAdapter lstAdapter;
    private MsgLstPresenter lstPresenter;

    private View footView;
    private int pageSize = 20;
    private int currentPage = 1;
    /**
     * Guards addFoot and removeFoot so footView is attached at most once and removed only when
     * present.
     */
    private Boolean hasFoot = false;
    private int recordCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_lst);
        ActivityManager.getScreenManager().pushActivity(this);
        ActivityManager.getScreenManager().pushActivity(MsgLstActitivy.this);

        lstview = (XListView) findViewById(R.id.lst_result);
        loadingLay = (LinearLayout) findViewById(R.id.lay_loading);

        titleTv.setText(getResources().getString(R.string.str_msg_lst));

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footView = mInflater.inflate(R.layout.xlistview_footer, null);

        // Registers this activity for XListView's onRefresh and dividePage callbacks.
        lstview.setXListViewListener(this);

        lstPresenter = new MsgLstPresenter(this);
        // The loading layout is shown before the first request, and hidePageLoading hides it
        // again.
        showPageLoding();
        initLstData(false);
    }

    public void toBack(View view) {
        finish();
    }

    public void toSearch(View view) {

    }

    @Override
    public void onClick(View arg0) {

    }

    //打印提示
    @Override
    public void showLongToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    //打印提示
    @Override
    public void showShortToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showPageLoding() {
        loadingLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePageLoading() {
        if (loadingLay != null) {
            loadingLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void dividePage() {
        // The next page is derived from the item count. With pageSize 20, 40 items shown and
        // recordCount 55, currentPage becomes 40/20+1 = 3. No request is made before the first
        // load or once all records are shown.
        if (lstAdapter != null && lstAdapter.getCount() < recordCount) {
            currentPage = lstAdapter.getCount() / pageSize + 1;
            initLstData(true);
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh starts again from page 1 and replaces the list instead of appending to
        // it.
        currentPage = 1;
        initLstData(false);
    }

    @Override
    public void setNodataResult(List<String> showList) {
        NoDataAdapter adapter = new NoDataAdapter(MsgLstActitivy.this, showList);
        lstview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTotalCount(int count) {
        // setLstResult compares the shown count against this value, so it must be set before
        // results arrive for the footer decision to use the new total.
        recordCount = count;
    }

    @Override
    public int getPageIndex() {
        return currentPage;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void finishXlstRefresh() {
        lstview.onRefreshComplete();
    }

    // 初始化列表数据
    @Override
    public void initLstData(boolean isMore) {
        lstPresenter.doInitData(isMore);
    }

    // 给V层的状态机
    @Override
    public void setLstResult(boolean isMore, List<MsgBean> showList) {
        // On a fresh load a new adapter replaces the list, and the footer stays only if the server
        // holds more records than were returned.
        if (!isMore) {
            lstAdapter = new MsgLstAdapter(MsgLstActitivy.this, showList);
            lstview.setAdapter(lstAdapter);
            if (lstAdapter.getCount() < recordCount) {
                addFoot();
            } else {
                removeFoot();
            }
            lstAdapter.notifyDataSetChanged();
        } else {
            // On the append path items go into the existing adapter one at a time, so an earlier
            // fresh load must already have created it.
            int l = showList.size();
            for (int i = 0; i < l; i++) {
                if (lstAdapter != null) {
                    lstAdapter.addNewItem(showList.get(i));
                }
            }
            lstAdapter.notifyDataSetChanged();
            int total = lstAdapter.getCount();
            // The footer is removed and the "data loaded" toast shown only when the count exactly
            // equals recordCount.
            if (total == recordCount) {
                removeFoot();
                showShortToast(getString(R.string.data_loaded));
            }
        }
    }

    //增加底部
    public void addFoot() {
        if (!hasFoot) {
            lstview.addFooterView(footView);
            hasFoot = true;
        }
    }

    //去掉底部
    public void removeFoot() {
        if (hasFoot) {
            lstview.removeFooterView(footView);
            hasFoot = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
