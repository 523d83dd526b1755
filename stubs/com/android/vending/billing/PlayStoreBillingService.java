// Stand-in for the Play Store's billing service, bound in-process under Robolectric. It answers
// from its own state and answers unpaid: only a test's own call to pay or own completes a purchase.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayStoreBillingService extends IInAppBillingService.Stub {
    public static final String TEST_PRODUCT="android.test.purchased";

    final Context context;
    final Map<String,String> catalogue=new LinkedHashMap<String,String>(); // productId -> details JSON
    final Map<String,String> owned=new LinkedHashMap<String,String>(); // productId -> purchase JSON
    final Map<String,String> tokens=new LinkedHashMap<String,String>(); // purchaseToken -> productId
    String buyPackage,buySku,buyPayload;
    int orders;

    public PlayStoreBillingService(Context _context) { context=_context; }

    // A test's own call: puts a product on sale
    public void addProduct(String productId,long priceMicros,String currencyCode) throws Exception {
        catalogue.put(productId,new JSONObject().put("productId",productId)
            .put("price_amount_micros",String.valueOf(priceMicros)).put("price_currency_code",currencyCode).toString());
    }
    // A test's own call: pays for the product of the last buy screen
    public Intent pay() throws Exception {
        return own(buyPackage,buySku,buyPayload);
    }
    // A test's own call: the product becomes owned; returns what the store's buy screen sends back
    public Intent own(String packageName,String productId,String payload) throws Exception {
        orders++;
        String token=productId.equals(TEST_PRODUCT) ? "inapp:"+packageName+":"+TEST_PRODUCT : "token."+orders+"."+productId;
        String data=new JSONObject().put("orderId","order."+orders).put("packageName",packageName).put("productId",productId)
            .put("developerPayload",payload).put("purchaseToken",token).toString();
        owned.put(productId,data);
        tokens.put(token,productId);
        // The static test product comes unsigned
        String signature=productId.equals(TEST_PRODUCT) ? ""
            : Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8")),Base64.NO_WRAP);
        return new Intent().putExtra("RESPONSE_CODE",0).putExtra("INAPP_PURCHASE_DATA",data).putExtra("INAPP_DATA_SIGNATURE",signature);
    }
    public boolean isOwned(String productId) { return owned.containsKey(productId); }

    @Override public int isBillingSupported(int apiVersion,String packageName,String type) {
        return "inapp".equals(type) ? 0 : 3;
    }
    @Override public Bundle getSkuDetails(int apiVersion,String packageName,String type,Bundle skusBundle) {
        ArrayList<String> details=new ArrayList<String>();
        for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) if (catalogue.containsKey(id)) details.add(catalogue.get(id));
        Bundle result=new Bundle();
        result.putInt("RESPONSE_CODE",0);
        result.putStringArrayList("DETAILS_LIST",details);
        return result;
    }
    @Override public Bundle getBuyIntent(int apiVersion,String packageName,String sku,String type,String developerPayload) {
        Bundle result=new Bundle();
        if (!catalogue.containsKey(sku) && !sku.equals(TEST_PRODUCT)) {
            result.putInt("RESPONSE_CODE",4); // item unavailable
            return result;
        }
        buyPackage=packageName;
        buySku=sku;
        buyPayload=developerPayload;
        Intent screen=new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("productId",sku);
        result.putInt("RESPONSE_CODE",0);
        result.putParcelable("BUY_INTENT",PendingIntent.getActivity(context,0,screen,PendingIntent.FLAG_IMMUTABLE));
        return result;
    }
    @Override public Bundle getPurchases(int apiVersion,String packageName,String type,String continuationToken) {
        Bundle result=new Bundle();
        result.putInt("RESPONSE_CODE",0);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST",new ArrayList<String>(owned.keySet()));
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST",new ArrayList<String>(owned.values()));
        return result;
    }
    @Override public int consumePurchase(int apiVersion,String packageName,String purchaseToken) {
        String productId=tokens.remove(purchaseToken);
        if (productId==null) return 8; // item not owned
        owned.remove(productId);
        return 0;
    }
}
