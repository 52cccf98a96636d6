package com.fenrovio.android.multi.ad.view.nativeadrender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Slot in a native ad layout that a network's renderer fills with the ad's icon (or its privacy /
 * AdChoices logo).
 */
public class AdIconView extends RelativeLayout {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
