package com.pelrivik.android.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pelrivik.android.base.coustom.view.PTitleBarView;
import com.pelrivik.android.base.coustom.view.TitleBarCallback;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of every screen: an Rx lifecycle (bindToLifecycle ends streams at the matching event),
 * a status-bar strip and a PTitleBarView above the layout of getLayoutResID, and the fixed
 * set-up order doBeforeSetContentView, initTitleBar, injectorCompontent, initView, initData,
 * initListener.
 */
public abstract class RxBaseActivity extends AppCompatActivity
        implements LifecycleBindable, LifecycleProvider<ActivityEvent>, TitleBarCallback, PermissionListener, RationaleListener {
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected Context mContext;
    public PTitleBarView mPTitleBarView;
    public View mStatusBarView;
    /** The page's root view (status strip, title bar and layout); pop-up pages tint or click it. */
    protected View mDecorView;
    protected int mStatusBarHeight;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private boolean mDestroyed;

    protected abstract int getLayoutResID();

    protected abstract void injectorCompontent();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    /** True: the window keeps its theme background; pop-up pages set false first so the window is see-through. */
    protected boolean isEmptyBg = true;

    /** Starts the activity of that class. */
    public void startActivity(Class<?> cls) {
        startActivity(new android.content.Intent(this, cls));
    }

    /** Runs before the content is set (window flags, theme). */
    protected void doBeforeSetContentView() {
    }

    /** Hooks the title bar to this screen; subclasses set its texts. */
    protected void initTitleBar() {
        if (mPTitleBarView != null) {
            mPTitleBarView.setTitleBar(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        mContext = this;
        doBeforeSetContentView();
        if (!isEmptyBg) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        mStatusBarHeight = getStatusBarHeight();
        int layoutId = getLayoutResID();
        if (layoutId != 0) {
            mDecorView = wrapWithTitleBar(layoutId);
            setContentView(mDecorView);
        } else {
            mDecorView = getWindow().getDecorView();
        }
        initTitleBar();
        injectorCompontent();
        initView(savedInstanceState);
        initData();
        initListener();
    }

    private View wrapWithTitleBar(int layoutId) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mStatusBarView = new View(this);
        mStatusBarView.setVisibility(View.GONE);
        root.addView(mStatusBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        mPTitleBarView = new PTitleBarView(this);
        root.addView(mPTitleBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        LayoutInflater.from(this).inflate(layoutId, content, true);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    protected int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void hidePTitleBarView() {
        if (mPTitleBarView != null) {
            mPTitleBarView.setVisibility(View.GONE);
        }
    }

    public void hideTitleBar() {
        hidePTitleBarView();
    }

    public boolean isFinishingOrDestroyed() {
        return isFinishing() || mDestroyed || isDestroyed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        mDestroyed = true;
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    @NonNull
    @Override
    public Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    public void onTitleLeftTipPressed() {
    }

    @Override
    public void onTitleRightTipPressed() {
    }

    @Override
    public void onTitleRight2TipPressed() {
    }

    @Override
    public void onTitlePressed() {
    }

    @Override
    public void onMediaSelectorChanged(boolean isChecked) {
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
    }

    /** Asks again at once; screens that explain first override this. */
    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        rationale.resume();
    }

    // ---- status bar area and title bar shadow

    /** Shows the status bar strip above the title bar, in the title bar's look (transparent). */
    public void addStatusBar() {
        addStatusBar(android.R.color.transparent);
    }

    /** Lets the page draw under the status bar and shows the strip above the title bar in colorRes. */
    public void addStatusBar(int colorRes) {
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        if (mStatusBarView != null) {
            mStatusBarView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, colorRes));
            mStatusBarView.setVisibility(View.VISIBLE);
        }
    }

    /** After a rotation: the status strip shows in portrait and hides in landscape. */
    public void addStatusBarConfigChanges(boolean portrait) {
        if (portrait) {
            addStatusBar();
        } else {
            hideStatusBar();
        }
    }

    public void hideStatusBar() {
        if (mStatusBarView != null) {
            mStatusBarView.setVisibility(View.GONE);
        }
    }

    /** The page has no status bar strip (it draws its own top). */
    public void removeStatusBar() {
        hideStatusBar();
    }

    /** Paints the status bar strip in a color value (animated backgrounds). */
    public void setSatusBarBackgroundColor(int color) {
        if (mStatusBarView != null) {
            mStatusBarView.setBackgroundColor(color);
        }
    }

    /** The title bar drops its shadow (no elevation). */
    public void goneTopShadow() {
        if (mPTitleBarView != null) {
            mPTitleBarView.setElevation(0f);
        }
    }

    public void showTopShadow() {
        if (mPTitleBarView != null) {
            mPTitleBarView.setElevation(2 * getResources().getDisplayMetrics().density);
        }
    }

    public RationaleListener getRationaleListener() {
        return this;
    }

    // ---- Android 8.0: a translucent or floating activity may not fix its orientation

    /** The activity's theme is translucent, floating or swipe-to-dismiss. */
    public boolean isTranslucentOrFloating() {
        android.content.res.TypedArray ta = obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating, android.R.attr.windowSwipeToDismiss});
        try {
            return ta.getBoolean(0, false) || ta.getBoolean(1, false) || ta.getBoolean(2, false);
        } finally {
            ta.recycle();
        }
    }

    /** Drops a fixed screen orientation (Android 8.0 throws for translucent activities); true when done. */
    public boolean fixOrientation() {
        try {
            java.lang.reflect.Field field = android.app.Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            android.content.pm.ActivityInfo info = (android.content.pm.ActivityInfo) field.get(this);
            if (info != null) {
                info.screenOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
