/*
 * Subclasses the support-library swipe-to-refresh layout without adding behaviour; both
 * constructors only pass their arguments on, for creation from code or from XML layouts.
 */
package com.dradeno.yygk.app.delegate.views.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新控件（基于 support 库的 SwipeRefreshLayout，setOnRefreshListener / setRefreshing /
 * OnRefreshListener 均沿用父类）
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
