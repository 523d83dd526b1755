// Stand-in for the Chartboost SDK's delegate, the one listener of the whole app.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Each callback defaults to doing nothing, so subclasses override only the events they handle.
 */
public abstract class ChartboostDelegate {
    public void didCacheInterstitial(String location) {}
    public void didFailToLoadInterstitial(String location,CBError.CBImpressionError error) {}
    public void didDisplayInterstitial(String location) {}
    public void didCloseInterstitial(String location) {}
    public void didCacheRewardedVideo(String location) {}
    public void didFailToLoadRewardedVideo(String location,CBError.CBImpressionError error) {}
    public void didDisplayRewardedVideo(String location) {}
    public void didCompleteRewardedVideo(String location,int reward) {}
    public void didCloseRewardedVideo(String location) {}
}
