/*
 * Filter form for route monitoring. The user enters a plate and route name, picks a task status
 * from dictionary entries and chooses a start and end time; the values are then sent as extras to
 * NewMyCarMonitorActivity and this screen closes. Task status names are built from the dictionary
 * in list order, so a picked name maps back to its dictionary value by position. The item picker
 * and the time picker know which field to fill through curClickTV/curClickArray and the isStart
 * flag.
 */
package com.dradeno.yygk.app.delegate.views.monitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.model.widget.wheelview.DatePickerDialog;
import com.e6gps.common.utils.time.TimeBean;
import com.e6gps.common.utils.views.ActivityManager;

import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车辆监控查询
 */
public class NewCarMonitorFilterActivity extends Activity {
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.tv_license)
    private EditText licenseEt;
    @ViewInject(R.id.tv_route_name)
    private EditText routeNameTv;
    @ViewInject(R.id.tv_task_status)
    private TextView taskStatusTv;
    @ViewInject(R.id.tv_filter_start_time)
    private TextView mTvStartTime;
    @ViewInject(R.id.tv_filter_end_time)
    private TextView mTvEndTime;
    @ViewInject(R.id.btn_filter)
    private Button filterBtn;
    private List<DictionaryBean> routeLevels;
    /**
     * Task status entries; taskStatusNameArray holds their names at the same indexes, which
     * submitIntDispose relies on to map a name back to a value.
     */
    private List<DictionaryBean> taskStatuss;
    private String[] taskStatusNameArray;
    private String[] routeLevelNameArray;
    /**
     * Set by clickDispose and read by the dialog callback, which writes the chosen entry into this
     * view.
     */
    private TextView curClickTV;
    private String[] curClickArray;
    /**
     * Last confirmed picker value, passed to the next time dialog; null until a time has been
     * confirmed.
     */
    private Calendar mCalendar;
    private DatePickerDialog mDialogTime;  //时间对话框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_car_monitor_filter);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        initViews();
    }

    public void initViews() {
        titleTv.setText("邮路监控查询");
        btnBack.setVisibility(View.VISIBLE);
        routeLevels=getListData(Dictionary.N_YLJB);
        taskStatuss=getListData(Dictionary.N_RWZT);
        taskStatusNameArray=getNameArrayData(taskStatuss);
        // Defaults: the start is the first 10 characters of the current time followed by 00:00,
        // and the end is the first 16 characters of the current time.
        mTvStartTime.setText(TimeBean.getCurrentTime3().substring(0,10)+" 00:00");
        mTvEndTime.setText(TimeBean.getCurrentTime3().substring(0,16));
    }
    @Event(value={R.id.tv_filter_start_time,R.id.tv_filter_end_time,R.id.btn_filter,R.id.btn_back,R.id.tv_task_status,R.id.tv_route_level})
    private void onMyClick(View view){
        switch (view.getId()){
            case R.id.tv_filter_start_time:
                showTimeDialog(true);
                break;
            case R.id.tv_filter_end_time:
                showTimeDialog(false);
                break;
            case R.id.btn_filter:
                toQuery();
                break;
            case R.id.tv_task_status:
                clickDispose(taskStatusTv,taskStatusNameArray);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }
    //显示时间对话框
    private void showTimeDialog(final boolean isStart){
        mDialogTime = new DatePickerDialog(this);
        View v = mDialogTime.show(mCalendar, true,getString(R.string.select_time));
        Button btn_sure = (Button) v.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_datetime_cancel);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mCalendar = mDialogTime.getCalendar();
                // isStart chooses which field receives the confirmed time; both keep the first 16
                // characters of the picked date-time.
                if (isStart) {
                    mTvStartTime.setText(mDialogTime.getDateTime().substring(0,16));
                } else {
                    mTvEndTime.setText(mDialogTime.getDateTime().substring(0,16));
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

    public void toQuery() {

        String regName = licenseEt.getText().toString();
        String routeName=routeNameTv.getText().toString();
        // The status text is converted to its dictionary value; a name with no match, such as the
        // appended 全选 entry, yields an empty string.
        String taskStatus=submitIntDispose(taskStatuss,taskStatusNameArray,taskStatusTv.getText().toString());
        String stime = mTvStartTime.getText().toString();
        String etime = mTvEndTime.getText().toString();
        Intent intent = new Intent(NewCarMonitorFilterActivity.this, NewMyCarMonitorActivity.class);
        intent.putExtra("regname", regName);
        intent.putExtra("routename",routeName);
        intent.putExtra("taskStatus",taskStatus);
        intent.putExtra("stime", stime);
        intent.putExtra("etime", etime);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the filter form from the back stack, so going back from the results
        // does not return here.
        finish();

    }

    private void initItemShow(final TextView textView, final String[] textArray) {

        if (textView != null && textArray != null && textArray.length > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() { textView.setText(textArray[0]);
                }
            });
        }
    }

    private List<DictionaryBean> getListData(String key){
        List<DictionaryBean> dBeans= Dictionary.obtainDictionary(this,new String[]{key});
        return dBeans;
    }
    private String[] getNameArrayData(List<DictionaryBean> dBeans){
        // Null or empty input gives an empty array, so the loop does nothing.
        String[] nameArray=dBeans!=null && dBeans.size()>0?new String[dBeans.size()]:new String[0];
        for (int i = 0;i < nameArray.length;i++) {
            nameArray[i] = dBeans.get(i).getName();
        }
        return nameArray;
    }

    private synchronized void clickDispose(TextView textView,String[] textArray){
        curClickTV=textView;
        // Copies the names into an array one slot longer and puts 全选 in the last slot. For
        // example, three statuses give a four-entry list with 全选 at index 3.
        String[] tempArray=new String[textArray.length+1];
        for(int i=0;i<textArray.length;i++){
            tempArray[i]=textArray[i];
        }
        tempArray[textArray.length]="全选";
        curClickArray=tempArray;
        if(curClickArray!=null) {
            showItemDialog(curClickArray);
        }
    }
    private void showItemDialog(String[] datas) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(datas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // which indexes curClickArray, the same array passed to setItems, so the chosen
                // text matches the tapped row.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        curClickTV.setText(curClickArray[which]);
                    }
                });
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private String submitIntDispose(List<DictionaryBean> dBeans,String[] itemNameArray,String itemName) {
        String submitValue="";
        for (int i = 0;i < itemNameArray.length;i++) {
            // Case-insensitive match where the first equal name wins and its index selects the
            // dictionary entry; for example, the second name returns the value of the second bean.
            if (itemNameArray[i].equalsIgnoreCase(itemName)) {
                submitValue=dBeans.get(i).getValue();
                break;
            }
        }
        return submitValue;
    }
}
