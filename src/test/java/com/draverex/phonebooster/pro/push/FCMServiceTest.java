package com.draverex.phonebooster.pro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A push message as Firebase delivers it: shown as a notification whose tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    private Context context;
    private NotificationManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SharedPrefs.initDefault(context);
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
        manager = context.getSystemService(NotificationManager.class);
    }

    private void deliver(Map<String, String> data, RemoteMessage.Notification notification) {
        FCMService service = Robolectric.setupService(FCMService.class);
        service.onMessageReceived(new RemoteMessage(data, notification));
    }

    @Test
    public void normalPushIsShownAndOpensTheApp() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("function_module", "NORMAL_PUSH");
        data.put("msg_type", "1");
        data.put("title", "Phone is slow?");
        data.put("content", "Free up memory now");
        deliver(data, null);

        Notification shown = shadowOf(manager).getNotification(1000000);
        assertNotNull(shown);
        assertEquals("Free up memory now", shadowOf(shown).getContentText().toString());
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("intent_param_from", 0));
    }

    @Test
    public void otherMessageTypesAreNotShown() {
        Map<String, String> data = new HashMap<>();
        data.put("function_module", "NORMAL_PUSH");
        data.put("msg_type", "2");
        data.put("title", "t");
        data.put("content", "c");
        deliver(data, null);
        assertNull(shadowOf(manager).getNotification(1000000));
    }

    @Test
    public void hiddenFeedbackPushRaisesTheBadge() {
        SharedPrefs.getInstance().putInt("feedback_notification_badge", 2);
        Map<String, String> data = new HashMap<>();
        data.put("function_module", "FEEDBACK_NOTIFICATION");
        data.put("visible", "0");
        data.put("badge", "3");
        deliver(data, null);
        assertEquals(5, SharedPrefs.getInstance().getInt("feedback_notification_badge", 0));
        assertEquals(0, shadowOf(manager).size());
    }
}
