/*
 * Collects a new device's details from a form and passes a filled DeviceBean to
 * AddDevicePresenter. init creates the presenter and starts a background thread that loads four
 * dictionary lists, each with a matching array of display names. Picker fields open a list dialog
 * built from those arrays and write the chosen name back into the field. submit reads every field,
 * maps picked names back to dictionary values by position, checks that ID, type and SIM are
 * present, fills in default video and intercom flags, and calls the presenter. The IAddDeviceView
 * methods at the end show or cancel a progress dialog and report the result.
 */
package com.dradeno.yygk.app.delegate.views.mydevice.adddevice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DeviceBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.presenter.mydevice.AddDevicePresenter.AddDevicePresenter;
import com.dradeno.yygk.app.delegate.utils.EventUtils;
import com.e6gps.common.utils.string.StringUtil;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * Title：添加设备界面
 */
public class AddDeviceActivity extends BaseActivity implements IAddDeviceView {
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.et_add_device_id)
    private EditText etAddDeviceId;
    /**
     * The type field is a picker rather than free text; tapping it opens the device-type list
     * through onTextClick.
     */
    @ViewInject(R.id.et_add_device_type)
    private TextView etAddDeviceType;
    @ViewInject(R.id.et_add_device_sim)
    private EditText etAddDeviceSim;
    @ViewInject(R.id.et_add_device_name)
    private EditText etAddDeviceName;
    @ViewInject(R.id.et_add_device_phone)
    private EditText etAddDevicePhone;
    @ViewInject(R.id.et_add_device_video_id)
    private EditText etAddDeviceVideoId;
    @ViewInject(R.id.et_add_device_video_install)
    private TextView etAddDeviceVideoInstall;
    @ViewInject(R.id.et_add_device_enterphone_install)
    private TextView etAddDeviceEnterphoneInstall;
    @ViewInject(R.id.add_device_chanel1)
    private EditText etAddDeviceChanel1;
    @ViewInject(R.id.add_device_chanel1_use)
    private TextView etAddDeviceChanel1Use;
    @ViewInject(R.id.add_device_chanel2)
    private EditText etAddDeviceChanel2;
    @ViewInject(R.id.add_device_chanel2_use)
    private TextView etAddDeviceChanel2Use;
    @ViewInject(R.id.add_device_chanel3)
    private EditText etAddDeviceChanel3;
    @ViewInject(R.id.add_device_chanel3_use)
    private TextView etAddDeviceChanel3Use;
    @ViewInject(R.id.add_device_chanel4)
    private EditText etAddDeviceChanel4;
    @ViewInject(R.id.add_device_chanel4_use)
    private TextView etAddDeviceChanel4Use;
    @ViewInject(R.id.add_device_chanel5)
    private EditText etAddDeviceChanel5;
    @ViewInject(R.id.add_device_chanel5_use)
    private TextView etAddDeviceChanel5Use;
    @ViewInject(R.id.add_device_chanel6)
    private EditText etAddDeviceChanel6;
    @ViewInject(R.id.add_device_chanel6_use)
    private TextView etAddDeviceChanel6Use;
    @ViewInject(R.id.add_device_chanel7)
    private EditText etAddDeviceChanel7;
    @ViewInject(R.id.add_device_chanel7_use)
    private TextView etAddDeviceChanel7Use;
    @ViewInject(R.id.add_device_chanel8)
    private EditText etAddDeviceChanel8;
    @ViewInject(R.id.add_device_chanel8_use)
    private TextView etAddDeviceChanel8Use;
    @ViewInject(R.id.et_add_device_thalposis_install)
    private TextView etAddDeviceThalposisInstall;
    @ViewInject(R.id.et_add_device_thalposis1_type)
    private EditText etAddDeviceThalposis1Type;
    @ViewInject(R.id.et_add_device_thalposis1_name)
    private EditText etAddDeviceThalposis1Name;
    @ViewInject(R.id.et_add_device_thalposis1_use)
    private TextView etAddDeviceThalposis1Use;
    @ViewInject(R.id.et_add_device_thalposis2_type)
    private EditText etAddDeviceThalposis2Type;
    @ViewInject(R.id.et_add_device_thalposis2_name)
    private EditText etAddDeviceThalposis2Name;
    @ViewInject(R.id.et_add_device_thalposis2_use)
    private TextView etAddDeviceThalposis2Use;
    @ViewInject(R.id.et_add_device_thalposis3_type)
    private EditText etAddDeviceThalposis3Type;
    @ViewInject(R.id.et_add_device_thalposis3_name)
    private EditText etAddDeviceThalposis3Name;
    @ViewInject(R.id.et_add_device_thalposis3_use)
    private TextView etAddDeviceThalposis3Use;
    @ViewInject(R.id.et_add_device_thalposis4_type)
    private EditText etAddDeviceThalposis4Type;
    @ViewInject(R.id.et_add_device_thalposis4_name)
    private EditText etAddDeviceThalposis4Name;
    @ViewInject(R.id.et_add_device_thalposis4_use)
    private TextView etAddDeviceThalposis4Use;
    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.rl_add_device_video)
    private RelativeLayout rlAddDeviceVideo;
    @ViewInject(R.id.rl_add_device_thalposis)
    private RelativeLayout rlAddDeviceThalposis;

    /**
     * Replaced on each showProgressDialog call; cancelProgressDialog dismisses only the most
     * recent one.
     */
    private Dialog loadingDialog;
    /**
     * The field and names of the last picker tapped; the dialog's click handler reads both to
     * write the chosen name back.
     */
    private TextView curClickTV;
    private String[] curClickArray;

    //所有的下接口的值
    private AddDevicePresenter addDevicePresenter;
    /**
     * Each list lines up index for index with the name array of the same kind, so position i in an
     * array names entry i in its list.
     */
    private volatile List<DictionaryBean> deviceTypes;
    private volatile List<DictionaryBean> startTypes;
    private volatile List<DictionaryBean> supportTypes;
    private volatile List<DictionaryBean> installTypes;
    /**
     * Null until the background load in itemDataInit finishes. These and the lists above are
     * written on that thread and read on the UI thread, so they are volatile.
     */
    private volatile String[] deviceTypesArray;
    private volatile String[] startTypesArray;
    private volatile String[] supportTypesArray;
    private volatile String[] installTypesArray;

    /**
     * Created on the first submit and reused afterwards, so a later submit overwrites the same
     * bean that was handed to the presenter.
     */
    private DeviceBean deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        //xunitl注解生效
        x.view().inject(this);

        ActivityManager.getScreenManager().pushActivity(this);

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The presenter is created before the loading thread starts, so submit can reach it as
        // soon as the screen is shown.
        addDevicePresenter = new AddDevicePresenter(this);

        titleTv.setText(getString(R.string.add_device_title));
        btnBack.setVisibility(View.VISIBLE);

        // onCreate returns without waiting for the load; a picker tapped before it finishes finds
        // a null array, and clickDispose then opens no dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                itemDataInit();
            }
        }).start();
    }

    private void itemDataInit() {
        // The lists are loaded before the arrays are built from them.
        deviceTypes = getListData(Dictionary.N_SBLX);//数据字典-设备类型 n_sblx
        startTypes = getListData(Dictionary.N_SFQY);//数据字典-是否启用 sfqy
        supportTypes = getListData(Dictionary.N_SFZC);//数据字典-是否支持外挂 sfzcwg
        installTypes = getListData(Dictionary.N_SFAZSP);//数据字典-是否安装视频 sfazsp

        // Each array is built from the list loaded just above it, which keeps the index alignment
        // that submitIntDispose depends on.
        deviceTypesArray = getNameArrayData(deviceTypes);
        startTypesArray = getNameArrayData(startTypes);
        supportTypesArray = getNameArrayData(supportTypes);
        installTypesArray = getNameArrayData(installTypes);
    }

    /**
     * Copies the names in list order, so index i of the result names item i of the list.
     */
    private String[] getNameArrayData(List<DictionaryBean> dBeans) {
        String[] nameArray;
        // A null or empty list gives an empty array rather than null, so once the load is done
        // tapping that picker opens a dialog with no items.
        if (dBeans != null && dBeans.size() > 0) {
            nameArray = new String[dBeans.size()];
            for (int i = 0; i < nameArray.length; i++) {
                nameArray[i] = dBeans.get(i).getName();
            }
        } else {
            nameArray = new String[0];
        }
        return nameArray;
    }

    private List<DictionaryBean> getListData(String key) {
        // Wraps the single key in an array, which is the form Dictionary.obtainDictionary takes.
        String dType[] = new String[]{key};
        return Dictionary.obtainDictionary(this, dType);
    }

    /**
     * Returns true after showing a toast when the value is empty, and submit stops on true.
     * Callers pass trimmed text, so input made only of spaces counts as empty.
     */
    private boolean paramJudge(String param, String hint) {
        boolean isExite = false;
        if (param.isEmpty()) {
            ToastUtils.show(this, hint + getString(R.string.param_null_hint), Toast.LENGTH_LONG);
            isExite = true;
        }
        return isExite;
    }

    /**
     * Each picker field is tied to one dictionary. Device type uses the type list, the add-on
     * install field uses the support list, video and intercom use the install list, and every
     * channel and add-on "use" field uses the enable list.
     */
    @Event({R.id.et_add_device_type, R.id.et_add_device_video_install, R.id.et_add_device_enterphone_install,
            R.id.add_device_chanel1_use, R.id.add_device_chanel2_use, R.id.add_device_chanel3_use, R.id.add_device_chanel4_use,
            R.id.add_device_chanel5_use, R.id.add_device_chanel6_use, R.id.add_device_chanel7_use, R.id.add_device_chanel8_use,
            R.id.et_add_device_thalposis_install, R.id.et_add_device_thalposis1_use, R.id.et_add_device_thalposis2_use,
            R.id.et_add_device_thalposis3_use, R.id.et_add_device_thalposis4_use})
    private void onTextClick(View view) {
        switch (view.getId()) {
            case R.id.et_add_device_type:
                clickDispose(etAddDeviceType, deviceTypesArray);
                break;
            case R.id.et_add_device_thalposis_install:
                clickDispose(etAddDeviceThalposisInstall, supportTypesArray);
                break;
            case R.id.et_add_device_thalposis1_use:
                clickDispose(etAddDeviceThalposis1Use, startTypesArray);
                break;
            case R.id.et_add_device_thalposis2_use:
                clickDispose(etAddDeviceThalposis2Use, startTypesArray);
                break;
            case R.id.et_add_device_thalposis3_use:
                clickDispose(etAddDeviceThalposis3Use, startTypesArray);
                break;
            case R.id.et_add_device_thalposis4_use:
                clickDispose(etAddDeviceThalposis4Use, startTypesArray);
                break;
            case R.id.et_add_device_video_install:
                clickDispose(etAddDeviceVideoInstall, installTypesArray);
                break;
            case R.id.et_add_device_enterphone_install:
                clickDispose(etAddDeviceEnterphoneInstall, installTypesArray);
                break;
            case R.id.add_device_chanel1_use:
                clickDispose(etAddDeviceChanel1Use, startTypesArray);
                break;
            case R.id.add_device_chanel2_use:
                clickDispose(etAddDeviceChanel2Use, startTypesArray);
                break;
            case R.id.add_device_chanel3_use:
                clickDispose(etAddDeviceChanel3Use, startTypesArray);
                break;
            case R.id.add_device_chanel4_use:
                clickDispose(etAddDeviceChanel4Use, startTypesArray);
                break;
            case R.id.add_device_chanel5_use:
                clickDispose(etAddDeviceChanel5Use, startTypesArray);
                break;
            case R.id.add_device_chanel6_use:
                clickDispose(etAddDeviceChanel6Use, startTypesArray);
                break;
            case R.id.add_device_chanel7_use:
                clickDispose(etAddDeviceChanel7Use, startTypesArray);
                break;
            case R.id.add_device_chanel8_use:
                clickDispose(etAddDeviceChanel8Use, startTypesArray);
                break;
        }
    }

    /**
     * 函数名称 : clickDispose
     * 功能描述 : 选项点击处理
     */
    private synchronized void clickDispose(TextView textView, String[] textArray) {
        // The field and its array are stored together before the dialog opens, so the click
        // handler writes to the field that was tapped.
        curClickTV = textView;
        curClickArray = textArray;
        // A null array means the background load has not finished yet, and the tap is ignored.
        if (curClickArray != null) {
            showItemDialog(curClickArray);
        }
    }

    /**
     * 函数名称 : showItemDialog
     * 功能描述 : dialog
     */
    private void showItemDialog(String datas[]) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The which index refers to the array passed in here, which is the same array just stored
        // in curClickArray.
        builder.setItems(datas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // The click already arrives on the UI thread, so runOnUiThread runs this block at
                // once, before the dialog is dismissed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        curClickTV.setText(curClickArray[which]);
                        // Only the device-type picker changes the layout. A type name that
                        // contains the video string shows both the video and add-on sections, and
                        // any other type hides both.
                        if (curClickTV.getId() == R.id.et_add_device_type) {
                            if (curClickArray[which].contains(getString(R.string.add_device_video_string))) {
                                rlAddDeviceVideo.setVisibility(View.VISIBLE);
                                rlAddDeviceThalposis.setVisibility(View.VISIBLE);
                            } else {
                                rlAddDeviceVideo.setVisibility(View.GONE);
                                rlAddDeviceThalposis.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Event(R.id.btn_back)
    private void onBackClick(View v) {
        // Closes the screen without saving anything.
        finish();
    }

    @Event(R.id.btn_submit)
    private void onSubmitClick(View v) {
        submit();
    }

    @Override
    public void submit() {
        // Each submit re-reads every field into the bean, so values from an earlier failed submit
        // are replaced, not kept.
        if (deviceInfo == null) {
            deviceInfo = new DeviceBean();
        }
        deviceInfo.setDeviceId(etAddDeviceId.getText().toString().trim());//设备ID
        deviceInfo.setSim(etAddDeviceSim.getText().toString().trim());//sim卡
        // The shown type name is turned back into its dictionary value. If nothing is picked or
        // the name does not match, the result is "", which the type check below rejects.
        deviceInfo.setType(submitIntDispose(deviceTypes, deviceTypesArray, etAddDeviceType.getText().toString()));//设备类型

        deviceInfo.setSblxrxm(etAddDeviceName.getText().toString().trim());//名称
        deviceInfo.setSblxrdh(etAddDevicePhone.getText().toString().trim());//电话
        deviceInfo.setSblxrdh(etAddDevicePhone.getText().toString().trim());//电话

        // Video and intercom both look up their values in the install list, because both pickers
        // offer that list.
        deviceInfo.setSfazsp(submitIntDispose(installTypes, installTypesArray, etAddDeviceVideoInstall.getText().toString()));//是否安装视频
        deviceInfo.setSfazdj(submitIntDispose(installTypes, installTypesArray, etAddDeviceEnterphoneInstall.getText().toString()));//是否安装对讲

        deviceInfo.setSpxlh(etAddDeviceVideoId.getText().toString().trim());//视频序列号

        deviceInfo.setTd1mc(etAddDeviceChanel1.getText().toString().trim());//通道1名称
        deviceInfo.setTd2mc(etAddDeviceChanel2.getText().toString().trim());//通道2名称
        deviceInfo.setTd3mc(etAddDeviceChanel3.getText().toString().trim());//通道3名称
        deviceInfo.setTd4mc(etAddDeviceChanel4.getText().toString().trim());//通道4名称
        deviceInfo.setTd5mc(etAddDeviceChanel5.getText().toString().trim());//通道5名称
        deviceInfo.setTd6mc(etAddDeviceChanel6.getText().toString().trim());//通道6名称
        deviceInfo.setTd7mc(etAddDeviceChanel7.getText().toString().trim());//通道7名称
        deviceInfo.setTd8mc(etAddDeviceChanel8.getText().toString().trim());//通道8名称

        // The enable flags for all eight channels and all four add-ons map through the same enable
        // list.
        deviceInfo.setTd1sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceChanel1Use.getText().toString()));//通道1是否启用
        deviceInfo.setTd2sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceChanel2Use.getText().toString()));//通道2是否启用
        deviceInfo.setTd3sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceChanel3Use.getText().toString()));//通道3是否启用
        deviceInfo.setTd4sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceChanel4Use.getText().toString()));//通道4是否启用

        deviceInfo.setTd5sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceChanel5Use.getText().toString()));
        deviceInfo.setTd6sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceChanel6Use.getText().toString()));
        deviceInfo.setTd7sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceChanel7Use.getText().toString()));
        deviceInfo.setTd8sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceChanel8Use.getText().toString()));

        // The add-on support flag maps through the support list, which is the list its picker
        // offered.
        deviceInfo.setSfzcwg(submitIntDispose(supportTypes, supportTypesArray, etAddDeviceThalposisInstall.getText().toString()));//是否支持外挂
        deviceInfo.setWg1lx(etAddDeviceThalposis1Type.getText().toString().trim());//外挂类型
        deviceInfo.setWg2lx(etAddDeviceThalposis2Type.getText().toString().trim());//外挂类型
        deviceInfo.setWg3lx(etAddDeviceThalposis3Type.getText().toString().trim());//外挂类型
        deviceInfo.setWg4lx(etAddDeviceThalposis4Type.getText().toString().trim());//外挂类型

        deviceInfo.setWg1mc(etAddDeviceThalposis1Name.getText().toString().trim());//外挂名称
        deviceInfo.setWg2mc(etAddDeviceThalposis2Name.getText().toString().trim());//外挂名称
        deviceInfo.setWg3mc(etAddDeviceThalposis3Name.getText().toString().trim());//外挂名称
        deviceInfo.setWg4mc(etAddDeviceThalposis4Name.getText().toString().trim());//外挂名称

        deviceInfo.setWg1sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceThalposis1Use.getText().toString()));//是否启用
        deviceInfo.setWg2sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceThalposis2Use.getText().toString()));//是否启用
        deviceInfo.setWg3sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceThalposis3Use.getText().toString()));//是否启用
        deviceInfo.setWg4sfqy(submitIntDispose(startTypes, startTypesArray, etAddDeviceThalposis4Use.getText().toString()));//是否启用

        //参数校验
        if (paramJudge(deviceInfo.getDeviceId(), strDispose(getString(R.string.add_device_id)))) return;
        // The checks run in order ID, type, SIM. The first empty value shows its toast and stops,
        // so at most one message appears per tap. strDispose cuts each label at its colon so the
        // toast shows only the field name.
        if (paramJudge(deviceInfo.getType(), strDispose(getString(R.string.add_device_type)))) return;
        if (paramJudge(deviceInfo.getSim(), strDispose(getString(R.string.add_device_sim)))) return;

        // These defaults apply only after the required fields pass, and only when no choice was
        // mapped for video or intercom.
        if (StringUtil.isNull(deviceInfo.getSfazsp())) {
            deviceInfo.setSfazsp("0"); //默认无视频
        }
        if (StringUtil.isNull(deviceInfo.getSfazdj())) {
            deviceInfo.setSfazdj("0"); //默认无对讲
        }
        // Reached only when ID, type and SIM are all present.
        addDevicePresenter.submit(deviceInfo);
    }

    /**
     * 函数名称 : submitIntDispose
     * 功能描述 : 数字结果提交值处理
     */
    private String submitIntDispose(List<DictionaryBean> dBeans, String[] itemNameArray, String itemName) {
        // Case-insensitive match of the shown name, first match wins. Example: names ["A","B"] and
        // itemName "b" give dBeans.get(1).getValue(); no match gives "".
        // Before the background load has set the arrays there is nothing to match, which gives "".
        String submitValue = "";
        for (int i = 0; itemNameArray != null && i < itemNameArray.length; i++) {
            if (itemNameArray[i].equalsIgnoreCase(itemName)) {
                // Index i is valid in dBeans because the name array was built from that same list
                // in order.
                submitValue = dBeans.get(i).getValue();
                break;
            }
        }
        return submitValue;
    }

    /**
     * 函数名称 : strDispose
     * 功能描述 : 截取值处理
     */
    private String strDispose(String text) {
        // Keeps only the text before the first colon. For example, "ab:c:d" gives "ab", and text
        // with no colon comes back unchanged.
        if (text.contains(":")) {
            return text.substring(0, text.indexOf(":"));
        } else {
            return text;
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showProgressDialog(String message) {
        // Each call makes a new dialog and overwrites the field, so an earlier dialog that was not
        // cancelled is no longer reachable here.
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, message, true);
        loadingDialog.show();
    }

    @Override
    public void cancelProgressDialog() {
        // Does nothing if no dialog was ever shown or the latest one is already gone.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /** 函数名称 : applyResult
     * 功能描述 : 设备添加结果
     */
    @Override
    public void applyResult(boolean isSucceed, String msg) {
        // On success the caller's message is replaced by the fixed success text, the screen
        // closes, and then the toast shows. On failure the caller's message is shown as given and
        // the form stays open.
        if (isSucceed) {
            msg = getString(R.string.add_device_ok);
            finish();
            //通知更新设备列表
            EventUtils.updateDevicLst();
        }
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }
}
