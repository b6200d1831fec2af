/*
 * Binds a caller-owned list of MsgBean to list rows, showing each message's content and time. Rows
 * are recycled; each row's two text views are looked up once and cached in a ViewHolder stored as
 * the row's tag. Since the list is shared, changes the caller makes to it also show after a
 * refresh.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.msg.MsgBean;

import java.util.List;

/**
 * 消息列表adapter：每行显示消息内容与发送时间
 */
public class MsgLstAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<MsgBean> msgLst;

    /**
     * Keeps the caller's list itself; addNewItem appends to it.
     */
    public MsgLstAdapter(Context context, List<MsgBean> msgLst) {
        this.layoutInflater = LayoutInflater.from(context);
        this.msgLst = msgLst;
    }

    @Override
    public int getCount() {
        return msgLst.size();
    }

    @Override
    public Object getItem(int position) {
        return msgLst.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever items are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its views. A recycled row reuses the
        // holder in its tag, so that tag must always hold a ViewHolder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.msg_lst_item, parent, false);
            holder = new ViewHolder();
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_send_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MsgBean bean = msgLst.get(position);
        holder.contentTv.setText(bean.getContent());
        holder.timeTv.setText(bean.getTime());
        return convertView;
    }

    /**
     * Does not notify the view, so call notifyDataSetChanged after adding.
     */
    public void addNewItem(MsgBean bean) {
        msgLst.add(bean);
    }

    /**
     * Caches one row's text views so recycled rows skip findViewById.
     */
    class ViewHolder {
        // 消息内容
        TextView contentTv;
        // 发送时间
        TextView timeTv;
    }
}
