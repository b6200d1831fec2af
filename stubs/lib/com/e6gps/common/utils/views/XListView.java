// Stand-in for XListView of the maker's com.e6gps.common library (not served): a ListView whose
// listener gets onRefresh() when the list, already at its top, is pulled down, and dividePage()
// when its last row (the callers' footer) comes into view.
package com.e6gps.common.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void dividePage();
    }

    private XListViewListener listener;
    private boolean refreshable = true;
    private boolean refreshing;
    private float downY = -1;
    private int pagedAtCount = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
        // The pull-to-refresh header row: it takes position 0, so callers read row n at position n + 1.
        addHeaderView(new View(context), null, false);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private boolean atTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && atTop()) {
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                float pull = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                if (pull > 50 * getResources().getDisplayMetrics().density && atTop()
                        && refreshable && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counted without the header and the callers' footer, so adding or removing the footer (an empty
        // next page) asks for no further page.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (pagedAtCount != rows && listener != null) {
                pagedAtCount = rows;
                listener.dividePage();
            }
        } else {
            pagedAtCount = -1;
        }
    }
}
