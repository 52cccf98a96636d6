/*
 * Checks how HomeStatistics names a home-screen click for statistics after
 * reportStoragePermissionShow has set a mode: plain, ball, or permission type. The mode is static
 * state shared by all tests, so each test sets its own with a report call before it reads any
 * name.
 */
package com.draverex.phonebooster.pro.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.atn.smart.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The statistics name of a home click depends on the mode the last permission report left. */
@RunWith(RobolectricTestRunner.class)
public class HomeStatisticsTest {

    @Test
    public void aPlainStoragePermissionReportNamesTheClickedFunction() {
        HomeStatistics.reportStoragePermissionShow(R.id.ram_accelerate);
        assertEquals("PhoneBoost", HomeStatistics.getStatName(R.id.ram_accelerate));
        assertEquals("JunkFiles", HomeStatistics.getStatName(R.id.ll_recommend));
        // In plain mode an id with no function of its own, such as btn_start, gets no name.
        assertNull(HomeStatistics.getStatName(R.id.btn_start));
    }

    @Test
    public void ballModeWinsOverThePermissionTypeAndNamesUnknownClicksHomeBall() {
        HomeStatistics.reportStoragePermissionShow(R.id.tv_battery, true, 2);
        assertEquals("Home_Ball_Battery", HomeStatistics.getStatName(R.id.tv_battery));
        assertEquals("Home_Ball", HomeStatistics.getStatName(R.id.btn_start));
    }

    @Test
    public void aPermissionTypeNamesEveryClickPermissionManagementUntilReset() {
        HomeStatistics.reportStoragePermissionShow(R.id.ram_accelerate, false, 1);
        assertEquals("PermissionManagement", HomeStatistics.getStatName(R.id.tv_cpucooling));
        // resetAndGetStatName returns the plain name CPU, so the permission mode is cleared before
        // this click is named.
        assertEquals("CPU", HomeStatistics.INSTANCE.resetAndGetStatName(R.id.tv_cpucooling));
    }
}
