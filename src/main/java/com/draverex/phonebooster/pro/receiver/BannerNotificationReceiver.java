/*
 * Dispatches clicks and dismissals from banner notifications by intent action. Depending on the
 * action it opens the security screen, marks a threat as ignored, cleans an install trash file,
 * frees report bitmaps, or forwards a generic click to the main screen with analytics. Every
 * handled action also cancels notification id 1108, and an action that matches none of the
 * branches does nothing. The install branch uses the same pattern as the install receiver: delete
 * off the main thread, then handle the result on the main thread, with PathDeleter doing the
 * deletion.
 */
package com.draverex.phonebooster.pro.receiver;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.android.skyunion.statistics.EventTracker;
import com.draverex.phonebooster.pro.data.ThreatInfo;
import com.draverex.phonebooster.pro.kaspersky.ThreatScanner;
import com.draverex.phonebooster.pro.metrics.tracking.PushStats;
import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.draverex.phonebooster.pro.util.BoosterNotificationManager;
import com.draverex.phonebooster.pro.util.ToastUtils;
import com.draverex.phonebooster.pro.util.UseReportHelper;
import com.atn.smart.cleanmaster.R;

import common.log.Logger;

import io.reactivex.internal.operators.observable.ObservableCreate;

public class BannerNotificationReceiver extends BroadcastReceiver {
    public static final int DEFAULT_CODE = 0;
	/**
	 * Any failure here is printed and swallowed, so cancelling the banner never crashes the
	 * receiver.
	 */
	private void cancelBanner(Context context) {
		try {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1108);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * open main activity
	 */
	private void openMainScreen(final Context cxt) {
		// Unlike the generic click path, this always targets MainActivity with mode 4 and source
		// 4, without checking whether it is already running.
		try {
			Intent intent = new Intent(cxt, MainActivity.class);
			intent.putExtra("intent_param_mode", 4);
			intent.putExtra("intent_param_from", 4);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			cxt.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		final String action = intent.getAction();
        // The action strings are compared in order, and an action that matches none of them falls
        // through without any effect.
        if (action.equals("com.draverex.phonebooster.pro.virusreport")) {
			try {
				// The security screen is opened through SplashActivity with mode 3 and source 11.
				// A failure to start is swallowed, but the banner is still cancelled.
				Intent intentSecurity = new Intent(context, SplashActivity.class);
				intentSecurity.putExtra("intent_param_mode", 3);
				intentSecurity.putExtra("intent_param_from", 11);
				intentSecurity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentSecurity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			cancelBanner(context);
        } else if (action.equals("com.draverex.phonebooster.pro.virusreportcancel")) {
			// The serialized ThreatInfo from the intent is recorded as ignored by ThreatScanner,
			// so dismissing this banner suppresses that threat.
			ThreatInfo threat = (ThreatInfo) intent.getSerializableExtra("extra_threat_info");
			ThreatScanner.addIgnoredThreat(threat);
			cancelBanner(context);
        } else if (action.equals("com.draverex.phonebooster.pro.installnotice")) {
			// Unlike the install receiver, the flag defaults to false here, so only intents that
			// set it to true delete the file. PathDeleter receives the same true flag, so its
			// delete step always runs in this branch.
			boolean isInstall = intent.getBooleanExtra("extra_is_install", false);
			String trashPath = intent.getStringExtra("extra_trash_path");
			if (isInstall) {
				ObservableCreate<Object> observable = new ObservableCreate<>(new PathDeleter(trashPath, isInstall));
				observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(object -> {
							if (null != object && (Boolean) object) {
                                ToastUtils.verifyStringResource(R.string.Cleaned);
							}
							openMainScreen(context);
						}, cause -> {
							Logger.log("AppInstall", "doClean failed");
							openMainScreen(context);
						}, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
			} else {
				openMainScreen(context);
			}
			// The banner is cancelled right after subscribing, before the deletion result arrives,
			// so it disappears while the file work may still be pending.
			cancelBanner(context);
        } else if (action.equals("com.draverex.phonebooster.pro.bannernoti.cancel")) {
			cancelBanner(context);
        } else if (action.equals("com.draverex.phonebooster.pro.usereport.cancel")) {
			// Dismissing the usage report frees its cached bitmaps through UseReportHelper before
			// the banner is removed.
			UseReportHelper.recycleBitmaps();
			cancelBanner(context);
        } else if (action.equals("com.draverex.phonebooster.pro.usereport")) {
            // try open screen
            PushStats.logPushClick("DailyReport");
			// A failed start is ignored silently here, while the other branches print the stack
			// trace.
			try {
                Intent intentReport = new Intent(context, SplashActivity.class);
                intentReport.putExtra("intent_param_mode", 4);
                intentReport.putExtra("intent_param_from", 4);
                intentReport.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentReport);
			} catch (Exception e) {
				// ignore
			}
			cancelBanner(context);
        } else if (action.equals("com.draverex.phonebooster.pro.bannernoti.commonclick")) {
			// The banner is cancelled first. The target is SplashActivity when MainActivity is not
			// running and MainActivity otherwise, and it carries the original mode (default 0),
			// the notification type and any OTHER_DATA string.
			cancelBanner(context);
            Class<? extends Activity> mainActivityClass = CommonHelper.isMainActivityNotRunning() ? SplashActivity.class : MainActivity.class;
            Intent intent_ = new Intent(context, mainActivityClass);
            intent_.putExtra("intent_param_mode", intent.getIntExtra("intent_param_mode", 0));
			int notificationType = intent.getIntExtra(
					"extra_notification_type", 0);
			intent_.putExtra("extra_notification_type", notificationType);
			if (intent.getStringExtra("OTHER_DATA") != null) {
				intent_.putExtra("OTHER_DATA", intent.getStringExtra("OTHER_DATA"));
			}

			BoosterNotificationManager bnm = BoosterNotificationManager.INSTANCE;
			String logArgs = null;
			
			// Maps the notification type to a scene label used only for analytics; it does not
			// change which screen opens. Example: type 6003 logs "Scenes=High_Temperature", while
			// an unlisted type such as 0 leaves logArgs null, and string concatenation logs
			// "Scenes=null".
			switch (notificationType) {
				case 11004: {
					logArgs = "AutoVirus";
					break;
				}
				case 6007: {
					logArgs = "JunkFile_All_Junk";
					break;
				}
				case 3:
					logArgs = "Virus_WIFI";
					break;
				case 7003:
					logArgs = "Virus_Files";
					break;
				case 7002:
					logArgs = "Virus_App";
					break;
				case 6010:
					logArgs = "Virus_Days";
					break;
				case 6009:
					logArgs = "Virus_Day0";
					break;
				case 7004:
					logArgs = "Install_New_App";
					break;
				case 7005:
					logArgs = "Unistall_App";
					break;
				case 7006:
					logArgs = "Version";
					break;
				case 10001:
					logArgs = "Charging";
					break;
				case 6000:
					logArgs = "JunkFile_Real_Junk";
					break;
				case 7007:
					logArgs = "Notification";
					break;
				case 7008:
					logArgs = "_Time";
					break;
				case 7009:
					logArgs = "_Junk";
					break;
				case 6013:
					logArgs = "DataTraffic_Day";
					break;
				case 6014:
					logArgs = "Data_Traffic_Month";
					break;
				case 6004:
					logArgs = "Low_Memory";
					break;
				case 6003:
					logArgs = "High_Temperature";
					break;
				case 6002:
					logArgs = "Virus_new_apps";
					break;
				case 6005:
					logArgs = "BigFile_Percent_Junk";
					break;
				case 6016:
					logArgs = "Report_Daily_UseMain";
					break;
				case 6017:
					logArgs = "Report_Daily_HadOpen";
					break;
				case 6018:
					logArgs = "Report_Daily_Unuse";
					break;
				case 6012:
					logArgs = "LowBattery";
					break;
				default:
					break;
			}

            EventTracker.trackSubEvent("PopPush_Click", "Scenes=" + logArgs);

            // NEW_TASK is needed because the activity is started from a receiver context.
            intent_.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent_);
		}
	}
}
