/*
 * Checks the ad slots the activity creates at start: the event each slot sends first, the events
 * that showing slots 0, 1, 3 and 4 produces, repeated load failures, and the banner's visibility
 * and placement. Events are compared as the engine's recorded strings "OnAdEvent slot event".
 */
package ixdanor.JumpingMarbleSolitaire;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.Arrays;

import org.junit.Test;

public class AdSlotsTest extends GameTest {
    @Test public void everySlotReportsLoaded() {
        start();
        // Exact list equality means each of slots 0 to 4 has sent exactly one event, 0, by the
        // time start returns.
        for (int i=0;i<5;i++) assertEquals(Arrays.asList("OnAdEvent "+i+" 0"),events("OnAdEvent "+i));
    }

    MainActivity startAndShow(int slot) {
        MainActivity act=start();
        // Clearing first leaves only the events the showing caused, and idle drains the callbacks
        // it posts.
        act.mView.Engine.Events.clear();
        act.ads[slot].SetVisible(true);
        idle();
        return act;
    }

    @Test public void rewardedAndInterstitialOpenRewardCloseAndReload() {
        // Both lists end with 0, the event each slot sends after start; slot 0's list has 1
        // between 2 and 3, and slot 1's does not.
        assertEquals(Arrays.asList("OnAdEvent 0 2","OnAdEvent 0 1","OnAdEvent 0 3","OnAdEvent 0 0"),startAndShow(0).mView.Engine.Events);
        assertEquals(Arrays.asList("OnAdEvent 1 2","OnAdEvent 1 3","OnAdEvent 1 0"),startAndShow(1).mView.Engine.Events);
    }

    @Test public void chartboostSlotsReportOnTheirOwnSlotOnly() {
        assertEquals(Arrays.asList("OnAdEvent 3 2","OnAdEvent 3 3","OnAdEvent 3 0"),startAndShow(3).mView.Engine.Events);
        assertEquals(Arrays.asList("OnAdEvent 4 2","OnAdEvent 4 1","OnAdEvent 4 3","OnAdEvent 4 0"),startAndShow(4).mView.Engine.Events);
    }

    @Test public void emptyAdUnitFailsAndRetriesUpToMaxAttempts() {
        MainActivity act=start();
        act.mView.Engine.Events.clear();
        AndroidGoogleAdMobInterstitial ad=new AndroidGoogleAdMobInterstitial();
        // Slot id 7 keeps these events apart from slots 0 to 4; the last argument 3 matches the
        // three events 4 expected below.
        ad.Init(act,7,true,3);
        ad.Create("");
        idle();
        assertEquals(Arrays.asList("OnAdEvent 7 4","OnAdEvent 7 4","OnAdEvent 7 4"),act.mView.Engine.Events);
        assertFalse(ad.IsLoaded());
    }

    @Test public void bannerHidesShowsAndSitsAtTheBottom() {
        MainActivity act=start();
        View banner=((AndroidGoogleAdMobBanner)act.ads[2]).adView;
        act.ads[2].SetVisible(false);
        assertEquals(View.GONE,banner.getVisibility());
        act.ads[2].SetVisible(true);
        assertEquals(View.VISIBLE,banner.getVisibility());
        // Element 0 is the event from start, so elements 1 and 2 are the hide (6) and the show (5)
        // just made.
        assertEquals(Arrays.asList("OnAdEvent 2 6","OnAdEvent 2 5"),events("OnAdEvent 2 ").subList(1,3));
        int[] rules=((RelativeLayout.LayoutParams)banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE,rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(0,rules[RelativeLayout.ALIGN_PARENT_TOP]);
    }
}
