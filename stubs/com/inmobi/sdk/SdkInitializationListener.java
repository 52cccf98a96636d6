// Stand-in for the InMobi SDK (com.inmobi): no network; ads load at once as blank placeholders.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
