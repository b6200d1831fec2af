/*
 * Profile tab showing the signed-in user's name and login date from stored user data, with entries
 * that open settings, messages, company and associated-company screens. View lookup, listener
 * wiring and data filling happen in init, which onCreateView calls, and setData captures the
 * activity used for dialogs and toasts. The upgrade entry builds an UpdateVersionPresenter with
 * this fragment as IUpdateVersionView; saveVersionInfo then either reports that there is no new
 * version or opens an update dialog. A sign-out confirm dialog is also prepared, whose confirm
 * action calls AppExit.close and starts LoginActivity.
 */
package com.dradeno.yygk.app.delegate.views.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.model.bean.VersionBean;
import com.dradeno.yygk.app.delegate.presenter.person.UpdateVersionPresenter;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.associatedcompany.AssociatedCompanyActivity;
import com.dradeno.yygk.app.delegate.views.corp.CorpActivity;
import com.dradeno.yygk.app.delegate.views.dialog.UpdateDialogBuilder;
import com.dradeno.yygk.app.delegate.views.exit.AppExit;
import com.dradeno.yygk.app.delegate.views.follow.FollowCarActivity;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.dradeno.yygk.app.delegate.views.msg.MsgLstActitivy;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.CommonAlertDialog;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

/**
 * 我的界面
 */
public class PersonFragment extends Fragment implements View.OnClickListener,IUpdateVersionView {
    //版本更新逻辑处理
    private String localVersion;
    private UpdateVersionPresenter updateVersionPresenter;
    //我的界面
    private TextView titleTv;
    private TextView tvUserName;
    private TextView tvMsg;
    private TextView tvFollowCar;
    private TextView tvEnterpriseInfo;
    private TextView tvGlqyInfo;
    /**
     * Set in setData from getActivity and used for the loading dialog, the toasts and the update
     * dialog; it stays null until init has run.
     */
    private Activity mContext;
    private UserMsgSharedPreference userMsg;
    /**
     * Built once on first use and afterwards only shown or hidden.
     */
    private Dialog loadingDialog;
    private TextView tvUpgrade;
    private TextView tvLoginTime;
    private TextView tvSet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        init(view);
        return view;
    }

    private CommonAlertDialog commonAlertDialog;

    private void init(View view) {
        tvSet = (TextView) view.findViewById(R.id.tv_set);
        tvUserName = (TextView) view.findViewById(R.id.tv_userName_person);
        tvLoginTime = (TextView) view.findViewById(R.id.tv_loginTime);
        tvFollowCar = (TextView) view.findViewById(R.id.tv_followCar_person);
        tvEnterpriseInfo = (TextView) view.findViewById(R.id.tv_corp_person);
        tvGlqyInfo = (TextView) view.findViewById(R.id.tv_glqy);
        tvMsg= (TextView) view.findViewById(R.id.tv_msg);
        tvUpgrade = (TextView) view.findViewById(R.id.tv_upgrade_person);
        // Created before addListener so that its confirm listener can be attached there.
        commonAlertDialog = new CommonAlertDialog(getActivity(), getActivity().getString(R.string.exit_account), getActivity().getString(R.string.exit_account_affirm));
        // Must exist before setData, which reads the user name and system time from it.
        userMsg = new UserMsgSharedPreference(getActivity());
        addListener();
        setData();
        // The follow-car entry is hidden after its listener is wired, so its case in onClick is
        // reached only if the entry is shown again.
        tvFollowCar.setVisibility(View.GONE);
    }

    //设置数据
    private void setData() {
        mContext = getActivity();
        tvUserName.setText(userMsg.getUb().getUserName());
        String systemTime = userMsg.getUb().getSystemTime();
        // systemTime must not be null here. substring(0, 10) keeps the first ten characters, so a
        // 19-character value shows only its leading ten. A shorter string throws, the exception is
        // caught, and the label keeps its layout text.
        if (!systemTime.isEmpty()){
            try {
                tvLoginTime.setText(getActivity().getString(R.string.my_system_time)+ systemTime.substring(0,10));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //添加监听器
    private void addListener() {
        tvFollowCar.setOnClickListener(this);
        tvEnterpriseInfo.setOnClickListener(this);
        tvGlqyInfo.setOnClickListener(this);
        tvSet.setOnClickListener(this);
        tvMsg.setOnClickListener(this);
        commonAlertDialog.setOnSubmitClickListener(osClickListener);
        tvUpgrade.setOnClickListener(this);
    }

    /**
     * Confirm action of the sign-out dialog: AppExit.close runs before LoginActivity is started.
     */
    CommonAlertDialog.OnSubmitClickListener osClickListener = new CommonAlertDialog.OnSubmitClickListener() {
        @Override
        public void onSubmitClick() {
            AppExit.close(getActivity(), true);
            Utils.startActivity(getActivity(), LoginActivity.class,true,false);
        }
    };

    @Override
    public void onClick(View v) {

        // Each entry opens its screen through Utils.startActivity with the same two flags.
        switch (v.getId()) {
            //设置
            case R.id.tv_set:
                Utils.startActivity(getActivity(),SetActivity.class,true,false);
                break;
            //关注车辆
            case R.id.tv_followCar_person:
                Utils.startActivity(getActivity(), FollowCarActivity.class,true,false);
                break;
            case R.id.tv_msg:
                Utils.startActivity(getActivity(), MsgLstActitivy.class,true,false);
                break;
            //企业信息
            case R.id.tv_corp_person:
                Utils.startActivity(getActivity(), CorpActivity.class,true,false);
                break;
            //关联企业
            case R.id.tv_glqy:
                Utils.startActivity(getActivity(), AssociatedCompanyActivity.class,true,false);
                break;
            //版本更新
            case R.id.tv_upgrade_person:
                // A new presenter is built on each tap, and localVersion is filled by
                // Utils.getVersion before doUpdateVersion runs, so getLocalVersion has a value
                // during the check.
                updateVersionPresenter = new UpdateVersionPresenter(this);
                localVersion = Utils.getVersion(getActivity());
                updateVersionPresenter.doUpdateVersion();
                break;

        }

    }

    @Override
    public void showProgressDialog(String msg) {
        // The message only applies when the dialog is first built. Building it uses mContext, so
        // setData must have run first.
        if (loadingDialog == null) {
            loadingDialog = ProgressLoadingDialog.createLoadingDialog(
                    mContext, msg, true);
        }

        loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // hide keeps the single dialog for the next showProgressDialog call.
            loadingDialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.show(mContext, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.show(mContext, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }
    @Override
    public String getLocalVersion() {
        return localVersion;
    }
    @Override
    public void saveVersionInfo(VersionBean version) {

        // Only an isNew of exactly "1" opens the update dialog with the bean's path and content.
        // Any other value, null included, shows the no-new-version toast.
        if (!"1".equals(version.getIsNew())) {
            showLongToast(getString(R.string.str_new_version));
        } else {
            new UpdateDialogBuilder(mContext,version.getPath(),version.getContent(),"","立即更新","取消").show();
        }
    }

}
