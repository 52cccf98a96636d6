/*
 * Sends push-notification analytics through EventTracker. logFeatureEvent adds a ForOldUser suffix
 * to a fixed set of feature ids once CommonHelper reports the app has been installed for over a
 * day, so old and new users fall into separate sub-events. The three push loggers record show,
 * click and fail counts under a single Features parameter.
 */
package com.draverex.phonebooster.pro.metrics.tracking;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.android.skyunion.statistics.EventTracker;

import ad.util.CommonUtils;

import java.util.HashSet;
import java.util.Set;

public class PushStats {
	public static final int defaultMode = 0;
	private static final Set<String> knownFeatures = new HashSet<>();

	static {
		knownFeatures.add("Cpu");
		knownFeatures.add("Boost");
		knownFeatures.add("Clean");
		knownFeatures.add("Saver");
		knownFeatures.add("Security");
		knownFeatures.add("install1");
		knownFeatures.add("uninstall");
	}

	/**
	 * Example: fid "Boost" for an old user logs "BoostForOldUser", while an id outside the set,
	 * such as "Report", is always logged unchanged.
	 */
	public static void logFeatureEvent(String eventId, String fid) {
		if (knownFeatures.contains(fid)) {
			boolean isOldUser = CommonHelper.isInstalledOverADay();
			if (isOldUser) {
				EventTracker.trackSubEvent(eventId, fid + "ForOldUser");
			} else {
				EventTracker.trackSubEvent(eventId, fid);
			}
		} else {
			EventTracker.trackSubEvent(eventId, fid);
		}
	}

	public static void logPushClick(String fid) {
		// A click whose fid fails CommonUtils.isNotEmpty is dropped, but show and fail events
		// below are sent with whatever fid they receive.
		if(CommonUtils.isNotEmpty(fid)) {
			EventTracker.trackEventWithParams("Sum_Push_Click", "Features", fid);
		}
	}

	public static void logPushShow(String fid) {
		EventTracker.trackEventWithParams("Sum_Push_Show", "Features", fid);
	}

	public static void logPushFail(String fid) {
		EventTracker.trackEventWithParams("Sum_Push_Fail", "Features", fid);
	}
}
