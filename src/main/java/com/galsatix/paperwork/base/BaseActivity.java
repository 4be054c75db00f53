/*
 * Base for the app's activities that fixes the setup order in onCreate: status bar style, enter
 * animation, initBeforeView, the layout from getLayoutId, ButterKnife binding, then initViews,
 * which calls initView by default. It keeps one tip dialog and one loading dialog per activity,
 * and showing a new one first dismisses the previous one. Results with request code 1025 go to
 * onSystemPermissionBack and all others to handleActivityResult. On destroy it unregisters from
 * EventBus if registered and cancels both dialogs.
 */
package com.galsatix.paperwork.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.galsatix.paperwork.R;

/**
 * 所有 Activity 都继承自的 BaseActivity
 */
public abstract class BaseActivity extends com.qmuiteam.qmui.arch.QMUIActivity {
    /**
     * Both hold this activity itself, set in onCreate before initBeforeView runs, so subclasses
     * can use them from any setup hook.
     */
    protected BaseActivity activity;
    protected Context context;
    //提示对话框
    private QMUITipDialog tipDialog;
    //加载对话框
    private QMUITipDialog loadingDialog;

    /**
     * 获取布局视图ID
     */
    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * 是否全局沉浸式，默认为true
     */
    public boolean isImmersive() {
        return true;
    }

    /**
     * 初始化视图之前的回调
     */
    protected void initBeforeView() {
    }

    /**
     * 初始化一些自定义视图
     */
    protected void initViews() {
        // Subclasses that override initViews must call super for initView to still run.
        initView();
    }

    /**
     * 初始化视图，多数页面覆盖此方法
     */
    protected void initView() {
    }

    /**
     * 注册EventBus监听（未注册时）
     */
    protected void registerEventBus() {
        // The isRegistered check makes repeat calls harmless, since EventBus throws when the same
        // subscriber registers twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    /**
     * 处理Activity回调
     * 用于子类需要在onActivityResult中处理回调结果的情况，因BaseActivity处理了系统权限回调，所以子类处理其它回调时，
     * 请使用此方法，而非onActivityResult方法
     */
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 展示成功提示对话框
     */
    protected void showSuccessTip(View view, String message) {
        QMUITipDialog.Builder tipDialogBuilder = new QMUITipDialog.Builder(this);
        tipDialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        tipDialogBuilder.setTipWord(message);
        // The previous tip is dismissed before the field is replaced, so only the latest tip stays
        // on screen.
        dismissTipDialog();
        tipDialog = tipDialogBuilder.create();
        tipDialog.show();
        // The method reference binds this dialog instance now, so the dismiss 1000 ms later closes
        // this tip even if a newer one has replaced the field.
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    /**
     * 展示警告提示对话框
     */
    protected void showWarningTip(View view, String message) {
        QMUITipDialog.Builder tipDialogBuilder = new QMUITipDialog.Builder(this);
        tipDialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        tipDialogBuilder.setTipWord(message);
        dismissTipDialog();
        tipDialog = tipDialogBuilder.create();
        tipDialog.show();
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    /**
     * 展示错误提示对话框
     */
    protected void showErrorTip(View view, String message) {
        QMUITipDialog.Builder tipDialogBuilder = new QMUITipDialog.Builder(this);
        tipDialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        tipDialogBuilder.setTipWord(message);
        dismissTipDialog();
        tipDialog = tipDialogBuilder.create();
        tipDialog.show();
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    /**
     * 隐藏提示对话框
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * 展示加载对话框
     */
    protected void showLoadingDialog(String msg) {
        // Any earlier loading dialog is closed first, so repeated calls leave a single spinner
        // held by the field.
        dismissLoadingDialog();
        QMUITipDialog.Builder tipDialogBuilder = new QMUITipDialog.Builder(this);
        tipDialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        tipDialogBuilder.setTipWord(msg);
        loadingDialog = tipDialogBuilder.create();
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Does nothing if no loading dialog was shown; the field keeps its reference after
        // dismissal until onDestroy.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 系统权限返回（用于处理自定义权限）
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // Must come right after super.finish for the back animation to apply to this exit.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1025 is kept for the system permission return, so such results never reach
        // handleActivityResult.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        } else {
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True makes the status bar translucent so content draws under it; false keeps it and
        // switches to light mode.
        if (isImmersive()) {
            QMUIStatusBarHelper.translucent(this); // 沉浸式状态栏
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        context = this;
        activity = this;
        // Sets the push-in animation for entering, paired with the back animation in finish.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // initBeforeView runs before any layout exists, so it must not touch views;
        // ButterKnife.bind needs the content view in place, and initViews comes last so bound
        // fields are ready.
        initBeforeView();
        setContentView(getLayoutId());
        ButterKnife.bind(this); //绑定当前activity和控件
        initViews();
    }

    @Override
    protected void onDestroy() {
        //需要调用unregister(this)方法将EventBus注册事件移除
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            // Pairs with registerEventBus; without it EventBus keeps a reference to this activity
            // after it is destroyed.
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // cancel closes any dialog still showing, and clearing the fields drops references tied to
        // this activity.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
