/*
 * Base of the activity tests: before each test it prepares the media player and a fresh store
 * object. start binds that store as the billing service and launches MainActivity, and events
 * reads what the engine recorded. launch alone starts the game with no billing service bound.
 */
package ixdanor.JumpingMarbleSolitaire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.PlayStoreBillingService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

// Starts MainActivity under Robolectric as the game's host, with the stand-ins of stubs/ registered
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    Application app;
    PlayStoreBillingService store;
    ActivityController<MainActivity> controller;

    @Before public void registerStandIns() {
        app=RuntimeEnvironment.getApplication();
        // Gives every media source a 100 ms duration and no preparation delay, so the activity's
        // MediaPlayer.create calls succeed under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100,0));
        store=new PlayStoreBillingService(app);
    }

    // The Play Store's billing service where GooglePlayBilling.Connect binds it, then the game
    MainActivity start() {
        Intent bind=new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info=new ResolveInfo();
        info.serviceInfo=new ServiceInfo();
        info.serviceInfo.packageName="com.android.vending";
        info.serviceInfo.name="com.android.vending.billing.InAppBillingService";
        // Without this ResolveInfo the bind intent resolves to nothing and no service is bound;
        // the component name then routes the bind to store.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind,info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending",info.serviceInfo.name),store);
        return launch();
    }
    MainActivity launch() {
        // controller is replaced on each call, so events reads the most recently launched
        // activity.
        controller=Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }
    /**
     * Runs everything queued on the main looper, so posted callbacks have reached the engine
     * before the asserts.
     */
    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    // What reached the game engine, the events whose names start with prefix
    List<String> events(String prefix) {
        List<String> found=new ArrayList<String>();
        // A prefix without a trailing space also matches longer ids: "OnAdEvent 1" would match
        // "OnAdEvent 12 0".
        for (String event : controller.get().mView.Engine.Events) if (event.startsWith(prefix)) found.add(event);
        return found;
    }
}
