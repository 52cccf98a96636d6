/*
 * Handles a tap on an install notification. It first sends basic events when a cached user has a
 * non-empty snid, then may delete a trash file off the main thread, and then opens the app.
 * TrashFileDeleter runs on the io scheduler and its boolean result arrives on the main thread,
 * where true shows a Cleaned toast. Both the success and error callbacks end in startMainScreen,
 * so the app opens whether or not the deletion works.
 */
package com.draverex.phonebooster.pro.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.android.skyunion.statistics.EventTracker;
import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.draverex.phonebooster.pro.util.ToastUtils;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.common.UserModel;

import io.reactivex.internal.operators.observable.ObservableCreate;

public class AppInstallNotificationClickReceiver extends BroadcastReceiver {

	/**
	 * Opens SplashActivity when MainActivity is not running, and MainActivity otherwise, passing
	 * mode 4 and notification type 7005. NEW_TASK is required because a receiver context has no
	 * activity task. A failure to start is printed and swallowed.
	 */
	private void startMainScreen(final Context context) {
		try {
            Class<? extends Activity> activityClass = CommonHelper.isMainActivityNotRunning() ?
                    SplashActivity.class : MainActivity.class;
            Intent intent = new Intent(context, activityClass);
            intent.putExtra("intent_param_mode", 4);
            intent.putExtra("extra_notification_type", 7005);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {

		UserModel user = UserCache.getUser();
        if (user != null && !TextUtils.isEmpty(user.snid)) {
            EventTracker.trackBasicEvents();
        }

		// The install flag defaults to true, so an intent without this extra still attempts
		// deletion. A null path makes new File throw inside subscribe; ObservableCreate routes
		// that to the error callback, which still opens the app.
		boolean isInstall = intent.getBooleanExtra("extra_is_install", true);
		String trashPath = intent.getStringExtra("extra_trash_path");
		if (isInstall) {
			ObservableCreate<Object> observable = new ObservableCreate<>(new TrashFileDeleter(this, trashPath));

			observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(object -> {
						if (null != object && (Boolean) object) {
                            ToastUtils.verifyStringResource(R.string.Cleaned);
						}

						startMainScreen(context);
					}, cause -> {
						startMainScreen(context);
					}, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());

		} else {
			startMainScreen(context);
		}
	}
}
