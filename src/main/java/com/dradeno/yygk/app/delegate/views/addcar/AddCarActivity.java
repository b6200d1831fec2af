/*
 * Runs the add-car and edit-car form: it fills the fields from an OCR scan of the registration
 * certificate's main page, from manual entry, or from server data when the intent carries a
 * non-empty "carcode", then validates them and hands the result to AddCarPresenter. It is the
 * IAddCarView for AddCarPresenter, EditCarPresenter and CarTypeParamMatch, so those objects feed
 * results back through scanResult, setCarData, setCarTypeParam, setNoCarTypeToast, applyResult and
 * the dialog and toast methods. Dropdown choices come from local dictionary lists that a
 * background thread loads at startup. Each dictionary list has a matching name array, and on
 * submit the chosen display name is mapped back to its dictionary value. The two certificate photo
 * paths, dLicenseHomepage and dLicenseFollower, are shared by the scan and photo results, submit
 * validation, the enlarge-photo list picList and the file cleanup in onDestroy.
 */
package com.dradeno.yygk.app.delegate.views.addcar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarDetailBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;
import com.dradeno.yygk.app.delegate.model.bean.car_param.CarTypeParamBean;
import com.dradeno.yygk.app.delegate.model.bean.pack.AddCarRetransmit;
import com.dradeno.yygk.app.delegate.model.bean.pack.CarDetailsInfo;
import com.dradeno.yygk.app.delegate.model.bean.pack.DLicenseFollowerInfo;
import com.dradeno.yygk.app.delegate.model.bean.pack.DLicenseInfo;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.model.image.ImageSelect;
import com.dradeno.yygk.app.delegate.model.widget.wheelview.DatePickerDialog;
import com.dradeno.yygk.app.delegate.presenter.addcar.AddCarPresenter;
import com.dradeno.yygk.app.delegate.presenter.addcar.CarTypeParamMatch;
import com.dradeno.yygk.app.delegate.presenter.editcar.EditCarPresenter;
import com.dradeno.yygk.app.delegate.utils.DateUtils;
import com.dradeno.yygk.app.delegate.utils.ImageUtil;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.utils.ReplacementTransformation;
import com.dradeno.yygk.app.delegate.utils.StringUtils;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.ocr.card.CameraActivity;
import com.dradeno.yygk.app.delegate.views.retransmit.RetransmitActivity;
import com.dradeno.yygk.app.delegate.views.widget.ViewPagerActivity;
import com.e6gps.common.utils.string.StringUtil;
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
 * 主功能：新增车辆，用于新增车辆并提交接口
 */
public class AddCarActivity extends BaseActivity implements IAddCarView, CompoundButton.OnCheckedChangeListener {
    //区分图像加载(行驶证主页图像 和 行驶证国徽图像)
    public static final int PICTURE_TYPE_DRIVING_LICENSE_HOMEPAGE = 1;
    public static final int PICTURE_TYPE_DRIVING_LICENCE_FOLLOWER = 2;

    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.ll_car_image)
    private LinearLayout llCarImage;
    @ViewInject(R.id.sv_edit_car)
    private ScrollView scrollView;
    @ViewInject(R.id.btn_submit_addCar)
    private Button btnSubmit;
    @ViewInject(R.id.iv_homepic_addCar)
    private ImageView ivHomepic;
    @ViewInject(R.id.iv_follower_addCar)
    private ImageView ivFollower;

    //基础信息
    @ViewInject(R.id.tv_scan_baseInfo)
    private TextView tvScan;     //扫描车牌识别
    @ViewInject(R.id.et_carLicense_baseInfo)
    private EditText etCarLicense;  //车牌号：
    @ViewInject(R.id.et_carType_baseInfo)
    private EditText etCarTypeBase;   //车辆类型
    @ViewInject(R.id.tv_carName_item_baseInfo)
    private TextView tvCarNameItem;   //车辆型号
    @ViewInject(R.id.et_carOwner_baseInfo)
    private EditText etCarOwner;  //车主：
    @ViewInject(R.id.et_address_baseInfo)
    private EditText etAddress;  //地址：
    @ViewInject(R.id.et_carProperty_baseInfo)
    private EditText etCarProperty;  //使用性质：
    @ViewInject(R.id.et_brandModel_baseInfo)
    private EditText etBrandModel;  //品牌型号：
    @ViewInject(R.id.et_vehicleINumber_baseInfo)
    private EditText etVehicleINumber; //车辆识别代号：
    @ViewInject(R.id.et_engineNumber_baseInfo)
    private EditText etEngineNumber;   //发动机号码：
    @ViewInject(R.id.tv_registDate_item_baseInfo)
    private TextView tvRegistDateItem;   //注册日期：
    @ViewInject(R.id.tv_issueDate_item_baseInfo)
    private TextView tvIssueDateItem;   //发证日期：

    /**
     * Shown only while addCarPresenter reports stored failed submissions; retransmitDispose
     * switches it between VISIBLE and GONE.
     */
    @ViewInject(R.id.tv_retransmit_baseInfo)
    private TextView tvRetransmit;  //重传：
    /**
     * All three transport checkboxes report to onCheckedChanged, which writes their state as flags
     * on dLicenseInfo.
     */
    @ViewInject(R.id.ctv_transportBusiness_deliver_baseInfo)
    private CheckBox ctvTransportBusinessDeliver;
    @ViewInject(R.id.ctv_transportBusiness_business_baseInfo)
    private CheckBox ctvTransportBusinessBusiness;    //参加运输活动
    @ViewInject(R.id.ctv_transportBusiness_network_baseInfo)
    private CheckBox ctvTransportBusinessNetwork;

    //随行信息
    @ViewInject(R.id.tv_vehicleType_item_baseFollowerInfo)
    private TextView tvVehicleTypeItem;   //车辆类型：
    @ViewInject(R.id.et_registrationNumber_baseFollowerInfo)
    private EditText etRegistrationNumber;   //登记编号：
    @ViewInject(R.id.et_vehicleLicenseNumber_baseFollowerInfo)
    private EditText etVehicleLicenseNumber;
    @ViewInject(R.id.et_ratedLoad_baseFollowerInfo)
    private EditText etRatedLoad;   //额定载客(人)：
    @ViewInject(R.id.et_checkWeight_baseFollowerInfo)
    private EditText etCheckWeight;   //核定载重(千克)：
    @ViewInject(R.id.ll_eight1_baseFollowerInfo)
    private LinearLayout ll_eight1_baseFollowerInfo;   //整车尺寸（mm）：
    @ViewInject(R.id.tv_outside_long)
    private TextView outsideLongTv;
    @ViewInject(R.id.et_outsideProfileLong_baseFollowerInfo)
    private EditText etOutsideProfileLong;   //外廓长：
    @ViewInject(R.id.tv_outside_width)
    private TextView outsideWidthTv;
    @ViewInject(R.id.et_outsideProfileWidth_baseFollowerInfo)
    private EditText etOutsideProfileWidth;   //外廓宽：
    @ViewInject(R.id.tv_outside_high)
    private TextView outsideHighTv;
    @ViewInject(R.id.et_outsideProfileHigh_baseFollowerInfo)
    private EditText etOutsideProfileHigh;   //外廓高：
    @ViewInject(R.id.et_totalMass_baseFollowerInfo)
    private EditText etTotalMass;   //总质量(公斤)：
    @ViewInject(R.id.et_curbWeight_baseFollowerInfo)
    private EditText etCurbWeight;   //整备质量(公斤)：
    @ViewInject(R.id.ll_eight11_baseFollowerInfo)
    private LinearLayout hxLongLay;
    @ViewInject(R.id.ll_nine1_baseFollowerInfo)
    private LinearLayout hxWeightLay;
    @ViewInject(R.id.ll_ten1_baseFollowerInfo)
    private LinearLayout hxHeightLay;
    @ViewInject(R.id.tv_hx_long)
    private TextView hxLongTv;
    @ViewInject(R.id.et_hxProfileLong_baseFollowerInfo)
    private EditText etHxProfileLong;   //货箱长：
    @ViewInject(R.id.tv_hx_width)
    private TextView hxWidthTv;
    @ViewInject(R.id.et_hxProfileWidth_baseFollowerInfo)
    private EditText etHxProfileWidth;   //货箱宽：
    @ViewInject(R.id.tv_hx_high)
    private TextView hxHighTv;
    @ViewInject(R.id.et_hxProfileHigh_baseFollowerInfo)
    private EditText etHxProfileHigh;   //货箱高：
    @ViewInject(R.id.et_towWeight_baseFollowerInfo)
    private EditText etTowWeight;   //准牵引总质量(公斤)：
    @ViewInject(R.id.et_registrationNote_baseFollowerInfo)
    private EditText etRegistrationNote;   //登记备注：

    //详细信息
    @ViewInject(R.id.tv_licensePlateColor_item_baseInfo)
    private TextView tvLicensePlateColorItem;   //牌照颜色：
    @ViewInject(R.id.et_carLength_item_detailInfo)
    private EditText etCarLengthItem;   //车长（m）：
    @ViewInject(R.id.tv_carUseCategories_item_detailInfo)
    private TextView tvCarUseCategoriesItem;   //车辆用途大类：
    @ViewInject(R.id.tv_carUseSubdivision_item_detailInfo)
    private TextView tvCarUseSubdivisionItem;   //车辆用途小类：
    @ViewInject(R.id.et_hundredKUpkeep_detailInfo)
    private EditText etHundredKUpkeep;   //百公里保养（元）：
    @ViewInject(R.id.et_load_detailInfo)
    private EditText etLoad;   //核定载重（千克）：
    @ViewInject(R.id.et_carColor_detailInfo)
    private EditText etCarColor;   //车身颜色：
    @ViewInject(R.id.et_curCarMileage_item_detailInfo)
    private EditText etCurCarMileageItem;   //当前车辆里程：
    @ViewInject(R.id.et_fuelIndicators_detailInfo)
    private EditText etFuelIndicators;   //出厂：百公里耗油指标（L）：
    @ViewInject(R.id.et_tonnage_item_detailInfo)
    private EditText etTonnageItem;   //吨位（吨）：
    @ViewInject(R.id.et_cubage_item_detailInfo)
    private EditText etCubageItem;   //方数（方）：
    @ViewInject(R.id.tv_tempCarMark_item_detailInfo)
    private TextView tvTempCarMarkItem;   //临时车标志：
    @ViewInject(R.id.tv_asDate_item_detailInfo)
    private TextView tvAsDateItem;   //年审日期
    @ViewInject(R.id.tv_overDate_item_baseInfo)
    private TextView tvOverDateItem;   //报废期：

    //公用
    private TextView curClickTV; //处理具体的选项值
    private String[] curClickArray; //处理具体的选项值
    /**
     * Refreshed by retransmitDispose; onDestroy also reads it to decide which photo files must be
     * kept.
     */
    private List<AddCarRetransmit> failureInfos; //重传数据集合
    private AddCarPresenter addCarPresenter; //处理提交业务
    /**
     * Created lazily by submit or onCheckedChanged. A scan in add mode replaces it with a new
     * instance, so checkbox flags set before the scan are not in the new object unless the boxes
     * are toggled again.
     */
    private DLicenseInfo dLicenseInfo;  //处理行驶证基本信息

    private EditCarPresenter editCarPresenter; //从网络获取车辆信息进入编辑界面

    private ImageSelect iSelect;

    /**
     * Starts as null and is passed to every date dialog. After any confirmed pick it holds that
     * date, so the next date dialog opens on it, whichever date field was clicked.
     */
    private Calendar calendar; //日历
    private DatePickerDialog dDialog; //时间选择器
    private Boolean hasTime = false;
    /**
     * Becomes true after the first successful submission and is then passed to the presenter on
     * every later submit from this screen.
     */
    private Boolean submitAgain = false;

    /**
     * Each list here lines up by index with the name array of the same kind below: name array
     * element i is the name of list element i. submitIntDispose depends on this pairing.
     */
    private List<DictionaryBean> businessTypes;     //业务类型
    private List<DictionaryBean> carUseCategoriess; //车辆用途大类
    private List<DictionaryBean> carUseSubdivisions; //车辆用途小类
    private List<DictionaryBean> licensePlateColors;    //牌照颜色
    private List<DictionaryBean> tempCarMarks;      //是否是临时车
    private List<DictionaryBean> brandModelCodes;      //车辆品牌
    /**
     * All of these are null until itemDataInit finishes on its worker thread. After that they are
     * never null, because getNameArrayData returns a zero-length array for a missing or empty
     * list.
     */
    private String[] businessTypeNameArray;     //业务类型
    private String[] carUseCategoriesNameArray; //车辆用途大类
    private String[] carUseSubdivisionNameArray; //车辆用途小类
    private String[] licensePlateColorNameArray;    //牌照颜色
    private String[] tempCarMarkNameArray;      //是否是临时车
    private String[] brandModelCodeNameArray;      //车辆品牌

    //随行信息
    private List<DictionaryBean> vehicleTypeItems;  //车辆类型
    private String[] vehicleTypeItemNameArray;  //车辆类型

    /**
     * Calendar.MONTH counts from 0, so init adds 1 to store a 1-based month, for example 3 for
     * March.
     */
    private int mMonth = 1; //当前月份

    //拍照识别所返回的图片地址
    private String dLicenseHomepage = "";
    private String dLicenseFollower = "";

    //编辑车辆
    private String carCode = "";

    private UserMsgSharedPreference userMsgSharedPreference;
    private Dialog loadingDialog;
    private CarTypeParamMatch carTypeParamPresenter;
    /**
     * Paths handed to ViewPagerActivity. showPicture and setCarData keep the main-page photo at
     * index 0 and the follower photo after it whenever both are present.
     */
    private ArrayList<String> picList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, and inject must run before init, because init
        // reads the injected views at once.
        setContentView(R.layout.activity_add_car);
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        init();
    }

    private void init(){
        // Both presenters must exist before retransmitDispose, which calls
        // addCarPresenter.getFailureInfo.
        addCarPresenter = new AddCarPresenter(this);
        editCarPresenter = new EditCarPresenter(this);
        retransmitDispose(); //重传数据查询
        userMsgSharedPreference = new UserMsgSharedPreference(this);
        titleTv.setText(getString(R.string.workbench_add_car_title));
        btnBack.setVisibility(View.VISIBLE);
        //初始化月
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        iSelect = new ImageSelect(this);
        //监听事件
        ctvTransportBusinessNetwork.setOnCheckedChangeListener(this);
        ctvTransportBusinessDeliver.setOnCheckedChangeListener(this);
        ctvTransportBusinessBusiness.setOnCheckedChangeListener(this);
        //自定义车牌显示形式
        etCarLicense.setTransformationMethod(new ReplacementTransformation());
        etBrandModel.setTransformationMethod(new ReplacementTransformation());
        etVehicleINumber.setTransformationMethod(new ReplacementTransformation());
        etEngineNumber.setTransformationMethod(new ReplacementTransformation());

        carCode = getIntent().getStringExtra("carcode");
        // In edit mode the existing car is fetched at once and the scan label text is changed.
        if(carCode!=null && !"".equals(carCode)) {
            getCarData(carCode);
            tvScan.setText(getString(R.string.edit_registration));
        }

        // Dictionary loading runs off the UI thread. While it runs the name arrays are null, and
        // clickDispose shows no dialog for a null array. The default texts it sets are posted back
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                itemDataInit(); //初始化选项数据
            }
        }).start();
    }

    //扫描
    @Override
    public void scan() {
        // The recognition result comes back to onActivityResult under request code
        // Param.OCR_CARD_DRIVING_LICENSE, together with the cropped image path.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("nMainId", 6);
        intent.putExtra("devcode", "YOUR_DEV_CODE");
        intent.putExtra("flag", 0);
        startActivityForResult(intent, Param.OCR_CARD_DRIVING_LICENSE);
    }

    //扫描结果处理
    @Override
    public void scanResult(DLicenseInfo result) {
        // Copies ten recognised certificate fields into the form. Dropdowns, follower information
        // and dimensions are left as they are.
        setBaseInfo(etCarLicense, result.getCarLicense());
        setBaseInfo(etCarTypeBase, result.getCarType());
        setBaseInfo(etCarOwner, result.getCarOwner());
        setBaseInfo(etCarProperty, result.getCarProperty());
        setBaseInfo(etBrandModel, result.getBrandModel());
        setBaseInfo(etEngineNumber, result.getEngineNumber());
        setBaseInfo(etVehicleINumber, result.getVehicleINumber());
        setBaseInfo(tvRegistDateItem, result.getRegistDate());
        setBaseInfo(tvIssueDateItem, result.getIssueDate());
        setBaseInfo(etAddress, result.getAddress());
    }

    /**
     * Validation runs as a fixed chain, and every failure shows one toast and returns without
     * submitting. The order is: plate format, then a numeric check weight, then six dimension
     * fields checked in nested order (exterior length, width, height, then cargo length, width,
     * height), then a non-empty annual review date, then the required-field chain. Only when all
     * of them pass does addCarPresenter.submit receive the three info objects, carCode and
     * submitAgain.
     */
    @Override
    public void submit() {
        if(dLicenseInfo==null) {
            dLicenseInfo = new DLicenseInfo();
        }
        // The plate is uppercased and trimmed before the format check. The normalized text is also
        // written back into the field, so the user sees exactly what was submitted.
        if(StringUtils.isCarnumberNO(etCarLicense.getText().toString().toUpperCase().trim())) {
            dLicenseInfo.setCarLicense(etCarLicense.getText().toString().toUpperCase().trim());
            etCarLicense.setText(etCarLicense.getText().toString().toUpperCase().trim());
            dLicenseInfo.setCarType(etCarTypeBase.getText().toString());
            dLicenseInfo.setCarOwner(etCarOwner.getText().toString());
            dLicenseInfo.setCarProperty(etCarProperty.getText().toString());
            dLicenseInfo.setBrandModel(etBrandModel.getText().toString().toUpperCase().trim());
            dLicenseInfo.setEngineNumber(etEngineNumber.getText().toString().toUpperCase().trim());
            dLicenseInfo.setVehicleINumber(etVehicleINumber.getText().toString().toUpperCase().trim());
            dLicenseInfo.setRegistDate(tvRegistDateItem.getText().toString());
            dLicenseInfo.setIssueDate(tvIssueDateItem.getText().toString());
            dLicenseInfo.setAddress(etAddress.getText().toString());
            // Dropdown display names become dictionary values here; a name that matches no entry
            // is sent as "0".
            dLicenseInfo.setLicensePlateColor(submitIntDispose(licensePlateColors, licensePlateColorNameArray, tvLicensePlateColorItem.getText().toString()));
            dLicenseInfo.setCarName(tvCarNameItem.getText().toString());
            dLicenseInfo.setBrandModelCode(submitIntDispose(brandModelCodes, brandModelCodeNameArray, tvCarNameItem.getText().toString()));
            CarDetailsInfo carDetailsInfo = new CarDetailsInfo();
            // The numeric check uses etCheckWeight, the follower-section field, and it is also the
            // value stored as the load.
            if(StringUtils.isNumeric(etCheckWeight.getText().toString())) {
                carDetailsInfo.setLoad(etCheckWeight.getText().toString());
                carDetailsInfo.setTonnage(etTonnageItem.getText().toString());
                carDetailsInfo.setCubage(etCubageItem.getText().toString());
                carDetailsInfo.setCurCarMileage(etCurCarMileageItem.getText().toString());
                carDetailsInfo.setCarLength(etCarLengthItem.getText().toString());
                carDetailsInfo.setAsDate(tvAsDateItem.getText().toString());
                carDetailsInfo.setTempCarMark(submitIntDispose(tempCarMarks, tempCarMarkNameArray, tvTempCarMarkItem.getText().toString()));
                carDetailsInfo.setCarUseCategories(submitIntDispose(carUseCategoriess, carUseCategoriesNameArray, tvCarUseCategoriesItem.getText().toString()));
                carDetailsInfo.setCarUseSubdivision(submitIntDispose(carUseSubdivisions, carUseSubdivisionNameArray, tvCarUseSubdivisionItem.getText().toString()));
                carDetailsInfo.setFuelIndicators(etFuelIndicators.getText().toString());
                carDetailsInfo.setCarColor(etCarColor.getText().toString());
                carDetailsInfo.setHundredKUpkeep(etHundredKUpkeep.getText().toString());
                DLicenseFollowerInfo dLicenseFollowerInfo = new DLicenseFollowerInfo();
                dLicenseFollowerInfo.setRegistrationNumber(etRegistrationNumber.getText().toString());
                dLicenseFollowerInfo.setVehicleType(submitIntDispose(vehicleTypeItems, vehicleTypeItemNameArray, tvVehicleTypeItem.getText().toString()));
                dLicenseFollowerInfo.setVehicleLicenseNumber(etVehicleLicenseNumber.getText().toString());
                dLicenseFollowerInfo.setRatedLoad(etRatedLoad.getText().toString());
                dLicenseFollowerInfo.setTotalMass(etTotalMass.getText().toString());
                dLicenseFollowerInfo.setCurbWeight(etCurbWeight.getText().toString());
                dLicenseFollowerInfo.setTowWeight(etTowWeight.getText().toString());
                if(StringUtils.isNumeric(etOutsideProfileLong.getText().toString())) {
                    dLicenseFollowerInfo.setOutsideProfileLong(etOutsideProfileLong.getText().toString());
                    if(StringUtils.isNumeric(etOutsideProfileWidth.getText().toString())) {
                        dLicenseFollowerInfo.setOutsideProfileWidth(etOutsideProfileWidth.getText().toString());
                        if(StringUtils.isNumeric(etOutsideProfileHigh.getText().toString())) {
                            dLicenseFollowerInfo.setOutsideProfileHigh(etOutsideProfileHigh.getText().toString());
                            // The note sent is the scrap-date text followed by a fixed suffix. It
                            // is set here, before the cargo-dimension checks, and
                            // etRegistrationNote is not read.
                            dLicenseFollowerInfo.setRegistrationNote((tvOverDateItem.getText().toString() + "  必须报废 "));
                            if(StringUtils.isNumeric(etHxProfileLong.getText().toString())) {
                                dLicenseFollowerInfo.setHxProfileLong(etHxProfileLong.getText().toString());
                                if(StringUtils.isNumeric(etHxProfileWidth.getText().toString())) {
                                    dLicenseFollowerInfo.setHxProfileWidth(etHxProfileWidth.getText().toString());
                                    if(StringUtils.isNumeric(etHxProfileHigh.getText().toString())) {
                                        dLicenseFollowerInfo.setHxProfileHigh(etHxProfileHigh.getText().toString());
                                    } else {
                                        showToast("请输入正确 货箱尺寸高");
                                        return;
                                    }
                                } else {
                                    showToast("请输入正确 货箱尺寸宽");
                                    return;
                                }
                            } else {
                                showToast("请输入正确 货箱尺寸长");
                                return;
                            }
                        } else {
                            showToast("请输入正确 整车尺寸高");
                            return;
                        }
                    } else {
                        showToast("请输入正确 整车尺寸宽");
                        return;
                    }
                } else {
                    showToast("请输入正确 整车尺寸长");
                    return;
                }
                // paramJudge returns true when the value is empty. An empty review date therefore
                // toasts and returns, and a filled one has its month logged; that value comes from
                // a "yyyy-MM" date, so month part 05 logs 5.
                if(!paramJudge(carDetailsInfo.getAsDate(),
                        strDispose(getString(R.string.workbench_add_car_as_date)))) {
                    L.i("month:" + analysisMonth(carDetailsInfo.getAsDate()));
                } else {
                    return;
                }
                // Because || stops at the first true operand, only the first empty field in this
                // list shows a toast; the rest are not checked.
                if(paramJudge(dLicenseFollower,
                        strDispose(getString(R.string.driving_licence_follower))) ||
                        paramJudge(dLicenseInfo.getCarLicense(),
                                strDispose(getString(R.string.workbench_add_car_scan_car_license))) ||
                        paramJudge(carDetailsInfo.getLoad(),
                                strDispose(getString(R.string.workbench_add_car_check_weight))) ||
                        paramJudge(carDetailsInfo.getCarUseCategories(),
                                strDispose(getString(R.string.workbench_add_car_car_use_categories))) ||
                        paramJudge(carDetailsInfo.getCarUseSubdivision(),
                                strDispose(getString(R.string.workbench_add_car_car_use_subdivision))) ||
                        paramJudge(carDetailsInfo.getAsDate(),
                                strDispose(getString(R.string.workbench_add_car_as_date))) ||
                        paramJudge(carDetailsInfo.getTempCarMark(),
                                strDispose(getString(R.string.workbench_add_car_temp_car_mark))) ||
                        paramJudge(dLicenseInfo.getBrandModel(),
                                strDispose(getString(R.string.workbench_add_car_car_m_models))) ||
                        paramJudge(dLicenseHomepage,
                                strDispose(getString(R.string.retransmit_driving_license_main)))||
                        paramJudge(dLicenseFollower,
                                strDispose(getString(R.string.retransmit_driving_license_follower)))) {
                    return;
                } else {
                    addCarPresenter.submit(dLicenseInfo, dLicenseFollowerInfo, carDetailsInfo, carCode, submitAgain);
                }
            } else {
                showToast("请输入正确 核定载重量");
            }
        } else {
            showToast("请输入正确的车牌号");
        }
    }

    /**
     * 集合数据处理
     * @param dBeans
     * @param itemNameArray
     * @param itemName
     */
    private String submitIntDispose(List<DictionaryBean> dBeans, String[] itemNameArray, String itemName) {
        String submitValue = "";
        for(int i=0; i<itemNameArray.length; i++) {
            if(itemNameArray[i].equalsIgnoreCase(itemName)) {
                submitValue = dBeans.get(i).getValue();
                break;
            }
        }
        if(submitValue.isEmpty()) {
            submitValue = "0";
        }
        return submitValue;
    }

    /**
     * 集合数据审查 返回选择项值
     * @param dBeans
     * @param item
     */
    private String getValueFromDictionary(List<DictionaryBean> dBeans, String item) {
        String submitValue = "";
        for(int i=0; i<dBeans.size(); i++) {
            if(item.equals(dBeans.get(i).getType())) {
                submitValue = dBeans.get(i).getValue();
                break;
            }
        }
        if(submitValue.isEmpty()) {
            submitValue = "";
        }
        return submitValue;
    }

    /**
     * 参数审核
     * @param param 审核语句
     * @param hint 提示语
     * @return
     */
    private boolean paramJudge(String param, String hint) {
        if (param.isEmpty()) {
            ToastUtils.show(this, hint + getString(R.string.param_null_hint), Toast.LENGTH_LONG);
            return true;
        }
        return false;
    }

    /**
     * 字符串处理
     * @param str
     * @return
     */
    private String strDispose(String str) {
        if (str.contains(":")) {
            return str.substring(0, str.indexOf(":"));
        }
        return str;
    }

    /**
     * 解析月份
     * @param monthStr
     * @return
     */
    private int analysisMonth(String monthStr) {
        return Integer.valueOf(DateUtils.longOrStrDate(DateUtils.StringToDate(monthStr, "yyyy-MM").getTime(), "MM"));
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showProgressDialog(String str) {
        // Each call creates a new dialog and overwrites the reference, so cancelProgressDialog can
        // dismiss only the latest one.
        loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, str, true);
        loadingDialog.show();
    }

    @Override
    public void cancelProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void applyResult(boolean result, String msg) {
        if (result) {
            msg = getString(R.string.workbench_add_car_apply_ok);
            submitAgain = true;
        } else {
            retransmitDispose(); //重传数据查询
        }
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera, scan or album pick leaves every path and
        // field unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case Param.OCR_CARD_DRIVING_LICENSE: //扫描结果
                        String recogResult = data.getStringExtra("recogResult");
                        // The cropped main-page image path is kept in both modes, while the
                        // recognised text is applied only in add mode.
                        dLicenseHomepage = data.getStringExtra("cutPagePath");
                        L.i("dLicenseHomepage:" + dLicenseHomepage);
                        if(carCode==null || "".equals(carCode)) {
                            dLicenseInfo = new DLicenseInfo();
                            // analysisBaseInfo turns the "key:value,key:value" result into a map.
                            // The Param.SCAN_RESULT_KEY indexes are not in field order: index 9 is
                            // the usage property, index 5 the vehicle identification number and
                            // index 6 the engine number.
                            Map<String, String> result = analysisBaseInfo(recogResult); //数据解析
                            dLicenseInfo.setCarLicense(result.get(Param.SCAN_RESULT_KEY[0]));
                            dLicenseInfo.setCarType(result.get(Param.SCAN_RESULT_KEY[1]));
                            dLicenseInfo.setCarOwner(result.get(Param.SCAN_RESULT_KEY[2]));
                            dLicenseInfo.setAddress(result.get(Param.SCAN_RESULT_KEY[3]));
                            dLicenseInfo.setCarProperty(result.get(Param.SCAN_RESULT_KEY[9]));
                            dLicenseInfo.setBrandModel(result.get(Param.SCAN_RESULT_KEY[4]));
                            dLicenseInfo.setEngineNumber(result.get(Param.SCAN_RESULT_KEY[6]));
                            dLicenseInfo.setVehicleINumber(result.get(Param.SCAN_RESULT_KEY[5]));
                            dLicenseInfo.setRegistDate(result.get(Param.SCAN_RESULT_KEY[7]));
                            dLicenseInfo.setIssueDate(result.get(Param.SCAN_RESULT_KEY[8]));
                            scanResult(dLicenseInfo); //显示结果
                            // Recognising the brand model starts a specification lookup straight
                            // away, which resets and then refills the dimension fields.
                            getCarTypeParam(dLicenseInfo.getBrandModel());
                        }
                        showPicture(dLicenseHomepage, "1");
                    break;
                    case ImageSelect.PHOTO_GRAPH: //拍照
                        UserMsgSharedPreference uspf = new UserMsgSharedPreference(this);
                        // The camera photo path is read back from shared preferences under the
                        // photograph key, not from the result Intent. A null array leaves the
                        // follower path unchanged.
                        String[] key = uspf.obtainSPreferences(Param.FILE_NAME_PHOTOGRAPH, new String[]{Param.KEY_PHOTOGRAPH_IMAGE_PATH});
                        if (key != null) {
                            dLicenseFollower = key[0];
                            L.i("dLicenseFollower:" + dLicenseFollower);
                            showPicture(dLicenseFollower, "2");
                        }
                    break;
                    case ImageSelect.PHOTO_ALBUM: //选择相册
                        Uri uri = data.getData();
                        // The path is resolved through the MediaStore DATA column of the first
                        // row. managedQuery ties the cursor's lifetime to this activity.
                        Uri fileUri = ImageUtil.geturi(this, data);
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = managedQuery(fileUri,proj,null,null,null);
                        if(actualimagecursor != null){
                            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            actualimagecursor.moveToFirst();
                            dLicenseFollower =  actualimagecursor.getString(actual_image_column_index);
                            L.i("dLicenseFollower:" + dLicenseFollower);
                            showPicture(dLicenseFollower, "2");
                        }else{
                            if (actualimagecursor == null) {
                                // With no cursor, KitKat and later fall back to the Uri's own
                                // path; earlier versions only show a failure toast.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Uri selectedImage = data.getData();
                                    dLicenseFollower = selectedImage.getPath();
                                    L.i("dLicenseFollower:" + dLicenseFollower);
                                    showPicture(dLicenseFollower, "2");
                                }else{
                                    showToast(getResources().getString(R.string.album_select_fail));
                                }
                            }
                        }
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拍照之后 展示图片
     **/
    private void showPicture(final String path, final String type) {
        if(StringUtils.isNull(path)){
            showToast(getResources().getString(R.string.photo_is_null));
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(type)) {
                        //截了正张
                        ivHomepic.setImageBitmap(ImageUtil.getimage(path, 180, 180));
                        ivHomepic.setVisibility(View.VISIBLE);
                        // If slot 0 already holds a main-page image (either marker in its path),
                        // it is replaced. If slot 0 holds a follower-like path ("xpost" or
                        // "Camera"), the main page is inserted in front of it. Otherwise it is
                        // appended. Example: [".../Camera/f.jpg"] becomes [main,
                        // ".../Camera/f.jpg"].
                        if(picList.size() > 0 && (picList.get(0).contains("WintoneIDCard") || picList.get(0).contains("Homepage"))) {
                            picList.set(0, dLicenseHomepage);
                        } else if(picList.size() > 0 && (picList.get(0).contains("xpost") || picList.get(0).contains("Camera"))) {
                            picList.add(0, dLicenseHomepage);
                        } else {
                            picList.add(dLicenseHomepage);
                        }
                        // Only the main-page view gets a tap-to-enlarge listener, and it always
                        // opens at index 0.
                        displayBigPhoto(ivHomepic, 0, picList);
                    } else {
                        //截了反张
                        ivFollower.setImageBitmap(ImageUtil.getimage(path, 180, 180));

                        // A follower-like path in slot 1 is replaced, or else one in slot 0 is
                        // replaced. A scanner image in slot 0 gets the follower inserted after it.
                        // Anything else just appends, which keeps a single follower after the main
                        // page.
                        if(picList.size() > 1 && (picList.get(1).contains("xpost") || picList.get(1).contains("Camera"))) {
                            picList.set(1, dLicenseFollower);
                        } else if(picList.size() > 0 && (picList.get(0).contains("xpost") || picList.get(0).contains("Camera"))) {
                            picList.set(0, dLicenseFollower);
                        } else if(picList.size() > 0 && (picList.get(0).contains("WintoneIDCard"))) {
                            picList.add(1, dLicenseFollower);
                        } else {
                            picList.add(dLicenseFollower);
                        }
                    }
                }
            });
        }
    }

    @Event(R.id.tv_retransmit_baseInfo)   //重传
    private void onRetransmit(View view) {
        // Refreshed first so RetransmitActivity receives the current failure list, not the one
        // loaded at startup.
        retransmitDispose(); //重传数据查询
        //开启RetransmitActivity
        Utils.startActivityArray(this, RetransmitActivity.class, Param.INTENT_KEY_RETRANSMIT_ADD_CAR, failureInfos, true, false);
    }

    @Event(R.id.btn_submit_addCar)//提交
    private void onSubmitClick(View view) {
        submit();
    }

    @Event(R.id.btn_back)
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Opens the image chooser; its camera or album result comes back to onActivityResult as
     * PHOTO_GRAPH or PHOTO_ALBUM.
     */
    @Event(2131427357)
    private void onUploadPictures(View view) {
        iSelect.show();
    }

    @Event(value = R.id.tv_scan_baseInfo, type = View.OnClickListener.class)
    private void onScanClick(View view) {
        scan();
    }

    /**
     * Handles several clickable fields. Each case either opens a date dialog or an item dialog,
     * and a clicked id that matches no case does nothing.
     */
    @Event({2131427753, 2131427761, 2131427814, 2131427816, 2131427772, 2131427769, 2131427793, 2131427795,
            2131427759, 2131427750})
    private void onTextClick(View view) {
        switch (view.getId()) {
            case R.id.tv_overDate_item_baseInfo:
                // Both formats are "yyyy-MM-dd" here. The review date below keeps only year and
                // month, in the "yyyy-MM" form that analysisMonth parses on submit.
                showTimeDialog(tvOverDateItem, "yyyy-MM-dd", "yyyy-MM-dd");
                break;
            case R.id.tv_asDate_item_detailInfo:
                showTimeDialog(tvAsDateItem, "yyyy-MM-dd", "yyyy-MM");
                break;
            case R.id.tv_licensePlateColor_item_baseInfo:
                // If the dictionary lists have not loaded yet, the array is null and no dialog
                // opens.
                clickDispose(tvLicensePlateColorItem, licensePlateColorNameArray);
                break;
            case R.id.tv_tempCarMark_item_detailInfo:
                clickDispose(tvTempCarMarkItem, tempCarMarkNameArray);
                break;
            case R.id.tv_registDate_item_baseInfo:
                showTimeDialog(tvRegistDateItem, "yyyy-MM-dd", "yyyy-MM-dd");
                break;
            case R.id.tv_issueDate_item_baseInfo:
                showTimeDialog(tvIssueDateItem, "yyyy-MM-dd", "yyyy-MM-dd");
                break;
            case R.id.tv_carUseCategories_item_detailInfo:
                clickDispose(tvCarUseCategoriesItem, carUseCategoriesNameArray);
                break;
            case R.id.tv_carUseSubdivision_item_detailInfo:
                clickDispose(tvCarUseSubdivisionItem, carUseSubdivisionNameArray);
                break;
            default:
                break;
        }
    }

    /**
     * 选项列表对话框，选中项写入当前点击的控件
     * @param datas
     */
    private void showItemDialog(final String[] datas) {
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

    /**
     * 显示基础参数
     * @param info
     */
    private void setBaseInfo(TextView tv, String info) {
        tv.setText(info);
    }

    /**
     * 解析基础参数 并归集
     * @param key
     * @return
     */
    private Map<String, String> analysisBaseInfo(String key) {
        Map<String, String> map = new HashMap<String, String>();
        if (key != null) {
            String[] info = key.split(",");
            for (int i = 0; i < info.length; i++) {
                String[] infoTwo = info[i].split(":");
                String value = "";
                if (infoTwo.length > 1) {
                    value = infoTwo[1];
                }
                map.put(infoTwo[0], value);
            }
        }
        return map;
    }

    /**
     * 公用事件处理
     */
    private synchronized void clickDispose(TextView tv, String[] nameArray) {
        this.curClickTV = tv;
        this.curClickArray = nameArray;
        if (this.curClickArray != null) {
            showItemDialog(this.curClickArray);
        }
    }

    /**
     * 时间选择器
     * @param tv
     */
    private void showTimeDialog(final TextView tv, final String parsingFormat, final String outputFormat) {
        // Every call makes a new picker and overwrites dDialog, so the button handlers act on the
        // dialog most recently opened.
        dDialog = new DatePickerDialog(this);
        View v = dDialog.show(calendar, hasTime, getString(R.string.workbench_add_car_filing_date));
        Button btnSure = (Button) v.findViewById(R.id.btn_datetime_sure);
        Button btnCancel = (Button) v.findViewById(R.id.btn_datetime_cancel);

        // 手动设置按钮事件
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen date is stored first, so the next picker of any date field starts
                // from it.
                calendar = dDialog.getCalendar();
                // 发送消息到textview 更新界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The picker's text is parsed with parsingFormat and written out with
                        // outputFormat; with "yyyy-MM-dd" in and "yyyy-MM" out, the day is
                        // dropped.
                        tv.setText(DateUtils.longOrStrDate(DateUtils.StringToDate(dDialog.getDateTime(), parsingFormat).getTime(), outputFormat));
                    }
                });
                dDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dDialog.dismiss();
            }
        });
    }

    /**
     * 初始化选项数据，车辆用途大类/小类显示第一项
     */
    private void itemDataInit() {
        businessTypes = getListData(Dictionary.N_YWLX);
        tempCarMarks = getListData(Dictionary.N_LSYCBZ);
        carUseCategoriess = getListData(Dictionary.N_CLYTDL);
        carUseSubdivisions = getListData(Dictionary.N_CLYTXL);
        licensePlateColors = getListData(Dictionary.N_CPYS);
        brandModelCodes = getListData(Dictionary.N_CLPPDM);
        vehicleTypeItems = getListData(Dictionary.N_CLCX);

        businessTypeNameArray = getNameArrayData(businessTypes);
        tempCarMarkNameArray = getNameArrayData(tempCarMarks);
        carUseCategoriesNameArray = getNameArrayData(carUseCategoriess);
        carUseSubdivisionNameArray = getNameArrayData(carUseSubdivisions);
        licensePlateColorNameArray = getNameArrayData(licensePlateColors);
        brandModelCodeNameArray = getNameArrayData(brandModelCodes);
        vehicleTypeItemNameArray = getNameArrayData(vehicleTypeItems);

        initItemShow(tvCarUseCategoriesItem, carUseCategoriesNameArray);
        initItemShow(tvCarUseSubdivisionItem, carUseSubdivisionNameArray);

        etBrandModel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点
                    String carType = etBrandModel.getText().toString();
                    getCarTypeParam(carType);
                }
            }
        });
    }

    /**
     * 规格参数搜索
     * @param carType
     */
    public void getCarTypeParam(String carType){
        if (!StringUtil.isNull(carType)) {//品牌车型不为空的时候查询
            if (carTypeParamPresenter == null) {
                carTypeParamPresenter = new CarTypeParamMatch(this);
            }
            carTypeParamPresenter.doMatchCarTypeParam(carType);
            resetCarParam(); //重置规格参数
        }
    }

    /**
     * 数据源获取
     * @param dictKeyCode
     * @return
     */
    private List<DictionaryBean> getListData(String dictKeyCode) {
        // Each call asks the dictionary for a single key and returns whatever list it gives, which
        // may be null.
        return Dictionary.obtainDictionary(this, new String[]{dictKeyCode});
    }

    /**
     * 根据DictionaryBeans 生成单独name数组或空数组
     * @param dBeans
     * @return
     */
    private String[] getNameArrayData(List<DictionaryBean> dBeans) {
        // Never returns null: a null or empty list gives a zero-length array, so a dialog for it
        // shows no items.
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
     * 数组第一项设为默认值
     * @param textView
     * @param nameArray
     */
    private void initItemShow(final TextView textView, final String[] nameArray) {
        // Posted with runOnUiThread because itemDataInit calls this from its worker thread. An
        // empty array leaves the text unchanged.
        if (textView != null && nameArray != null && nameArray.length > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(nameArray[0]);
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checkbox may be toggled before any scan or submit, so the info object is created here
        // if needed.
        if(dLicenseInfo==null) {
            dLicenseInfo = new DLicenseInfo();
        }
        switch (buttonView.getId()) {
            case R.id.ctv_transportBusiness_network_baseInfo: //网约车
                dLicenseInfo.setTBNetwork(isChecked);
                break;
            case R.id.ctv_transportBusiness_business_baseInfo: //参加运输活动
                dLicenseInfo.setTBBusiness(isChecked);
                break;
            case R.id.ctv_transportBusiness_deliver_baseInfo: //参加押运活动
                dLicenseInfo.setTBDeliver(isChecked);
                break;
        }
    }

    @Override
    public String getPicture(int type) {
        String path = "";
        switch (type) {
            case PICTURE_TYPE_DRIVING_LICENSE_HOMEPAGE:
                path = dLicenseHomepage;
                break;
            case PICTURE_TYPE_DRIVING_LICENCE_FOLLOWER:
                path = dLicenseFollower;
                break;
        }
        return path;
    }

    @Override
    public void setLicenseHomepage(Bitmap image) {
        ivHomepic.setImageBitmap(image);
    }

    @Override
    public void setLicenseFollower(Bitmap image) {
        ivFollower.setImageBitmap(image);
    }

    /**
     * 提示
     * @param content 提示内容
     */
    public void showToast(String content) {
        ToastUtils.show(this, content, Toast.LENGTH_LONG);
    }

    /**
     * 重传
     */
    private void retransmitDispose() {
        // Counts null and an empty list alike as "nothing to retransmit".
        failureInfos = addCarPresenter.getFailureInfo(); //重传数据查询
        if (failureInfos == null || failureInfos.size() <= 0) {
            tvRetransmit.setVisibility(View.GONE);
        } else {
            tvRetransmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setDrawRight
     * @param textView
     * @param flag
     */
    public void setDrawRight(TextView textView, boolean flag){
        // setCompoundDrawables draws a drawable at its bounds, so they are set to its minimum size
        // first. flag=true removes the arrow and false shows it on the right.
        Drawable dowm = getResources().getDrawable(R.drawable.icon_arrow_down);
        dowm.setBounds(0, 0, dowm.getMinimumWidth(), dowm.getMinimumHeight());
        if(flag){
            textView.setCompoundDrawables(null, null, null,null);
        }else{
            textView.setCompoundDrawables(null, null, dowm,null);
        }
    }

    @Override
    public void setCarTypeParam(CarTypeParamBean carTypeParamBean) {
        tvCarNameItem.setText(carTypeParamBean.getClmc()); //1、车辆型号
        tvVehicleTypeItem.setText(carTypeParamBean.getCllxmc()); //2、车辆类型
        etRatedLoad.setText(carTypeParamBean.getEdzrs()); //3、额定载客（乘座人数）
        etCheckWeight.setText(carTypeParamBean.getHdzzl()); //4、核定载重量
        if (!StringUtils.isNull(carTypeParamBean.getZzl())) { //5、总质量
            etTotalMass.setText(carTypeParamBean.getZzl());
        }
        if (!StringUtils.isNull(carTypeParamBean.getZbzl())) { //6、整备质量
            etCurbWeight.setText(carTypeParamBean.getZbzl());
        }
        //7、准牵引总质量
        if (!StringUtils.isNull(carTypeParamBean.getZqyzzl())) {
            tvCarNameItem.setClickable(false);
        }
        etTowWeight.setText(carTypeParamBean.getZqyzzl());
        tvVehicleTypeItem.setClickable(false);
        etOutsideProfileLong.setText(carTypeParamBean.getCwkc()); //8、车外廓长
        etOutsideProfileWidth.setText(carTypeParamBean.getCwkk()); //9、车外廓宽
        etOutsideProfileHigh.setText(carTypeParamBean.getCwkg()); //10、车外廓高
        etHxProfileLong.setText(carTypeParamBean.getCxc()); //11、车厢长
        etHxProfileWidth.setText(carTypeParamBean.getCxk()); //12、车厢宽
        etHxProfileHigh.setText(carTypeParamBean.getCxg()); //13、车厢高
    }

    /**
     * 点击处理
     */
    private void showItemCKGDialog(final TextView tv, final EditText et, final String[] datas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(datas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv.setText(datas[which]);
                et.setText(datas[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 清空车辆信息
     */
    @Override
    public void setNoCarTypeToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
        resetCarParam();
    }

    /**
     * 获取车辆信息
     */
    @Override
    public void getCarData(String carCode) {
        // The loading dialog opens before the fetch, and the loaded bean arrives through
        // setCarData.
        showProgressDialog(getString(R.string.str_loading));
        editCarPresenter.doGetCarData(carCode);
    }

    /**
     * 显示车辆信息
     * @param carBean
     */
    @Override
    public void setCarData(CarDetailBean carBean) {
        //基础信息赋值
        initTextView(etCarLicense, carBean.getLicenseNumber()); //车牌号
        initTextView(tvVehicleTypeItem, carBean.getVehicleType()); //车辆类型
        initTextView(tvCarNameItem, carBean.getCarName()); //车辆型号
        initTextView(etCarOwner, carBean.getCarOwner()); //车主
        initTextView(etAddress, carBean.getAddress()); //地址
        initTextView(etCarProperty, carBean.getCarProperty()); //使用性质
        initTextView(etBrandModel, carBean.getBrandModel()); // 品牌型号
        initTextView(etVehicleINumber, carBean.getVehicleINumber()); // 车辆识别代号
        initTextView(etEngineNumber, carBean.getEngineNumber()); // 发动机号码
        initTextView(tvRegistDateItem, carBean.getRegistDateItem()); // 注册日期
        initTextView(tvIssueDateItem, carBean.getIssueDateItem()); // 发证日期
        initTextView(etRatedLoad, carBean.getRatedLoad()); // 额定载客(人)
        initTextView(etCheckWeight, changeD2IS(carBean.getLoad())); // 核定载重(千克)
        initTextView(etOutsideProfileLong, changeD2IS(carBean.getOutsideProfileLong())); // 外廓长
        initTextView(etOutsideProfileWidth, changeD2IS(carBean.getOutsideProfileWidth())); // 外廓宽
        initTextView(etOutsideProfileHigh, changeD2IS(carBean.getOutsideProfileHigh())); // 外廓高
        initTextView(etHxProfileLong, changeD2IS(carBean.getHxProfileLong())); // 货箱长
        initTextView(etHxProfileWidth, changeD2IS(carBean.getHxProfileWidth())); // 货箱宽
        initTextView(etHxProfileHigh, changeD2IS(carBean.getHxProfileHigh())); // 货箱高
        initTextView(etTotalMass, carBean.getTotalMass()); // 总质量
        initTextView(etCurbWeight, carBean.getCurbWeight()); //整备质量
        initTextView(etTowWeight, carBean.getTowWeight()); //准牵引总质量
        //详细信息
        initTextView(tvOverDateItem, carBean.getOverDateItem());
        initTextView(tvAsDateItem, carBean.getAsDate());
        initTextView(tvLicensePlateColorItem, carBean.getCarPlateColor());
        initTextView(tvTempCarMarkItem, carBean.getTempCarMarkItem());

        ImageUtil imageUtil = new ImageUtil(this);
        // The stored user token is sent in the authorization header, and the same headers object
        // is reused for both image requests.
        LazyHeaders headers = new LazyHeaders.Builder().addHeader("authorization", new UserMsgSharedPreference(this).getUb().getToken()).build();
        if(carBean.getXszzylj() != null && !"".equals(carBean.getXszzylj())) {
            ivHomepic.setVisibility(View.VISIBLE);
            Glide.with(this).load(new GlideUrl(getPhotoPath(carBean.getXszzylj()), headers)).into(ivHomepic);
            //保存图片
            String photoName = ImageUtil.getImageFileName("LicenseHomepage");
            imageUtil.savePicture(photoName, getPhotoPath(carBean.getXszzylj()));
            // The path of the local copy becomes the photo path, so submit validation passes
            // without a new photo and onDestroy deletes the copy. The main page is added to
            // picList before the follower.
            dLicenseHomepage = ImageUtil.getImagePath() + photoName;
            picList.add(dLicenseHomepage);
            displayBigPhoto(ivHomepic, 0, picList);
        }
        if(carBean.getXszfylj() != null && !"".equals(carBean.getXszfylj())) {
            Glide.with(this).load(new GlideUrl(getPhotoPath(carBean.getXszfylj()), headers)).into(ivFollower);
            //保存图片
            String photoName = ImageUtil.getImageFileName("LicenseFollower");
            imageUtil.savePicture(photoName, getPhotoPath(carBean.getXszfylj()));
            dLicenseFollower = ImageUtil.getImagePath() + photoName;
            picList.add(dLicenseFollower);
        }
    }

    /**
     * 当前页设置是否可编辑
     * @param isCanEdit
     */
    private void setViewCanEdit(boolean isCanEdit) {
        //基础信息
        etCarLicense.setEnabled(isCanEdit);
        tvVehicleTypeItem.setEnabled(isCanEdit);
        tvCarNameItem.setEnabled(isCanEdit);
        etCarOwner.setEnabled(isCanEdit);
        etAddress.setEnabled(isCanEdit);
        etCarProperty.setEnabled(isCanEdit);
        etBrandModel.setEnabled(isCanEdit);
        etVehicleINumber.setEnabled(isCanEdit);
        etEngineNumber.setEnabled(isCanEdit);
        tvRegistDateItem.setEnabled(isCanEdit);
        tvIssueDateItem.setEnabled(isCanEdit);
        //整车尺寸
        etRatedLoad.setEnabled(isCanEdit);
        etCheckWeight.setEnabled(isCanEdit);
        etOutsideProfileLong.setEnabled(isCanEdit);
        etOutsideProfileWidth.setEnabled(isCanEdit);
        etOutsideProfileHigh.setEnabled(isCanEdit);
        //货箱尺寸
        etHxProfileLong.setEnabled(isCanEdit);
        etHxProfileWidth.setEnabled(isCanEdit);
        etHxProfileHigh.setEnabled(isCanEdit);
        etTotalMass.setEnabled(isCanEdit);
        etCurbWeight.setEnabled(isCanEdit);
        etTowWeight.setEnabled(isCanEdit);
        //详情
        tvOverDateItem.setEnabled(isCanEdit);
        tvAsDateItem.setEnabled(isCanEdit);
        tvLicensePlateColorItem .setEnabled(isCanEdit);
        tvTempCarMarkItem.setEnabled(isCanEdit);
    }

    /**
     * Double类型转Int类型
     * @param db
     * @return
     */
    public String changeD2IS(String db){
        String ret = db;
        if(!StringUtil.isNull(db) && db.indexOf(".")>0){
            ret = db.substring(0, db.indexOf("."));
        }
        return ret;
    }

    /**
     * 为了简化代码 直接调用赋值方法
     * @param textView
     * @param text
     */
    private void initTextView(TextView textView, String text) {
        textView.setText(text);
    }

    /**
     * 为了简化代码 直接调用赋值方法
     * @param et
     * @param text
     */
    private void initEditText(EditText et, String text) {
        et.setText(text);
    }

    /**
     * 重置车辆信息
     */
    public void resetCarParam(){
        tvCarNameItem.setClickable(false);
        tvVehicleTypeItem.setClickable(false);
        tvVehicleTypeItem.setText("");
        tvCarNameItem.setText("");
        etOutsideProfileLong.setText("");
        etOutsideProfileWidth.setText("");
        etOutsideProfileHigh.setText("");
        etHxProfileLong.setText("");
        etHxProfileWidth.setText("");
        etHxProfileHigh.setText("");
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    /**
     * 获取图片地址（令牌不在地址里，取图时放在 authorization 请求头中）
     * @param photoPath
     * @return
     */
    public String getPhotoPath(String photoPath){

        StringBuffer sb = new StringBuffer();
        sb.append(HttpUrlHelper.server("http://203.0.113.10:7006/app_wbgly/wbdownPic?c_tpid="));
        sb.append(photoPath);
        return sb.toString();
    }

    /**
     * 查看照片大图
     *
     * @param imageview
     * @param position
     */
    private void displayBigPhoto(ImageView imageview, final int position, final ArrayList<String> paths) {
        // 查看照片大图
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AddCarActivity.this, ViewPagerActivity.class);
                intent.putStringArrayListExtra("picUrls", paths);
                intent.putExtra("type", 1);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 重传列表里还要上传的照片留着
        for (int i = 0; failureInfos != null && i < failureInfos.size(); i++) {
            if (TextUtils.equals(dLicenseHomepage, failureInfos.get(i).getDrivingLicenseHomepage())) dLicenseHomepage = "";
            if (TextUtils.equals(dLicenseFollower, failureInfos.get(i).getDrivingLicenceFollower())) dLicenseFollower = "";
        }
        // The main-page path is passed to deleteFile whenever it was not cleared above, because it
        // always comes from the scanner or a saved copy.
        ImageUtil.deleteFile(dLicenseHomepage);
        // 只删本应用的照片目录里的副页照片，相册里选的是用户自己的图片
        if (dLicenseFollower != null && dLicenseFollower.startsWith(ImageUtil.getImagePath())) {
            ImageUtil.deleteFile(dLicenseFollower);
        }
    }
}
