package com.android.pelrivik.baseui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.skyunion.statistics.EventTracker;
import com.pelrivik.android.base.LifecycleBindable;
import com.pelrivik.android.base.StatusBarUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's dialogs: a DialogFragment showing getLayoutId on a transparent window,
 * set up in the order initView, initData, initListener; keys go to onKey. Streams composed with
 * bindToLifecycle end with the dialog's view.
 */
public abstract class BaseDialog extends DialogFragment implements DialogInterface.OnKeyListener, LifecycleBindable {
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    private DialogInterface.OnDismissListener dismissListener;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setOnKeyListener(this);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        initView(view);
        initData();
        initListener();
        setTopMarginView();
    }

    /** Hook run once the view is set up: dialogs placed by window positions call setTopMarginView(View). */
    protected void setTopMarginView() {
    }

    /**
     * The dialog's window starts below the status bar while callers measure positions in the activity's
     * window, so the view is moved up by the status bar height.
     */
    protected void setTopMarginView(@Nullable View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = -StatusBarUtil.getStatusBarHeight(view.getContext());
        view.setLayoutParams(params);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /** Records a page event (a click or a show) under its name. */
    public void onClickEvent(String name) {
        EventTracker.trackEvent(name);
    }

    /** Keys are not consumed unless a dialog says so. */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /** Shows unless already added; after onSaveInstanceState it is added allowing state loss. */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (isAdded()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    /** Shows with the class name as tag; nothing without a fragment manager. */
    public void show(@Nullable FragmentManager manager) {
        if (manager != null) {
            show(manager, getClass().getSimpleName());
        }
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
