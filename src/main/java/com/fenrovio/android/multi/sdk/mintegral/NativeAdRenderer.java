/*
 * Fills a NativeAdView from the first loaded campaign with its title, description, call-to-action
 * text, a media area, an optional icon and the ad-choice badge. It then registers the view with
 * the SDK handle so interactions are tracked. The media area uses the SDK's own media view when
 * the campaign has no image URL, and otherwise loads the image with Glide into a new ImageView.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdRenderHolder;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;

public class NativeAdRenderer extends NativeAdRenderHolder<NativeHandleHolder> {
    private static final String TAG = "r";
    private final List<Campaign> campaigns;

    public NativeAdRenderer(NativeHandleHolder holder, List campaigns) {
        content = holder;
        this.campaigns = campaigns;
    }

    /**
     * Returns false at once when there is no holder. Inside the try block, any Throwable is
     * printed and turns into false, so true means every step finished.
     */
    public boolean render(NativeAdView view) {
        if(content == null){
            return false;
        }
        final NativeHandleHolder holder = content;
        for (Campaign campaign : campaigns) {
            AdLog.debug2(TAG, "showNativeAdView: " + campaign.getAppName());
        }
        try {
            // Only the first campaign is rendered. An empty list throws here, and the catch turns
            // that into false.
            final Campaign campaign = campaigns.get(0);
            view.setTitle(campaign.getAppName());
            view.setDesc(campaign.getAppDesc());
            view.setcallToActionViewText(campaign.getAdCall());

            RelativeLayout mediaView = view.getMediaView();

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.END_OF);

            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                // no image url: let the SDK's media view render the campaign
                MBMediaView view1 = new MBMediaView(view.getContext());
                mediaView.addView(view1, layoutParams);
                view1.setNativeAd(campaign);
            } else {
                // The SDK handle is registered on the image view only after Glide reports the
                // image ready, so the image becomes interactive only on a successful load.
                // Returning false from both listener methods lets Glide go on to set the drawable,
                // or to run its own failure handling.
                ImageView imageView = new ImageView(view.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                mediaView.addView(imageView, layoutParams);
                Glide.with(imageView)
                        .load(campaign.getImageUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource,  Object model,  Target<Drawable> target,  DataSource dataSource, boolean isFirstResource) {
                                holder.registerView(imageView,campaign);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed( @Nullable @org.jetbrains.annotations.Nullable GlideException e,  Object model,  Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        }).into(imageView);
            }

            RelativeLayout iconLayout = view.getAdIconView();

            // The icon is added only when the layout exists and the URL is non-empty. Its old
            // children are removed first, so a second render does not stack icons.
            if (iconLayout != null && !TextUtils.isEmpty(campaign.getIconUrl())) {
                iconLayout.removeAllViews();

                ImageView imageView = new ImageView(view.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                RelativeLayout.LayoutParams adIconLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                iconLayout.addView(imageView,adIconLayoutParams);
                Glide.with(imageView)
                        .load(campaign.getIconUrl())
                        .into(imageView);
            }

            AdLog.debug2(TAG, "campaign.getAdchoiceSizeWidth(): " + campaign.getAdchoiceSizeWidth() + " | campaign.getAdchoiceSizeHeight() : " + campaign.getAdchoiceSizeHeight());

            MBAdChoice mbAdChoice = new MBAdChoice(view.getContext());

            // The badge takes the campaign's reported width and height, is pinned to the top, and
            // gets 15-pixel side margins, since setMargins takes pixels.
            final RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(campaign.getAdchoiceSizeWidth(),
                            campaign.getAdchoiceSizeHeight());
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.setMargins(15, 0, 15, 0);
            view.addView(mbAdChoice, lp);
            mbAdChoice.setCampaign(campaign);
            // The whole ad view is registered last. In the image branch this is a second
            // registration, after the one made on the image view once the image loads.
            holder.registerView(view, campaign);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
