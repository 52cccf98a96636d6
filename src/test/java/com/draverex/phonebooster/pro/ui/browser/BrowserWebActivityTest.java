/*
 * Opens the in-app browser with different URL extras. It checks what the WebView loads, the title
 * shown, that the title bar's back action finishes the activity, and how the WebViewClient handles
 * an intent: link. The first test reaches the browser from the settings screen's policy link and
 * builds it from the intent that screen started.
 */
package com.draverex.phonebooster.pro.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;


import com.atn.smart.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app browser as the policy and terms links open it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserWebActivityTest {

    /**
     * Builds the browser from the given intent and returns its WebView for URL checks.
     */
    private static WebView open(Intent intent) {
        BrowserWebActivity activity = Robolectric.buildActivity(BrowserWebActivity.class, intent).setup().get();
        return activity.findViewById(R.id.browser_webview);
    }

    @Test
    public void settingsPolicyLinkOpensThePageInTheAppWithItsTitle() {
        com.draverex.phonebooster.pro.ui.setting.SettingActivity settings =
                Robolectric.buildActivity(com.draverex.phonebooster.pro.ui.setting.SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_policy).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowserWebActivity.class.getName(), started.getComponent().getClassName());

        BrowserWebActivity activity = Robolectric.buildActivity(BrowserWebActivity.class, started).setup().get();
        WebView web = activity.findViewById(R.id.browser_webview);
        // This URL comes from the settings screen's intent, not from anything the test puts in.
        assertEquals("https://policy.example/home", shadowOf(web).getLastLoadedUrl());
        TextView title = activity.findViewById(R.id.p_title_bar_title2);
        assertEquals(activity.getString(R.string.PrivatePolicy), title.getText().toString());
    }

    @Test
    public void aLinkWithoutSchemeIsLoadedOverHttpWithLineBreaksDropped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserWebActivity.class);
        intent.putExtra(BrowserWebActivity.EXTRS_URL, "policy.example/terms\n");
        WebView web = open(intent);
        assertEquals("http://policy.example/terms", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void titleBarBackClosesTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserWebActivity.class);
        intent.putExtra(BrowserWebActivity.EXTRS_URL, "https://policy.example/terms");
        BrowserWebActivity activity = Robolectric.buildActivity(BrowserWebActivity.class, intent).setup().get();
        activity.onTitleLeftTipPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIntentLinkOpensTheAppItNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserWebActivity.class);
        intent.putExtra(BrowserWebActivity.EXTRS_URL, "https://policy.example/terms");
        BrowserWebActivity activity = Robolectric.buildActivity(BrowserWebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.browser_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android", started.getPackage());
        assertEquals("zxing://scan/", started.getDataString());
    }
}
