/*
 * Restarts KeepLiveService on any broadcast unless ServiceHelper reports it stopped. It schedules
 * a start 60000 ms ahead and also starts the service right away, tagging the immediate call with
 * its origin.
 */
package com.draverex.phonebooster.pro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draverex.phonebooster.pro.service.KeepLiveService;
import com.pelrivik.android.base.service.ServiceHelper;

public class WakeUpReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (ServiceHelper.stopped) {
			return;
		}
		intent.getAction();

		ServiceHelper.scheduleStart(context, KeepLiveService.class, 60000);
		ServiceHelper.startService(KeepLiveService.class, "WakeUpReceiver->onReceive");
	}

}
