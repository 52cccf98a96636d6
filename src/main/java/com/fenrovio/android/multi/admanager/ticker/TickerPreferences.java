package com.fenrovio.android.multi.admanager.ticker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences that hold the ticker's update times.
 */
public class TickerPreferences {

  /**
   * All ticker state lives in this one private file; TickerManager extends this class to share it.
   */
  public SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("__toollib_ticker_updatetime", Context.MODE_PRIVATE);
  }

}
