package com.fenrovio.android.multi.admanager.log;

import android.util.Log;

public class AdLog {
	private static final String TAG = "AdLog";


	/**
	 * info output is compiled out; only the level lookups remain
	 */
	public static void info2(String info) {
		// The calls only read the level values. Nothing is written, whatever the level is.
		level.getValue();
		LOG_LEVEL.info.getValue();
	}
	/**
	 * debug output is compiled out; only the level lookups remain
	 */
	public static void debug2(String magic, String content) {
		level.getValue();
		LOG_LEVEL.debug.getValue();
	}
	/**
	 * info output is compiled out; only the level lookups remain
	 */
	public static void infoTagged(String tag, String info) {
		level.getValue();
		LOG_LEVEL.info.getValue();
	}
	/**
	 * Logs only when the current level is error or lower.
	 */
	public static void error2(String info) {
		if (level.getValue() <= LOG_LEVEL.error.getValue()) {
			Log.e(TAG, info);
		}
	}
	public static void errorTagged(String tag, String info) {
		if (level.getValue() <= LOG_LEVEL.error.getValue()) {
			Log.e(TAG, "[" + tag + "] " + info);
		}
	}
	/**
	 * Lower values are more verbose. A message is written when the current level's value is at or
	 * below the message's value.
	 */
	public enum LOG_LEVEL {
		verbose	(1),
		debug	(2),
		info	(3),
		warning	(4),
		error	(5),
		none	(6);

		private int value = 0;

		LOG_LEVEL(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * At none (6), no check passes, so the error methods write nothing and isDebugEnabled returns
	 * false.
	 */
	private static LOG_LEVEL level = LOG_LEVEL.none;
	public static boolean isDebugEnabled(){
		return level.getValue() <= LOG_LEVEL.debug.getValue();
	}
}
