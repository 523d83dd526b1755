/*
 * Drives Chartboost interstitials ('I') and rewarded videos (any other type) by location name.
 * Initialize starts the SDK and installs one static delegate. Each Create adds the slot to a
 * static list, and the delegate looks up the slots matching a callback's type and location and
 * calls their handlers.
 */
package ixdanor.JumpingMarbleSolitaire;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import java.util.ArrayList;

public class ChartboostAd extends GenericAd {
    // The SDK has one delegate for the whole app: it routes each callback to the slots of its type and location
    static ArrayList<ChartboostAd> slots=new ArrayList<ChartboostAd>();
    char type; // 'I' interstitial, 'R' rewarded video
    String location;

    public static void Initialize(MainActivity _act,String appId,String appSignature) {
        // The list is static and outlives an activity, so clearing it keeps slots of an earlier
        // activity from getting callbacks; Initialize must therefore run before any Create.
        slots.clear();
        Chartboost.startWithAppId(_act,appId,appSignature);
        Chartboost.setDelegate(delegate);
        Chartboost.onCreate(_act);
    }

    public void Create(char _type,String _location) {
        type=_type;
        // A null location becomes the SDK's default, so callbacks for the default location still
        // find this slot.
        location=(_location==null) ? CBLocation.LOCATION_DEFAULT : _location;
        // Two slots with the same type and location both receive every callback for that pair.
        slots.add(this);
        Load();
    }

    @Override public void Load() {
        if (type=='I') Chartboost.cacheInterstitial(location);
        else Chartboost.cacheRewardedVideo(location);
    }
    @Override public void SetVisible(boolean visible) {
        if (!visible) return;
        if (type=='I') Chartboost.showInterstitial(location);
        else Chartboost.showRewardedVideo(location);
    }
    /**
     * Each slot forwards to the same static calls, so with several slots the SDK hears each
     * lifecycle step once per slot.
     */
    @Override public void OnPause() { Chartboost.onPause(act); }
    @Override public void OnResume() { Chartboost.onResume(act); }
    @Override public void OnStart() { Chartboost.onStart(act); }
    @Override public void OnStop() { Chartboost.onStop(act); }
    @Override public void OnDestroy() { Chartboost.onDestroy(act); }

    static ArrayList<ChartboostAd> Find(char type,String location) {
        ArrayList<ChartboostAd> found=new ArrayList<ChartboostAd>();
        // A linear scan into a new list, so the delegate's loop does not iterate slots directly
        // while handlers run.
        for (ChartboostAd ad : slots) if ((ad.type==type) && ad.location.equals(location)) found.add(ad);
        return found;
    }

    static ChartboostDelegate delegate=new ChartboostDelegate() {
        @Override public void didCacheInterstitial(String location) { for (ChartboostAd ad : Find('I',location)) ad.OnAdIsLoaded(); }
        @Override public void didFailToLoadInterstitial(String location,CBError.CBImpressionError error) { for (ChartboostAd ad : Find('I',location)) ad.OnAdFailsToLoad(); }
        @Override public void didDisplayInterstitial(String location) { for (ChartboostAd ad : Find('I',location)) ad.OnAdIsOpened(); }
        @Override public void didCloseInterstitial(String location) { for (ChartboostAd ad : Find('I',location)) ad.OnAdIsClosed(); }
        @Override public void didCacheRewardedVideo(String location) { for (ChartboostAd ad : Find('R',location)) ad.OnAdIsLoaded(); }
        @Override public void didFailToLoadRewardedVideo(String location,CBError.CBImpressionError error) { for (ChartboostAd ad : Find('R',location)) ad.OnAdFailsToLoad(); }
        @Override public void didDisplayRewardedVideo(String location) { for (ChartboostAd ad : Find('R',location)) ad.OnAdIsOpened(); }
        // The reward amount is dropped; the slot only learns that a reward came.
        @Override public void didCompleteRewardedVideo(String location,int reward) { for (ChartboostAd ad : Find('R',location)) ad.OnRewardReceived(); }
        @Override public void didCloseRewardedVideo(String location) { for (ChartboostAd ad : Find('R',location)) ad.OnAdIsClosed(); }
    };
}
