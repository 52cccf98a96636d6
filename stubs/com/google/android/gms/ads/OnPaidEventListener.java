// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network; ads load at once as blank placeholders, value 0.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
