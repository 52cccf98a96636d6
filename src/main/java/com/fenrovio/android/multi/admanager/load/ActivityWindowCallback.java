/*
 * Wraps an Activity as a Window.Callback and forwards every callback to that activity. Each
 * forward runs inside a try block that swallows any Throwable. On a failure it returns the neutral
 * value, false or null, that the window treats as unhandled. The one departure is in
 * dispatchKeyEvent, which consumes back-key events that arrive within 500 ms of this object being
 * built. The only shared state is the activity reference and the construction time.
 */
package com.fenrovio.android.multi.admanager.load;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.fenrovio.android.multi.admanager.log.AdLog;

public class ActivityWindowCallback implements Window.Callback {

    private final String TAG = ActivityWindowCallback.class.getSimpleName();
    private final Activity activity;
    /**
     * Wall-clock time at construction, read with System.currentTimeMillis. The back-key window is
     * timed from when this callback object is created, not from when the activity is created. A
     * change to the system clock shifts that window.
     */
    private final long createTime;

    public ActivityWindowCallback(Activity activity) {
        this.activity = activity;
        this.createTime = System.currentTimeMillis();
        AdLog.debug2(TAG, "WindowCallback 初始化");
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Every forwarding method below has this same shape. A Throwable from the activity never
        // reaches the window. The method falls back to false, or to null for view and ActionMode
        // results, and void methods just return.
        try {
            return activity.dispatchGenericMotionEvent(event);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // 创建后 500ms 内拦截返回键
            if (event != null && event.getKeyCode() == 4 && System.currentTimeMillis() - createTime < 500) {
                AdLog.debug2(TAG, "回退拦截");
                // Returning true marks the event as handled, so the activity never receives it.
                return true;
            }
            // Any other key, or a back key after the window, goes through the activity's normal
            // dispatch, which decides the result.
            return activity.dispatchKeyEvent(event);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        try {
            return activity.dispatchKeyShortcutEvent(event);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        try {
            return activity.dispatchPopulateAccessibilityEvent(event);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return activity.dispatchTouchEvent(event);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        try {
            return activity.dispatchTrackballEvent(event);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        try {
            activity.onActionModeFinished(mode);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        try {
            activity.onActionModeStarted(mode);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        try {
            activity.onAttachedToWindow();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onContentChanged() {
        try {
            activity.onContentChanged();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, @NonNull Menu menu) {
        try {
            return activity.onCreatePanelMenu(featureId, menu);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        try {
            // A null result, from the activity or from the catch, means there is no custom panel
            // view for this feature.
            return activity.onCreatePanelView(featureId);
        } catch (Throwable ignore) {
        }
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            activity.onDetachedFromWindow();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        try {
            return activity.onMenuItemSelected(featureId, item);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, @NonNull Menu menu) {
        try {
            return activity.onMenuOpened(featureId, menu);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public void onPanelClosed(int featureId, @NonNull Menu menu) {
        try {
            activity.onPanelClosed(featureId, menu);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, @Nullable View view, @NonNull Menu menu) {
        try {
            return activity.onPreparePanel(featureId, view, menu);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        try {
            return activity.onSearchRequested();
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        try {
            activity.onWindowAttributesChanged(attrs);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            activity.onWindowFocusChanged(hasFocus);
        } catch (Throwable ignore) {
        }
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        try {
            // A null result leaves the action mode to the window's own handling.
            return activity.onWindowStartingActionMode(callback);
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * This overload and the typed onWindowStartingActionMode below exist only from API 23.
     * Activity has matching methods there to forward to.
     */
    @RequiresApi(api = 23)
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        try {
            return activity.onSearchRequested(searchEvent);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @RequiresApi(api = 23)
    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        try {
            return activity.onWindowStartingActionMode(callback, type);
        } catch (Throwable ignore) {
        }
        return null;
    }

}
