package com.draverex.phonebooster.pro.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's resources reach Robolectric: a binding inflates its layout and finds every view. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void settingScreenInflatesWithAllViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySettingBinding binding = ActivitySettingBinding.inflate(LayoutInflater.from(activity));
        activity.setContentView(binding.getRoot());
        assertNotNull(binding.layoutNotificationSetting);
        assertEquals(com.atn.smart.cleanmaster.R.id.layout_notification_setting, binding.layoutNotificationSetting.getId());
    }
}
