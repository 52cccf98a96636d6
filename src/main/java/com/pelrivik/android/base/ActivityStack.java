/*
 * Keeps a process-wide list of weak references to activities, ordered oldest to newest and guarded
 * by the instance lock. Entries whose activity has been collected are pruned whenever
 * getActivities or remove walks the list, and each lookup, count and finish method works on the
 * snapshot getActivities returns. The finish methods only call finish on matching activities that
 * are not already finishing; their entries leave the list when remove is called for the destroyed
 * activity.
 */
package com.pelrivik.android.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's open activities, oldest first. BaseApp's lifecycle tracking adds each created
 * activity and removes it when destroyed; an activity is held only weakly.
 */
public class ActivityStack {
    /**
     * The single instance is created as ActivityStackManager, so ActivityStack.getInstance and
     * ActivityStackManager.getInstance return the same object and the cast in the subclass
     * succeeds.
     */
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    protected ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** Adds activity on top; null or one already held is ignored. */
    public synchronized void add(Activity activity) {
        // Duplicates are found by identity, so the same activity is never held twice.
        if (activity == null || indexOf(activity) >= 0) {
            return;
        }
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void remove(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // Also prunes collected entries while walking; passing null removes only those.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    private int indexOf(Activity activity) {
        for (int i = 0; i < activities.size(); i++) {
            // Compares by identity; a collected entry never matches a live activity.
            if (activities.get(i).get() == activity) {
                return i;
            }
        }
        return -1;
    }

    /** The live activities, oldest first. */
    public synchronized List<Activity> getActivities() {
        List<Activity> list = new ArrayList<>();
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null) {
                it.remove();
            } else {
                list.add(a);
            }
        }
        return list;
    }

    public synchronized int size() {
        // Counts live activities only, after pruning collected entries.
        return getActivities().size();
    }

    /** The newest activity that is not finishing, or null. */
    public synchronized Activity getTopActivity() {
        List<Activity> list = getActivities();
        // Walks from the newest end, skipping finishing ones: with [A, B] and B finishing, A is
        // returned.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isFinishing()) {
                return list.get(i);
            }
        }
        return null;
    }

    /** Whether an activity of this class name is open and not finishing. */
    public synchronized boolean contains(String className) {
        if (className == null) {
            return false;
        }
        for (Activity a : getActivities()) {
            if (className.equals(a.getClass().getName()) && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public boolean containsActivity(String className) {
        return contains(className);
    }

    public boolean hasActivity(String className) {
        return contains(className);
    }

    public boolean isActivityExist(String className) {
        return contains(className);
    }

    public boolean isActivityInStack(String className) {
        return contains(className);
    }

    /** The newest open activity of this class name, else fallback. */
    public synchronized Activity find(String className, Activity fallback) {
        List<Activity> list = getActivities();
        for (int i = list.size() - 1; i >= 0; i--) {
            // Unlike contains, this returns a finishing activity as well.
            if (list.get(i).getClass().getName().equals(className)) {
                return list.get(i);
            }
        }
        return fallback;
    }

    public void finishActivity(Class<?> cls) {
        if (cls != null) {
            finishActivityByName(cls.getName());
        }
    }

    public void finishActivityByName(String className) {
        if (className == null) {
            return;
        }
        for (Activity a : getActivities()) {
            if (className.equals(a.getClass().getName()) && !a.isFinishing()) {
                a.finish();
            }
        }
    }

    /** Finishes every activity whose class is not cls. */
    public void finishAllExcept(Class<?> cls) {
        for (Activity a : getActivities()) {
            // A null cls matches no class, so every activity is finished; the class must match
            // exactly, so subclasses of cls are finished too.
            if ((cls == null || a.getClass() != cls) && !a.isFinishing()) {
                a.finish();
            }
        }
    }

    public void finishAllActivities() {
        finishAllExcept(null);
    }
}
