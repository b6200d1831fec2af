/*
 * Runs the three-tab main screen: it injects views, starts a version check, builds a pager of
 * three fragments driven by a bottom radio menu, and registers the saved user's code as the push
 * alias. Two listeners keep the pager and the radio group in step, using one index order from 0 to
 * 2. It also acts as the view for the version presenter, which reads the local version from it and
 * calls back for dialogs and toasts. A back press exits only when it follows another press within
 * three seconds.
 */
package com.dradeno.yygk.app.delegate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.model.bean.VersionBean;
import com.dradeno.yygk.app.delegate.presenter.dictionary.DictionaryPresenter;
import com.dradeno.yygk.app.delegate.presenter.dictionary.OnResultListener;
import com.dradeno.yygk.app.delegate.presenter.person.UpdateVersionPresenter;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.adapter.MyFragmentPagerAdapter;
import com.dradeno.yygk.app.delegate.views.dialog.UpdateDialogBuilder;
import com.dradeno.yygk.app.delegate.views.exit.AppExit;
import com.dradeno.yygk.app.delegate.views.jpush.JpushUtil;
import com.dradeno.yygk.app.delegate.views.person.IUpdateVersionView;
import com.dradeno.yygk.app.delegate.views.person.PersonFragment;
import com.dradeno.yygk.app.delegate.views.tubecar.CarManagerFragment;
import com.dradeno.yygk.app.delegate.views.workcenter.WorkCenterFragment;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.NoScrollViewPager;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.ProgressLoadingDialog;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainActivity extends FragmentActivity implements IUpdateVersionView {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    private long firstime = 0;
    private UpdateVersionPresenter updateVersionPresenter;
    private Dialog loadingDialog;
    private String localVersion;
    @ViewInject(R.id.vp_main_panel)
    private NoScrollViewPager mainPanelVp;
    @ViewInject(R.id.group_menu)
    private RadioGroup menuGroup;
    @ViewInject(R.id.rd_menu_report)
    private RadioButton reportMenuRadio;
    @ViewInject(R.id.rd_menu_message)
    private RadioButton messageMenuRadio;
    @ViewInject(R.id.rd_menu_person)
    private RadioButton personMenuRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since it fills the annotated fields from the inflated
        // layout, and must come before initViews, which uses menuGroup and mainPanelVp.
        x.view().inject(this);
        ActivityManager.getScreenManager().pushActivity(this);
        //检测版本更新
        checkUpdateVersion();
        //初始化UI
        initViews();

        //向极光注册alias
        UserMsgSharedPreference userMsgSharedPreference = new UserMsgSharedPreference(this);
        // getUb always builds a new bean from preferences, so this chain does not hit null even
        // when no user was saved.
        registJpush(userMsgSharedPreference.getUb().getUserCode());
    }


    /**
     * 检测版本更新
     */
    private void checkUpdateVersion() {
        updateVersionPresenter = new UpdateVersionPresenter(this);
        // Set before the request starts, so the presenter finds it if it calls getLocalVersion
        // during doUpdateVersion.
        localVersion = Utils.getVersion(this);
        updateVersionPresenter.doUpdateVersion();
    }

    /**
     * 初始化UI
     */
    public void initViews() {
        //从数据字典里面获取布局菜单信息
        DictionaryPresenter dictionaryPresenter = new DictionaryPresenter(this, new OnResultListener() {
            @Override
            public void onResult() {

            }
        });
        // Starts the dictionary layout request; the listener above does nothing when it reports a
        // result.
        dictionaryPresenter.obtainLayoutData();
        //底部菜单点击事件监听
        menuGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        //充当数据源的三个Fragment
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                getFragments());
        mainPanelVp.setAdapter(adapter);
        //给ViewPager设置切换监听
        mainPanelVp.setOnPageChangeListener(new MyOnPageChangeListener());
        //设置ViewPager的默认项
        mainPanelVp.setCurrentItem(0);

    }

    /**
     * 加载极光
     */
    public void registJpush(String alias) {
        JpushUtil jpush = new JpushUtil(this);
        jpush.setJPushAlias(alias);
    }


    /**
     * 存入一个集合
     */
    public ArrayList<Fragment> getFragments() {
        // List order matches the indices 0, 1 and 2 that the radio listener passes to
        // setCurrentItem.
        ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();

        fragmentsList.add(new WorkCenterFragment());
        fragmentsList.add(new CarManagerFragment());
        fragmentsList.add(new PersonFragment());
        return fragmentsList;
    }


    /**
     * 实现ViewPager的滑动监听接口，实现底部RadioButton状态的改变
     *
     * @ClassName: MyOnPageChangeListener
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Checks exactly one radio for the selected page and clears the other two; positions
         * outside 0 to 2 change nothing.
         */
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    reportMenuRadio.setChecked(true);
                    messageMenuRadio.setChecked(false);
                    personMenuRadio.setChecked(false);
                    break;
                case 1:
                    reportMenuRadio.setChecked(false);
                    messageMenuRadio.setChecked(true);
                    personMenuRadio.setChecked(false);
                    break;
                case 2:
                    reportMenuRadio.setChecked(false);
                    messageMenuRadio.setChecked(false);
                    personMenuRadio.setChecked(true);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 实现底部导航按钮的事件,实现底部RadioButton和ViewPager同步滑动
     *
     * @ClassName: MyOnCheckedChangeListener
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * Maps each radio id to its page index; an id that matches no radio leaves the pager where
         * it is.
         */
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (reportMenuRadio.getId() == checkedId) {
                mainPanelVp.setCurrentItem(0);
            }

            if (messageMenuRadio.getId() == checkedId) {
                mainPanelVp.setCurrentItem(1);
            }
            if (personMenuRadio.getId() == checkedId) {
                mainPanelVp.setCurrentItem(2);
            }
        }

    }

    @Override
    public void saveVersionInfo(VersionBean version) {
        //如果有最新版本，弹出提示
        if ("1".equals(version.getIsNew())) {
            UpdateDialogBuilder builder = new UpdateDialogBuilder(MainActivity.this, version.getPath(),
                    version.getContent(), "", "立即更新", "取消");
            builder.show();
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        // The dialog is created once, so only the first call's message reaches it; later calls
        // show the same dialog again.
        if (loadingDialog == null) {
            loadingDialog = ProgressLoadingDialog.createLoadingDialog(MainActivity.this,
                    msg, true);
        }
        loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // Guarded so that hiding before any show, or hiding twice, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.show(MainActivity.this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.show(MainActivity.this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public String getLocalVersion() {
        return localVersion;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long secondtime = System.currentTimeMillis();
            // Example: with firstime 0, a press at 10000 ms gives 10000 > 3000, so the hint shows
            // and firstime becomes 10000; a press at 11500 gives 1500, so the app closes. A gap of
            // exactly 3000 also closes it.
            if (secondtime - firstime > 3000) {
                ToastUtils.show(this, "再按一次返回键退出",
                        Toast.LENGTH_SHORT);
                firstime = secondtime;
                // Returning true marks the first press as handled, so the activity does not finish
                // on it.
                flag = true;
            } else {
                AppExit.close(this, false);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
