/*
 * Drives the app-open ad manager that MyApplication creates: an ad whose load answer arrives while
 * the launcher activity starts is shown over it and replaced after dismissal, a late one waits for
 * the next foreground, and one aged four hours counts as absent until reloaded. Each test decides
 * when posted load answers arrive by calling idle().
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

public class AppOpenAdTest extends AppTest {

    @Test
    public void adArrivingInTimeIsShownThenDismissedAndReplaced() {
        idle();
        AppOpenAd ad = AppOpenAd.showing();
        assertEquals(practice_cream.pr_CheckedTeacher, ad.getAdUnitId());
        assertSame(controller.get(), ad.getActivity());
        assertEquals(1, CJni.pr_StartUnhealthyIntegrate);
        teacher_checked manager = CJni.pr_SequentialCombo;

        ad.dismiss();
        assertFalse(manager.isAdHole());
        idle();
        assertTrue(manager.isAdHole());
        assertNull(AppOpenAd.showing());
    }

    @Test
    public void lateAdIsShownAtTheNextForeground() throws InterruptedException {
        // Real time passes before idle() delivers the load answer, so the ad arrives too late for
        // this start.
        Thread.sleep(2200);
        idle();
        assertNull(AppOpenAd.showing());
        assertEquals(1, CJni.pr_StartAssignPoint);
        assertEquals(0, CJni.pr_StartUnhealthyIntegrate);

        foregroundAgain();
        assertSame(controller.get(), AppOpenAd.showing().getActivity());
        assertEquals(0, CJni.pr_StartAssignPoint);
        assertEquals(1, CJni.pr_StartUnhealthyIntegrate);
    }

    @Test
    public void adOlderThanFourHoursIsAbsentAndReplaced() {
        idle();
        AppOpenAd.showing().dismiss();
        idle();
        teacher_checked manager = CJni.pr_SequentialCombo;
        // An age of four hours, plus the few milliseconds until the check, already makes isAdHole
        // false.
        long fourHoursAgo = new Date().getTime() - 4 * 3600_000L;
        ReflectionHelpers.setField(manager, "loadTime", fourHoursAgo);
        assertFalse(manager.isAdHole());

        manager.SmtpAd();
        idle();
        assertTrue(manager.isAdHole());
    }
}
