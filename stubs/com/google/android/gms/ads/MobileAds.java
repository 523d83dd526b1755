// Stand-in for the Google Mobile Ads SDK's entry point (the generation with initialize(Context,String)).
// Ads load and show on the main looper; no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    static boolean initialized;

    public static void initialize(Context context,String applicationCode) {
        initialized=!TextUtils.isEmpty(applicationCode);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {
            RewardedVideoAdListener listener;
            boolean loaded;

            public void setRewardedVideoAdListener(RewardedVideoAdListener l) { listener=l; }
            public void loadAd(String adUnitId,AdRequest request) {
                final boolean ok=canLoad(adUnitId);
                post(new Runnable() {
                    public void run() {
                        loaded=ok;
                        if (ok) listener.onRewardedVideoAdLoaded();
                        else listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    }
                });
            }
            public boolean isLoaded() { return loaded; }
            public void show() {
                if (!loaded) return;
                loaded=false;
                post(new Runnable() {
                    public void run() {
                        listener.onRewardedVideoAdOpened();
                        listener.onRewarded(new RewardItem() {});
                        listener.onRewardedVideoAdClosed();
                    }
                });
            }
            // The stand-in has no video to pause, resume or free
            public void pause(Context context) {}
            public void resume(Context context) {}
            public void destroy(Context context) {}
        };
    }

    // A load fails before initialize and for an empty ad unit
    static boolean canLoad(String adUnitId) {
        return initialized && !TextUtils.isEmpty(adUnitId);
    }
    // Reports on the main looper whether the load succeeded
    static void load(String adUnitId,final AdListener listener) {
        final boolean ok=canLoad(adUnitId);
        post(new Runnable() {
            public void run() {
                if (ok) listener.onAdLoaded();
                else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
