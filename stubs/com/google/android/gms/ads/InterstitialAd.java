// Stand-in for the Google Mobile Ads SDK's interstitial ad: it loads and shows on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A successful load sets loaded before notifying the listener, and show clears it, so each load
 * allows one show.
 */
public class InterstitialAd {
    String adUnitId;
    AdListener listener=new AdListener() {};
    boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String id) { adUnitId=id; }
    public void setAdListener(AdListener l) { listener=l; }
    public void loadAd(AdRequest request) {
        MobileAds.load(adUnitId,new AdListener() {
            @Override public void onAdLoaded() {
                loaded=true;
                listener.onAdLoaded();
            }
            @Override public void onAdFailedToLoad(int errorCode) { listener.onAdFailedToLoad(errorCode); }
        });
    }
    public boolean isLoaded() { return loaded; }
    public void show() {
        if (!loaded) return;
        loaded=false;
        MobileAds.post(new Runnable() {
            public void run() {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }
}
