// Stand-in for the Google Mobile Ads SDK's listener of rewarded video ads.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdFailedToLoad(int errorCode);
    void onRewardedVideoAdOpened();
    void onRewarded(RewardItem reward);
    void onRewardedVideoAdClosed();
}
