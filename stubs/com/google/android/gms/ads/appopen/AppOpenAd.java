// Stand-in for Google Mobile Ads' app-open ad (the SDK is not served here; an ad service is not
// rebuilt). load answers later on the main thread with a new ad for the unit; show puts the ad over
// the activity until the user closes it, a call that a test makes with dismiss.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    private static final String TAG = "AppOpenAd";

    /** The ad over the screen now, or null. */
    private static AppOpenAd showing;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private Activity activity;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        // Never fails; the real callback also has onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)));
    }

    public static AppOpenAd showing() {
        return showing;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        this.activity = activity;
        showing = this;
        Log.i(TAG, "ad " + adUnitId + " shown over " + activity);
        // No null check here, so a callback must be set before show; the SDK lets it be absent.
        fullScreenContentCallback.onAdShowedFullScreenContent();
    }

    /** The user closes the ad. */
    public void dismiss() {
        showing = null;
        Log.i(TAG, "ad " + adUnitId + " dismissed");
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);
    }
}
