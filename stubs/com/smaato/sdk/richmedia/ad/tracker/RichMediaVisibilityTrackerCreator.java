// Stand-in for the Smaato SDK's com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.richmedia.ad.tracker;

import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;

public class RichMediaVisibilityTrackerCreator {
    public RichMediaVisibilityTrackerCreator(Logger a0,
                                             double a1,
                                             long a2,
                                             AppBackgroundDetector a3) {
    }
}
