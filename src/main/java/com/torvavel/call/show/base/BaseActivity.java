/*
 * Base for activities. onCreate sets the status bar mode and slide-in animation, then runs
 * setContentViewBefore, inflates getContentViewId, binds ButterKnife and calls init, so views are
 * bound before init. It holds one loading dialog and one timed tip dialog, and passes the
 * XXPermissions request result to turnSystemPermissionBack. On destroy it unregisters from
 * EventBus and cancels both dialogs.
 */
package com.torvavel.call.show.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.torvavel.call.show.R;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Milliseconds a tip dialog stays up before its delayed dismissal.
     */
    public static final int TIP_DURATION = 1000;
    /**
     * Replaced by showLoading and showLoadingC and dismissed by hideLoading, but only cancelled
     * and cleared in onDestroy.
     */
    private QMUITipDialog loadingDialog;

    public Context mContext;
    public Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light mode gives dark status bar text, so a subclass returns true from isStatusTextBlack
        // on light backgrounds.
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        mContext = this;
        mActivity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // A hook that runs before the layout is inflated; the default does nothing.
        setContentViewBefore();
        setContentView(getContentViewId());
        // Binding must follow setContentView so ButterKnife finds the inflated views.
        ButterKnife.bind(this);
        init();
    }

    protected boolean isStatusTextBlack() {
        return false;
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    protected void setContentViewBefore() {

    }

    /**
     * Called only when onActivityResult sees the XXPermissions request code; the default just
     * prints a line.
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    /**
     * Registration is guarded because EventBus throws when the same subscriber registers twice.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // An exception from the superclass teardown is printed and swallowed, so onDestroy does
        // not throw.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the back animation replaces the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    protected void showLoading(String tip) {
        // The previous loading dialog is dismissed before it is replaced, since hideLoading
        // reaches only the most recent one.
        hideLoading();
        loadingDialog = null;
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip)
                .create();
        loadingDialog.show();
    }

    /**
     * Like showLoading, but create(false) builds a non-cancelable dialog, so back or an outside
     * touch won't close it and only hideLoading does.
     */
    protected void showLoadingC(String tip) {
        hideLoading();
        loadingDialog = null;
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip)
                .create(false);
        loadingDialog.show();
    }

    /**
     * Only dismisses and keeps the reference, so repeated calls are harmless.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    protected void showErrorTip(View view, String msg) {
        // Overwrites tipDialog without closing an earlier tip; that tip still closes through its
        // own delayed call.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();

        tipDialog.show();
        dismissTipLater(view);
    }

    public void showSuccessTip(View view, String msg) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(msg)
                .create();

        tipDialog.show();
        dismissTipLater(view);
    }

    protected void showNormalTip(View view, String msg) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();

        tipDialog.show();
        dismissTipLater(view);
    }

    protected void showNoIconTip(View view, String msg) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(msg)
                .create();

        tipDialog.show();
        dismissTipLater(view);
    }

    /**
     * The tip now shown dismisses itself after TIP_DURATION (1000 ms), posted on the given view,
     * so view must be non-null. Each delayed call dismisses the tip it was posted for, so a newer
     * tip shown within the delay keeps its own full time.
     */
    private void dismissTipLater(View view) {
        QMUITipDialog tip = tipDialog;
        view.postDelayed(() -> dismissTip(tip), TIP_DURATION);
    }

    /**
     * Skips a null tip or one already closed, for example by the cancel in onDestroy.
     */
    private void dismissTip(QMUITipDialog tip) {
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
    }

    /**
     * The last tip shown. dismissTipLater reads it right after each show method assigns it.
     */
    private QMUITipDialog tipDialog;

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
