/*
 * Broadcast receiver that runs TickerManager.runTasks on a fresh thread, only while
 * ActivityTracker reports a current activity, keeping the work off the main thread.
 */
package com.fenrovio.android.multi.admanager.ticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrovio.android.multi.admanager.ActivityTracker;

public class TimeTickerReceiver extends BroadcastReceiver {

  TimeTickerReceiver() {
  }

  @Override public void onReceive(Context context, Intent intent) {
    if (ActivityTracker.getInstance().hasCurrentActivity()) {
      TickerManager manager = TickerManager.getInstance();
      try {
        new Thread(() -> manager.runTasks()).start();
      } catch (OutOfMemoryError e) {
        e.printStackTrace();
      }
    }
  }

}
