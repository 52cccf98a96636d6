package com.draverex.phonebooster.pro.ui.clean;

/**
 * A size callback that ignores both the size and any error.
 */
class NoOpCleanCallback implements CleanManager.SizeCallback {
    NoOpCleanCallback(CleanManager cleanManager) {
    }

    @Override
    public void onSizeReady(long size) {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
