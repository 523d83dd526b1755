// Stand-in for the Chartboost SDK: one delegate for the whole app; interstitials and rewarded
// videos are cached and shown per location on the main looper. No network, no real ads.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Cache and show callbacks are posted, so they reach the delegate only after the calling method
 * returns. A failed cache adds no entry, and startWithAppId and onDestroy both empty the set.
 */
public final class Chartboost {
    static boolean started;
    static ChartboostDelegate delegate=new ChartboostDelegate() {};
    static final Set<String> cached=new HashSet<String>(); // type letter + location

    public static void startWithAppId(Activity activity,String appId,String appSignature) {
        started=!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSignature);
        cached.clear();
    }
    public static void setDelegate(ChartboostDelegate d) { delegate=d; }

    // The stand-in keeps nothing per activity until its session ends
    public static void onCreate(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onDestroy(Activity activity) {
        started=false;
        cached.clear();
    }

    public static void cacheInterstitial(String location) { cache('I',location); }
    public static void showInterstitial(String location) { show('I',location); }
    public static void cacheRewardedVideo(String location) { cache('R',location); }
    public static void showRewardedVideo(String location) { show('R',location); }

    static void cache(final char type,final String location) {
        final CBError.CBImpressionError error=!started ? CBError.CBImpressionError.SESSION_NOT_STARTED
            : TextUtils.isEmpty(location) ? CBError.CBImpressionError.NO_AD_FOUND : null;
        post(new Runnable() {
            public void run() {
                if (error==null) cached.add(type+location);
                if (type=='I') {
                    if (error==null) delegate.didCacheInterstitial(location);
                    else delegate.didFailToLoadInterstitial(location,error);
                } else {
                    if (error==null) delegate.didCacheRewardedVideo(location);
                    else delegate.didFailToLoadRewardedVideo(location,error);
                }
            }
        });
    }
    // A shown ad is used up; showing one that is not cached does nothing
    static void show(final char type,final String location) {
        if (!cached.remove(type+location)) return;
        post(new Runnable() {
            public void run() {
                if (type=='I') {
                    delegate.didDisplayInterstitial(location);
                    delegate.didCloseInterstitial(location);
                } else {
                    delegate.didDisplayRewardedVideo(location);
                    // The stub always reports a reward of 1, where the SDK reports the reward
                    // amount set for the app.
                    delegate.didCompleteRewardedVideo(location,1);
                    delegate.didCloseRewardedVideo(location);
                }
            }
        });
    }
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
