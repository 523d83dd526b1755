/*
 * Wraps AdMob's rewarded video for one slot: Create registers a listener that passes load, fail,
 * open, reward and close to the slot, then loads. Each Load sends a fresh request with no keywords
 * or gender, and the lifecycle calls hand the activity to the SDK.
 */
package ixdanor.JumpingMarbleSolitaire;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AndroidGoogleAdMobRewardable extends GenericAd {
    RewardedVideoAd ad;
    String adUnit;

    public void Create(String _adUnit) {
        adUnit=_adUnit;
        // Uses the inherited act, so Init must run before Create.
        ad=MobileAds.getRewardedVideoAdInstance(act);
        ad.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            public void onRewardedVideoAdLoaded() { OnAdIsLoaded(); }
            public void onRewardedVideoAdFailedToLoad(int errorCode) { OnAdFailsToLoad(); }
            public void onRewardedVideoAdOpened() { OnAdIsOpened(); }
            public void onRewarded(RewardItem reward) { OnRewardReceived(); }
            public void onRewardedVideoAdClosed() { OnAdIsClosed(); }
        });
        Load();
    }

    /**
     * The ad unit goes with each load call rather than onto the ad object, which is why Create
     * stores it.
     */
    @Override public void Load() { ad.loadAd(adUnit,new AdRequest.Builder().build()); }
    @Override public void SetVisible(boolean visible) { if (visible) ad.show(); }
    @Override public void OnPause() { ad.pause(act); }
    @Override public void OnResume() { ad.resume(act); }
    @Override public void OnDestroy() { ad.destroy(act); }
}
