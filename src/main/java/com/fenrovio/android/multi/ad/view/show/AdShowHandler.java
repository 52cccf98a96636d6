/*
 * Platform-side show handler, initialized with a Context, that shows a unit's ad and reports
 * through an AdShowCallback.
 */
package com.fenrovio.android.multi.ad.view.show;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;

public abstract class AdShowHandler {

    public abstract void init(Context context);

    public abstract void show(Context context, String adUnitId, AdDataInfo adDataInfo, AdShowCallback adShowCallback);

    public abstract String getShowName(@NonNull Context context);
}
