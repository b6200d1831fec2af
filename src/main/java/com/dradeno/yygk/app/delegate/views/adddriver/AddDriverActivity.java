/*
 * Collects a new driver's identity and licence details and hands them to AddDriverPresenter for
 * submission. The details can be typed in, filled from OCR scans of an ID card or driving licence,
 * or prefilled from a DriverInfoBean passed in the intent. init builds the presenter, refreshes
 * the retransmit link and prefills the form. It then starts a worker thread that loads the sex,
 * education and driver-identity dictionaries into bean lists and parallel name arrays. The pickers
 * show those names, and submit maps each chosen name back to its dictionary value by index. Scan
 * results come back through onActivityResult, which fills both forms and records the cropped image
 * paths, while the presenter reports back through the IAddDriverView callbacks.
 */
package com.dradeno.yygk.app.delegate.views.adddriver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DriverInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.pack.AddDriverRetransmit;
import com.dradeno.yygk.app.delegate.model.bean.pack.DrivingInfo;
import com.dradeno.yygk.app.delegate.model.bean.pack.IdCardInfo;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.model.widget.wheelview.DatePickerDialog;
import com.dradeno.yygk.app.delegate.presenter.adddriver.AddDriverPresenter;
import com.dradeno.yygk.app.delegate.utils.DateUtils;
import com.dradeno.yygk.app.delegate.utils.ImageUtil;
import com.dradeno.yygk.app.delegate.utils.StringUtils;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.ocr.card.CameraActivity;
import com.dradeno.yygk.app.delegate.views.retransmit.RetransmitActivity;
import com.dradeno.yygk.app.delegate.views.widget.ViewPagerActivity;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description：新增驾驶员查看页
 */
public class AddDriverActivity extends BaseActivity implements IAddDriverView {
    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.tv_retransmit_baseIdCard)
    private TextView tvRetransmit;
    @ViewInject(R.id.tv_scan_idCard_baseIdCard)
    private TextView tvScanIdCard;
    @ViewInject(R.id.iv_Idcard)
    private ImageView idCardIv;
    @ViewInject(R.id.tv_scan_driving_dLicenceInfo)
    private TextView tvScanDriving;
    @ViewInject(R.id.iv_DLicence)
    private ImageView dLicenceIv;
    @ViewInject(R.id.et_name_item_baseIdCard)
    private EditText etNameItem;
    @ViewInject(R.id.et_idCard_item_baseIdCard)
    private EditText etIdCardItem;
    @ViewInject(R.id.tv_sex_item_baseIdCard)
    private TextView tvSexItem;
    @ViewInject(R.id.et_homeAddress_baseIdCard)
    private EditText etHomeAddress;
    @ViewInject(R.id.et_nation_item_baseIdCard)
    private EditText etNationItem;
    @ViewInject(R.id.et_allMileage_dLicenceInfo)
    private EditText etAllMileage;
    @ViewInject(R.id.et_filingRegion_dLicenceInfo)
    private EditText etFilingRegion;
    @ViewInject(R.id.et_notes_dLicenceInfo)
    private EditText etNotes;
    @ViewInject(R.id.tv_education_item_baseIdCard)
    private TextView tvEducationItem;
    @ViewInject(R.id.tv_birthdate_item_baseIdCard)
    private TextView tvBirthdateItem;
    @ViewInject(R.id.et_mobile_baseIdCard)
    private EditText etMobile;
    @ViewInject(R.id.et_telephone_baseIdCard)
    private EditText etTelephone;
    @ViewInject(R.id.et_drivingLicence_item_dLicenceInfo)
    private EditText etDrivingLicenceItem;
    @ViewInject(R.id.et_quasiDrivingType_item_dLicenceInfo)
    private EditText etQuasiDrivingTypeItem;
    @ViewInject(R.id.tv_firstLicense_item_dLicenceInfo)
    private TextView tvFirstLicenseItem;
    @ViewInject(R.id.tv_notBefore_item_dLicenceInfo)
    private TextView tvNotBeforeItem;
    @ViewInject(R.id.tv_effectiveDeadline_item_dLicenceInfo)
    private TextView tvEffectiveDeadlineItem;
    @ViewInject(R.id.tv_theirIdentity_item_dLicenceInfo)
    private TextView tvTheirIdentityItem;
    @ViewInject(R.id.tv_incomingTime_item_dLicenceInfo)
    private TextView tvIncomingTimeItem;
    @ViewInject(R.id.et_phoneNum)
    private EditText etPhoneNum;
    @ViewInject(R.id.btn_submit_addDriver)
    private Button btnSubmit;
    /**
     * Must exist before retransmitDispose runs, because that method asks it for the failure list.
     */
    private AddDriverPresenter addDriverPresenter;
    /**
     * Refreshed by retransmitDispose from the presenter. It decides whether the retransmit link is
     * shown, is handed to RetransmitActivity, and is checked in onDestroy so that a licence image
     * still queued for upload is not deleted.
     */
    private List<AddDriverRetransmit> failureInfos;
    /**
     * Null until the first date picker is confirmed; after that it holds the picked Calendar,
     * which is passed to every later picker.
     */
    private Calendar calendar;
    /**
     * Selectors accepted by getPicture; any other number yields an empty path.
     */
    public static final int PICTURE_TYPE_IDCARD = 1;
    public static final int PICTURE_TYPE_DRIVING_LICENCE = 2;
    private DatePickerDialog dDialog;
    /**
     * Set together by clickDispose just before the list dialog opens. The dialog writes
     * curClickArray[which] into curClickTV, so the two must always belong to the same picker.
     */
    private TextView curClickTV;
    private String[] curClickArray;
    /**
     * Each name array matches its DictionaryBean list index by index. Both are filled on the
     * worker thread in itemDataInit, and stay null until that thread finishes.
     */
    private String[] sexNameArray;
    private String[] educationNameArray;
    private String[] theirIdentityNameArray;
    private List<DictionaryBean> sexs;
    private List<DictionaryBean> educations;
    private List<DictionaryBean> theirIdentitys;
    /**
     * Replaced by each scan and created on demand in submit. Reusing the scanned objects keeps
     * fields that no view shows, such as the licence's useful life, in the submitted data.
     */
    private IdCardInfo idCardInfo;
    private DrivingInfo drivingInfo;
    private Dialog loadingDialog;
    private DriverInfoBean driverInfoBean;
    /**
     * Always false here; it is passed to every DatePickerDialog.show call.
     */
    private Boolean hasTime = false;
    /**
     * Local image paths; an empty string means no image. pictureDLicence must be non-empty for
     * submit to go ahead.
     */
    private String pictureIdcard = "";
    private String pictureDLicence = "";
    /**
     * Paths handed to the full-screen viewer; slot 0 is the licence image.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Taken from the intent's DriverInfoBean; stays empty when no bean was passed.
     */
    private String driverCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver);
        // Injection must come before init, because init and the @Event handlers use the injected
        // views.
        x.view().inject(this);
        //activity管理
        ActivityManager.getScreenManager().pushActivity(this);
        init();
    }

    private void init() {
        // Returns null when the extra is absent, and then every prefill step below is skipped,
        // leaving a blank form.
        DriverInfoBean driverInfoBean = (DriverInfoBean) getIntent().getParcelableExtra(Param.INTENT_KEY_MY_DRIVER_INFO);
        addDriverPresenter = new AddDriverPresenter(this);
        //判断重传队列中是否有该项
        retransmitDispose();
        titleTv.setText(getString(R.string.workbench_add_driver_title));
        btnBack.setVisibility(View.VISIBLE);
        if (driverInfoBean != null) {
            driverCode = driverInfoBean.getDriverCode();
            initTextView(etDrivingLicenceItem, driverInfoBean.getDrivingLicence());//档案号
            //基本信息
            initTextView(etNameItem, driverInfoBean.getDriverName());
            initTextView(tvSexItem, driverInfoBean.getSex());
            initTextView(etHomeAddress, driverInfoBean.getHomeAddress());
            initTextView(tvBirthdateItem, driverInfoBean.getDiverBirthday());
            //证件信息
            initTextView(tvFirstLicenseItem, driverInfoBean.getFirstLicense());
            initTextView(etQuasiDrivingTypeItem, driverInfoBean.getQuasiDrivingType());
            initTextView(tvNotBeforeItem, driverInfoBean.getNotBefore());
            initTextView(tvEffectiveDeadlineItem, driverInfoBean.getEffectiveDeadline());
            //联系信息
            initTextView(etPhoneNum, driverInfoBean.getMobile());
            ImageUtil imageUtil = new ImageUtil(this);
            //驾驶证图片：保存到本地，并将图片展示出来
            if (driverInfoBean.getJszlj() != null && !"".equals(driverInfoBean.getJszlj())) {
                dLicenceIv.setVisibility(View.VISIBLE);
                Glide.with(this).load(new GlideUrl(getPhotoPath(driverInfoBean.getJszlj()), new LazyHeaders.Builder()
                        .addHeader("authorization", new UserMsgSharedPreference(this).getUb().getToken()).build())).into(dLicenceIv);
                String fileName = ImageUtil.getImageFileName("DriverLicense");
                imageUtil.savePicture(fileName, getPhotoPath(driverInfoBean.getJszlj()));
                pictureDLicence = ImageUtil.getImagePath() + fileName;
                picList.add(pictureDLicence);
                displayBigPhoto(dLicenceIv, 0, picList);
            }
        }
        // Dictionary loading runs off the UI thread. Until it finishes, the name arrays are null
        // and clickDispose opens no picker.
        new Thread(new Runnable() {
            @Override
            public void run() {
                itemDataInit();
            }
        }).start();
    }

    /**
     * 判断页面上的输入是否符合条件，符合则提交
     */
    @Override
    public void submit() {
        if (idCardInfo == null) {
            idCardInfo = new IdCardInfo();
        }
        if (drivingInfo == null) {
            drivingInfo = new DrivingInfo();
        }
        //基本信息
        drivingInfo.setDriverCode(driverCode);
        // Every field is read back from the views, so manual edits win over scanned values.
        idCardInfo.setName(etNameItem.getText().toString());
        idCardInfo.setIdCard(etIdCardItem.getText().toString());
        idCardInfo.setSex(submitIntDispose(sexs, sexNameArray, tvSexItem.getText().toString()));
        idCardInfo.setNation(etNationItem.getText().toString());
        idCardInfo.setBirthdate(tvBirthdateItem.getText().toString());
        idCardInfo.setEducation(submitIntDispose(educations, educationNameArray, tvEducationItem.getText().toString()));
        idCardInfo.setMobile(etMobile.getText().toString());
        idCardInfo.setTelephone(etTelephone.getText().toString());
        idCardInfo.setHomeAddress(etHomeAddress.getText().toString());
        //驾驶证
        drivingInfo.setDrivingLicence(etDrivingLicenceItem.getText().toString());
        drivingInfo.setQuasiDrivingType(etQuasiDrivingTypeItem.getText().toString());
        drivingInfo.setFirstLicense(tvFirstLicenseItem.getText().toString());
        drivingInfo.setNotBefore(tvNotBeforeItem.getText().toString());
        drivingInfo.setEffectiveDeadline(tvEffectiveDeadlineItem.getText().toString());
        drivingInfo.setTheirIdentity(submitIntDispose(theirIdentitys, theirIdentityNameArray, tvTheirIdentityItem.getText().toString()));
        drivingInfo.setIncomingTime(tvIncomingTimeItem.getText().toString());
        drivingInfo.setAllMileage(etAllMileage.getText().toString());
        drivingInfo.setFilingRegion(etFilingRegion.getText().toString());
        drivingInfo.setNotes(etNotes.getText().toString());
        drivingInfo.setPhone(etPhoneNum.getText().toString());
        //对输入框的条件进行判断
        if (!paramJudge(drivingInfo.getPhone(), strDispose(getString(R.string.workbench_add_driver_mobile)))) {
            if (!StringUtils.isMobileNO(drivingInfo.getPhone())) {
                //不是手机号码
                ToastUtils.show(this, getString(R.string.workbench_add_driver_mobile_check), Toast.LENGTH_LONG);
            } else {
                if (!paramJudge(idCardInfo.getName(), strDispose(getString(R.string.workbench_add_driver_name)))
                        && !paramJudge(idCardInfo.getSex(), strDispose(getString(R.string.workbench_add_driver_sex)))
                        && !paramJudge(drivingInfo.getQuasiDrivingType(), strDispose(getString(R.string.workbench_add_driver_quasi_driving_type)))
                        && !paramJudge(drivingInfo.getDrivingLicence(), strDispose(getString(R.string.workbench_add_driver_driving_licence)))
                        && !paramJudge(pictureDLicence, strDispose(getString(R.string.retransmit_driving_licence_main_image)))) {
                    //添加驾驶员
                    addDriverPresenter.submit(idCardInfo, drivingInfo);
                }
            }
        }
    }

    /**
     * 提交时处理字典下表对应项
     *
     * @param dBeans
     * @param itemNameArray
     * @param itemName
     * @return
     */
    private String submitIntDispose(List<DictionaryBean> dBeans, String[] itemNameArray, String itemName) {
        // Finds itemName in itemNameArray, ignoring case, and returns the value of the bean at the
        // same index. For example, with names [M, F] and values [1, 2], the text "f" gives "2". No
        // match, including empty text, gives "0".
        String submitValue = "";
        for (int i = 0; i < itemNameArray.length; i++) {
            if (itemNameArray[i].equalsIgnoreCase(itemName)) {
                submitValue = dBeans.get(i).getValue();
                break;
            }
        }
        if (submitValue.isEmpty()) {
            submitValue = "0";
        }
        return submitValue;
    }

    /**
     * 判断参数是否为空
     */
    private boolean paramJudge(String param, String hint) {
        // Returns true when the parameter is empty, meaning the check failed, and shows the hint
        // followed by the "is empty" text.
        boolean flag = true;
        if (param.isEmpty()) {
            ToastUtils.show(this, hint + this.getString(R.string.param_null_hint), Toast.LENGTH_LONG);
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 格式化string
     */
    private String strDispose(String str) {
        // Cuts a label at its first ASCII colon so it can lead the toast; for example, "Mobile:"
        // becomes "Mobile". A label without a colon is returned unchanged.
        if (str.contains(":")) {
            str = str.substring(0, str.indexOf(":"));
        }
        return str;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * 显示进度条
     *
     * @param message
     */
    @Override
    public void showProgressDialog(String message) {
        // Keeps the newest dialog in loadingDialog so that cancelProgressDialog can dismiss it.
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, message, true);
        loadingDialog.show();
    }

    /**
     * 取消进度条
     */
    @Override
    public void cancelProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示请求结果
     *
     * @param msg
     */
    @Override
    public void applyResult(boolean isSucceed, String msg) {
        // On success, the server's message is replaced by a fixed success text and the screen
        // finishes. On failure, the failure list is re-read so the retransmit link matches it. The
        // toast is shown in both cases.
        if (isSucceed) {
            msg = getString(R.string.workbench_add_driver_apply_ok);
            finish();
        } else {
            retransmitDispose();
        }
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String recogResult, cutPagePath;
        // Only RESULT_OK is handled, so a cancelled scan leaves the form and images untouched.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case Param.OCR_IDCARD:
                        // The OCR result is a comma-separated list of key:value pairs, and
                        // cutPagePath is the cropped card image.
                        recogResult = data.getStringExtra("recogResult");
                        cutPagePath = data.getStringExtra("cutPagePath");
                        pictureIdcard = cutPagePath;
                        idCardInfo = new IdCardInfo();

                        // Fields are taken by position from the ID card key table; a key missing
                        // from the result gives null.
                        Map<String, String> result = analysisBaseInfo(recogResult);
                        idCardInfo.setName(result.get(Param.SCAN_RESULT_KEY_IDCARD[0]));
                        idCardInfo.setIdCard(result.get(Param.SCAN_RESULT_KEY_IDCARD[5]));
                        idCardInfo.setSex(result.get(Param.SCAN_RESULT_KEY_IDCARD[1]));
                        idCardInfo.setNation(result.get(Param.SCAN_RESULT_KEY_IDCARD[2]));
                        idCardInfo.setBirthdate(result.get(Param.SCAN_RESULT_KEY_IDCARD[3]));
                        idCardInfo.setHomeAddress(result.get(Param.SCAN_RESULT_KEY_IDCARD[4]));

                        //赋值展示
                        scanIdCardResult(idCardInfo);
                        // Type "1" sends the image to the ID card view.
                        showPicture(pictureIdcard, "1");
                        break;
                    case Param.OCR_DRIVING_LICENCE:
                        /** 扫描驾驶证时同时填充基本信息 */
                        recogResult = data.getStringExtra("recogResult");
                        cutPagePath = data.getStringExtra("cutPagePath");
                        pictureDLicence = cutPagePath;
                        idCardInfo = new IdCardInfo();
                        drivingInfo = new DrivingInfo();

                        Map<String, String> result2 = analysisBaseInfo(recogResult);
                        drivingInfo.setDrivingLicence(result2.get(Param.SCAN_RESULT_KEY_DRIVING_LICENCE[0]));
                        drivingInfo.setQuasiDrivingType(result2.get(Param.SCAN_RESULT_KEY_DRIVING_LICENCE[6]));
                        drivingInfo.setFirstLicense(result2.get(Param.SCAN_RESULT_KEY_DRIVING_LICENCE[5]));
                        drivingInfo.setNotBefore(result2.get(Param.SCAN_RESULT_KEY_DRIVING_LICENCE[7]));
                        drivingInfo.setUsefulLife(result2.get(Param.SCAN_RESULT_KEY_DRIVING_LICENCE[8]));
                        drivingInfo.setEffectiveDeadline(result2.get(Param.SCAN_RESULT_KEY_DRIVING_LICENCE[9]));

                        //赋值展示
                        scanDrivingResult(drivingInfo);

                        // The licence carries no ID number or nation: those shown stay.
                        idCardInfo.setIdCard(etIdCardItem.getText().toString());
                        idCardInfo.setNation(etNationItem.getText().toString());
                        // These values overwrite whatever the ID card section showed before.
                        idCardInfo.setName(result2.get(Param.SCAN_RESULT_KEY_DRIVING_LICENCE[1]));
                        idCardInfo.setSex(result2.get(Param.SCAN_RESULT_KEY_DRIVING_LICENCE[2]));
                        idCardInfo.setBirthdate(result2.get(Param.SCAN_RESULT_KEY_DRIVING_LICENCE[4]));
                        idCardInfo.setHomeAddress(result2.get(Param.SCAN_RESULT_KEY_DRIVING_LICENCE[3]));

                        // Writes all six ID card fields, including the ID number and nation copied
                        // back from the views just above.
                        scanIdCardResult(idCardInfo);
                        showPicture(pictureDLicence, "2");
                        break;
                }
                break;
        }
    }

    /**
     * The list is refreshed before launching, so RetransmitActivity receives the current entries.
     */
    @Event(R.id.tv_retransmit_baseIdCard)
    private void onRetransmit(View view) {
        //重传,查询重传列表中是否有该司机
        retransmitDispose();
        //跳转列表
        Utils.startActivityArray(this, RetransmitActivity.class, Param.INTENT_KEY_RETRANSMIT_ADD_DRIVER, failureInfos, true, false);
    }

    @Event(R.id.btn_submit_addDriver)
    private void onSubmitClick(View view) {
        submit();
    }

    @Event(R.id.btn_back)
    private void onBackClick(View view) {
        finish();
    }

    @Event(R.id.tv_scan_idCard_baseIdCard)
    private void onScanIdCardClick(View view) {
        scanIdCard();
    }

    @Event(R.id.tv_scan_driving_dLicenceInfo)
    private void onScanDrivingClick(View view) {
        scanDriving();
    }

    /**
     * Sex, identity and education open list pickers; the other fields open date pickers. Incoming
     * time is written as yyyyMMdd, the same format scanDrivingResult uses for its default.
     */
    @Event({R.id.tv_sex_item_baseIdCard, R.id.tv_birthdate_item_baseIdCard, R.id.tv_firstLicense_item_dLicenceInfo,
            R.id.tv_notBefore_item_dLicenceInfo, R.id.tv_effectiveDeadline_item_dLicenceInfo, R.id.tv_incomingTime_item_dLicenceInfo,
            R.id.tv_theirIdentity_item_dLicenceInfo, R.id.tv_education_item_baseIdCard})
    private void onTextClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sex_item_baseIdCard:
                //性别
                clickDispose(tvSexItem, sexNameArray);
                break;
            case R.id.tv_birthdate_item_baseIdCard:
                //出生年月
                showTimeDialog(tvBirthdateItem, "yyyy-MM-dd", "yyyy-MM-dd");
                break;
            case R.id.tv_firstLicense_item_dLicenceInfo:
                //初次领证日期
                showTimeDialog(tvFirstLicenseItem, "yyyy-MM-dd", "yyyy-MM-dd");
                break;
            case R.id.tv_notBefore_item_dLicenceInfo:
                //发证日期
                showTimeDialog(tvNotBeforeItem, "yyyy-MM-dd", "yyyy-MM-dd");
                break;
            case R.id.tv_effectiveDeadline_item_dLicenceInfo:
                //有效期,截止日期
                showTimeDialog(tvEffectiveDeadlineItem, "yyyy-MM-dd", "yyyy-MM-dd");
                break;
            case R.id.tv_incomingTime_item_dLicenceInfo:
                //入库时间
                showTimeDialog(tvIncomingTimeItem, "yyyy-MM-dd", "yyyyMMdd");
                break;
            case R.id.tv_theirIdentity_item_dLicenceInfo:
                //驾驶员身份
                clickDispose(tvTheirIdentityItem, theirIdentityNameArray);
                break;
            case R.id.tv_education_item_baseIdCard:
                //教育程度
                clickDispose(tvEducationItem, educationNameArray);
                break;
        }
    }

    /**
     * The which index points into datas, and that is the same array as curClickArray, so it
     * selects the matching name.
     */
    private void showItemDialog(String[] datas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(datas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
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

    private void setBaseInfo(TextView textView, String msg) {
        textView.setText(msg);
    }

    /**
     * 解析ocr结果
     *
     * @return
     */
    private Map<String, String> analysisBaseInfo(String recogResult) {
        // Splits on commas, then on colons, keeping the text before the first colon as the key and
        // the text between the first and second colon as the value. For example, "a:1,b:" gives
        // {a=1, b=""}. For a repeated key, the later pair wins.
        Map<String, String> map = new HashMap<>();
        String[] info = recogResult.split(",");
        String[] infoTwo;
        for (int i = 0; i < info.length; i++) {
            infoTwo = info[i].split(":");
            String value = "";
            if (infoTwo.length > 1) {
                value = infoTwo[1];
            }
            //往map里面添加key和value
            map.put(infoTwo[0], value);
        }
        return map;
    }

    /**
     * show对应的Dialog
     */
    private synchronized void clickDispose(TextView textView, String[] strArray) {
        // With a null array, meaning the dictionaries are not loaded yet, the click does nothing.
        curClickTV = textView;
        curClickArray = strArray;
        if (curClickArray != null) {
            showItemDialog(curClickArray);
        }
    }

    @Override
    public void scanIdCard() {
        //接入身份证识别
        Intent intent = new Intent(AddDriverActivity.this, CameraActivity.class);
        // nMainId 2 asks the camera screen for an ID card; the result comes back under
        // Param.OCR_IDCARD.
        intent.putExtra("nMainId", 2);  //身份证mainID
        intent.putExtra("devcode", "YOUR_OCR_DEVCODE");  //开放平台注册得到
        intent.putExtra("flag", 0);
        startActivityForResult(intent, Param.OCR_IDCARD);
    }

    @Override
    public void scanIdCardResult(IdCardInfo idCardInfo) {
        //基本信息部分
        setBaseInfo(etNameItem, idCardInfo.getName());
        setBaseInfo(etIdCardItem, idCardInfo.getIdCard());
        setBaseInfo(etNationItem, idCardInfo.getNation());
        setBaseInfo(tvBirthdateItem, idCardInfo.getBirthdate());
        setBaseInfo(tvSexItem, idCardInfo.getSex());
        setBaseInfo(etHomeAddress, idCardInfo.getHomeAddress());
    }

    @Override
    public void scanDriving() {
        //接入驾驶证识别
        Intent intent = new Intent(AddDriverActivity.this, CameraActivity.class);
        // nMainId 5 asks for a driving licence; the result comes back under
        // Param.OCR_DRIVING_LICENCE.
        intent.putExtra("nMainId", 5);  //驾驶证mainID
        intent.putExtra("devcode", "YOUR_OCR_DEVCODE");  //开放平台注册得到
        intent.putExtra("flag", 0);
        startActivityForResult(intent, Param.OCR_DRIVING_LICENCE);
    }

    @Override
    public void scanDrivingResult(DrivingInfo drivingInfo) {
        //证件信息部分入库时间默认取当前时间
        setBaseInfo(tvIncomingTimeItem, DateUtils.longOrStrDate(System.currentTimeMillis(), "yyyyMMdd"));
        setBaseInfo(etDrivingLicenceItem, drivingInfo.getDrivingLicence());
        setBaseInfo(etQuasiDrivingTypeItem, drivingInfo.getQuasiDrivingType());
        setBaseInfo(tvFirstLicenseItem, drivingInfo.getFirstLicense());
        setBaseInfo(tvNotBeforeItem, drivingInfo.getNotBefore());
        setBaseInfo(tvEffectiveDeadlineItem, drivingInfo.getEffectiveDeadline());
    }

    /**
     * 显示时间DIalog并整理日期
     *
     * @param textView      显示的textView
     * @param parsingFormat String类型日期的解析格式
     * @param outputFormat  返回给view的String类型日期的格式
     */
    private synchronized void showTimeDialog(final TextView textView,
                                             final String parsingFormat, final String outputFormat) {
        // A new picker replaces dDialog on each call, and the listeners below read that field.
        // Confirming stores the Calendar for the next picker, then parses the picker text with
        // parsingFormat and rewrites it with outputFormat; for example, yyyy-MM-dd to yyyyMMdd
        // drops the dashes.
        dDialog = new DatePickerDialog(this);
        View v = dDialog.show(calendar, hasTime, getString(R.string.workbench_add_car_filing_date));
        Button btn_sure = (Button) v.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_datetime_cancel);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //点击确定时间
                calendar = dDialog.getCalendar();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(DateUtils.longOrStrDate(
                                DateUtils.StringToDate(dDialog.getDateTime(), parsingFormat).getTime(), outputFormat));
                    }
                });
                dDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dDialog.dismiss();
            }
        });
    }

    /**
     * item默认数据初始化
     */
    private void itemDataInit() {
        //异步加载字典
        sexs = getListData(Dictionary.N_XB);
        educations = getListData(Dictionary.N_XL);
        theirIdentitys = getListData(Dictionary.N_JSYSF);
        sexNameArray = getNameArrayData(sexs);
        educationNameArray = getNameArrayData(educations);
        theirIdentityNameArray = getNameArrayData(theirIdentitys);
    }

    /**
     * 获取字典数据
     *
     * @return
     */
    private List<DictionaryBean> getListData(String key) {
        return Dictionary.obtainDictionary(this, new String[]{key});
    }

    /**
     * 获取String[]数据
     *
     * @return
     */
    private String[] getNameArrayData(List<DictionaryBean> dBeans) {
        // A null or empty list gives an empty, non-null array, so the picker opens with no entries
        // instead of being skipped.
        String[] nameArray;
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


    /**
     * 设置"item"第一项显示效果
     */
    private void initItemShow(final TextView textView, final String[] textArray) {
        // Posts the first entry to the view on the UI thread; it does nothing when the view is
        // null or the array is null or empty.
        if (textView != null && textArray != null && textArray.length > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(textArray[0]);
                }
            });
        }
    }

    @Override
    public String getPicture(int pictureType) {
        // Returns the ID card or licence image path; any unknown type gives an empty string.
        String picturePath = "";
        switch (pictureType) {
            case PICTURE_TYPE_IDCARD:
                picturePath = pictureIdcard;
                break;
            case PICTURE_TYPE_DRIVING_LICENCE:
                picturePath = pictureDLicence;
                break;
        }
        return picturePath;
    }

    /**
     * 重传列表判空控制
     */
    private void retransmitDispose() {
        //判断重传队列中是否有该司机
        failureInfos = addDriverPresenter.getFailureInfo();
        if (failureInfos != null && failureInfos.size() > 0) {
            tvRetransmit.setVisibility(View.VISIBLE);
        } else {
            tvRetransmit.setVisibility(View.GONE);
        }
    }

    /**
     * 展示图片。
     *
     * @param path 图片路径(本地，网络照片)
     * @param type 1身份证，2驾驶证
     */
    private void showPicture(final String path, final String type) {
        // An empty path only shows a toast. Otherwise, type "1" updates the ID card image. Any
        // other type updates the licence image, puts the path in slot 0 of picList and rebinds the
        // full-screen viewer.
        if (StringUtils.isNull(path)) {
            ToastUtils.show(this, getResources().getString(R.string.photo_is_null), Toast.LENGTH_SHORT);
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(type)) {
                        idCardIv.setImageBitmap(ImageUtil.getimage(path,
                                180f, 180f));
                        idCardIv.setVisibility(View.VISIBLE);
                    } else {
                        dLicenceIv.setImageBitmap(ImageUtil.getimage(path,
                                180f, 180f));
                        dLicenceIv.setVisibility(View.VISIBLE);
                        if (picList.size() > 0) {
                            picList.set(0, path);
                        } else {
                            picList.add(path);
                        }
                        displayBigPhoto(dLicenceIv, 0, picList);
                    }
                }
            });
        }
    }

    /**
     * 展示大图
     *
     * @param index
     */
    private void displayBigPhoto(ImageView imageView, final int index, final ArrayList<String> paths) {
        // The click listener keeps a reference to the list and copies its contents into the intent
        // only at click time, so later changes to picList show up in the viewer.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AddDriverActivity.this, ViewPagerActivity.class);
                intent.putStringArrayListExtra("picUrls", paths);
                intent.putExtra("type", 1);
                intent.putExtra("position", index);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置值
     *
     * @param textView
     * @param str
     */
    private void initTextView(TextView textView, String str) {
        textView.setText(str);
    }

    /**
     * @param c_tpid 图片id
     * @description 获取抓拍图片地址（令牌不在地址里，取图时放在 authorization 请求头中）
     */
    public String getPhotoPath(String c_tpid) {
        // The request id is appended as it is after the server download address. The token is not
        // part of the URL; it goes in the authorization header when the image is fetched.
        StringBuffer sb = new StringBuffer();
        sb.append(HttpUrlHelper.server("http://203.0.113.19:7006/app_wbgly/wbdownPic?c_tpid="));
        sb.append(c_tpid);
        return sb.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除驾驶证图片，重传列表里还要上传的留着
        for (int i = 0; failureInfos != null && i < failureInfos.size(); i++) {
            if (TextUtils.equals(pictureDLicence, failureInfos.get(i).getDrivingLicenceImage())) {
                return;
            }
        }
        // Removes either the scanned licence crop or the local copy saved in init.
        ImageUtil.deleteFile(pictureDLicence);
    }
}
