/*
 * Shows the cars for one route as a paged, pull-to-refresh list of ten rows per page. The route
 * code arrives through newInstance's arguments and is read in onActivityCreated just before the
 * first load. Pull-to-refresh resets to page 1, and load-more computes the next page from the rows
 * already shown. Both go through getMyCarsData, which builds a fresh MyCarPresenter on this view.
 * setMyCarsRet then replaces or extends the adapter, and the footer stays attached only while
 * fewer rows than recordCount are shown.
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
import com.dradeno.yygk.app.delegate.model.bean.monitor.MyCarBean;
import com.dradeno.yygk.app.delegate.presenter.monitor.running.MyCarPresenter;
import com.dradeno.yygk.app.delegate.views.adapter.MyCarMtAdapter;
import com.dradeno.yygk.app.delegate.views.monitor.RunMonitorActivity;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.XListView;

import java.util.List;

public class MyCarFragment extends Fragment implements IMyCarView, XListView.XListViewListener {
    private XListView myCarLstView;
    private MyCarMtAdapter myCarAdapter;
    private MyCarPresenter myCarPresenter;
    private LinearLayout loadingLay;
    private int pageSize = 10;
    private int currentPage = 1;
    private View footView;
    private String routeCode;
    /**
     * Tracks whether footView is currently attached, so addFoot never adds it twice and removeFoot
     * only removes it when present.
     */
    private Boolean hasFoot = false;
    /**
     * Total rows available, as set through setRecordCount. It starts at 0, so until it is set,
     * page 1 shows no footer and load-more does nothing.
     */
    private int recordCount;

    public static MyCarFragment newInstance(String routeCode) {
        MyCarFragment f = new MyCarFragment();
        Bundle bdl = new Bundle();
        bdl.putString("routeCode", routeCode);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args=this.getArguments();
        if(args!=null){
            // Read here, just before the first load needs it; it stays null when the fragment has
            // no arguments.
            routeCode=args.getString("routeCode");
        }
        showPageLoding();
        getMyCarsData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_car, container, false);
        loadingLay=(LinearLayout)view.findViewById(R.id.lay_loading);
        myCarLstView=(XListView)view.findViewById(R.id.lst_my_car);
        // Inflated once and kept, so the same footer instance can be added and later removed by
        // reference.
        footView= inflater.inflate(R.layout.xlistview_footer, null);
        myCarLstView.setXListViewListener(this);
        myCarLstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int arg2, long arg3) {
                // Values come from the row's text views, so they are exactly what the row
                // displays. The load-more and refresh rows have none and open nothing.
                if (view.findViewById(R.id.tv_carCode) == null) return;
                String carCode = ((TextView) view.findViewById(R.id.tv_carCode)).getText().toString();
                String pcdh = ((TextView) view.findViewById(R.id.tv_pcdh)).getText().toString();
                // The tv_carCode text travels as "carId" and the tv_pcdh text as "taskNo", the
                // extras RunMonitorActivity is started with.
                Intent intent = new Intent(MyCarFragment.this.getActivity(), RunMonitorActivity.class);
                intent.putExtra("carId", carCode);
                intent.putExtra("taskNo", pcdh);
                MyCarFragment.this.startActivity(intent);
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
        if (myCarAdapter != null
                && myCarAdapter.getCount() < recordCount) {
            // The next page follows from the rows already loaded: with 20 rows and pageSize 10,
            // currentPage becomes 20 / 10 + 1 = 3. The guard skips the request before the first
            // page has set an adapter and once every record is shown.
            currentPage = (myCarAdapter.getCount()) / pageSize + 1;
            getMyCarsData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next request ask for the first page again; a result handed over
        // as page 1 replaces the adapter.
        currentPage = 1;
        getMyCarsData();
    }

    @Override
    public void getMyCarsData() {
        myCarPresenter = new MyCarPresenter(this);
        myCarPresenter.doGetMyCarData();
    }

    @Override
    public void setMyCarsRet(int pageNo, List<MyCarBean> mcbLst) {
        // Page 1 builds a new adapter and decides the footer from recordCount, so setRecordCount
        // must come first. Example: with recordCount 35 and 10 rows, the footer is added. Later
        // pages append until 35 rows, when the footer goes and a completion toast shows.
        if (pageNo == 1) {
            myCarAdapter = new MyCarMtAdapter(getActivity(),
                    mcbLst);
            myCarLstView.setAdapter(myCarAdapter);
            if (myCarAdapter.getCount() < recordCount) {
                addFoot();
            } else {
                removeFoot();
            }
            myCarAdapter.notifyDataSetChanged();
        } else {
            int l=mcbLst.size();
            for (int i = 0; i < l; i++) {
                if (myCarAdapter != null) {
                    myCarAdapter.addNewItem(mcbLst.get(i));
                }
            }
            myCarAdapter.notifyDataSetChanged();
            int total=myCarAdapter.getCount();
            if (total == recordCount) {
                removeFoot();
                showShortToast("全部数据加载完成");
            }
        }
    }

    @Override
    public void finishXlstRefresh() {
        myCarLstView.onRefreshComplete();
    }

    public void addFoot() {
        if (!hasFoot) {
            myCarLstView.addFooterView(footView);
            hasFoot = true;
        }
    }

    public void removeFoot() {
        if (hasFoot) {
            myCarLstView.removeFooterView(footView);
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

    @Override
    public String getRouteCode() {
        return routeCode;
    }
}
