/*
 * Checks how ClientInfo derives the mobile country and network codes through Robolectric's
 * shadowed TelephonyManager: the operator string comes from the network operator when it is set,
 * otherwise from the SIM operator, and it is split into a three-digit MCC and the remaining MNC.
 */
package ad.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientInfoTest {
    @Test
    public void mccAndMncAreSplitFromTheNetworkOperatorElseTheSim() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getMcc and getMnc take no context, so they read the context given here, yet they still
        // see the shadow values set afterwards.
        ClientInfo.init(context);

        Shadows.shadowOf(tm).setNetworkOperator("");
        Shadows.shadowOf(tm).setSimOperator("");
        assertEquals("", ClientInfo.getMccMnc(context));
        assertEquals(0, ClientInfo.getMcc());

        // With the network operator empty, the SIM's "46001" gives MCC 460 and MNC 1, since "01"
        // becomes the int 1.
        Shadows.shadowOf(tm).setSimOperator("46001");
        assertEquals(460, ClientInfo.getMcc());
        assertEquals(1, ClientInfo.getMnc());

        Shadows.shadowOf(tm).setNetworkOperator("310260");
        // Passing a null context still yields the network operator's value.
        assertEquals("310260", ClientInfo.getMccMnc(null));
        assertEquals(310, ClientInfo.getMcc());
        assertEquals(260, ClientInfo.getMnc());
    }
}
