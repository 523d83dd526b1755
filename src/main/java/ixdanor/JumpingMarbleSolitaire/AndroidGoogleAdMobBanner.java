/*
 * Places an AdMob smart banner in the activity's RelativeLayout and passes its ad callbacks to the
 * slot through the listener the interstitial class builds. CreateSmartBannerAd must come first,
 * because every other method uses the adView it makes.
 */
package ixdanor.JumpingMarbleSolitaire;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AndroidGoogleAdMobBanner extends GenericAd {
    AdView adView;
    AdRequest.Builder request=new AdRequest.Builder();

    /**
     * Splits on commas and trims each part, so "a, b" adds "a" and "b". Call this before
     * CreateSmartBannerAd, because its immediate Load builds the first request from this builder.
     */
    public void SetKeywordsList(String keywords) { for (String keyword : keywords.split(",")) request.addKeyword(keyword.trim()); }
    public void SetGender(int gender) { request.setGender(gender); }

    public void CreateSmartBannerAd(RelativeLayout layout,MainActivity _act,String adUnit) {
        adView=new AdView(_act);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnit);
        adView.setAdListener(AndroidGoogleAdMobInterstitial.Listener(this));
        layout.addView(adView);
        Load();
    }

    @Override public void Load() { adView.loadAd(request.build()); }
    @Override public void SetVisible(boolean visible) {
        adView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Sends 5 when shown and 6 when hidden, whether or not the ad has loaded.
        SendEvent(visible ? 5 : 6);
    }
    // 0 top, otherwise bottom; centred
    @Override public void SetAlignament(int a) {
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule((a==0) ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(params);
    }
    @Override public void OnPause() { adView.pause(); }
    @Override public void OnResume() { adView.resume(); }
    @Override public void OnDestroy() { adView.destroy(); }
}
