/*
 * Backs a list of warning records: each ExceptionBean becomes an item_exception row with site
 * name, type, time, location, a coloured handling state and up to three thumbnails. Thumbnail keys
 * come from the bean's semicolon-separated url. getPhotoPath turns each key into a download
 * address, and xUtils loads it with the login token added to each image request. Tapping a
 * thumbnail opens ViewPagerActivity over all of that row's pictures, starting at the tapped index.
 * The constructor's context supplies strings, colours, the stored token and the activity start, so
 * it must be an Activity.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.model.bean.ExceptionBean;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.views.widget.ViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ExceptionAdapter extends BaseAdapter implements IBaseAdapter<ExceptionBean>,View.OnClickListener{
    private LayoutInflater layoutInflater;
    /**
     * Created empty in the constructor; the edit methods change it and getCount and getView read
     * it, and no edit method calls notifyDataSetChanged.
     */
    private List<ExceptionBean> mListData;
    /**
     * Must be an Activity, because displayBigPhoto casts it in order to start the picture viewer.
     */
    private Context context;
    class ViewHolder {
        // item布局-最外层的布局
        @ViewInject(R.id.rl_exception_item_name)
        private RelativeLayout rlName;

        //预警名称
        @ViewInject(R.id.tv_exception_item_name)
        private TextView tvName;
        //预警类型
        @ViewInject(R.id.tv_exception_item_type)
        private TextView tvType;

        //预警时间
        @ViewInject(R.id.tv_exception_item_time)
        private TextView tvTime;
        //location
        @ViewInject(R.id.tv_exception_item_location)
        private TextView tvLocation;

        //预警状态
        @ViewInject(R.id.tv_exception_item_state)
        private TextView tvState;
        //第一张图片
        @ViewInject(R.id.iv_exception_item_first)
        private ImageView ivFirst;
        //第二张图片
        @ViewInject(R.id.iv_exception_item_second)
        private ImageView ivSecond;
        //第三张图片
        @ViewInject(R.id.iv_exception_item_third)
        private ImageView ivThird;
    }

    public ExceptionAdapter(Context context) {
        this.context=context;
        mListData = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return a new, empty ExceptionBean rather than throwing.
        return mListData.size() > position ? mListData.get(position) : new ExceptionBean();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final int curPosition = position;
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_exception, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            // Attached once per new row view; recycled rows keep this listener, and each bind
            // refreshes the position stored in rlName's tag.
            holder.rlName.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mListData.size() > curPosition){
            ExceptionBean bean = mListData.get(curPosition);
            L.i("aiBeans:" + bean);
            // A null entry leaves the recycled row as it was.
            if(bean != null){
                //总布局
                holder.rlName.setTag(curPosition);
                //预警名称
                holder.tvName.setText(bean.getSiteName());
                //预警类型
                holder.tvType.setText(bean.getType());
                //预警时间
                holder.tvTime.setText(bean.getHappenTime());
                //location
                holder.tvLocation.setText(bean.getLocation());
                //预警状态
                if(bean.getYcsjzt().equals("1")){
                    // State "1" shows the processed text in green, "0" the unprocessed text in red
                    // and "2" the failed text in red; getYcsjzt must not return null, since equals
                    // is called on it.
                    holder.tvState.setText(context.getString(R.string.processed));
                    holder.tvState.setTextColor(context.getResources().getColor(R.color.green));
                }else if(bean.getYcsjzt().equals("0")){
                    holder.tvState.setText(context.getString(R.string.process_no));
                    holder.tvState.setTextColor(context.getResources().getColor(R.color.red));
                }else if(bean.getYcsjzt().equals("2")){
                    holder.tvState.setText(context.getString(R.string.process_failed));
                    holder.tvState.setTextColor(context.getResources().getColor(R.color.red));
                }

                String url=bean.getUrl();
                // All three thumbnails are hidden first so a recycled row does not keep images
                // from its previous bean; only those this bean has are shown again below.
                holder.ivFirst.setVisibility(View.INVISIBLE);
                holder.ivSecond.setVisibility(View.INVISIBLE);
                holder.ivThird.setVisibility(View.INVISIBLE);
                if(!TextUtils.isEmpty(url)) {
                    // Example: url "a;b" gives keys ["a","b"], so two thumbnails are shown and the
                    // viewer gets two paths; an empty url skips all image work and leaves the
                    // three views hidden.
                    final String[] keys=url.split(";");
                    // Built once per bind and shared by every bind call below; the params builder
                    // runs for each image request.
                    ImageOptions imageOptions=new ImageOptions.Builder()
                            .setIgnoreGif(false)
                            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                            .setFailureDrawableId(R.drawable.img_default)
                            .setLoadingDrawableId(R.drawable.img_default)
                            .setParamsBuilder(new ImageOptions.ParamsBuilder() {
                                // The token is read from UserMsgSharedPreference each time a
                                // request is built, so a newer login applies to later loads; getUb
                                // must not return null.
                                @Override
                                public RequestParams buildParams(RequestParams params, ImageOptions options) {
                                    // The token goes in the authorization header, as on the app's posts.
                                    params.addHeader("authorization", new UserMsgSharedPreference(context).getUb().getToken());
                                    return params;
                                }
                            })
                            .build();

                    //加载大图片时使用
                    final ArrayList<String> li=new ArrayList<>();
                    // Every thumbnail listener holds this same list, so by the time of a tap it
                    // holds the paths of all keys, not only those added before the listener was
                    // set.
                    int len = keys.length;
                    // Keys are used in order, so thumbnail i opens the viewer at index i, which
                    // matches li because li is filled in the same order.
                    for(int i=0;i<len;i++) {
                        li.add(getPhotoPath(keys[i]));
                        // The row has three image views; more pictures show the first three, and all in the viewer.
                        switch (Math.min(len, 3)){
                            case 1:
                                //显示第一张图片
                                holder.ivFirst.setVisibility(View.VISIBLE);
                                x.image().bind(holder.ivFirst,getPhotoPath(keys[0]),imageOptions);
                                displayBigPhoto(holder.ivFirst,0,li);
                                break;
                            case 2:
                                //显示第1-2张图片
                                holder.ivFirst.setVisibility(View.VISIBLE);
                                holder.ivSecond.setVisibility(View.VISIBLE);
                                x.image().bind(holder.ivFirst,getPhotoPath(keys[0]),imageOptions);
                                x.image().bind(holder.ivSecond,getPhotoPath(keys[1]),imageOptions);
                                displayBigPhoto(holder.ivFirst,0,li);
                                displayBigPhoto(holder.ivSecond,1,li);
                                break;
                            case 3:
                                //显示第1-3张图片
                                holder.ivFirst.setVisibility(View.VISIBLE);
                                holder.ivSecond.setVisibility(View.VISIBLE);
                                holder.ivThird.setVisibility(View.VISIBLE);
                                x.image().bind(holder.ivFirst,getPhotoPath(keys[0]),imageOptions);
                                x.image().bind(holder.ivSecond,getPhotoPath(keys[1]),imageOptions);
                                x.image().bind(holder.ivThird,getPhotoPath(keys[2]),imageOptions);

                                displayBigPhoto(holder.ivFirst,0,li);
                                displayBigPhoto(holder.ivSecond,1,li);
                                displayBigPhoto(holder.ivThird,2,li);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }



        return convertView;
    }

    @Override
    public void addItem(ExceptionBean item) {
        // Null items are accepted; getView skips binding them.
        mListData.add(item);
    }

    @Override
    public void addItems(List<ExceptionBean> items) {
        // A null list is ignored rather than throwing.
        if(items != null) {
            mListData.addAll(items);
        }
    }

    @Override
    public void removeItem(ExceptionBean item) {
        mListData.remove(item);
    }

    @Override
    public void removeAllItem() {
        mListData.clear();
    }


    @Override
    public void onClick(View view) {}


    public String getPhotoPath(String key) {
        // Starts from the base that HttpUrlHelper.server returns and appends the key, without
        // URL-encoding, as the c_tpid query value; key "k1" gives base + "?c_tpid=k1".
        StringBuffer sb = new StringBuffer();
        sb.append(HttpUrlHelper.server("http://203.0.113.19:7006/app_wbgly/wbdownPic"));
        sb.append("?c_tpid=");
        sb.append(key);
        return sb.toString();
    }

    //显示大图片，可左右滑动进行查看
    private void displayBigPhoto(ImageView imageView, final int position, final ArrayList<String> paths){
        // Replaces any earlier listener, so a recycled thumbnail opens the pictures of its current
        // row. The viewer receives the paths as picUrls, the fixed value 2 as type and the tapped
        // index as position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(context, ViewPagerActivity.class);
                intent.putStringArrayListExtra("picUrls",paths);
                intent.putExtra("type",2);
                intent.putExtra("position",position);

                ((Activity)context).startActivity(intent);
            }
        });
    }



}
