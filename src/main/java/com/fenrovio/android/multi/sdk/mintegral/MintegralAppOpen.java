/*
 * Loads a Mintegral splash ad and shows it as an app-open ad. Both load methods store the bid
 * token first. They then post a task to AdTaskRunner that builds a fresh MBSplashHandler with a
 * load timeout of 30, attaches the two listener objects, and preloads by token when one is set.
 * showAd finds or creates a container in the given activity, optionally sets a text logo from
 * intent extras, and shows the ad in that container, using the same token choice as the load. The
 * container field is shared with the listeners, which hide it when the ad ends or fails.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsAppOpen;
import com.fenrovio.android.multi.bid.BidResult;
import com.mbridge.msdk.out.MBSplashHandler;

import ads.sdk.context.AppContextHolder;
import com.fenrovio.android.multi.admanager.AdTaskRunner;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import app.ad.report.AdReportHelper;
import outlined.base.app.util.ContextProvider;

import java.util.Map;

public class MintegralAppOpen extends AdsAppOpen<MBSplashHandler> {

    /**
     * Also used by SplashLoadListener and SplashShowListener as their log tag.
     */
    static final String TAG = "g";

    private MBSplashHandler splashHandler;

    /**
     * Kept from the last load so that showAd chooses isReady and show with or without the token,
     * the same way the load chose between preLoad and preLoadByToken.
     */
    private String bidToken;

    /**
     * Package-visible because SplashShowListener and hideContainer change its visibility. It stays
     * null until showAd has found or created a container.
     */
    ViewGroup container;

    public MintegralAppOpen(AdEventListener listener) {
        super(listener);
    }

    /**
     * Static helper called from SplashShowListener. It does nothing if showAd never set a
     * container.
     */
    static void hideContainer(MintegralAppOpen owner) {
        if (owner.container != null) {
            owner.container.setVisibility(View.GONE);
        }
    }

    /**
     * Reports with the values 14, 5, -2002 and 0, which SplashShowListener also uses for show
     * failures. The message is TAG followed by the given text.
     */
    private void logError(String error) {
        AdReportHelper.report(
                14,
                5,
                -2002,
                0,
                ContextProvider.appendToString(new StringBuilder(), TAG, error));
    }

    @Override
    public void destroy() {
        // Clearing the field after onDestroy means a second destroy call does not reach onDestroy
        // again.
        if (this.splashHandler != null) {
            this.splashHandler.onDestroy();
            this.splashHandler = null;
        }
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public void loadWithParams(final int appId, final String adUnitId, Map<String, Object> extraParams) {
        AppContextHolder.getInstance().getContext();
        // This path never has a token, so the posted task always takes the preLoad branch.
        final String token = "";
        bidToken = token;

        // Handler creation and preload run as a posted task. When this method returns,
        // splashHandler may still hold the previous handler or null.
        AdTaskRunner.post(() -> {
            // Splash Ad
            splashHandler = new MBSplashHandler("", adUnitId);
            splashHandler.setLoadTimeOut(30);
            splashHandler.setSplashLoadListener(new SplashLoadListener(MintegralAppOpen.this));
            splashHandler.setSplashShowListener(new SplashShowListener(MintegralAppOpen.this));

            if (TextUtils.isEmpty(token)) {
                splashHandler.preLoad();
            } else {
                splashHandler.preLoadByToken(token);
            }
        });
    }

    @Override
    public void loadWithBid(final int appId, final String adUnitId, BidResult bidResult) {
        AppContextHolder.getInstance().getContext();
        //refurbish the token
        final String token = bidResult.getMessage();
        // The bid response message is used as the token. An empty message falls back to a plain
        // preLoad in the posted task.
        bidToken = token;

        AdTaskRunner.post(() -> {
            // Splash Ad
            splashHandler = new MBSplashHandler("", adUnitId);
            splashHandler.setLoadTimeOut(30);
            splashHandler.setSplashLoadListener(new SplashLoadListener(MintegralAppOpen.this));
            splashHandler.setSplashShowListener(new SplashShowListener(MintegralAppOpen.this));

            if (TextUtils.isEmpty(token)) {
                splashHandler.preLoad();
            } else {
                splashHandler.preLoadByToken(token);
            }
        });
    }

    @Override
    public boolean showAd(@Nullable Activity activity) {
        if (activity == null) {
            //not allowed empty context
            logError("| activity == null");
            return false;
        }

        // The activity's intent carries optional container and logo settings. A missing intent is
        // replaced by an empty one, so the lookups below return null or their defaults.
        Intent intent = activity.getIntent();
        if (intent == null) {
            intent = new Intent();
        }

        //create mBridge splashAdContainer by default, or use your layout with ID
        String containerIdExtraStr = intent.getStringExtra(
                "mintegral_intent_key_splash_ad_container");
        int containerResId;
        // With no container id extra, a new full-size FrameLayout is added to the first child of
        // the content view. Each check that fails reports through logError and returns false
        // before anything is shown.
        if (TextUtils.isEmpty(containerIdExtraStr)) {
            View contentViewTemp = activity.findViewById(android.R.id.content);
            if (contentViewTemp == null) {
                logError("| contentView == null");
                return false;
            }

            ViewGroup viewGroup = (ViewGroup) contentViewTemp;
            int childCount = viewGroup.getChildCount();
            if (childCount <= 0) {
                logError("| getChildCount() <= 0");
                return false;
            }

            View rootChild = viewGroup.getChildAt(0);
            // A null first child passes this check and is caught by the null check just below.
            if (rootChild != null && !(rootChild instanceof ViewGroup)) {
                logError("| rootView is not a ViewGroup");
                return false;
            }
            ViewGroup rootView = (ViewGroup) rootChild;
            if (rootView == null) {
                logError("| rootView == null");
                return false;
            }

            container = new FrameLayout(rootView.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(container, layoutParams);
        } else {
            // The extra names an id resource. getIdentifier returns 0 when the app package has no
            // id with that name, which the check below rejects.
            containerResId = activity.getResources().getIdentifier(containerIdExtraStr, "id",
                    activity.getPackageName());
            if (containerResId <= 0) {
                logError("| containerResId <= 0");
                return false;
            }

            container = activity.findViewById(containerResId);
            if (container == null) {
                logError("| container == null");
                return false;
            }
        }

        container.setVisibility(View.VISIBLE);// show container

        // If you need "show logo", you have to set logo, size, layout params here.
        String customLogo = intent.getStringExtra("mintegral_intent_key_splash_logo_txt");
        if (!TextUtils.isEmpty(customLogo)) {
            TextView logoTv = new TextView(activity);
            logoTv.setText(customLogo);
            logoTv.setTextColor(Color.GREEN);
            logoTv.setVisibility(View.VISIBLE);

            // The logo size defaults to 100 by 100 when the width or height extra is missing.
            int width = intent.getIntExtra("mintegral_intent_key_splash_logo_width", 100);
            int height = intent.getIntExtra("mintegral_intent_key_splash_logo_height", 100);

            splashHandler.setLogoView(logoTv, width, height);
        }

        // show ad
        if (TextUtils.isEmpty(bidToken)) {
            if (splashHandler.isReady()) {
                splashHandler.show(container);
                return true;
            }
        } else {
            if (splashHandler.isReady(bidToken)) {
                splashHandler.show(container, bidToken);
                return true;
            }
        }

        // The handler was not ready, so nothing was shown and the container is hidden again.
        hideContainer(this);
        return false;
    }
}
