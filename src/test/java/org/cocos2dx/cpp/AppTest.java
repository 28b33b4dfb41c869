/*
 * Base of the Robolectric tests: before each test it clears the static game-side state, starts the
 * lifecycle provider and launches the activity without running the main looper. After each test it
 * closes any shown ad, sends the process to the background and unhooks the ad manager. Subclasses
 * step the looper themselves with idle(), toBackground() and foregroundAgain() to choose when
 * posted answers arrive.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as the host does: Robolectric creates MyApplication and the launcher activity
 * from the manifest, and the test creates the lifecycle provider that a device would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<protocol_build_in> controller;

    @Before
    public void startApp() {
        // The static state of the game side outlives a test.
        CJni.pr_StartUnhealthyIntegrate = 0;
        CJni.pr_StartAssignPoint = 0;
        practice_cream.pr_PathButterAds = false;
        Game.itemsBought.clear();
        // Done before launch so the lifecycle owner already tracks the activity's start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        launch();
    }

    /**
     * The launcher activity as setup() makes it, without visible(), which runs the main looper:
     * the test lets the answers posted to it arrive with idle().
     */
    private void launch() {
        controller = Robolectric.buildActivity(protocol_build_in.class).create().start().postCreate(null).resume();
    }

    @After
    public void stopApp() {
        // Closing the ad clears the static showing ad so it does not carry into the next test.
        if (AppOpenAd.showing() != null) {
            AppOpenAd.showing().dismiss();
        }
        toBackground();
        // ProcessLifecycleOwner outlives the test's Application: drop its ad manager.
        if (CJni.pr_SequentialCombo != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(CJni.pr_SequentialCombo);
        }
    }

    /** The activity goes, and ProcessLifecycleOwner tells the process is in the background. */
    protected void toBackground() {
        // Skipped when a test already destroyed the activity, since the controller cannot step it
        // again.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // 700 ms covers ProcessLifecycleOwner's delay before it reports the stop after the last
        // activity stops.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** The app comes to the foreground again with a new activity, and the main looper runs. */
    protected void foregroundAgain() {
        toBackground();
        launch();
        idle();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
