/*
 * Plays a store purchase of the month plan and checks that the app sends it to the StandInServer
 * for verification and then shows the VIP state. The server serves the standin-paid resource
 * folder and logs requests to a temp file. After the plan card is clicked, the purchase is fed
 * straight into GoogleBillingUtil's purchases-updated callback. The test polls the cached user's
 * member level, then reads the log for the verify request and the purchase token.
 */
package com.draverex.phonebooster.pro.ui.vip;

import static com.draverex.phonebooster.pro.TestPhone.idle;
import static com.draverex.phonebooster.pro.TestPhone.startServer;
import static com.draverex.phonebooster.pro.TestPhone.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.common.UserModel;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.SharedPrefs;
import com.syvitia.googlepay.GoogleBillingUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** VIP when the store says paid (this test alone plays a store that sold the plan): the server verifies it and VIP unlocks. */
@RunWith(RobolectricTestRunner.class)
public class VipPaidTest {

    @Test
    public void aPaidPlanIsVerifiedAndUnlocksVip() throws Exception {
        File log = File.createTempFile("standin-paid", ".log");
        // The data folder is the standin-paid resource on the test classpath, turned from a URI
        // into a File.
        StandInServer server = startServer(new File(VipPaidTest.class.getResource("/standin-paid").toURI()), log);
        try {
            // The privacy policy is marked as agreed before the screen opens.
            SharedPrefs.getInstance().putBoolean("is_agreed_privacy_policy", true);
            UserModel user = new UserModel();
            user.snid = "1";
            // A cached user with snid 1 is in place before the VIP screen is built.
            UserCache.setUser(user);
            Activity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
            idle(5);
            ClickGuard.reset();
            // The month plan card is clicked so that a purchase flow is under way when the store's
            // answer arrives.
            vip.findViewById(R.id.cv_item_1).performClick();
            idle(2);
            // the store's answer to the purchase flow: the month plan is bought
            List<Purchase> bought = new ArrayList<>();
            // The JSON carries the app's own package name, the vip_month product and the purchase
            // token that is later searched for in the server log.
            bought.add(new Purchase("{\"orderId\":\"GPA.0001\",\"packageName\":\"" + vip.getPackageName()
                    + "\",\"productId\":\"vip_month\",\"purchaseTime\":1,\"purchaseState\":0,"
                    + "\"purchaseToken\":\"standin-token\",\"acknowledged\":false}", "standin-signature"));
            // An OK result with the bought list is delivered through the same callback the store's
            // client would call.
            GoogleBillingUtil.Companion.getInstance().onPurchasesUpdated(
                    BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), bought);
            // Polls at most 30 rounds until the cached user's member level reaches 1.
            for (int i = 0; i < 30 && UserCache.getUser().memberlevel != 1; i++) {
                idle(1); // verification and the level refresh run on background threads
            }
            idle(2);
            String got = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            assertTrue(got, got.contains("POST /subscription/googlePayVerifyReceipt"));
            assertTrue(got, got.contains("standin-token"));
            assertEquals(1, UserCache.getUser().memberlevel);
            // The top text must change to the VIP user string once the level is 1.
            assertEquals(vip.getString(R.string.Vip_User), ((TextView) vip.findViewById(R.id.tv_top_txt)).getText().toString());
        } finally {
            stopServer(server);
        }
    }
}
