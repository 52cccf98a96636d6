package com.fenrovio.android.multi.ad.view.show;

/** Load state of one ad instance. */
public enum AdStatus {
    NOT_LOAD,
    LOAD_PENDING,
    LOAD_SUCCESS,
    LOAD_FAILED
}
