package com.pelrivik.android.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-hdpi")
public class ScreenUtilsTest {
    @Test
    public void dpIsScaledByDensityAndRoundedToNearestPixel() {
        // hdpi: 1.5 px per dp
        assertEquals(15, ScreenUtils.dp2px(10f));
        assertEquals(15, ScreenUtils.dp2px(10));
        assertEquals(2, ScreenUtils.dp2px(1.5f)); // 2.25 -> 2
        assertEquals(4, ScreenUtils.dpToPx(2.5f)); // 3.75 -> 4
        assertEquals(2.25f, ScreenUtils.dp(1.5f), 0.0001f);
    }

    @Test
    public void floatVariantKeepsFractionAndIntVariantRounds() {
        assertEquals(2.25f, ui.util.density.DensityUtils.dpToPx(1.5f), 0.0001f);
        assertEquals(2.25f, ui.util.density.DensityUtils.dp2px(1.5f), 0.0001f);
        assertEquals(2, ui.util.density.DensityUtils.dpToPxInt(1.5f));
    }

    @Test
    public void screenSizeInPixels() {
        assertEquals(540, ScreenUtils.getScreenWidth());
        assertEquals(960, ScreenUtils.getScreenHeight());
    }

    @Test
    public void barHeightsComeFromTheSystemDimens() {
        assertTrue(ScreenUtils.getStatusBarHeight(RuntimeEnvironment.getApplication()) > 0);
        assertTrue(ScreenUtils.getNavigationBarHeight(null) >= 0);
    }
}
