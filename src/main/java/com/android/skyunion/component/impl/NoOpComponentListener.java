package com.android.skyunion.component.impl;

import android.content.Context;
import android.content.Intent;

/**
 * Default listener handed out by ComponentProvider; every callback ignores its arguments, so
 * callers never need a null check.
 */
public class NoOpComponentListener implements ComponentListener {
    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onSessionStart(Context context, int trigger) {

    }

    @Override
    public void onSessionEnd() {

    }

    @Override
    public void onPageShown(Context context, int value) {

    }

    @Override
    public void onPageHidden(Context context, int value) {

    }

    @Override
    public void onIntentReceived(Context context, Intent intent) {

    }
}
