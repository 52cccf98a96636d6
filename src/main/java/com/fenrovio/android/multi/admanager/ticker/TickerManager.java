/*
 * Keeps one process-wide TickerManager that holds ShowCountTask objects and, on runTasks, starts a
 * separate worker thread for each non-null task. A task's execute reads per-day values from the
 * preferences supplied by TickerPreferences and lets the subclass decide through shouldRun. When
 * shouldRun approves, the task stores the run time and day count with synchronous commits.
 * getTodayKey supplies the integer day stamp those values are compared against.
 */
package com.fenrovio.android.multi.admanager.ticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ads.sdk.context.AppContextHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Runs the ticker tasks, each on its own thread.
 */
public class TickerManager extends TickerPreferences {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully built object to other
   * threads.
   */
  private volatile static TickerManager instance;

  private TickerManager() {
  }

  public static TickerManager getInstance() {
    if (instance == null) {
      synchronized (TickerManager.class) {
        if (instance == null) {
          instance = new TickerManager();
        }
      }
    }
    return instance;
  }

  private List<ShowCountTask> tasks = new ArrayList<>();

  /**
   * Computes year*10000 + zero-based month*100 + day, so a later day always gives a larger key;
   * month index 11 and day 31 add 1131.
   */
  public int getTodayKey() {
    Calendar calendar = Calendar.getInstance();
    return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
  }

  public void runTasks() {
    // The lock covers only the starting of the threads; the tasks themselves run concurrently
    // after it is released.
    synchronized (this) {
      for (final ShowCountTask task : tasks) {
        if (task == null) {
          continue;
        }
        System.currentTimeMillis();
        new Thread(new Runnable() {
          @Override public void run() {
            task.execute();
          }
        }).start();
      }
    }
  }

  public static abstract class ShowCountTask {

    /**
     * Bound to the main looper; execute runs on worker threads, so anything that touches the UI
     * has to be posted through it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastShowTime;

    public void execute() {
      Context context = AppContextHolder.getInstance().getContext();
      TickerManager manager = TickerManager.getInstance();
      // -2: no tag, -1: never counted, otherwise today's count.
      int showCounted = -1;
      int newCount = 0;
      if (TextUtils.isEmpty(null)) {
        showCounted = -2;
      } else {
        int cacheDate = manager.getPreferences(context).getInt("null_day", 0);
        if (cacheDate != 0) {
          // A stored day earlier than today means the saved count is stale, so 0 is used;
          // otherwise the saved count is used, or -1 if none is stored.
          showCounted = manager.getTodayKey() > cacheDate ? 0 : manager.getPreferences(context).getInt("null_count", -1);
        }
      }
      if (shouldRun(context, showCounted)) {
        this.lastShowTime = System.currentTimeMillis();
        Context ctx = AppContextHolder.getInstance().getContext();
        TickerPreferences tickerPreferences = TickerManager.getInstance();
        long lastShowTimeInMills = this.lastShowTime;
        SharedPreferences.Editor edit = tickerPreferences.getPreferences(ctx).edit();
        edit.putLong(null, lastShowTimeInMills);
        edit.commit();

        TickerManager dayManager = TickerManager.getInstance();
        if (!TextUtils.isEmpty(null)) {
          int cacheDay = dayManager.getPreferences(ctx).getInt("null_day", 0);
          int today = dayManager.getTodayKey();
          // On a new day the stored day is replaced and counting restarts from zero before the
          // increment.
          if (today > cacheDay) {
            SharedPreferences.Editor dayEdit = dayManager.getPreferences(ctx).edit();
            dayEdit.putInt("null_day", today);
            dayEdit.commit();
          } else {
            newCount = dayManager.getPreferences(ctx).getInt("null_count", 0);
          }
          newCount++;
          SharedPreferences.Editor countEdit = dayManager.getPreferences(ctx).edit();
          countEdit.putInt("null_count", newCount);
          countEdit.commit();
        }
      }
    }

    public abstract boolean shouldRun(Context context, int showCount);

  }

}
