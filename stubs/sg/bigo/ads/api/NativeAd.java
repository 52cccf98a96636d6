// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** A native ad with empty texts; registering its views counts as the impression. */
public class NativeAd extends BaseAd {
    public enum CreativeType {
        UNKNOWN, IMAGE, VIDEO
    }

    public CreativeType getCreativeType() {
        return CreativeType.IMAGE;
    }

    public VideoController getVideoController() {
        return null;
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public void registerViewForInteraction(ViewGroup adView, MediaView mediaView, AdIconView iconView,
                                           AdOptionsView optionsView, List<View> clickableViews) {
        final AdInteractionListener l = listener;
        if (l != null) adsdk.stub.AdStubs.post(l::onAdImpression);
    }
}
