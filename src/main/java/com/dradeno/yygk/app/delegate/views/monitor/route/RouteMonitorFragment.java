/*
 * Shows a pull-to-refresh list of RouteMonitorBean rows for one task number. newInstance puts the
 * task number into the arguments, and onCreate copies it into taskNo. onCreateView binds the
 * loading layout and the list, and onActivityCreated shows the loading layout and starts the first
 * load. The first load and every pull-to-refresh go through initRouteMoitorData, while the
 * remaining IRouteMonitor methods put rows, a no-data list or the end of a refresh on screen.
 */
package com.dradeno.yygk.app.delegate.views.monitor.route;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.monitor.RouteMonitorBean;
import com.dradeno.yygk.app.delegate.presenter.monitor.route.RouteMonitorPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.RouteMonitorAdapter;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;

import java.util.List;

public class RouteMonitorFragment extends Fragment implements
        IRouteMonitor, XListView.XListViewListener{
    /**
     * Null when the fragment has no arguments or no "taskNo" entry, and getTaskNo then returns
     * null.
     */
    private String taskNo;

    private XListView routeMonitorLstView;
    private RouteMonitorAdapter routeAdapter;
    private RouteMonitorPresenter routeMonitorPresenter;
    private LinearLayout loadingLay;


    /**
     * The arguments Bundle survives fragment recreation, which is why the task number is stored
     * there rather than in a field.
     */
    public static RouteMonitorFragment newInstance(String taskNo){
        RouteMonitorFragment f = new RouteMonitorFragment();
        Bundle bdl=new Bundle();
        bdl.putString("taskNo",taskNo);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args=this.getArguments();
        if (args!=null){
            taskNo=args.getString("taskNo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_route_monitor,container,false);
        loadingLay=(LinearLayout)view.findViewById(R.id.lay_loading);
        routeMonitorLstView=(XListView)view.findViewById(R.id.lst_route_monitor);
        routeMonitorLstView.setXListViewListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so loadingLay is already bound when it is shown.
        showPageLoding();
        initRouteMoitorData();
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

    }

    @Override
    public void onRefresh() {
        initRouteMoitorData();
    }



    @Override
    public String getTaskNo() {
        return taskNo;
    }

    @Override
    public void initRouteMoitorData() {
        // A new presenter is built on every call, so the first load and each refresh use separate
        // instances bound to this view.
        routeMonitorPresenter=new RouteMonitorPresenter(this);
        routeMonitorPresenter.doGetRouteMonitorData();
    }

    @Override
    public void setRouteDataResult(List<RouteMonitorBean> rmbLst) {
        // A new adapter replaces the old one on each result, so the list shows only the latest
        // rows rather than accumulating them.
        routeAdapter=new RouteMonitorAdapter(getActivity(),rmbLst);
        routeMonitorLstView.setAdapter(routeAdapter);
        routeAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishXlstRefresh() {
        routeMonitorLstView.onRefreshComplete();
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
    public void setNoDataAdapter(List<String> list) {
        // A null list changes nothing and leaves whichever adapter was set before.
        if(list!=null){
            routeMonitorLstView.setAdapter(new NoDataAdapter(getActivity(), list));
        }
    }
}
