/*
 * Collects filter criteria for exception events and opens the result list with them. Type choices
 * come from the dictionary at startup and state choices from a string array. Driver and plate come
 * back as SearchActivity results, and the start and end times come from a date picker and default
 * to the whole of today. Choices stay in fields and TextViews until the filter button calls query,
 * which copies them into a SearchExceptionBean and starts ExceptionActivity with it.
 */
package com.dradeno.yygk.app.delegate.views.exception;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.SearchExceptionBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DriverInfoBean;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.model.widget.wheelview.DatePickerDialog;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.search.SearchActivity;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 异常事件过滤:
 *
 */
public class ExceptionFilterActivity extends BaseActivity implements IExceptionFilterView {

    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.tv_filter_type)
    private TextView mTvType;
    @ViewInject(R.id.tv_filter_state)
    private TextView mTvState;
    @ViewInject(R.id.tv_filter_driver)
    private TextView mTvDriver;
    @ViewInject(R.id.tv_filter_license)
    private TextView mTvLicense;
    @ViewInject(R.id.tv_filter_start_time)
    private TextView mTvStartTime;
    @ViewInject(R.id.tv_filter_end_time)
    private TextView mTvEndTime;
    @ViewInject(R.id.btn_filter)
    private Button mBtnSearch;
    @ViewInject(R.id.btn_back)
    private Button mBtnBack;

    /**
     * Replaced each time a time dialog opens, so the button listeners always refer to the dialog
     * that is showing.
     */
    private DatePickerDialog mDialogTime;
    /**
     * The last confirmed picker value, shared by the start and end fields; it is null until the
     * first confirmation.
     */
    private Calendar mCalendar;
    private List<DictionaryBean> mListType ;
    /**
     * An empty string means no choice was made; these values go into the search bean as they are.
     */
    private String mStatus="",mType="";//状态，筛选类型
    /**
     * Set from search results and null until the user picks one; query reads codes and names from
     * them.
     */
    private CarInfoBean mCarInfo;
    private DriverInfoBean mDriverInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_filter);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);

        initUI();
        initData();
    }

    /**
     * Only successful results for REQUESTCODE_EXCEPTION_EVENT are handled; the result type falls
     * back to -1 if the extra is missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case Param.REQUESTCODE_EXCEPTION_EVENT:
                        showQueryData(data.getIntExtra(Param.INTENT_KEY_SEARCH_RESULT_TYPE, -1),
                                data.getParcelableExtra(Param.INTENT_KEY_SEARCH_RESULT_PARCELABLE));
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    /**
     * Opens SearchActivity for the given search type with a fade transition; the choice comes back
     * through onActivityResult under REQUESTCODE_EXCEPTION_EVENT.
     */
    @Override
    public void queryData(int type) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra(Param.INTENT_KEY_SEARCH_TYPE, type);
        startActivityForResult(intent, Param.REQUESTCODE_EXCEPTION_EVENT);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showQueryData(int type, Object obj) {
        switch (type) {
            case Param.SEARCH_TYPE_LICENSE_PLATE_NUMBER:
                this.mCarInfo = (CarInfoBean) obj;
                mTvLicense.setText(mCarInfo.getLicenseNumber());
                break;
            case Param.SEARCH_TYPE_MAIN_DRIVING_NAME:
                mDriverInfo = (DriverInfoBean) obj;
                mTvDriver.setText(mDriverInfo.getDriverName());
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this,msg, Toast.LENGTH_LONG);
    }

    private void initUI(){
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.exception_event_filter));

        // The default range is today: the start is set to 00:00:00, and the end adds one day and
        // then takes away one second, which gives 23:59:59 of the same day. For example, at
        // 14:30:10 the fields read today 00:00:00 and today 23:59:59. query sends this formatted
        // text as it is.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        Date d1 = c.getTime();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.SECOND, -1);
        Date d2 = c.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mTvStartTime.setText(format.format(d1));
        mTvEndTime.setText(format.format(d2));
    }

    private void initData(){
        // Type choices are loaded once here; if the dictionary returns null or an empty list, the
        // type dialog never opens.
        mListType = getListData(Dictionary.EXCEPTION_TYPE);
    }

    @Event(R.id.btn_back)
    private void onBackClick(View v){
        finish();
    }

    @Event(R.id.tv_filter_type)
    private void onClickType(View view){
        showItemTypeDialog();
    }

    @Event(R.id.tv_filter_state)
    private void onClickState(View view){
        showItemStateDialog();
    }

    @Event(R.id.tv_filter_driver)
    private void onClickDriver(View view){
        queryData(Param.SEARCH_TYPE_MAIN_DRIVING_NAME);
    }

    @Event(R.id.tv_filter_license)
    private void onClickLicense(View view){
        queryData(Param.SEARCH_TYPE_LICENSE_PLATE_NUMBER);
    }

    @Event(R.id.tv_filter_start_time)
    private void onClickStartTime(View view){
        showTimeDialog(true);
    }

    @Event(R.id.tv_filter_end_time)
    private void onClickEndTime(View view){
        showTimeDialog(false);
    }

    @Event(R.id.btn_filter)
    private void onClickSearch(View view){
        query();
    }

    /**弹出对话框**/
    private void showTimeDialog(final boolean isStart){
        // mCalendar is passed in so the picker opens on the last confirmed value, even when that
        // value was chosen for the other field.
        mDialogTime = new DatePickerDialog(this);
        View v = mDialogTime.show(mCalendar,true,getString(R.string.select_time));

        Button btn_sure = (Button)v.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button)v.findViewById(R.id.btn_datetime_cancel);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only the confirm button updates mCalendar and the text; cancel leaves both as
                // they were.
                mCalendar = mDialogTime.getCalendar();
                if (isStart){
                    mTvStartTime.setText(mDialogTime.getDateTime());
                }else{
                    mTvEndTime.setText(mDialogTime.getDateTime());
                }
                mDialogTime.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDialogTime.dismiss();
            }
        });
    }

    /**状态列表**/
    private void showItemStateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] array;
        array = getResources().getStringArray(R.array.exception_state);

        builder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Index 0 gives status "1" and any other index gives "2", and the label at that
                // index is shown.
                if (i==0){
                    mStatus="1";
                    mTvState.setText(array[0]);
                }else{
                    mStatus="2";
                    mTvState.setText(array[1]);
                }
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    /**类型列表**/
    private void showItemTypeDialog(){
        L.d(""+(mListType!=null?mListType.size():0));
        if(mListType!=null && mListType.size()>0){
            String[] typeArray;
            // The names are built in list order, so dialog index i maps back to mListType.get(i),
            // whose value goes into mType.
            typeArray = new String[mListType.size()];
            for(int i=0; i<typeArray.length; i++){
                typeArray[i] = mListType.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(typeArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    mType = mListType.get(i).getValue();
                    mTvType.setText(mListType.get(i).getName());
                    dialogInterface.dismiss();
                }
            });

            builder.show();
        }
    }

    private List<DictionaryBean> getListData(String key) {
        return Dictionary.obtainDictionary(this, new String[]{key});
    }

    private void query(){
        L.i("query");
        // The times come from the TextViews, holding either the defaults from initUI or the
        // picker's text.
        String start = mTvStartTime.getText().toString().trim();
        String end = mTvEndTime.getText().toString().trim();

        SearchExceptionBean bean = new SearchExceptionBean();
        // Each driver and car field falls back to an empty string when nothing was chosen or the
        // value is empty; the code is always empty.
        bean.setDirverName((mDriverInfo!=null&& !TextUtils.isEmpty(mDriverInfo.getDriverName()))?mDriverInfo.getDriverName():"");
        bean.setDriverCode((mDriverInfo!=null&& !TextUtils.isEmpty(mDriverInfo.getDriverCode()))?mDriverInfo.getDriverCode():"");
        bean.setVehicleLicense((mCarInfo!=null&& !TextUtils.isEmpty(mCarInfo.getLicenseNumber()))?mCarInfo.getLicenseNumber():"");
        bean.setCarCode((mCarInfo!=null&& !TextUtils.isEmpty(mCarInfo.getCarCode()))?mCarInfo.getCarCode():"");
        bean.setCode("");
        bean.setType(mType);
        bean.setState(mStatus);
        // The start text is sent as happenTime and the end text as processedTime.
        bean.setHappenTime(TextUtils.isEmpty(start)?"":start);
        bean.setProcessedTime(TextUtils.isEmpty(end)?"":end);

        // The bean is passed under INTENT_KEY_SEARCH_EXCEPTION, the key ExceptionActivity.init
        // reads.
        Utils.startActivity(this, ExceptionActivity.class, Param.INTENT_KEY_SEARCH_EXCEPTION, bean, true,false);
    }
}
