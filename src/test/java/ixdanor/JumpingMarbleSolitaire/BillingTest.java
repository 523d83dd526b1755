/*
 * Drives in-app purchases through the activity against the store object that GameTest binds. It
 * covers buying, delivering the store's result through onActivityResult, refused results,
 * consuming, prices and unbinding. Each result reaches the engine as
 * "OnNotifyAboutBillingTransaction name code", with an empty name in the refused cases.
 */
package ixdanor.JumpingMarbleSolitaire;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PlayStoreBillingService;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class BillingTest extends GameTest {
    // The store's result for a bought item, as the activity gets it
    List<String> deliver(MainActivity act,int resultCode,Intent data) {
        // 13579246 is the request code the buy screen is started with, as the first test asserts;
        // the returned list holds every billing event so far, not only this one.
        shadowOf(act).callOnActivityResult(13579246,resultCode,data);
        return events("OnNotifyAboutBillingTransaction");
    }

    @Test public void buyStartsTheStoreScreenAndThePaidItemReachesTheViewConsumed() throws Exception {
        store.addProduct("gold",990000,"USD");
        MainActivity act=start();
        assertTrue(act.BuyItem("gold"));
        assertEquals(13579246,shadowOf(act).getLastIntentSenderRequest().requestCode);
        assertEquals(Arrays.asList("OnNotifyAboutBillingTransaction gold 0"),deliver(act,Activity.RESULT_OK,store.pay()));
        // After delivery the store no longer owns gold, so the accepted purchase was consumed.
        assertFalse(store.isOwned("gold"));
    }

    @Test public void cancelledForeignOrUnsignedPurchasesAreRefused() throws Exception {
        store.addProduct("gold",990000,"USD");
        MainActivity act=start();
        act.BuyItem("gold");
        Intent paid=store.pay();
        deliver(act,Activity.RESULT_CANCELED,paid);
        JSONObject data=new JSONObject(paid.getStringExtra("INAPP_PURCHASE_DATA"));
        deliver(act,Activity.RESULT_OK,new Intent(paid).putExtra("INAPP_PURCHASE_DATA",data.put("packageName","com.other").toString()));
        // Because deliver returns all events so far, this list covers the cancelled, the
        // changed-package and the empty-signature deliveries, in that order; new Intent(paid)
        // copies the extras and putExtra replaces one.
        assertEquals(Arrays.asList("OnNotifyAboutBillingTransaction  3","OnNotifyAboutBillingTransaction  10",
            "OnNotifyAboutBillingTransaction gold 12"),deliver(act,Activity.RESULT_OK,new Intent(paid).putExtra("INAPP_DATA_SIGNATURE","")));
        // None of the three was accepted, so gold was never consumed.
        assertTrue(store.isOwned("gold"));
    }

    @Test public void defaultItemIsConsumedThenBought() throws Exception {
        store.own(app.getPackageName(),PlayStoreBillingService.TEST_PRODUCT,"");
        MainActivity act=start();
        // BuyItem itself consumes the product owned before start, before any payment; the paid one
        // is then accepted with code 0 even though its signature is empty, unlike gold's.
        assertTrue(act.BuyItem("<default>"));
        assertFalse(store.isOwned(PlayStoreBillingService.TEST_PRODUCT));
        assertEquals(Arrays.asList("OnNotifyAboutBillingTransaction android.test.purchased 0"),deliver(act,Activity.RESULT_OK,store.pay()));
    }

    @Test public void withoutStoreBuyFailsAndResultIsError1() {
        MainActivity act=launch();
        assertFalse(act.BuyItem("gold"));
        // launch binds no store, so the result comes back as code 1 with no name.
        assertEquals(Arrays.asList("OnNotifyAboutBillingTransaction  1"),deliver(act,Activity.RESULT_OK,new Intent()));
    }

    @Test public void pricesComeFromTheCatalogueInHundredths() throws Exception {
        store.addProduct("gold",1990000,"EUR");
        MainActivity act=start();
        // 1990000 micros divided by 10000 gives 199 hundredths, that is 1.99.
        assertEquals(199,act.Billing.GetItemPrice("gold"));
        // The three currency letters are packed one byte each, the first letter highest.
        assertEquals(('E'<<16)|('U'<<8)|'R',act.Billing.currencyName);
        assertEquals(-1,act.Billing.GetItemPrice("silver"));
    }

    @Test public void itemOwnedBeforeTheStartIsConsumed() throws Exception {
        store.own(app.getPackageName(),"gold","");
        MainActivity act=start();
        act.Billing.ConsumeItem("gold");
        assertFalse(store.isOwned("gold"));
    }

    @Test public void destroyUnbindsTheServiceOnce() {
        start();
        controller.pause().stop().destroy();
        assertEquals(1,shadowOf(app).getUnboundServiceConnections().size());
    }
}
