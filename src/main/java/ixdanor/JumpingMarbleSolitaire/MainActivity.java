/*
 * Hosts the game in a full-screen, portrait, screen-on window and connects it to ads, in-app
 * billing, sounds and other apps. onCreate sets LanguageID from the device locale, loads six
 * sounds, places an OpenGLView in a RelativeLayout, starts the AdMob and Chartboost SDKs, fills
 * all five ad slots, then sets the content view and connects billing. Each lifecycle callback
 * forwards to the view, and the pause, resume, start, stop and destroy callbacks also forward to
 * every ad slot. Public helpers such as BuyItem, SendEmail, Share, SendSMS and OpenBrowser take
 * delimiter-packed strings, build a billing call or an Intent, and report the outcome as a
 * boolean.
 */
package ixdanor.JumpingMarbleSolitaire;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

/**
 * Owns the activity-wide objects that the game view and the ad wrappers are given through the this
 * reference: the ad slots, the sound table, the chosen language index and the billing connection.
 */
public class MainActivity extends Activity {
	/**
	 * Holds five ad slots. onCreate fills them in this order: slot 0 is the AdMob rewardable, slot
	 * 1 the AdMob interstitial, slot 2 the AdMob banner, slot 3 the Chartboost 'I' ad and slot 4
	 * the Chartboost 'R' ad. The lifecycle loops call a method on every element without a null
	 * check, so each slot must be filled before onStart runs. Any new slot also needs its own Init
	 * and Create calls.
	 */
	public IAndroidGenericAd[] ads=new IAndroidGenericAd[5];
    /**
     * Set once in onCreate before any other lifecycle callback uses it. Every lifecycle forwarder,
     * the back key and billing results dereference it directly.
     */
    OpenGLView mView;
    /**
     * InitResources fills all six entries. Index 4 is the only sound created with true as its
     * third argument.
     */
    GSound[]  Sounds=new GSound[6];
    /**
     * Index into the language table in UpdateLanguage. It is set before the view and the sounds
     * are created, so it is ready whenever they read it from this activity.
     */
    public int LanguageID;
    /**
     * Created in onCreate and set to null in onDestroy after Dispose. Calls made after destruction
     * would see null.
     */
    public GooglePlayBilling Billing;

    @SuppressWarnings("deprecation")
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);	
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The immersive-sticky flag exists only from KitKat (API 19) onward, so older devices keep
        // just the fullscreen window flag set above. The same flag set is applied again in
        // onWindowFocusChanged.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Locks the activity to portrait, so the game never receives a rotation-driven restart.
        this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        // Must run before InitResources and the OpenGLView constructor so that LanguageID already
        // holds its final value.
        UpdateLanguage();   	
        InitResources();
        mView = new OpenGLView(this);
        // A RelativeLayout is used as the root so the banner can be added above the full-size GL
        // view later. CreateSmartBannerAd receives this layout.
        RelativeLayout lay=new RelativeLayout(this);
        lay.addView(mView);
        
        // the ids and keys below are assembled one character at a time at runtime
        String sAdMobId=""+(char) 99;
        // Each appended character is computed from a character already in the string. Changing or
        // reordering one step therefore changes every later character that depends on it.
        sAdMobId+=(char) (sAdMobId.charAt(0) + 13 ^ 0x11);
        sAdMobId+=(char) (sAdMobId.charAt(0) - 53 ^ 3);
        sAdMobId+=(char) ((sAdMobId.charAt(1) | 0xc) ^ 0xc);
        sAdMobId+=(char) (sAdMobId.charAt(2) & 0x39 ^ 0x59);
        sAdMobId+=(char) ((sAdMobId.charAt(1) ^ 0x40) & 0x3d ^ 0x51);
        sAdMobId+=(char) ((sAdMobId.charAt(0) - 51 ^ 0x27) + 22);
        sAdMobId+=(char) ((sAdMobId.charAt(6) & 0xd & 0x11) + 58 ^ 0x4b);
        sAdMobId+=(char) (sAdMobId.charAt(7) + 39 & 0x2b ^ 0x76);
        sAdMobId+=(char) ((sAdMobId.charAt(4) & 0x34 & 0x3a) + 50);
        sAdMobId+=(char) (sAdMobId.charAt(9) + 35 - 88);
        sAdMobId+=(char) ((sAdMobId.charAt(3) | 0x36) - 46 ^ 0x2d ^ 0x57);
        sAdMobId+=(char) ((sAdMobId.charAt(11) & 0x23 & 0x16) + 49);
        sAdMobId+=(char) (((sAdMobId.charAt(8) ^ 0x2b) & 0x20) + 48);
        sAdMobId+=(char) ((sAdMobId.charAt(12) | 9) & 0x11 & 0xf ^ 0x33);
        sAdMobId+=(char) ((sAdMobId.charAt(7) ^ 0x2f) & 7 & 0x3a ^ 0x3b);
        sAdMobId+=(char) ((sAdMobId.charAt(11) ^ 0x24) + 34);
        sAdMobId+=(char) ((sAdMobId.charAt(0) ^ 0x3e) & 0x17 ^ 0x2d);
        sAdMobId+=(char) ((sAdMobId.charAt(3) | 0x23) & 0x3d ^ 0x18);
        sAdMobId+=(char) (((sAdMobId.charAt(15) | 0xf) ^ 0x12) + 10);
        sAdMobId+=(char) ((sAdMobId.charAt(17) ^ 0x32 | 0x36) ^ 6);
        sAdMobId+=(char) (((sAdMobId.charAt(0) & 0x28 | 0x3e) ^ 7) - 8);
        sAdMobId+=(char) (((sAdMobId.charAt(16) ^ 0x3c) + 22 | 0xc) + 21);
        sAdMobId+=(char) ((sAdMobId.charAt(0) | 0x3c) - 70);
        sAdMobId+=(char) (sAdMobId.charAt(16) - 5 + 1);
        sAdMobId+=(char) ((sAdMobId.charAt(23) | 0x40) - 68);
        sAdMobId+=(char) (sAdMobId.charAt(24) ^ 0x38 ^ 0x3d);
        sAdMobId+=(char) ((sAdMobId.charAt(26) ^ 0x1e) + 80);
        sAdMobId+=(char) ((sAdMobId.charAt(13) + 23 & 0x2c) + 46);
        sAdMobId+=(char) (((sAdMobId.charAt(6) + 54 | 1) ^ 0x13) - 63);
        sAdMobId+=(char) (sAdMobId.charAt(26) + 61 - 58);
        sAdMobId+=(char) ((sAdMobId.charAt(23) ^ 0x28) - 11 + 46);
        sAdMobId+=(char) ((sAdMobId.charAt(25) ^ 0x33) + 43);
        sAdMobId+=(char) ((sAdMobId.charAt(11) ^ 6 | 4 | 0x19) ^ 4);
        sAdMobId+=(char) ((sAdMobId.charAt(6) ^ 0xd | 0x2b) + 13);
        sAdMobId+=(char) (sAdMobId.charAt(32) + 52 - 48 ^ 0xc);
        sAdMobId+=(char) ((sAdMobId.charAt(4) + 34 & 0x1b) + 34);
        sAdMobId+=(char) ((sAdMobId.charAt(9) - 10 | 0x37) & 0x35 ^ 2);
        // Starts the Mobile Ads SDK with the assembled application id. This happens before any
        // AdMob slot below calls Create.
        MobileAds.initialize(this,sAdMobId);
        
        // The app id and the signature built below are used only together, in the single
        // ChartboostAd.Initialize call. That call precedes the two ChartboostAd slots.
        String sChartboostAppId=""+(char) 53;
        sChartboostAppId+=(char) (sChartboostAppId.charAt(0) - 43 + 35 ^ 0x14);
        sChartboostAppId+=(char) (sChartboostAppId.charAt(0) - 19 ^ 0x41);
        sChartboostAppId+=(char) ((sChartboostAppId.charAt(0) ^ 5 | 0x14) & 0x22 ^ 0x46);
        sChartboostAppId+=(char) (sChartboostAppId.charAt(3) + 19 - 49 + 26);
        sChartboostAppId+=(char) (sChartboostAppId.charAt(4) + 60 ^ 0xff);
        sChartboostAppId+=(char) (sChartboostAppId.charAt(1) ^ 1 ^ 0xb);
        sChartboostAppId+=(char) ((sChartboostAppId.charAt(6) ^ 0xd ^ 0x29) + 31);
        sChartboostAppId+=(char) (sChartboostAppId.charAt(0) & 0x39 ^ 0x54);
        sChartboostAppId+=(char) (sChartboostAppId.charAt(1) + 3 ^ 0x1e ^ 0x12);
        sChartboostAppId+=(char) (sChartboostAppId.charAt(3) & 0x32 ^ 0x10);
        sChartboostAppId+=(char) ((sChartboostAppId.charAt(4) + 23 ^ 0x10) + 53 ^ 0xf8);
        sChartboostAppId+=(char) ((sChartboostAppId.charAt(4) | 0x3c) - 5 ^ 0x18);
        sChartboostAppId+=(char) ((sChartboostAppId.charAt(3) | 0x1c) ^ 0x18);
        sChartboostAppId+=(char) (sChartboostAppId.charAt(2) + 23 ^ 0x4a);
        sChartboostAppId+=(char) ((sChartboostAppId.charAt(12) | 2) ^ 7);
        sChartboostAppId+=(char) (((sChartboostAppId.charAt(1) | 0x24 | 0x2a) & 0x3f) - 12);
        sChartboostAppId+=(char) ((sChartboostAppId.charAt(0) ^ 0x30) + 60 ^ 0x22);
        sChartboostAppId+=(char) (sChartboostAppId.charAt(6) + 21 - 1 - 17);
        sChartboostAppId+=(char) (sChartboostAppId.charAt(1) + 60 ^ 0x4d);
        sChartboostAppId+=(char) (sChartboostAppId.charAt(13) + 44 - 90);
        sChartboostAppId+=(char) (((sChartboostAppId.charAt(12) ^ 8) & 0x28) + 15);
        sChartboostAppId+=(char) ((sChartboostAppId.charAt(6) | 0x3f) + 35);
        sChartboostAppId+=(char) ((sChartboostAppId.charAt(9) | 0x3f) ^ 0x5d);
        
        // Assembled step by step the same way as the app id, with each step reading an earlier
        // character of this same string.
        String sChartboostAppSignature=""+(char) 53;
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(0) + 3 - 29 ^ 0x7e);
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(0) + 24 ^ 0x2e);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(2) ^ 0xb) - 43 + 3 ^ 0x21);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(2) & 0x3b) + 34 + 29);
        sChartboostAppSignature+=(char) (((sChartboostAppSignature.charAt(0) & 0x34) - 27 & 0x40) + 98);
        sChartboostAppSignature+=(char) (((sChartboostAppSignature.charAt(1) | 0x3f) ^ 0xd) - 13);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(0) | 0x2e) ^ 0x5d);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(4) | 0x18) - 25);
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(4) + 59 - 105);
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(9) + 14 - 15);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(6) | 0x12 | 0x3c) ^ 0x1b);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(4) & 4 & 0x24 ^ 0x22) + 16);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(10) | 0x33 | 0x2a) - 7);
        sChartboostAppSignature+=(char) (((sChartboostAppSignature.charAt(0) & 0x3f ^ 7) & 0x28) + 21);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(0) & 0x20) - 2 ^ 0x27);
        sChartboostAppSignature+=(char) (((sChartboostAppSignature.charAt(0) | 0x2f) & 0x17) + 27);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(3) & 7 & 0x1b) + 54 - 2);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(4) & 0x3d | 0x21) + 16);
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(5) - 34 - 3 - 4);
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(10) & 0x31 ^ 0x3c ^ 0x6c);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(14) ^ 0x3a) + 33 ^ 0x54);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(9) | 0x18) & 0x33 ^ 0x52);
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(5) - 13 - 5 - 26);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(1) | 0x3f) & 0x27 ^ 0x42);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(24) + 14 | 0x3a | 0x11) ^ 0x42);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(15) & 8 | 7) & 0x2b ^ 0x69);
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(19) - 33 ^ 0x7c);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(17) | 5) ^ 0x29 ^ 0x2c);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(13) & 0x1e) + 35);
        sChartboostAppSignature+=(char) (((sChartboostAppSignature.charAt(12) | 0x10) ^ 0x34 | 0x26) ^ 0x16);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(19) & 0x1e) + 74);
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(30) + 33 + 49 - 39 ^ 0x6f);
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(32) & 0x1e ^ 0x11 ^ 0x60);
        sChartboostAppSignature+=(char) (((sChartboostAppSignature.charAt(15) | 0x37) & 0xf) + 37);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(25) + 26 ^ 4) - 29 + 41);
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(10) + 26 + 62 ^ 0xef);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(21) + 8 ^ 0x10) - 23);
        sChartboostAppSignature+=(char) (sChartboostAppSignature.charAt(4) - 47 + 2);
        sChartboostAppSignature+=(char) ((sChartboostAppSignature.charAt(25) + 12 | 0xe) ^ 0x7e);
        // Runs once, before ads[3] and ads[4] are created, so both Chartboost slots share this
        // initialization.
        ChartboostAd.Initialize(this,sChartboostAppId,sChartboostAppSignature);
        
        // Ad unit string for the rewardable slot, passed only to its Create call.
        String sRewardableAdUnit=""+(char) 99;
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(0) ^ 6 ^ 4);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(1) - 61 + 62 ^ 0x4f);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(0) - 24 - 54 ^ 0x74);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(2) + 33 ^ 0x3e);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(0) | 0x16) & 1 ^ 0x71);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(2) + 12 ^ 0x1e ^ 0xa);
        sRewardableAdUnit+=(char) (((sRewardableAdUnit.charAt(5) - 23 | 0x3f) ^ 0xe) - 1);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(0) & 0xe) + 115);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(1) | 3) - 44 ^ 0x21 ^ 0x74);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(6) + 27 | 0x2f) - 12 - 54);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(4) ^ 0x25) - 34);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(10) - 42 | 0x16) + 28);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(5) | 0x3a | 0x16 | 9) ^ 0x4f);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(8) + 58 ^ 0x9d);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(3) | 0x22) ^ 0x17 ^ 0x4d);
        sRewardableAdUnit+=(char) (((sRewardableAdUnit.charAt(12) | 0x31) & 0x13) + 9 + 29);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(15) - 19 + 18);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(3) - 28 + 64 ^ 0xbc);
        sRewardableAdUnit+=(char) (((sRewardableAdUnit.charAt(11) & 0x3d | 0x32) ^ 0x2c) + 24);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(17) | 0x2c) + 41 + 9 - 54);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(18) & 0x19 ^ 0x28);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(20) | 0x31) + 4 - 9);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(2) + 53 ^ 0xd ^ 0x56);
        sRewardableAdUnit+=(char) (((sRewardableAdUnit.charAt(20) | 6) ^ 7) - 4);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(4) & 0x3a) - 12 + 17);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(8) | 4) ^ 0x45);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(2) + 4 - 2);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(17) & 3 ^ 0x28 | 0x1d) - 11);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(9) ^ 0x23 ^ 0x77);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(8) & 0x2d ^ 1 ^ 0x34 ^ 0x21);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(22) & 0x11 & 0x39 ^ 0x20);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(16) - 54 & 0x25) + 55);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(5) + 4 ^ 0x44);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(10) ^ 0xa) - 25 + 39);
        sRewardableAdUnit+=(char) (sRewardableAdUnit.charAt(5) - 47 - 14);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(35) ^ 5) + 4 ^ 0xe);
        sRewardableAdUnit+=(char) ((sRewardableAdUnit.charAt(14) & 0x37) + 2);
        
        // For every slot, the second Init argument is the slot's own index, 0 to 4. Init must be
        // called before Create.
        ads[0]=new AndroidGoogleAdMobRewardable();
        ((AndroidGoogleAdMobRewardable)ads[0]).Init(this, 0, true, 5);
        ((AndroidGoogleAdMobRewardable)ads[0]).Create(sRewardableAdUnit);
        
        // Ad unit and keyword strings for the interstitial slot. Both are built before the slot is
        // created because SetKeywordsList is called before Create.
        String sInterstitialAdUnit=""+(char) 99;
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(0) ^ 0x40 | 0x12) + 46);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(0) - 48 + 40 ^ 0x76);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(1) & 0xe ^ 0x61);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(0) & 0x22 | 0x31) + 52 ^ 0x17);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(4) & 0x35 ^ 0x40);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(5) ^ 0x33 ^ 0x1b) - 43);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(4) & 4 ^ 0x70);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(0) ^ 0xa) & 0x24 ^ 0x55);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(7) - 48 + 34);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(4) | 0x23) ^ 0x14 ^ 0x4a);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(10) & 0x17) + 46);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(9) | 0xb | 0x14) + 10 - 86);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(2) ^ 0x1b) - 16 + 10);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(7) ^ 0x30) - 14);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(1) & 8 ^ 0x39);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(2) & 0x1d ^ 0x34);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(14) & 0x2c ^ 0x18);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(8) + 38 - 19 - 79);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(2) & 4 & 0x25 ^ 0x3e ^ 0xd);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(11) + 34 + 30 | 0x2e) ^ 0x47);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(18) & 0xe) + 62 - 37 + 16);
        sInterstitialAdUnit+=(char) (((sInterstitialAdUnit.charAt(15) | 0x1e) + 41 ^ 0x2d) - 17);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(15) & 0x25) + 24);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(21) - 19 + 23);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(13) ^ 0x14) - 11 + 28);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(12) & 0x1f ^ 0x23);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(2) - 32 ^ 0x22);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(6) | 0x10) - 4);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(15) - 2 - 23 - 18 ^ 0x3b);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(20) ^ 0x1b) - 1 + 15);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(7) | 0x22) & 0x28 ^ 0x17);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(12) ^ 0xe ^ 5);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(9) + 47 ^ 0xa7);
        sInterstitialAdUnit+=(char) (((sInterstitialAdUnit.charAt(17) ^ 0x34) - 8 ^ 0x38) - 8);
        sInterstitialAdUnit+=(char) (sInterstitialAdUnit.charAt(3) & 0x18 ^ 0x3a ^ 3);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(24) ^ 0x35) + 52);
        sInterstitialAdUnit+=(char) ((sInterstitialAdUnit.charAt(6) ^ 0x19) + 2);
        
        String sInterstitialKeywords=""+(char) 109;
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(0) ^ 0x2f | 9) + 27 - 5);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(1) & 0x23) + 20 + 61);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(0) | 0x38) ^ 0x1f);
        sInterstitialKeywords+=(char) (sInterstitialKeywords.charAt(3) - 57 ^ 0x45);
        sInterstitialKeywords+=(char) (sInterstitialKeywords.charAt(2) + 62 + 37 - 44 ^ 0xcc);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(4) & 3) + 44);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(1) - 27 & 0x20) + 43 ^ 0x4c);
        sInterstitialKeywords+=(char) (sInterstitialKeywords.charAt(6) ^ 0xf ^ 0x35 ^ 0x77);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(4) | 6) - 11 + 10);
        sInterstitialKeywords+=(char) (sInterstitialKeywords.charAt(5) - 24 - 21 - 19 + 64);
        sInterstitialKeywords+=(char) (sInterstitialKeywords.charAt(3) + 32 - 15);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(8) ^ 0x17) - 9 + 22 ^ 0xaf);
        sInterstitialKeywords+=(char) (sInterstitialKeywords.charAt(5) - 19 ^ 0x3e);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(3) & 0x32) + 10 ^ 0x43);
        sInterstitialKeywords+=(char) (sInterstitialKeywords.charAt(11) & 0x30 ^ 0x57);
        sInterstitialKeywords+=(char) (((sInterstitialKeywords.charAt(7) | 0x20) - 49 | 0x16) ^ 0x5f);
        sInterstitialKeywords+=(char) (sInterstitialKeywords.charAt(10) + 36 & 0x39 ^ 0x1d ^ 0x77);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(2) & 2) + 42);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(1) - 23 | 0x3b) ^ 0xb);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(12) | 0x14 | 0x3b) ^ 0x4a);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(7) ^ 0x3c) & 0x33 ^ 0x69);
        sInterstitialKeywords+=(char) (sInterstitialKeywords.charAt(13) - 46 + 60);
        sInterstitialKeywords+=(char) (((sInterstitialKeywords.charAt(11) & 0x15 | 0x27) ^ 0x2f) + 84);
        sInterstitialKeywords+=(char) ((sInterstitialKeywords.charAt(23) | 0x3c) & 0x40 ^ 0x25);
        
        // Keywords and gender are set between Init and Create, so they are in place when the ad is
        // created.
        ads[1]=new AndroidGoogleAdMobInterstitial();
        ((AndroidGoogleAdMobInterstitial)ads[1]).Init(this, 1, true, 5);
        ((AndroidGoogleAdMobInterstitial)ads[1]).SetKeywordsList(sInterstitialKeywords);
        ((AndroidGoogleAdMobInterstitial)ads[1]).SetGender(0);
        ((AndroidGoogleAdMobInterstitial)ads[1]).Create(sInterstitialAdUnit);
  
        // Ad unit and keyword strings for the banner slot, built the same way as those of the
        // other AdMob slots.
        String sBannerAdUnit=""+(char) 99;
        sBannerAdUnit+=(char) (sBannerAdUnit.charAt(0) - 21 - 6 ^ 0x29);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(0) & 0x14 | 6) ^ 0x2b);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(0) & 0x40) + 33);
        sBannerAdUnit+=(char) (sBannerAdUnit.charAt(0) - 13 ^ 0xf ^ 0x29);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(4) | 0x2d) - 64 + 21 ^ 0x22);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(0) | 0x1a) & 0x15 ^ 0x20 ^ 0x1c);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(5) + 59 & 0x27 | 9) + 69);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(6) - 41 | 0x25) ^ 0x50);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(6) - 20 | 0x31) + 20 + 21);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(5) | 0x2d) - 80);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(2) + 30 & 0x27) + 26 + 22);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(5) - 36 ^ 2) + 58 ^ 0xbb);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(11) ^ 0x34 | 6) ^ 0x37);
        sBannerAdUnit+=(char) (sBannerAdUnit.charAt(7) - 35 ^ 0x7f);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(4) | 0x19) + 42 & 0x3f ^ 0x1a);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(9) & 0x37) - 14 + 37);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(2) - 26 & 0x34) + 40);
        sBannerAdUnit+=(char) (sBannerAdUnit.charAt(5) + 5 - 60);
        sBannerAdUnit+=(char) (((sBannerAdUnit.charAt(0) ^ 0x33) + 10 | 0xf) ^ 0x68);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(6) ^ 0xa) + 17);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(4) | 0x14) ^ 0x45);
        sBannerAdUnit+=(char) (sBannerAdUnit.charAt(19) - 30 ^ 0x2d);
        sBannerAdUnit+=(char) (sBannerAdUnit.charAt(3) & 0x3e ^ 0x19);
        sBannerAdUnit+=(char) (sBannerAdUnit.charAt(1) ^ 0x25 ^ 0x71);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(16) ^ 0x35 | 0x2d) ^ 0x3f ^ 0x27);
        sBannerAdUnit+=(char) (sBannerAdUnit.charAt(22) - 16 ^ 0x14);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(10) & 2) + 47);
        sBannerAdUnit+=(char) (((sBannerAdUnit.charAt(5) | 0x25) & 0x3c) + 7 ^ 8);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(24) & 2) + 11 ^ 0x3d);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(15) ^ 0x1d ^ 0xc) + 9);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(25) ^ 0x2c) + 23);
        sBannerAdUnit+=(char) (sBannerAdUnit.charAt(18) - 33 ^ 0x21);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(29) ^ 0xf) - 6);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(20) ^ 0x1e ^ 4) + 16);
        sBannerAdUnit+=(char) (sBannerAdUnit.charAt(2) ^ 0x40 ^ 0x5c);
        sBannerAdUnit+=(char) (sBannerAdUnit.charAt(20) - 9 & 0x21 ^ 0x15);
        sBannerAdUnit+=(char) ((sBannerAdUnit.charAt(14) - 15 | 0x23) - 28 + 48);
        
        String sBannerKeywords=""+(char) 109;
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(0) & 0x1d) + 42 ^ 0x56);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(1) ^ 0x1b | 0x1f) - 13);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(1) - 21 | 0x2a) - 12);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(3) | 0x2f) - 3);
        sBannerKeywords+=(char) (((sBannerKeywords.charAt(0) | 0x3f) + 38 & 0x14) + 97);
        sBannerKeywords+=(char) (sBannerKeywords.charAt(5) - 64 + 7);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(6) ^ 0x13) + 19 - 61 ^ 0x72);
        sBannerKeywords+=(char) (sBannerKeywords.charAt(6) ^ 5 ^ 0x48);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(0) & 0xe) + 9 ^ 0x78);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(9) + 51 & 0x39) + 69);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(9) - 32 | 0x25) + 6);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(5) & 0x30) - 9 ^ 0x3b);
        sBannerKeywords+=(char) (sBannerKeywords.charAt(4) & 0x2a ^ 0x44);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(0) - 53 ^ 0x19 ^ 0x21) + 111);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(10) ^ 0x22) + 32);
        sBannerKeywords+=(char) (sBannerKeywords.charAt(3) - 46 ^ 0x5d);
        sBannerKeywords+=(char) (sBannerKeywords.charAt(4) - 60 - 23 + 74);
        sBannerKeywords+=(char) (sBannerKeywords.charAt(12) ^ 0x3b ^ 0x3b);
        sBannerKeywords+=(char) (0xe ^ ((sBannerKeywords.charAt(11) & 0x2b) + 63 ^ 0x1c));
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(6) & 0x1d) + 105);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(6) ^ 0xa) + 84);
        sBannerKeywords+=(char) (sBannerKeywords.charAt(19) + 59 ^ 0xd1);
        sBannerKeywords+=(char) (((sBannerKeywords.charAt(10) & 0x32) - 4 & 0x36) + 88);
        sBannerKeywords+=(char) ((sBannerKeywords.charAt(13) | 0x17) ^ 0x1a);
        
        // This is the only slot that takes the layout, because the banner is a view added to lay
        // rather than a full-screen ad.
        ads[2]=new AndroidGoogleAdMobBanner();
        ((AndroidGoogleAdMobBanner)ads[2]).Init(this, 2, true, 5);
        ((AndroidGoogleAdMobBanner)ads[2]).SetKeywordsList(sBannerKeywords);
        ((AndroidGoogleAdMobBanner)ads[2]).SetGender(0);
        ((AndroidGoogleAdMobBanner)ads[2]).CreateSmartBannerAd(lay, this, sBannerAdUnit);
                
        // The two Chartboost slots differ only in their index and in the type character passed to
        // Create ('I' here, 'R' in slot 4). Neither passes a second argument.
        ads[3]=new ChartboostAd();
        ((ChartboostAd)ads[3]).Init(this, 3, true, 5);
        ((ChartboostAd)ads[3]).Create('I',null);
        
        ads[4]=new ChartboostAd();
        ((ChartboostAd)ads[4]).Init(this, 4, true, 5);
        ((ChartboostAd)ads[4]).Create('R',null);
                     
        // Called after the banner has been added to lay, so the GL view and the banner appear
        // together.
        setContentView(lay);
        // The banner alignment is set only after the layout is the content view.
        ads[2].SetAlignament(1);
        // Billing is constructed with an empty string and receives its key only through
        // ConnectAndQueryInfo below. onActivityResult relies on Billing being non-null.
        Billing=new GooglePlayBilling(this,"");
        
        // The key is rebuilt from its first character on each onCreate and handed straight to
        // ConnectAndQueryInfo without being stored.
        String sBillingKey=""+(char) 112;
        sBillingKey+=(char) (sBillingKey.charAt(0) - 4 ^ 0x3f ^ 9 ^ 0x3f);
        sBillingKey+=(char) ((sBillingKey.charAt(1) + 29 | 0x21) - 60);
        sBillingKey+=(char) (sBillingKey.charAt(2) + 63 - 51);
        sBillingKey+=(char) (sBillingKey.charAt(3) - 12 + 7);
        sBillingKey+=(char) (((sBillingKey.charAt(3) | 0x2b) ^ 1) - 11);
        sBillingKey+=(char) ((sBillingKey.charAt(1) ^ 0x36 ^ 0x2f) - 27);
        sBillingKey+=(char) (sBillingKey.charAt(4) - 14 ^ 2 ^ 6);
        sBillingKey+=(char) (1 ^ sBillingKey.charAt(1) - 18 ^ 0x21);
        Billing.ConnectAndQueryInfo(false,sBillingKey);
    }
    
    /**
     * Applies the same immersive flags as onCreate each time the window regains focus, because the
     * system can clear them while the window is not focused. No flags change on focus loss.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus) {
         super.onWindowFocusChanged(hasFocus);
         if (hasFocus && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
         }
    }    
    
    /**
     * The ads are paused before the view. All five slots are visited, so a null slot would throw
     * here.
     */
    @Override protected void onPause(){
        super.onPause();
        for(int i=0;i<ads.length;i++){ads[i].OnPause();}
        mView.OnSystemEventPause();
    }
    
    /**
     * Mirrors onPause: the ads resume first, then the view.
     */
    @Override protected void onResume(){
        super.onResume();
        for(int i=0;i<ads.length;i++){ads[i].OnResume();}
        mView.OnSystemEventResume();
    }
        
    /**
     * The ads are destroyed first. Then Billing is disposed and set to null so it is not disposed
     * twice. The view is notified last.
     */
    @Override protected void onDestroy(){
    	super.onDestroy();
    	for(int i=0;i<ads.length;i++){ads[i].OnDestroy();}
    	if(Billing!=null){Billing.Dispose();Billing=null;}
    	mView.OnSystemEventDestroy();
    }
    
    /**
     * super.onBackPressed is not called, so the activity does not finish on its own. Whether back
     * does anything is left entirely to the view.
     */
    @Override public void onBackPressed() {
    	mView.OnBackPressed();
    }
    
    /**
     * Results whose request code belongs to billing are turned into a bought item and passed to
     * the view. All other results go to the default handler.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	if(Billing.IsBillingRequestCode(requestCode)){
    		mView.OnNotifyAboutBillingTransaction(Billing.GetBoughtItem(resultCode,data));
    	}else{
    	    super.onActivityResult(requestCode, resultCode, data);
    	}
    }
    
    /**
     * Unlike pause and resume, the view hears about start before the ads do.
     */
    @Override protected void onStart(){
        super.onStart();
        mView.OnSystemEventStart();
        for(int i=0;i<ads.length;i++){ads[i].OnStart();}
    }
    
    /**
     * Only the view is told about a restart. The ad slots have no restart hook here.
     */
    @Override protected void onRestart(){
        super.onRestart();
        mView.OnSystemEventRestart();
    }
    
    /**
     * The view is stopped before the ads, matching the order used in onStart.
     */
    @Override protected void onStop(){
        super.onStop();
        mView.OnSystemEventStop();
        for(int i=0;i<ads.length;i++){ads[i].OnStop();}
    }
    
    /**
     * The view writes its own state into outState after the framework has saved the view
     * hierarchy.
     */
    @Override protected void onSaveInstanceState (Bundle outState){
         super.onSaveInstanceState(outState);
         //save here values of any temp variables if desired   	
          mView.OnSystemEventSaveState(outState);
    }
    
    /**
     * The sound table is indexed by position, so callers that use Sounds[n] depend on this exact
     * order of raw resources.
     */
    private void InitResources(){
    	Sounds[0]=new GSound(this, R.raw.sound_0,false);
    	Sounds[1]=new GSound(this, R.raw.sound_1,false);
    	Sounds[2]=new GSound(this, R.raw.sound_2,false);
    	Sounds[3]=new GSound(this, R.raw.sound_3,false);
        Sounds[4]=new GSound(this, R.raw.sound_4,true);
        Sounds[5]=new GSound(this, R.raw.sound_5,false);    	    	
    }
    
    /**
     * LanguageID is an index into this table, so entries must keep their positions. Index 17 holds
     * "en", so English is the result when the device language is not listed. A language is matched
     * only by its two-letter code as returned by Locale. Android reports Indonesian by its legacy
     * code "in", so that code is read as "id".
     */
    private void UpdateLanguage() {
        // Locale language codes are already lowercase two-letter codes. toLowerCase makes the
        // equals checks below case-insensitive in any case.
        String lang = Locale.getDefault().getLanguage().toLowerCase();
        if(lang.equals("in"))lang="id";
        // The table has seventy entries. Examples: "de" gives 25, "pt" gives 52 and "es" gives 58.
        // A device reporting "in" becomes "id" and gives 34.
        String[] languageCodes = new String[] {
                ""   ,""   ,"ar" ,""   ,""   ,""   ,""   ,""   ,""   ,""   ,
                ""   ,""   ,"zh" ,""   ,""   ,""   ,"nl" ,"en" ,""   ,""   ,
                ""   ,""   ,"fr" ,""   ,""   ,"de" ,""   ,""   ,""   ,""   ,
                ""   ,""   ,"hu" ,""   ,"id" ,""   ,"it" ,""   ,""   ,""   ,
                ""   ,""   ,""   ,""   ,""   ,""   ,""   ,""   ,""   ,""   ,
                ""   ,"pl" ,"pt" ,"ro" ,"ru" ,"sr" ,""   ,""   ,"es" ,""   ,
                ""   ,""   ,""   ,"th" ,"tr" ,""   ,""   ,"vi" ,""   ,""   };
        // Set first so that a language with no match in the loop leaves the English index.
        LanguageID = 17;
         // The loop scans the whole table without breaking. Because every listed code appears
         // once, at most one index matches.
         for (int i = 0; i < languageCodes.length; i++) if(lang.equals(languageCodes[i]))LanguageID=i;        
    }
    
    /**
     * Starts a purchase and returns whatever TryToBuy reports. The special SKU "<default>" is
     * replaced with the Google Play static test product "android.test.purchased", and
     * ConsumeDefaultItem runs before that purchase starts.
     */
    public boolean BuyItem(String sItemSku){
    	String sItemName=sItemSku;
    	if(sItemName.equals("<default>")){sItemName="android.test.purchased";Billing.ConsumeDefaultItem();}
    	
    	// The payload is rebuilt from its first character on every call, so each purchase sends
    	// the same developer payload string.
    	String sPayload=""+(char) 70;
    	sPayload+=(char) (sPayload.charAt(0) ^ 0x25 ^ 0x39);
    	sPayload+=(char) (sPayload.charAt(1) - 64 + 54);
    	sPayload+=(char) (sPayload.charAt(1) - 62 + 49);
    	sPayload+=(char) (sPayload.charAt(2) - 37 - 7 & 0xf ^ 0x41);
    	sPayload+=(char) ((sPayload.charAt(4) | 0x11) + 11 ^ 0x2c);
    	sPayload+=(char) ((sPayload.charAt(2) - 52 & 0x10) + 30 + 32);
    	sPayload+=(char) ((sPayload.charAt(1) - 46 & 0x38) - 14 + 58);
    	sPayload+=(char) ((sPayload.charAt(4) ^ 0x2a ^ 0x22) + 22 - 19);
    	sPayload+=(char) ((sPayload.charAt(8) & 0x30 & 0x1f) + 62);
    	sPayload+=(char) ((sPayload.charAt(6) ^ 0xe) + 6);
    	sPayload+=(char) ((sPayload.charAt(6) | 0x35) ^ 0x30);
    	sPayload+=(char) (sPayload.charAt(3) - 7 - 1);
    	sPayload+=(char) ((sPayload.charAt(3) - 13 | 0x20) ^ 0x30);
    	sPayload+=(char) ((sPayload.charAt(13) | 0x28) - 38);
    	sPayload+=(char) ((sPayload.charAt(7) | 0x3a) - 56 + 14);
    	sPayload+=(char) (sPayload.charAt(9) & 6 ^ 0x54);
    	sPayload+=(char) (((sPayload.charAt(1) | 0x2d) ^ 0x35 ^ 6) + 2);
    	sPayload+=(char) (sPayload.charAt(12) + 24 + 15 ^ 0x25);
    	sPayload+=(char) (sPayload.charAt(13) - 10 ^ 0xc);
    	sPayload+=(char) ((sPayload.charAt(4) | 0x11 | 7) & 0x31 ^ 0x42);
    	sPayload+=(char) ((sPayload.charAt(17) | 0x3b) - 48);
    	sPayload+=(char) ((sPayload.charAt(17) + 32 | 0xd) ^ 0x2a ^ 0x15);
    	sPayload+=(char) ((sPayload.charAt(2) & 0x15) - 10 ^ 0x4d);
    	sPayload+=(char) (sPayload.charAt(4) + 28 + 58 ^ 0x1c ^ 0xcb);
    	sPayload+=(char) (sPayload.charAt(10) ^ 7 ^ 0x12);
    	sPayload+=(char) (sPayload.charAt(6) + 40 - 22 - 16);
    	sPayload+=(char) ((sPayload.charAt(23) + 47 ^ 0x16) + 10 ^ 0x26);
    	sPayload+=(char) ((sPayload.charAt(22) & 0x19) + 61);
    	sPayload+=(char) (sPayload.charAt(14) - 47 ^ 0x79);
    	sPayload+=(char) (((sPayload.charAt(12) | 0xe) ^ 3) + 56 ^ 0xc7);
    	sPayload+=(char) (sPayload.charAt(16) & 0xa ^ 0x15 ^ 0x2e ^ 0x7b);
    	
    	// The result of TryToBuy is returned unchanged.
    	if(Billing.TryToBuy(sItemName, sPayload))
    		return true;
    	else
    		return false;
    }
    
    /**
     * Expects "destination||subject||body". For example, "a@b||Hi||Text" gives nDestEnd=3 and
     * nSubEnd=7, which yields the destination "a@b", the subject "Hi" and the body "Text". Only
     * the first two "||" separators are split, so the body may contain more of them. It returns
     * false for null input, when a separator is missing, when no app can handle the intent, or
     * when an exception is thrown.
     */
    public boolean SendEmail(String sEmailDetails){
    	 if(sEmailDetails==null)return false;
    	 int nDestEnd=sEmailDetails.indexOf("||");
    	 if(nDestEnd==-1)return false;
    		
    	 // The search starts after the first separator, so the two separators cannot overlap. With
    	 // "a||b" there is no second "||", so the method returns false.
    	 int nSubEnd=sEmailDetails.indexOf("||",nDestEnd+2);    		
    	 if(nSubEnd==-1)return false;
    	 try{
    	 Intent emailIntent = new Intent(Intent.ACTION_SENDTO); 
         // A SENDTO intent with a mailto: URI matches only email apps. The address itself goes in
         // EXTRA_EMAIL as a one-element array.
         emailIntent.setData(Uri.parse("mailto:"));
         emailIntent.putExtra(Intent.EXTRA_EMAIL , new String[]{sEmailDetails.substring(0,nDestEnd)});
         emailIntent.putExtra(Intent.EXTRA_SUBJECT, sEmailDetails.substring(nDestEnd+2,nSubEnd));
         emailIntent.putExtra(Intent.EXTRA_TEXT, sEmailDetails.substring(nSubEnd+2));         
         // Checking resolveActivity first avoids an ActivityNotFoundException when no email app is
         // installed, and reports that case as false.
         if (emailIntent.resolveActivity(this.getPackageManager()) != null) {
        	    startActivity(emailIntent);
        	    return true;
        	 }else
         return false;
    	 }catch(Exception e){e.printStackTrace();return false;}    		
    }
    
    /**
     * Expects "title::text". For example, "Pick::Hello" opens a chooser titled "Pick" that shares
     * "Hello" as plain text. The check nShareEnd<=0 rejects both a missing separator and an empty
     * title. A null argument throws inside the try and is returned as false.
     */
    public boolean Share(String sShare){
   	 try{	
   	 int nShareEnd=sShare.indexOf("::");
   	 if(nShareEnd<=0)return false;
   	    	 
   	 String sTitle=sShare.substring(0, nShareEnd);
   	 
   	 String sText=sShare.substring(nShareEnd+2);   	   	    	
   
   	 Intent sendIntent = new Intent();
   	 sendIntent.setAction(Intent.ACTION_SEND);
   	 sendIntent.putExtra(Intent.EXTRA_TEXT, sText);
   	 sendIntent.setType("text/plain");
   	 if (sendIntent.resolveActivity(this.getPackageManager()) != null) {
           // Wrapping the intent in createChooser shows the chooser with sTitle as its heading,
           // rather than opening a default share target.
           startActivity(Intent.createChooser(sendIntent,sTitle));
           return true;
	 }else
	      return false;
   	   	
   	 }catch(Exception e){e.printStackTrace();return false;}
    }
    
    /**
     * Expects "number::text". For example, "555::Hi" opens the messaging app addressed to 555 with
     * the body "Hi". Only nDestEnd<0 is rejected, so an empty number such as "::Hi" still opens
     * the composer.
     */
    public boolean SendSMS(String sSMSDetails){
      		 try{
   	    	 
      			 int nDestEnd=sSMSDetails.indexOf("::");
      			 if(nDestEnd<0)return false;
      	    	 
      			 String sDst=sSMSDetails.substring(0, nDestEnd);
      	   	 
      			 String sText=sSMSDetails.substring(nDestEnd+2);   	   	    	
      	   
      			 Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sDst));  
      			 // "sms_body" and "exit_on_sent" are extras read by messaging apps. They prefill
      			 // the text and ask the app to return after the message is sent.
      			 sendIntent.putExtra("sms_body", sText);
      			 sendIntent.putExtra("exit_on_sent", true); 
      	   	 if (sendIntent.resolveActivity(this.getPackageManager()) != null) {
      	           startActivity(sendIntent);
      	           return true;
      		 }else
      		      return false;
      	   	
      	   	 }catch(Exception e){e.printStackTrace();return false;}    		   		 
    	}
    
    /**
     * Returns true whenever no exception is thrown, including after a broadcast that nobody
     * receives. A normal URL with no app to handle it throws ActivityNotFoundException, which
     * becomes false.
     */
    public boolean OpenBrowser(String url){
    	  try {
    		    // URLs with this scheme are not opened as web pages. They are sent as a broadcast
    		    // to one fixed receiver component.
    		    if(url.startsWith("lgsmartworld://")){		    		    	
    		    	Intent broadCastIntent = new Intent("com.lge.lgworld.intent.action.VIEW");
    		    	broadCastIntent.setClassName("com.lge.lgworld", "com.lge.lgworld.LGReceiver");
    		    	if(url.startsWith("lgsmartworld://s=")){
    		    		broadCastIntent.putExtra("lgworld.receiver", "LGSW_INVOKE_SEARCH");
    		    		broadCastIntent.putExtra("SEARCH_KEYWORD",url.substring(17, url.length()));
    		    	}
    		    	if(url.startsWith("lgsmartworld://p=")){
    		    		broadCastIntent.putExtra("lgworld.receiver", "LGSW_INVOKE_DETAIL");
    		    		broadCastIntent.putExtra("APP_PID",url.substring(17, url.length()));
    		    	}
    		    	sendBroadcast(broadCastIntent);
    		    }else{    		    	
    		        Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
    		        // NO_HISTORY keeps the opened page out of this task's back stack. NEW_DOCUMENT
    		        // asks the system to open it as its own document task.
    		        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    		        startActivity(i);    		        
    		    }
    		    
    		    return true;
    		} catch (Exception e) {
    		    return false;
    		}
    }
    
    /**
     * Returns the installed version code of sPackageName, or -1 if the package is not found or
     * getPackageInfo throws. When bCheckEnabled is true, an installed but disabled package also
     * returns -1.
     */
    public int GetPackageVersionCode(String sPackageName,boolean bCheckEnabled){
    	PackageManager pckMgr = getPackageManager();
        int versionCode=-1;
        boolean bEnabled=true;
        try {
            versionCode=pckMgr.getPackageInfo(sPackageName, 0).versionCode;
            if(bCheckEnabled){
            	ApplicationInfo aInfo = pckMgr.getApplicationInfo(sPackageName, 0);
            	bEnabled=aInfo.enabled;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        if(!bEnabled)return -1;        
        return versionCode;
    }
    
    private boolean OpenFaceBookPage(String sPage){
    	int pageEnd=sPage.indexOf("::");
	 	if(pageEnd<0)return false;	 	
	 	
	 	String sPageID=sPage.substring(0,pageEnd);
	 	
	 	// bCheckEnabled is true, so a disabled app counts as not installed, and the web URL is
	 	// used instead.
	 	int nVerCode=GetPackageVersionCode("com.facebook.katana",true);
	 	
	 	String sPageURL=sPage.substring(pageEnd+2);	 	
	 	if(nVerCode>0){
	 			sPageURL="fb://page/"+sPageID;
	 	}	 			 			 	
	 	return OpenBrowser(sPageURL);
    }
    
    /**
     * Only handler type 0 is recognized. It is reported as available when the same app package is
     * installed and enabled, which means a version code of 0 or more.
     */
    public boolean IsAppHandlerAvailable(int nHandlerType){
    	if(nHandlerType!=0)return false;
    	
    	if(GetPackageVersionCode("com.facebook.katana",true)>=0)return true;
    	    
    	return false;
    }
    
    /**
     * Handler type 0 is the only type supported, and it delegates to OpenFaceBookPage with the
     * unchanged details string.
     */
    public boolean OpenAppHandler(int nHandlerType,String sDetails){
    	if(nHandlerType!=0)return false;
    	
    	return OpenFaceBookPage(sDetails);
    }
        
    /**
     * Builds a market "details?id=" URL from the package id. It returns true whatever OpenBrowser
     * reports, so a caller cannot tell whether the store actually opened.
     */
    public boolean OpenMarketForApp(String sAppAdress){   
    	OpenBrowser("market://details?id="+sAppAdress);    	
    	return true;
    }
    
}
