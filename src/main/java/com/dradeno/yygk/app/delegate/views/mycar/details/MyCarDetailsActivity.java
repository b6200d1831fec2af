/*
 * Shows the details of one vehicle passed in as a CarInfoBean Parcelable by the screen that
 * launched it. The text fields are filled once in init. Load, height and tow weight arrive as
 * numeric strings and are divided by 1000, rounded to two decimals and given a unit. The
 * licence-number icon depends on the temporary-capacity mark, and the plate background depends on
 * the plate colour string.
 */
package com.dradeno.yygk.app.delegate.views.mycar.details;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;
import com.e6gps.common.utils.views.ActivityManager;

import java.math.BigDecimal;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyCarDetailsActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView titleTv;//标题
    @ViewInject(R.id.btn_back)
    private Button btnBack;//返回按钮

    @ViewInject(R.id.tv_licenseNumber_item_myCarDetails)
    private TextView tvLicenseNumberItem;//车牌号码
    @ViewInject(R.id.tv_carState_item_myCarDetails)
    private TextView tvTempCarMarkItem;//车辆状态/是否是临时运力

    @ViewInject(R.id.tv_asDate_item_myCarDetails)
    private TextView tvAsDateItem;//有效日期
    @ViewInject(R.id.tv_load_item_myCarDetails)
    private TextView tvLoadItem;//额定载重
    @ViewInject(R.id.tv_plate_color_item_myCarDetails)
    private TextView tvPlateColorItem;//车牌颜色
    @ViewInject(R.id.tv_car_owner_item_myCarDetails)
    private TextView tvCarOwnerItem;//车主
    @ViewInject(R.id.tv_car_ckg_item_myCarDetails)
    private TextView tvCarCKGItem;//车厢高度
    @ViewInject(R.id.tv_tow_weight_myCarDetails)
    private TextView tvTowWeightItem;//牵引车的牵引总重
    @ViewInject(R.id.tv_cubage_item_myCarDetails)
    private TextView tvCubageItem;//车厢容积
    @ViewInject(R.id.tv_car_type_myCarDetails)
    private TextView tvCarTypeItem;//车辆类型
    @ViewInject(R.id.tv_carState_item_myCarDetails)
    private TextView tvCarStateItem;//车辆状态
    @ViewInject(R.id.tv_gpsState_item_myCarDetails)
    private TextView tvGpsStateItem;//GPS状态
    @ViewInject(R.id.tv_licenseDetail_myCarDetails)
    private TextView tvlicenseDetailItem;//行驶证信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car_details_new);
        // Must run after setContentView and before init, which writes to the injected TextViews.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        init();
    }

    private void init() {
        titleTv.setText(getString(R.string.my_car_info_title));
        // The launching intent must carry the bean under Param.INTENT_KEY_MY_CAR_INFO. A missing
        // extra leaves carInfoBean null, and the first getter call below then fails.
        CarInfoBean carInfoBean = getIntent().getParcelableExtra(Param.INTENT_KEY_MY_CAR_INFO);

        // The literal comes first in the comparison, so a null mark falls to the else branch and
        // gets the other icon rather than throwing.
        if ("临时运力".equals(carInfoBean.getTempCarMark())) {
            Drawable drawable = getResources().getDrawable(R.drawable.ls);
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The icon is placed to the left of the licence number, with no drawables on the other
            // three sides.
            tvLicenseNumberItem.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.zb);
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLicenseNumberItem.setCompoundDrawables(drawable, null, null, null);
        }
        initTextView(tvLicenseNumberItem, carInfoBean.getLicenseNumber());
        initTextView(tvTempCarMarkItem, carInfoBean.getTempCarMark());
        initTextView(tvAsDateItem, carInfoBean.getAsDate());

        // The load is parsed, divided by 1000, rounded half-up to two places and suffixed with the
        // tonne sign. For example, "12500" becomes 12.5, then 12.50, and doubleValue drops the
        // trailing zero to give "12.5吨". parseDouble throws on null or non-numeric text.
        Double load = Double.parseDouble(carInfoBean.getLoad());
        BigDecimal bdLoad = new BigDecimal(load / 1000);
        initTextView(tvLoadItem, bdLoad.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "吨");

        // Only an exact match of the yellow-plate string selects the yellow background. Any other
        // value, including null, gets the blue one.
        if ("黄牌".equals(carInfoBean.getCarPlateColor())) {
            tvPlateColorItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.plate_yellow));
        } else {
            tvPlateColorItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.plate_blue));
        }
        initTextView(tvCarOwnerItem, carInfoBean.getCarOwner());

        // Uses the same divide-by-1000 and two-decimal rounding, but with the metre suffix. For
        // example, "2600" gives "2.6米".
        Double cwkc = Double.parseDouble(carInfoBean.getCwkc());
        BigDecimal bdCwkc = new BigDecimal(cwkc / 1000);
        initTextView(tvCarCKGItem, bdCwkc.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "米");

        // Uses the same conversion as the load, shown in tonnes. For example, "40000" gives
        // "40.0吨" because doubleValue keeps one decimal.
        Double zqyzzl = Double.parseDouble(carInfoBean.getZqyzzl());
        BigDecimal bdZqyzzl = new BigDecimal(zqyzzl / 1000);
        initTextView(tvTowWeightItem, bdZqyzzl.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "吨");
        // Unlike the three converted values, the cubage, type, state and GPS status are shown
        // exactly as the bean holds them.
        initTextView(tvCubageItem, carInfoBean.getCarCubage());
        initTextView(tvCarTypeItem, carInfoBean.getCarType());
        initTextView(tvCarStateItem, carInfoBean.getCarState());
        initTextView(tvGpsStateItem, carInfoBean.getCarGpsStatus());
    }

    /**
     * 初始化textView控件
     */
    private void initTextView(TextView textView, String text) {
        // Every field passes through this single helper, so a shared formatting change can be made
        // here.
        textView.setText(text);
    }

    /**
     * 返回按钮的点击监听
     */
    @Event(R.id.btn_back)
    private void onBackClick(View view) {
        finish();
    }
}
