/*
 * Runs SecurityActivity against a threat list written to external storage at kav/bases.txt and
 * packages installed into the shadow package manager, letting the scan finish through
 * TestPhone.idle. One test expects the flagged package to be counted and its threat name shown in
 * a list row. Another expects the all-clear view to sit above the risk panel, as tall as the root
 * and opaque. The last test pauses the Choreographer, feeds the scan view's counter by hand so
 * Skip appears, and checks that the tap ends the scan and leads to the all-clear page.
 */
package com.draverex.phonebooster.pro.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.PixelFormat;
import android.animation.ValueAnimator;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.kaspersky.ThreatScanner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The security scan: an installed app the threat list names is listed as a risk after the scan; with none, only the all-clear page shows. */
@RunWith(RobolectricTestRunner.class)
public class SecurityScanJobTest {

    @Test
    public void scanListsTheFlaggedInstalledApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File bases = new File(Environment.getExternalStorageDirectory(), "kav/bases.txt");
        bases.getParentFile().mkdirs();
        // The single line holds "pkg", a package name and a threat name, separated by spaces. Only
        // com.evil.flashlight matches an installed package, so the expected count is 1.
        Files.write(bases.toPath(), "pkg com.evil.flashlight Trojan-SMS.AndroidOS.Agent.a\n".getBytes(StandardCharsets.UTF_8));
        for (String pkg : new String[] {"com.evil.flashlight", "com.example.notes"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // Each package gets a 1024-byte file at its sourceDir in the cache directory;
            // setLength creates the file and sizes it, so the path exists with content of that
            // length.
            info.applicationInfo.sourceDir = new File(app.getCacheDir(), pkg + ".apk").getPath();
            try (RandomAccessFile apk = new RandomAccessFile(info.applicationInfo.sourceDir, "rw")) {
                apk.setLength(1024);
            }
            shadowOf(app.getPackageManager()).installPackage(info);
        }

        ActivityController<SecurityActivity> controller = Robolectric.buildActivity(SecurityActivity.class).setup();
        SecurityActivity activity = controller.get();
        TestPhone.idle(10);

        // The scan view being gone shows the scan has finished and the result panel is in front.
        assertEquals(View.GONE, activity.findViewById(R.id.scan_view).getVisibility());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        boolean listed = false;
        // Only rows currently attached to the RecyclerView are checked, and rows without tv_bom
        // are skipped. The |= keeps listed true once any row matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView bom = list.getChildAt(i).findViewById(R.id.tv_bom);
            listed |= bom != null && bom.getText().toString().contains("Trojan-SMS.AndroidOS.Agent.a");
        }
        assertTrue(listed);
    }

    @Test
    public void noThreatCoversTheRiskPanelWithTheAllClearPage() throws Exception {
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        TestPhone.idle(10);

        ViewGroup root = activity.findViewById(R.id.fl_security_root);
        View ok = activity.findViewById(R.id.sc_security_ok);
        // The risk panel is taken to be the parent of the count view.
        View risks = (View) activity.findViewById(R.id.tv_count).getParent();
        assertEquals(View.VISIBLE, ok.getVisibility());
        // drawn over the risk panel, over the whole screen, opaque
        assertTrue(root.indexOfChild(ok) > root.indexOfChild(risks));
        // Requiring a height above 0 rules out an unlaid-out view, where both heights would be 0
        // and still equal.
        assertTrue(ok.getHeight() > 0 && ok.getHeight() == root.getHeight());
        // An OPAQUE background means the risk panel behind it cannot show through.
        assertEquals(PixelFormat.OPAQUE, ok.getBackground().getOpacity());
    }

    @Test
    public void skipEndsTheScanAtOnce() throws Exception {
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        ShadowChoreographer.setPaused(true); // frames as simulated time passes: the scan takes its time
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        SecurityScanView scan = activity.findViewById(R.id.scan_view);
        TestPhone.idle(1);
        assertEquals(View.VISIBLE, scan.getVisibility());
        assertFalse(SecurityScanView.Companion.isScanOver(scan));
        // the scan's counter reaches 16% (about 19 s into a long scan on a phone): Skip shows
        ValueAnimator counter = ValueAnimator.ofInt(160, 160);
        // An animator from 160 to 160 delivers that one value to ScanCounterUpdateListener.
        // setCurrentPlayTime(0) pushes it through at once, without starting the animator or
        // waiting for the scan itself.
        counter.addUpdateListener(new ScanCounterUpdateListener(scan));
        counter.setCurrentPlayTime(0);

        // Taps the first view TestPhone.find returns for the Skip label inside the scan view.
        TestPhone.click(TestPhone.find(scan, "Skip", 0));
        assertTrue("the tap ends the scan", SecurityScanView.Companion.isScanOver(scan));
        assertTrue("and takes what the scanner found so far (its flag isScanning is set once results are taken)",
                ThreatScanner.INSTANCE.isScanning());
        // After the tap, idling lets the scan view hide and the all-clear page show.
        TestPhone.idle(3);

        assertEquals(View.GONE, scan.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sc_security_ok).getVisibility());
    }
}
