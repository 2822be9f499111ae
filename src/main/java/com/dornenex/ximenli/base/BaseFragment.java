/*
 * Gives each tab a fixed setup order and tears down view-bound state when its view goes away. The
 * settings manager and a Handler are set before the three hooks run, so a subclass may use them in
 * any hook. onDestroyView closes an open confirmation dialog before the bound views are released.
 */
package com.dornenex.ximenli.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornenex.ximenli.utils.SettingManager;
import com.dornenex.ximenli.view.CommonDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the main screen's tabs. onCreateView inflates getLayoutId(), binds the views and then
 * calls initView(), initData() and initEvent() in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected SettingManager settingManager;
    protected Handler mHandler;
    private Unbinder unbinder;
    private CommonDialog commonDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The application context is passed, as in BaseActivity, so the settings manager is not
        // handed this fragment's activity.
        settingManager = SettingManager.getInstance(getContext().getApplicationContext());
        mHandler = new Handler();
        initView();
        initData();
        initEvent();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * Shows a confirm/cancel dialog with the message. The listener must dismiss the dialog.
     */
    protected void showDialog(String message, CommonDialog.OnCloseListener listener) {
        // Only one confirmation dialog is kept; an open one is closed before it is replaced.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new CommonDialog(getActivity(), message, listener);
        commonDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
