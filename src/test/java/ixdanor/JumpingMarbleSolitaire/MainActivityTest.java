/*
 * Checks what the activity sets up at start: layout, orientation, window flags, ad slots, sounds
 * and billing. Also checks the order in which lifecycle events reach the engine, the back key, and
 * the language id chosen from the default locale.
 */
package ixdanor.JumpingMarbleSolitaire;

import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class MainActivityTest extends GameTest {
    @Test public void startFillsWindowAdSlotsSoundsAndBilling() {
        MainActivity act=start();
        // The content view's first child is the RelativeLayout holding the GL view first and the
        // banner's AdView second.
        RelativeLayout lay=(RelativeLayout)((ViewGroup)act.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(act.mView,lay.getChildAt(0));
        assertTrue(lay.getChildAt(1) instanceof AdView);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,act.getRequestedOrientation());
        int flags=WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking with flags checks that both bits are set, whatever other flags the window has.
        assertEquals(flags,act.getWindow().getAttributes().flags&flags);
        for (IAndroidGenericAd ad : act.ads) assertNotNull(ad);
        // Only sound 4 loops.
        for (int i=0;i<act.Sounds.length;i++) assertEquals(i==4,act.Sounds[i].Player.isLooping());
        assertNotNull(act.Billing);
    }

    @Test public void lifecycleReachesTheEngineInOrder() {
        MainActivity act=start();
        Bundle state=new Bundle();
        controller.pause().saveInstanceState(state).stop().restart().destroy();
        // Start and Resume come from start itself; restart brings Restart and then Start again.
        assertEquals(Arrays.asList("OnSystemEventStart","OnSystemEventResume","OnSystemEventPause","OnSystemEventSaveState",
            "OnSystemEventStop","OnSystemEventRestart","OnSystemEventStart","OnSystemEventDestroy"),events("OnSystemEvent"));
        // The saved state holds the events recorded so far, the pause among them.
        assertTrue(state.getStringArrayList("GameEngine.Events").contains("OnSystemEventPause"));
        assertNull(act.Billing);
    }

    @Test public void backGoesToTheEngineAndDoesNotFinish() {
        MainActivity act=start();
        act.onBackPressed();
        assertEquals(Arrays.asList("OnBackPressed"),events("OnBackPressed"));
        assertFalse(act.isFinishing());
    }

    @Test public void languageFollowsTheDefaultLocale() {
        Locale before=Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMAN);
            // Each start builds a new activity that reads the locale at that moment; 25, 22 and 17
            // are the ids expected for German, French and an unknown language.
            assertEquals(25,start().LanguageID);
            Locale.setDefault(Locale.FRENCH);
            assertEquals(22,start().LanguageID);
            Locale.setDefault(new Locale("xx"));
            assertEquals(17,start().LanguageID);
        } finally {
            // Restoring the locale keeps the change from leaking into later tests.
            Locale.setDefault(before);
        }
    }
}
