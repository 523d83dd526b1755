/*
 * Wraps an AdMob interstitial for one slot: Create builds and loads it, and SetVisible(true) shows
 * it. Listener turns the SDK's load, fail, open and close callbacks into the slot's handlers, and
 * the banner uses it too.
 */
package ixdanor.JumpingMarbleSolitaire;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidGoogleAdMobInterstitial extends GenericAd {
    InterstitialAd ad;
    AdRequest.Builder request=new AdRequest.Builder();

    public void SetKeywordsList(String keywords) { for (String keyword : keywords.split(",")) request.addKeyword(keyword.trim()); }
    public void SetGender(int gender) { request.setGender(gender); }

    public void Create(String adUnit) {
        // act is inherited from GenericAd, so Init must run before Create, as the ad slot test
        // does.
        ad=new InterstitialAd(act);
        ad.setAdUnitId(adUnit);
        ad.setAdListener(Listener(this));
        Load();
    }

    @Override public void Load() { ad.loadAd(request.build()); }
    /**
     * false is ignored.
     */
    @Override public void SetVisible(boolean visible) { if (visible) ad.show(); }

    // Also the banner's listener
    static AdListener Listener(final GenericAd slot) {
        return new AdListener() {
            @Override public void onAdLoaded() { slot.OnAdIsLoaded(); }
            // The error code is dropped, so every load failure reaches the slot the same way.
            @Override public void onAdFailedToLoad(int errorCode) { slot.OnAdFailsToLoad(); }
            @Override public void onAdOpened() { slot.OnAdIsOpened(); }
            @Override public void onAdClosed() { slot.OnAdIsClosed(); }
        };
    }
}
