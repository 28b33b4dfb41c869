/*
 * Checks the start path a device takes: Robolectric builds MyApplication from the manifest, the
 * activity becomes visible, its billing connection completes, and the manager registered for
 * activity callbacks is the one published in CJni.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import qinz.bubble.shooter.bubbleshooter.game.BuildConfig;

public class AppStartTest extends AppTest {

    @Test
    public void startCreatesAdManagerAndConnectsBilling() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(BuildConfig.APPLICATION_ID, app.getPackageName());
        // isReady turns true only when the setup answer that startConnection posts runs, which
        // visible() allows.
        controller.visible();
        BillingClient billingClient = ReflectionHelpers.getField(controller.get(), "billingClient");
        assertTrue(billingClient.isReady());
        // ON_START reached the manager that MyApplication registered for activity callbacks.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertTrue(callbacks.contains(CJni.pr_SequentialCombo));
    }
}
