/*
 * Checks that on a phone whose build reports the brand and manufacturer set here, and whose
 * package manager can resolve the system manager's startup list activity, tapping the second
 * necessary-permission row of the permission control screen starts HWAutoStartGuideActivity.
 * MainActivity is set up first and every activity it started is drained. After that, the only
 * started intent left to read is the one the tap produces.
 */
package com.draverex.phonebooster.pro.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** On a Huawei phone (with its system manager's startup screen) the permission screen's auto-start row opens the Huawei guide. */
@RunWith(RobolectricTestRunner.class)
public class AutoStartGuideJobTest {

    @Test
    public void huaweiAutoStartRowOpensItsGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setBrand("HUAWEI");
        ShadowBuild.setManufacturer("HUAWEI");
        // Registering this component lets the package manager resolve the startup screen; the
        // test's expected guide depends on it being present.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        TestPhone.grantAllFilesAccess(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestPhone.idle(3);
        // Empties the started-activity queue filled while MainActivity started up. Without this,
        // the final getNextStartedActivity could return one of those intents instead of the tap's.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        // Uses the same mode value 2 as PermissionControllJobTest, which is the mode under which
        // that screen lists the function-permission rows.
        Intent settings = new Intent(app, PermissionControllActivity.class).putExtra("INTENT_PARAM_MODE", 2);
        PermissionControllActivity screen = Robolectric.buildActivity(PermissionControllActivity.class, settings).setup().get();
        TestPhone.idle(1);
        screen.findViewById(R.id.ll_necessary_permissions_2).performClick();
        TestPhone.idle(1);
        assertEquals(HWAutoStartGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
