/*
 * Loads and shows an app-open ad from the Google Mobile Ads SDK when the process returns to the
 * foreground. The constructor registers the object for activity callbacks, which track the
 * activity to show over, and for process lifecycle events, whose ON_START tries to show and
 * records a start time. showAdRainfallLock shows an ad only when none is on screen, a loaded ad is
 * under four hours old and CJni.pr_StartUnhealthyIntegrate is zero; otherwise it calls SmtpAd to
 * request one. A load finishing within 2.1 seconds of the last start is shown at once, and
 * dismissing an ad clears it and requests the next.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class teacher_checked implements
        LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "fff";
    private static final String AD_UNIT_ID = practice_cream.pr_CheckedTeacher;

    /**
     * Null means nothing is loaded; together with loadTime it decides isAdHole.
     */
    private AppOpenAd appOpenAd = null;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final MyApplication application;

    /**
     * Wall-clock milliseconds of the last successful load; while it is 0 any age check fails.
     */
    private long loadTime = 0;
    private long startTime =0;
    /**
     * Static, so shared by every instance; it blocks a second show while one ad is on screen.
     */
    private static boolean adShowing = false;
    private Activity currentActivity;

    /**
     * Both registrations are needed: without the activity callbacks currentActivity stays null,
     * and without the process observer onStart never runs.
     */
    public teacher_checked(MyApplication appContext) {
        this.application = appContext;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        CJni.pr_SequentialCombo = this;
        // Tries to show before recording the start time; a load finishing later is measured
        // against the time set next.
        showAdRainfallLock();
        startTime = (new Date()).getTime();
        Log.e(LOG_TAG, "onStart");
    }

    private boolean wasStartedWithinSeconds(float s){
        long dateDifference = (new Date()).getTime() - this.startTime;

        Log.e(LOG_TAG, "#############dateDifference = "+dateDifference);
        // Example: s = 2.1 gives a 2100 ms limit, so a load 1500 ms after start returns true and
        // one at 2500 ms does not.
        return dateDifference < (1000L * s);
    }

    public void SmtpAd() {
        // A fresh ad is already held, so no request is sent.
        if (isAdHole()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        teacher_checked.this.appOpenAd = ad;
                        teacher_checked.this.loadTime = (new Date()).getTime();
                        Log.e(LOG_TAG, "#############" + "SmtpAd ad loaded");
                        // Show right away when the ad arrives shortly after the app came to the foreground
                        if(wasStartedWithinSeconds(2.1f)) {
                            showAdRainfallLock();
                            Log.e(LOG_TAG, "#####1 pr_StartUnhealthyIntegrate ="+CJni.pr_StartUnhealthyIntegrate);
                        }
                        // Set to 1 after every load, whether or not it was shown; a show resets it
                        // to 0.
                        CJni.pr_StartAssignPoint =1;

                        Log.e(LOG_TAG, "#####1 pr_StartAssignPoint ="+CJni.pr_StartAssignPoint);
                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                this.application, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private boolean wasLoadedWithinHours(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // Example: numHours = 4 gives 14,400,000 ms, so an ad loaded three hours ago passes and
        // one loaded five hours ago fails.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdHole() {
        Log.e(LOG_TAG,"isAdHole appOpenAd= "+appOpenAd);
        Log.e(LOG_TAG,"isAdHole wasLoadedWithinHours(4)= "+wasLoadedWithinHours(4));
        // An expired ad stays referenced but counts as missing, so SmtpAd will replace it.
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference when any activity is destroyed, not only the tracked one.
        currentActivity = null;
    }

    public void showAdRainfallLock() {
        Log.e(LOG_TAG, "showAdRainfallLock");
        Log.e(LOG_TAG, "adShowing = "+adShowing);
        if (!adShowing  && isAdHole()
            &&  CJni.pr_StartUnhealthyIntegrate==0
        ) {
            Log.e(LOG_TAG, "#####Will show ad.");
            CJni.pr_StartAssignPoint =0;
            // While this stays 1, later calls here take the else branch.
            CJni.pr_StartUnhealthyIntegrate =1;

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dropping the ad and clearing the flag first makes isAdHole false, so
                            // SmtpAd sends a new request.
                            teacher_checked.this.appOpenAd = null;
                            teacher_checked.adShowing = false;

                            SmtpAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            teacher_checked.adShowing = true;
                        }
                    };

            // The callback is attached before show so the shown and dismissed events reach it.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
            Log.e(LOG_TAG,"##################currentActivity "+currentActivity);
        } else {
            Log.e(LOG_TAG, "Can not show ad.");
            // Falls back to loading; SmtpAd skips the request when a fresh ad is already held.
            SmtpAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
