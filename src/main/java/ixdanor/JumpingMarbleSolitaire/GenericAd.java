/*
 * Tracks whether an ad is loaded and visible and forwards numbered ad events to the activity's
 * view on the UI thread. Subclasses call the protected hooks from their ad callbacks; each hook
 * sends an event id through SendEvent and may call Load again, either after a failed load while
 * retries remain or after an interstitial ad closes. Init must run first, since SendEvent uses the
 * stored activity.
 */
package ixdanor.JumpingMarbleSolitaire;

public class GenericAd implements IAndroidGenericAd {
    protected MainActivity act;
    protected int AdID,maxAttemptsOnFail,failCount,errorDelayRequest;
    protected boolean reloadAfterOpen,adLoaded,adIsVisible;

    public void Init(MainActivity _act,int _AdID,boolean isIntersticial,int _maxAttemptsOnFail) {
        adLoaded=false;
        adIsVisible=false;
        errorDelayRequest=1000;
        act=_act;
        AdID=_AdID;
        reloadAfterOpen=isIntersticial;
        maxAttemptsOnFail=_maxAttemptsOnFail;
        if (maxAttemptsOnFail<0) maxAttemptsOnFail=0;
        failCount=0;
    }
    protected void SendEvent(final int localEventID) {
        switch (localEventID) {
            case 0: { adLoaded=true; } break; // Loaded
            case 3: { adLoaded=false; } break; // Closed
            case 5: { adIsVisible=true; } break; // Shown
            case 6: { adIsVisible=false; } break; // Hidden
        }

        act.runOnUiThread(new Runnable() {
            public void run() {
                try{ act.mView.OnAdEvent(AdID,localEventID); } catch (Exception ex) { ex.printStackTrace(); }
            }
        } );
    }
    protected void OnAdIsLoaded() {
        failCount=0;
        SendEvent(0);
    }
    protected void OnAdIsOpened() { SendEvent(2); }
    protected void OnAdFailsToLoad() {
        adLoaded=false;
        SendEvent(4);
        failCount++;
        // With maxAttemptsOnFail 3, the first and second failures reload and the third stops (3<3
        // is false); a limit of 0 or 1 never retries.
        if (failCount<maxAttemptsOnFail) Load();
    }
    protected void OnRewardReceived() { SendEvent(1); }
    protected void OnAdIsClosed() {
        failCount=0;
        SendEvent(3);
        if (reloadAfterOpen) Load();
    }

    public void SetVisible(boolean visible) {}
    public boolean IsVisible() { return adIsVisible; }
    public boolean IsLoaded() { return adLoaded; }
    public void Load() {}
    public void SetAlignament(int a) {}
    public void OnPause() {}
    public void OnResume() {}
    public void OnStart() {}
    public void OnStop() {}
    public void OnDestroy() {}
}
