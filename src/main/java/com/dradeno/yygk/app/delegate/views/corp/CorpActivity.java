/*
 * Shows one company's business-registration record. onCreate builds a CorpPresenter with this
 * activity as its view and calls submit, which passes straight on to the presenter. The presenter
 * hands a CorpBean back through result, which copies twelve string fields into the matching
 * TextViews. showProgressDialog and cancelProgressDialog are exposed for the presenter to bracket
 * its loading, and each show replaces the stored dialog with a new one.
 */
package com.dradeno.yygk.app.delegate.views.corp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.BaseActivity;
import com.dradeno.yygk.app.delegate.model.bean.analysis.CorpBean;
import com.dradeno.yygk.app.delegate.presenter.corp.CorpPresenter;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * CorpActivity 工商注册页面
 * 
 */
public class CorpActivity extends BaseActivity implements ICorpView {

	private CorpPresenter corpPresenter;// 业务类
	private Dialog loadingDialog;
	@ViewInject(R.id.tv_title)
	private TextView titleTv;// 标题
	@ViewInject(R.id.btn_back)
	private Button btnBack;// 返回
	@ViewInject(R.id.tv_companyNumber_item_corp)
	private TextView tvCompanyNumberItem;// 统一社会信用代码
	@ViewInject(R.id.tv_eRegistrationName_item_corp)
	private TextView tvERegistrationNameItem;//企业营业执照名称
	@ViewInject(R.id.tv_techniciansNumber_item_corp)
	private TextView tvTechniciansNumberItem;
	@ViewInject(R.id.tv_legalPersonName_item_corp)
	private TextView tvLegalPersonNameItem;// 法人代表
	@ViewInject(R.id.tv_provinceName_item_corp)
	private TextView tvProvinceNameItem;// 注册城市
	@ViewInject(R.id.tv_phone_item_corp)
	private TextView tvPhoneItem;// 联系电话
	@ViewInject(R.id.tv_epiboly_item_corp)
	private TextView tvEpibolyItem;// 经营范围
	@ViewInject(R.id.tv_cSPRoute_item_corp)
	private TextView tvCSPRouteItem;// 合同路由
	@ViewInject(R.id.tv_cContacts_item_corp)
	private TextView tvCContactsItem;// 联系地址
	@ViewInject(R.id.tv_glgss_item_corp)
	private TextView tvGlgssItemCorp;// 关联公司
	@ViewInject(R.id.tv_qyhts_item_corp)
	private TextView tvQyhtsItemCorp;// 签约货运量
	@ViewInject(R.id.tv_zdhtrq_item_corp)
	private TextView tvZdhtrqItemCorp;// 合同终止日期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_corp);
		x.view().inject(this);
		ActivityManager.getScreenManager().pushActivity(this);
		setData();
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// The presenter must exist before submit runs at the end of this method, since submit
		// calls it directly.
		corpPresenter = new CorpPresenter(this);
		titleTv.setText(getString(R.string.corp_corp_bean_title));
		btnBack.setVisibility(View.VISIBLE);
		submit();
	}

	/**
	 * 返回
	 */
	@Event(value = { R.id.btn_back })
	private void onBackClick(View view) {
		finish();
	}

	@Override
	public Context getViewContext() {
		return this;
	}

	@Override
	public void result(CorpBean corpBean) {
		// A null bean leaves every field showing whatever the layout gave it.
		if (corpBean == null) return;
		setText(tvCompanyNumberItem, corpBean.getCompanyNumber());
		setText(tvERegistrationNameItem, corpBean.geteRegistrationName());
		setText(tvTechniciansNumberItem, corpBean.getTechniciansNumber());
		// The city code is what fills the view marked as the registration city.
		setText(tvProvinceNameItem, corpBean.getCityCode());
		setText(tvLegalPersonNameItem, corpBean.getLegalPersonName());
		setText(tvCContactsItem, corpBean.getcContacts());
		setText(tvPhoneItem, corpBean.getPhone());
		setText(tvCSPRouteItem, corpBean.getcSPRoute());
		setText(tvEpibolyItem, corpBean.getEpiboly());
		setText(tvGlgssItemCorp, corpBean.getGlgss());
		setText(tvQyhtsItemCorp, corpBean.getQyhts());
		setText(tvZdhtrqItemCorp, corpBean.getHtzdrq());
	}

	@Override
	public void submit() {
		corpPresenter.submit();
	}

	/**
	 * Passes the string through unchanged. TextView shows a null string as empty text, so a
	 * missing field clears its view.
	 */
	private void setText(TextView textView, String text) {
		textView.setText(text);
	}

	@Override
	public void showProgressDialog(String message) {
		// The message comes from the caller. The new dialog replaces the reference held in
		// loadingDialog.
		loadingDialog = ProgressLoadingDialog.createLoadingDialog(this, message, true);
		loadingDialog.show();
	}

	@Override
	public void cancelProgressDialog() {
		// Does nothing if no dialog was ever shown or it is already closed. Each show builds a
		// new dialog, so this one is dismissed, not kept.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
