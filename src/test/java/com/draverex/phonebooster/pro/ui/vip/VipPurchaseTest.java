/*
 * Checks the VIP screen against a shared StandInServer serving the standin resource folder. The
 * plan prices come from the server's data, and clicking a plan when no purchase is ever delivered
 * leaves the top text at the not-enabled message.
 */
package com.draverex.phonebooster.pro.ui.vip;

import static com.draverex.phonebooster.pro.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.common.UserModel;
import com.pelrivik.android.base.utils.ClickGuard;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** VIP: the plans come from the server's list; buying without a reachable store leaves VIP locked. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {
    /**
     * As a class rule, one server runs for every test in the class, started before the first and
     * stopped after the last; its data folder is given through a supplier.
     */
    @org.junit.ClassRule
    public static final org.junit.rules.ExternalResource server =
            TestPhone.standInServer(() -> new File(VipPurchaseTest.class.getResource("/standin").toURI()));

    @Test
    public void plansAreListedAndBuyingLeavesVipLocked() throws Exception {
        // a user the server knows (snid given), not a member
        UserModel user = new UserModel();
        // A cached user with snid 1 is set before the screen is built.
        user.snid = "1";
        UserCache.setUser(user);
        Activity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        idle(5);
        // The screen stays open after the plan list has loaded.
        assertFalse(vip.isFinishing());
        // The first and third cards show the prices listed in the server's data.
        assertEquals("$4.99", ((TextView) vip.findViewById(R.id.tv_discount_price_1)).getText().toString());
        assertEquals("$29.99", ((TextView) vip.findViewById(R.id.tv_discount_price_3)).getText().toString());
        ClickGuard.reset();
        vip.findViewById(R.id.cv_item_1).performClick();
        idle(3);
        // With no purchase delivered after the click, the top text stays at the not-enabled
        // message.
        assertEquals(vip.getString(R.string.Vip_Perks_Not_Enabled_txt),
                ((TextView) vip.findViewById(R.id.tv_top_txt)).getText().toString());
    }
}
