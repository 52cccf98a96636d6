// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network; ads load at once as blank placeholders, value 0.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
