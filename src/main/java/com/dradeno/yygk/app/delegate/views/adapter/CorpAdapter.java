/*
 * Shows associated-company records, one CorpBean per row, using the item_corp layout. Four getters
 * on the bean are copied straight into text views, with no formatting. Callers fill the list
 * through the IBaseAdapter methods. The widget reads it through getCount and getView, which
 * recycles rows via a tagged ViewHolder.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CorpBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 加载企业信息adapter
 */

public class CorpAdapter extends BaseAdapter implements IBaseAdapter<CorpBean> {
    private LayoutInflater layoutInflater;
    /**
     * Initialised at declaration, so the list exists and is empty before any caller adds to it.
     */
    private List<CorpBean> corpBeans = new ArrayList<>();

    public CorpAdapter(Context context) {
        // Only the inflater is kept; the adapter holds no other reference to the context.
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return corpBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives a newly created bean instead of an exception.
        return corpBeans.size() > position ? corpBeans.get(position) : new CarInfoBean();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int curPosition = position;
        ViewHolder viewHolder;
        // Inflate and inject only for fresh rows; recycled rows return their holder from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_corp, null);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position outside the list leaves the row blank or with its previous text.
        if (corpBeans.size() > curPosition) {
            // 关联公司名称
            viewHolder.tvAssociated_company.setText(corpBeans.get(curPosition).getGlgsmc());
            // 关联公司属性
            viewHolder.tvAssociatedCompanyProperty.setText(corpBeans.get(curPosition).getGlgssx());
            // 关联公司控股比例
            viewHolder.ivAssociatedCompanyHoldingProportion.setText(corpBeans.get(curPosition).getKgbl());
            // 关联公司经营范围
            viewHolder.tvAssociatedCompanyScope.setText(corpBeans.get(curPosition).getJyfw());
        }
        return convertView;
    }

    /**
     * The mutators do not call notifyDataSetChanged, so the caller must call it after changing the
     * list.
     */
    @Override
    public void addItem(CorpBean item) {
        this.corpBeans.add(item);
    }

    @Override
    public void addItems(List<CorpBean> items) {
        this.corpBeans.addAll(items);
    }

    @Override
    public void removeItem(CorpBean item) {
        // List.remove matches by equals and removes only the first matching bean.
        this.corpBeans.remove(item);
    }

    @Override
    public void removeAllItem() {
        this.corpBeans.clear();
    }

    class ViewHolder {
        // 关联公司名称
        @ViewInject(R.id.tv_corp_associated_company)
        private TextView tvAssociated_company;
        // 关联公司属性
        @ViewInject(R.id.tv_corp_associated_company_property)
        private TextView tvAssociatedCompanyProperty;
        // 关联公司控股比例
        @ViewInject(R.id.iv_corp_associated_company_holding_proportion)
        private TextView ivAssociatedCompanyHoldingProportion;
        // 关联公司经营范围
        @ViewInject(R.id.tv_corp_associated_company_scope)
        private TextView tvAssociatedCompanyScope;
    }
}
