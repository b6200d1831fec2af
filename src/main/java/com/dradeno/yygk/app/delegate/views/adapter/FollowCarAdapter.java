/*
 * Holds a list of CarInfoBean, edited through IBaseAdapter, and gives the list view one row per
 * bean, built from the platform's simple_list_item_1 layout. Each new row view stores a MyHanler
 * holding its text1 view in the tag, and recycled rows read that holder back. getView logs the
 * list size and the position. The edit methods do not call notifyDataSetChanged.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.utils.L;

import java.util.ArrayList;
import java.util.List;

public class FollowCarAdapter extends BaseAdapter implements IBaseAdapter<CarInfoBean>{
    private LayoutInflater layoutInflater;
    private List<CarInfoBean> cibBeans = new ArrayList<>();

    public FollowCarAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cibBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return a new, empty bean rather than throwing.
        return cibBeans.size() > position ? cibBeans.get(position) : new CarInfoBean();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int curPosition = position;
        if(convertView == null) {
            MyHanler myHanler = new MyHanler();
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // parameters without adding the row to the parent; the list view attaches the row
            // itself.
            convertView = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            myHanler.carInfo = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(myHanler);
        } else {
            MyHanler myHanler = (MyHanler) convertView.getTag();
        }

        L.i("cibBeans.size():" + cibBeans.size() +"curPosition:" + curPosition);

        return convertView;
    }

    @Override
    public void addItem(CarInfoBean item) {
        cibBeans.add(item);
    }

    @Override
    public void addItems(List<CarInfoBean> items) {
        cibBeans.addAll(items);
    }

    @Override
    public void removeItem(CarInfoBean item) {
        cibBeans.remove(item);
    }

    @Override
    public void removeAllItem() {
        cibBeans.clear();
    }

    /**
     * Caches the row's text1 view so recycled rows avoid a second findViewById.
     */
    class MyHanler{
        TextView carInfo;
    }
}
