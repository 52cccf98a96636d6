/*
 * Builds a page fragment's view as a vertical stack: a PTitleBarView over a frame that holds the
 * subclass's layout. Once the view exists it runs initTitleBar, initView, initData and
 * initListener in that order. Each lifecycle callback pushes its FragmentEvent into a
 * BehaviorSubject. That subject backs lifecycle(), bindUntilEvent and bindToLifecycle, so Rx
 * streams end with the page. Title-bar and permission callbacks have empty defaults for pages to
 * override.
 */
package com.pelrivik.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelrivik.android.base.coustom.view.PTitleBarView;
import com.pelrivik.android.base.coustom.view.TitleBarCallback;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of every page fragment: an Rx lifecycle, a PTitleBarView above the layout of
 * getCreateViewLayoutId, and the set-up order initTitleBar, initView, initData, initListener.
 */
public abstract class RxBaseFragment extends Fragment
        implements LifecycleBindable, LifecycleProvider<FragmentEvent>, TitleBarCallback, PermissionListener, RationaleListener {
    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a transformer built
     * mid-lifecycle knows which stage the fragment is in.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected PTitleBarView mPTitleBarView;
    protected View mRootView;
    /** The frame under the title bar holding the page's layout; pages may inflate into it later. */
    protected FrameLayout contentLayout;
    /**
     * Cleared in onDestroy; clear disposes what it holds but leaves the container usable for later
     * adds.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /** A host that handles back for its fragments learns which one is in front. */
    public interface BackHandledInterface {
        void setSelectedFragment(Fragment fragment);
    }

    /**
     * Stays null when the host activity does not implement BackHandledInterface.
     */
    protected BackHandledInterface mBackHandledInterface;

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        if (context instanceof BackHandledInterface) {
            mBackHandledInterface = (BackHandledInterface) context;
        }
    }

    protected abstract int getCreateViewLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    protected void initTitleBar() {
        if (mPTitleBarView != null) {
            mPTitleBarView.setTitleBar(this);
        }
    }

    public void hideTitleBar() {
        if (mPTitleBarView != null) {
            mPTitleBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mPTitleBarView = new PTitleBarView(inflater.getContext());
        root.addView(mPTitleBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(inflater.getContext());
        int layoutId = getCreateViewLayoutId();
        // With layout id 0 the frame stays empty, for pages that fill contentLayout themselves.
        if (layoutId != 0) {
            inflater.inflate(layoutId, content, true);
        }
        // Zero height with weight 1 makes the frame take all the height left under the
        // wrap-content title bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        contentLayout = content;
        mRootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW goes out before the set-up methods, so a stream bound with bindToLifecycle
        // in initView or initData ends at DESTROY_VIEW rather than DESTROY.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // initTitleBar runs first, so the title bar has been handed this fragment before initView
        // sets up the page.
        initTitleBar();
        initView(view, savedInstanceState);
        initData();
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // PAUSE goes out before super.onPause, so streams bound in onResume, which end at PAUSE,
        // stop while the fragment is still resumed.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Emitted before super, so view-bound streams stop while the views still exist.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // Clears after DESTROY is emitted, so bound streams end first, then the page's remaining
        // subscriptions are disposed.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @NonNull
    @Override
    public Observable<FragmentEvent> lifecycle() {
        // hide() keeps callers from casting back to the subject and pushing events.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends a stream at the event opposite the latest one: bound after CREATE it ends at
        // DESTROY, after START at STOP, after RESUME at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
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

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        // Continues the permission request at once with no explanation shown; pages that explain
        // first override this.
        rationale.resume();
    }

    public PermissionListener getPermissionListener() {
        return this;
    }

    public RationaleListener getRationaleListener() {
        return this;
    }

    /** Hides the host page's status bar strip (the fragment itself has none). */
    public void hideStatusBar() {
        // Does nothing when the fragment is detached or its host is not an RxBaseActivity, since
        // getActivity() is then null or of another type.
        if (getActivity() instanceof RxBaseActivity) {
            ((RxBaseActivity) getActivity()).hideStatusBar();
        }
    }
}
