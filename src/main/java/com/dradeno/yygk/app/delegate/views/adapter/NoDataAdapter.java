/*
 * Backs a list with one text row per string. Every row reports itself disabled, and the layout's
 * root view is the TextView that shows the string.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;

import java.util.List;

/**
 * 无数据时列表显示的提示（每条文字一行，不可点击）
 */
public class NoDataAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<String> showList;

    public NoDataAdapter(Context context, List<String> showList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.showList = showList;
    }

    @Override
    public int getCount() {
        return showList.size();
    }

    @Override
    public Object getItem(int position) {
        return showList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled rows ignore clicks and show no selection highlight.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast below requires item_no_data to have a TextView as its root; any other root
            // makes getView throw ClassCastException.
            convertView = layoutInflater.inflate(R.layout.item_no_data, parent, false);
        }
        ((TextView) convertView).setText(showList.get(position));
        return convertView;
    }
}
