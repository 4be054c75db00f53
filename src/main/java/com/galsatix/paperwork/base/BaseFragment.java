/*
 * Base for the app's QMUI fragments: onCreateView inflates the layout from getLayoutId, binds
 * ButterKnife fields to it and calls initViews, then onViewCreated calls initData only on the
 * instance's first view creation. Results with request code 1025 go to onSystemPermissionBack. On
 * destroy it unregisters from EventBus if registered and cancels any dialogs held.
 */
package com.galsatix.paperwork.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 所有 Fragment 都继承自的 BaseFragment
 */
public abstract class BaseFragment extends com.qmuiteam.qmui.arch.QMUIFragment {
    protected FragmentActivity activity;
    protected Context context;
    /**
     * Cleared after the first initData, so when the same instance builds its view again, initData
     * is skipped.
     */
    private boolean firstLoad = true;
    //提示对话框
    private QMUITipDialog tipDialog;
    //加载对话框
    private QMUITipDialog loadingDialog;

    /**
     * 获取布局视图ID
     */
    protected abstract @LayoutRes
    int getLayoutId();


    @Override
    protected View onCreateView() {
        activity = getActivity();
        context = getContext();
        // Inflated without a parent, so the root's layout_ attributes are not applied here.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        // Binding to the inflated view before initViews lets initViews use the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * 初始化一些自定义视图
     */
    protected void initViews() {
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        //如果是第一次加载数据
        if (firstLoad) {
            initData();
            firstLoad = false;
        }
    }
    /**
     * 视图首次创建后加载数据，只调用一次
     */
    protected void initData() {
    }

    /**
     * 注册EventBus监听（未注册时）
     */
    protected void registerEventBus() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    /**
     * 系统权限返回（用于处理自定义权限）
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1025 is handled here; other results get no subclass hook from this class.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        //需要调用unregister(this)方法将EventBus注册事件移除
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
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
