/*
 * Checks the activity's sharing and app-opening calls. E-mail, share and SMS split their argument
 * on "||" or "::", need an installed handler, and return false on null or too few parts. Browser
 * and market links start a view intent, lgsmartworld URLs are broadcast instead, and the package
 * checks read the version code and enabled state.
 */
package ixdanor.JumpingMarbleSolitaire;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;

import org.junit.Test;

public class SharingTest extends GameTest {
    // An app whose activity handles action for data of the scheme, or of the MIME type
    void installHandler(String action,String scheme,String type) throws Exception {
        // Naming the package after the action makes each handler its own app.
        ComponentName handler=new ComponentName("com.handler."+action,"Handler");
        IntentFilter filter=new IntentFilter(action);
        // Implicit activity intents only match filters with the default category, so without it
        // the handler would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme!=null) filter.addDataScheme(scheme);
        if (type!=null) filter.addDataType(type);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler,filter);
    }
    void installFacebook(boolean enabled) {
        PackageInfo info=new PackageInfo();
        info.packageName="com.facebook.katana";
        info.versionCode=42;
        info.applicationInfo=new ApplicationInfo();
        info.applicationInfo.packageName=info.packageName;
        info.applicationInfo.enabled=enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
    /**
     * Returns and removes the next started intent, or null, so a final assertNull shows the
     * failing calls started nothing.
     */
    Intent started(MainActivity act) { return shadowOf(act).getNextStartedActivity(); }

    @Test public void sendEmailSplitsAddressSubjectAndBody() throws Exception {
        MainActivity act=start();
        // False because no app handles mailto yet.
        assertFalse(act.SendEmail("a@b||Hi||Text"));
        installHandler(Intent.ACTION_SENDTO,"mailto",null);
        // Splitting stops at three parts, so "Text||more" stays whole as the body.
        assertTrue(act.SendEmail("a@b||Hi||Text||more"));
        Intent mail=started(act);
        // The address travels in EXTRA_EMAIL, not in the mailto URI.
        assertEquals("mailto:",mail.getDataString());
        assertArrayEquals(new String[]{"a@b"},mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi",mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Text||more",mail.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(act.SendEmail(null));
        assertFalse(act.SendEmail("a@b"));
        // Fewer than three parts fail.
        assertFalse(act.SendEmail("a||b"));
        assertNull(started(act));
    }

    @Test public void shareOpensAChooserWithTheText() throws Exception {
        MainActivity act=start();
        assertFalse(act.Share("Title::text"));
        installHandler(Intent.ACTION_SEND,null,"text/plain");
        // Only the first "::" splits, so the text keeps "a::b", and it reaches the chooser wrapped
        // in EXTRA_INTENT.
        assertTrue(act.Share("Title::a::b"));
        Intent chooser=started(act);
        assertEquals(Intent.ACTION_CHOOSER,chooser.getAction());
        assertEquals("Title",chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        assertEquals("a::b",((Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // An empty title fails, unlike an empty SMS number below.
        assertFalse(act.Share("::text"));
        assertFalse(act.Share("text"));
        assertFalse(act.Share(null));
        assertNull(started(act));
    }

    @Test public void sendSmsAddressesTheNumber() throws Exception {
        MainActivity act=start();
        assertFalse(act.SendSMS("555::hi"));
        installHandler(Intent.ACTION_SENDTO,"smsto",null);
        // The number goes into the smsto URI and the rest into sms_body, with exit_on_sent set
        // true.
        assertTrue(act.SendSMS("555::hi::there"));
        Intent sms=started(act);
        assertEquals("smsto:555",sms.getDataString());
        assertEquals("hi::there",sms.getStringExtra("sms_body"));
        assertTrue(sms.getBooleanExtra("exit_on_sent",false));
        // An empty number is accepted and gives the bare URI "smsto:".
        assertTrue(act.SendSMS("::hi"));
        assertEquals("smsto:",started(act).getDataString());
        assertFalse(act.SendSMS("555"));
        assertFalse(act.SendSMS(null));
    }

    @Test public void openBrowserViewsTheUrlAndMarketOpensTheApp() {
        MainActivity act=start();
        // Unlike the calls above, this succeeds with no handler installed.
        assertTrue(act.OpenBrowser("http://example.test/page"));
        Intent view=started(act);
        assertEquals(Intent.ACTION_VIEW,view.getAction());
        assertEquals("http://example.test/page",view.getDataString());
        // The flags are compared whole, so exactly these two are set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_DOCUMENT,view.getFlags());
        assertTrue(act.OpenMarketForApp("ixdanor.game"));
        assertEquals("market://details?id=ixdanor.game",started(act).getDataString());
        assertFalse(act.OpenBrowser(null));
    }

    @Test public void smartWorldUrlsAreBroadcastWithTheirExtras() {
        MainActivity act=start();
        assertTrue(act.OpenBrowser("lgsmartworld://s=marble"));
        assertTrue(act.OpenBrowser("lgsmartworld://p=123"));
        assertTrue(act.OpenBrowser("lgsmartworld://other"));
        List<Intent> sent=shadowOf(app).getBroadcastIntents();
        // Each of the three goes as a broadcast to one fixed receiver component, and none is
        // started as an activity.
        assertEquals(3,sent.size());
        for (Intent intent : sent) {
            assertEquals("com.lge.lgworld.intent.action.VIEW",intent.getAction());
            assertEquals(new ComponentName("com.lge.lgworld","com.lge.lgworld.LGReceiver"),intent.getComponent());
        }
        // s= gives a search with its keyword, p= a detail request with its id, and any other URL a
        // broadcast with no extras.
        assertEquals("LGSW_INVOKE_SEARCH",sent.get(0).getStringExtra("lgworld.receiver"));
        assertEquals("marble",sent.get(0).getStringExtra("SEARCH_KEYWORD"));
        assertEquals("LGSW_INVOKE_DETAIL",sent.get(1).getStringExtra("lgworld.receiver"));
        assertEquals("123",sent.get(1).getStringExtra("APP_PID"));
        assertNull(sent.get(2).getExtras());
        assertNull(started(act));
    }

    @Test public void packageVersionCodeIsMinusOneWhenMissingOrDisabled() {
        MainActivity act=start();
        assertEquals(-1,act.GetPackageVersionCode("com.facebook.katana",false));
        installFacebook(false);
        assertEquals(42,act.GetPackageVersionCode("com.facebook.katana",false));
        // With true, a disabled package counts as missing and gives -1; with false it gives its
        // version code, 42.
        assertEquals(-1,act.GetPackageVersionCode("com.facebook.katana",true));
    }

    @Test public void appHandlerOpensTheFacebookPageOrTheFallback() {
        MainActivity act=start();
        assertFalse(act.IsAppHandlerAvailable(0));
        // With the package missing, handler 0 opens the URL after "::" instead.
        assertTrue(act.OpenAppHandler(0,"123::http://example.test/fb"));
        assertEquals("http://example.test/fb",started(act).getDataString());
        installFacebook(true);
        assertTrue(act.IsAppHandlerAvailable(0));
        assertFalse(act.IsAppHandlerAvailable(1));
        assertTrue(act.OpenAppHandler(0,"123::http://example.test/fb"));
        assertEquals("fb://page/123",started(act).getDataString());
        assertFalse(act.OpenAppHandler(1,"123::http://example.test/fb"));
        // Without "::" the argument is refused.
        assertFalse(act.OpenAppHandler(0,"123"));
        assertNull(started(act));
    }
}
