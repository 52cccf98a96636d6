package com.android.pelrivik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateDetailActivity;
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateScanAndListActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;


/** From the app's start (config from the stand-in's /v4/init): the phone boost result screen shows the native ad. */
@RunWith(RobolectricTestRunner.class)
public class ResultNativeAdTest {
    @org.junit.ClassRule
    public static final org.junit.rules.ExternalResource server = TestPhone.standInServer(() -> new File("stubs/server/data"));

    @Test
    public void thePhoneBoostResultShowsTheNativeAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPhone.grantAllFilesAccess(app); // as the Launcher does (the home screen checks it)
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestPhone.idle(8);
        while (shadowOf(app).getNextStartedActivity() != null) { }

        home.findViewById(R.id.ram_accelerate).performClick();
        TestPhone.idle(1);
        // the scan (nothing to stop here) goes on to the result screen
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(AccelerateScanAndListActivity.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildActivity(AccelerateScanAndListActivity.class, scan).setup();
        TestPhone.idle(3);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(AccelerateDetailActivity.class.getName(), result.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(AccelerateDetailActivity.class, result).setup().get();
        TestPhone.idle(3);

        View slot = detail.findViewById(R.id.common_ad_container_view);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // the stand-in native ad is drawn with the app's native layout: its call-to-action button is in the slot
        assertNotNull(slot.findViewById(R.id.ad_btn));
    }
}
