/*
 * Starts the home activity with all-files access, clears the intents it started during setup, and
 * taps seven cards one by one. After each tap it requires one started screen of the expected
 * class, then clears what is left before the next card.
 */
package com.draverex.phonebooster.pro.ui.home;

import static com.draverex.phonebooster.pro.TestPhone.grantAllFilesAccess;
import static com.draverex.phonebooster.pro.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.utils.ClickGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen: each card opens its feature. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    /**
     * Pops the next activity started through the application, or returns null when none is
     * recorded.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachHomeCardOpensItsFeature() throws Exception {
        // the user's all-files access, as the Launcher grants it (the home screen checks it)
        android.app.Application app = RuntimeEnvironment.getApplication();
        grantAllFilesAccess(app);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(5);
        // Clears the screens started while home was set up, so the first card is checked against
        // its own intent only.
        while (next() != null) { }
        // Cards and expected class names are parallel arrays matched by index.
        int[] cards = {R.id.rl_security, R.id.ll_recommend, R.id.iv_no_ad, R.id.tv_battery, R.id.tv_to_more,
                R.id.ram_accelerate, R.id.tv_cpucooling};
        String[] opened = {
            "com.draverex.phonebooster.pro.ui.security.SecurityActivity",
            "com.draverex.phonebooster.pro.ui.home.RecommendActivity",
            "com.draverex.phonebooster.pro.ui.vip.VipActivity",
            "com.draverex.phonebooster.pro.ui.battery.BatteryScanAndListActivity",
            "com.draverex.phonebooster.pro.ui.depthclean.DepthCleanActivity",
            "com.draverex.phonebooster.pro.ui.accelerate.AccelerateScanAndListActivity",
            "com.draverex.phonebooster.pro.ui.cpu.CPUScanAndListActivity"
        };
        for (int i = 0; i < cards.length; i++) {
            // The guard is reset and the looper idled before each tap, so the tap lands on a
            // settled screen.
            ClickGuard.reset();
            idle(1);
            home.findViewById(cards[i]).performClick();
            idle(1);
            Intent started = next();
            assertNotNull("card " + i + " opens a screen", started);
            assertEquals(opened[i], started.getComponent().getClassName());
            // Any further intents from this tap are cleared, so they cannot be read as the next
            // card's result.
            while (next() != null) { }
        }
    }
}
