/*
 * Lists routes as a paged, pull-to-refresh list of ten rows per page, loaded once the activity is
 * created. onRefresh resets to page 1, and dividePage moves to the page after the rows already
 * shown. Both go through getMyRoutesData, which creates a new MyRoutePresenter on this view.
 * setMyRoutesRet replaces the adapter for page 1 and appends for later pages, and the footer stays
 * attached only while fewer rows than recordCount are shown.
 */
package com.dradeno.yygk.app.delegate.views.monitor.running;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.monitor.MyRouteBean;
import com.dradeno.yygk.app.delegate.presenter.monitor.running.MyRoutePresenter;
import com.dradeno.yygk.app.delegate.views.adapter.MyRouteMtAdapter;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;

import java.util.List;

public class MyRouteFragment extends Fragment implements IMyRouteView, XListView.XListViewListener {
    private XListView myRouteLstView;
    private MyRouteMtAdapter myRouteAdapter;
    private MyRoutePresenter myRoutePresenter;
    private LinearLayout loadingLay;
    private int pageSize = 10;
    private int currentPage = 1;
    private View footView;
    /**
     * Guards addFoot and removeFoot so footView is attached at most once and is only removed while
     * attached.
     */
    private Boolean hasFoot = false;
    /**
     * Zero until setRecordCount runs. With 0, page 1 removes the footer and dividePage never
     * requests more.
     */
    private int recordCount;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already bound loadingLay by this point, and this call relies on that.
        showPageLoding();
        getMyRoutesData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_route, container, false);
        loadingLay=(LinearLayout)view.findViewById(R.id.lay_loading);
        myRouteLstView=(XListView)view.findViewById(R.id.lst_my_route);
        footView= inflater.inflate(R.layout.xlistview_footer, null);
        myRouteLstView.setXListViewListener(this);
        myRouteLstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int arg2, long arg3) {
                // The route code is taken from the row's text view, so it is what the row
                // displays. The load-more and refresh rows have none and open nothing.
                if (view.findViewById(R.id.tv_route_code) == null) return;
                String routeCode = ((TextView) view.findViewById(R.id.tv_route_code)).getText().toString();
                Intent intent = new Intent(MyRouteFragment.this.getActivity(), CarsOfMyRouteActivity.class);
                // CarsOfMyRouteActivity reads this extra and passes it to MyCarFragment to choose
                // which route's cars it lists.
                intent.putExtra("routeCode", routeCode);
                MyRouteFragment.this.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void showPageLoding() {
        loadingLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePageLoading() {
        loadingLay.setVisibility(View.GONE);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.show(getActivity(), msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void dividePage() {
        if (myRouteAdapter != null
                && myRouteAdapter.getCount() < recordCount) {
            // For example, 30 rows loaded with pageSize 10 gives 30 / 10 + 1 = 4, the page right
            // after the last full one. Nothing is requested before the first page sets an adapter,
            // or once all recordCount rows are in.
            currentPage = (myRouteAdapter.getCount()) / pageSize + 1;
            getMyRoutesData();
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getMyRoutesData();
    }

    @Override
    public void getMyRoutesData() {
        // Each request gets its own presenter instance bound to this view, whether it is the first
        // load, a refresh or a load-more.
        myRoutePresenter = new MyRoutePresenter(this);
        myRoutePresenter.doGetMyRouteData();
    }

    @Override
    public void setMyRoutesRet(int pageNo, List<MyRouteBean> mrbLst) {
        // Page 1 swaps in a new adapter, so a refresh discards rows from earlier pages;
        // recordCount must already be set for the footer choice to be right.
        if (pageNo == 1) {
            myRouteAdapter = new MyRouteMtAdapter(getActivity(),
                    mrbLst);
            myRouteLstView.setAdapter(myRouteAdapter);
            if (myRouteAdapter.getCount() < recordCount) {
                addFoot();
            } else {
                removeFoot();
            }
            myRouteAdapter.notifyDataSetChanged();
        } else {
            // Later pages are appended row by row and shown with one notifyDataSetChanged. When
            // the count reaches recordCount exactly, the footer is removed and a completion toast
            // appears.
            int l=mrbLst.size();
            for (int i = 0; i < l; i++) {
                if (myRouteAdapter != null) {
                    myRouteAdapter.addNewItem(mrbLst.get(i));
                }
            }
            myRouteAdapter.notifyDataSetChanged();
            int total=myRouteAdapter.getCount();
            if (total == recordCount) {
                removeFoot();
                showShortToast("全部数据加载完成");
            }
        }
    }

    @Override
    public void finishXlstRefresh() {
        myRouteLstView.onRefreshComplete();
    }

    public void addFoot() {
        if (!hasFoot) {
            myRouteLstView.addFooterView(footView);
            hasFoot = true;
        }
    }

    public void removeFoot() {
        if (hasFoot) {
            myRouteLstView.removeFooterView(footView);
            hasFoot = false;
        }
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
    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
