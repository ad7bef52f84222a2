/*
 * Runs each page through a fixed order: onAttach stores the context and host activity,
 * onCreateView inflates the subclass layout, and onViewCreated binds the views before the two init
 * hooks. onDestroyView closes any open tip and loading dialog and releases the bindings. onDestroy
 * drops the EventBus registration, so a page that registered gets no events once it is destroyed.
 * Tips close themselves TIP_DURATION milliseconds after showing, through a post delayed on the
 * view they were given.
 */
package com.torvavel.call.show.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * This is the base for pages. It inflates getLayoutId(), binds ButterKnife and then calls init()
 * (Java pages) and initKotlinWidget() (Kotlin pages). Like BaseActivity, it owns the loading and
 * tip dialogs.
 */
public abstract class BaseFragment extends Fragment {

    public static final int TIP_DURATION = BaseActivity.TIP_DURATION;
    /**
     * Set in onAttach, so they are null until the page is attached; mActivity comes from
     * requireActivity, which throws when there is no host.
     */
    public Context mContext;
    public Activity mActivity;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initKotlinWidget() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding precedes init(), which may use the bound views.
        unbinder = ButterKnife.bind(this, view);
        init();
        initKotlinWidget();
    }

    /**
     * The fragment twin of BaseActivity.registerEventBus; onDestroy unregisters.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissTip(tipDialog);
        hideLoading();
        // The null check and the reset to null keep a repeated onDestroyView from unbinding twice,
        // which the binding rejects with an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected void showLoading(String tip) {
        // An earlier loading dialog is closed first, so it is not left open after its reference is
        // replaced.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showErrorTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    public void showSuccessTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    private void showTip(View view, String msg, int iconType) {
        tipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        // The dialog is captured here because tipDialog may be replaced by a later tip before the
        // delay runs out.
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    /** Dismisses the given tip, so a delayed call never closes a newer one early. */
    private void dismissTip(QMUITipDialog tip) {
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
    }
}
