// Stand-in for the Mintegral SDK (com.mbridge.msdk): no network; ads load at once as blank placeholders.
package com.mbridge.msdk.out;

/** A native campaign with empty texts and no images. */
public class Campaign {
    public String getAppName() {
        return "";
    }

    public String getAppDesc() {
        return "";
    }

    public String getAdCall() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public int getAdchoiceSizeWidth() {
        return 0;
    }

    public int getAdchoiceSizeHeight() {
        return 0;
    }
}
