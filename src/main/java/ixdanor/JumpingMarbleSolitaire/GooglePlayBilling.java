/*
 * Binds to the store's in-app billing service and handles item ownership, prices and purchases
 * over it. Connect binds the service; the connection callback checks billing support, caches owned
 * product ids with their purchase tokens and queries prices for any item list queued by
 * ConnectAndQueryInfo. TryToBuy opens the store's buy screen with a fixed request code. The
 * activity hands the result to GetBoughtItem, which checks the purchase data against this package
 * and an expected developer payload, consumes it and reports an error code. Srv and
 * ConnectionEstablished are written by the connection callbacks and read by each call, and Dispose
 * unbinds and clears them.
 */
package ixdanor.JumpingMarbleSolitaire;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GooglePlayBilling {
    // ---

    public class PurchaseInfo {
        // 0  - purchased success
        // 1  - service unavailable | GetBoughtItem is used when service is disconnected
        // 2  - no item (intent == null)
        // 3  - 'Cancel' button on buy screen
        // 4  - non 0 purchase status
        // 5  - no purchase data
        // 6  - no signature
        // 7  - empty JSON: product ID missed
        // 8  - failed to consume item
        // 9  - JSON parsing failed
        // 10 - wrong package name
        // 11 - wrong developer payload
        // 12 - empty signature
        // 13 - no purchase token
        public String Name;
        /**
         * Name is set once productId has been read, so results with codes 12, 13 and 8 still carry
         * the product id; ErrorCode is 0 only when every check and the consume call succeeded.
         */
        public int ErrorCode;
    }

    // ---

    Activity Act;
    Context Ctx;
    String packageName;

    ServiceConnection Conn;
    IInAppBillingService Srv;

    /**
     * Filled only by UpdatePurchaseItemList, which clears it first; a product id seen twice keeps
     * its last token. ConsumeItem looks tokens up here, and nothing removes an entry after
     * consuming.
     */
    Map < String,String > purchasedItems=new HashMap<>(); // set of {itemName,token} used for consuming
    /**
     * Price cache keyed by product id, in hundredths of the currency unit; 0 marks a price whose
     * text could not be parsed. UpdateItemPrices fills it and GetItemPrice reads it before
     * querying the service.
     */
    Map < String,Integer > itemsPrice=new HashMap<>();

    /**
     * ServiceAvailable is set only in onServiceConnected and cleared only by Dispose, so TryToBuy
     * and price queries refuse until the service has been reached once; after a later disconnect
     * they call Connect(true) to bind again.
     */
    boolean ServiceAvailable,ConnectionEstablished;
    // Information about last purchase (native market errors are not included)
    public String LastPurchaseDetails;
    /**
     * Holds the currency code packed by ConvertStringValueToInt from the last price reply that had
     * one; 0 until then.
     */
    public int currencyName;

    /**
     * Pending comma-separated item list set by ConnectAndQueryInfo and emptied by
     * onServiceConnected once it has been read.
     */
    String listOfItemsToQueryPriceFor;

    /**
     * Polled by the wait loop in Connect; both callbacks set it, on the failure path too, so a
     * waiting caller stops as soon as any outcome is known.
     */
    boolean connectionAttemptCompleted;

    /**
     * Only builds the connection callbacks; nothing is bound until Connect runs.
     */
    public GooglePlayBilling(Activity _Act,String publicKey) { // publicKey is not used
        Act=_Act;
        Ctx=Act.getApplicationContext();
        packageName=Ctx.getPackageName();

        LastPurchaseDetails="";

        currencyName=0;
        listOfItemsToQueryPriceFor="";
        ConnectionEstablished=false;
        ServiceAvailable=false;
        Srv=null;

        Conn=new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // ServiceAvailable stays true here, so the next TryToBuy or price query calls
                // Connect(true) to bind again.
                ConnectionEstablished=false;
                Srv=null;
                connectionAttemptCompleted=true;
            }
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    int response;
                    Srv=IInAppBillingService.Stub.asInterface(service);

                    // Asks whether billing API version 3 supports in-app items for this package; a
                    // nonzero reply drops Srv, which skips the ownership and price queries below.
                    response=Srv.isBillingSupported(3,packageName,"inapp");
                    if (response!=0) {
                        ConnectionEstablished=false;
                        Srv=null;
                    }

                    ServiceAvailable=true; // market is present
                    ConnectionEstablished=true;
                    connectionAttemptCompleted=true;

                    OnServiceInitedDebugCallback();
                    if (Srv!=null) UpdatePurchaseItemList();

                    // Query prices of the items requested before the connection was made
                    String listOfItems=listOfItemsToQueryPriceFor;
                    // The pending list is cleared before querying, so a failed query is not
                    // repeated on a later connection.
                    listOfItemsToQueryPriceFor="";
                    if ((listOfItems.length()>0) && (Srv!=null)) {
                        UpdateItemPrices(listOfItems);
                    }
                } catch (Exception e) {
                    // Any failure while talking to the service leaves the object disconnected but
                    // still completes the attempt, so a waiting Connect returns.
                    e.printStackTrace();
                    ConnectionEstablished=false;
                    Srv=null;
                    connectionAttemptCompleted=true;
                }
            }
        };
    }

    // ===============================================================================================================
    private int ResponseObjectToIntValue(Object o) {
        if (o==null) return 0;
        if (o instanceof Integer) return ((Integer) o).intValue();
        if (o instanceof Long) return (int)((Long) o).longValue();
        return 123456789;
    }
    private int IntentResponseToIntValue(Intent intent) {
        // Requires an intent with extras; GetBoughtItem calls this only after its null-intent
        // check.
        return ResponseObjectToIntValue(intent.getExtras().get("RESPONSE_CODE"));
    }
    private int BundleResponseToIntValue(Bundle bundle) {
        return ResponseObjectToIntValue(bundle.get("RESPONSE_CODE"));
    }

    // ===============================================================================================================
    // populates purchasedItems list
    // Callers of this function should make sure that Service is present
    private boolean UpdatePurchaseItemList() {
        String continuationToken;
        Bundle responseBundle;
        String s;

        // Cleared first so products no longer owned drop out of the cache.
        purchasedItems.clear();
        // A null token requests the first page.
        continuationToken=null;
        do {
            try {
                responseBundle=Srv.getPurchases(3,packageName,"inapp",continuationToken);
                if (BundleResponseToIntValue(responseBundle)!=0) return false;

                if (!responseBundle.containsKey("INAPP_PURCHASE_ITEM_LIST")) return false;
                if (!responseBundle.containsKey("INAPP_PURCHASE_DATA_LIST")) return false;

                ArrayList<String> purchaseDataList=responseBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                if (purchaseDataList==null) return false;

                int sz=purchaseDataList.size();
                for (int i=0;i<sz;i++) {
                    try {
                        JSONObject o=new JSONObject(purchaseDataList.get(i));
                        s=o.optString("productId");
                        String token=o.optString("purchaseToken");
                        if ((s!=null) && (token!=null)) {
                            // Entries with an empty product id or token are skipped, since
                            // ConsumeItem needs both.
                            if ((s.length()!=0) && (!TextUtils.isEmpty(token))) {
                                purchasedItems.put(s,token);
                            }
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }

                // A reply without a continuation token gives null, which ends the loop after this
                // page.
                continuationToken=responseBundle.getString("INAPP_CONTINUATION_TOKEN");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } while (!TextUtils.isEmpty(continuationToken));

        return true;
    }

    // ===============================================================================================================
    // public function -----------------------------------------------------------------------------------------------
    // listOfItems is comma-separated string of item names
    public void ConnectAndQueryInfo(boolean wait,String listOfItems) {
        listOfItemsToQueryPriceFor=listOfItems;
        Connect(wait);
    }
    /**
     * Binds only if the store's billing service resolves. With wait set, it then blocks the
     * calling thread in 500 ms sleeps until a callback completes the attempt or ten sleeps (about
     * 5 s) have passed; without wait it returns right after binding and the callbacks finish in
     * the background. Nothing here sets ServiceAvailable; only onServiceConnected does.
     */
    public void Connect(boolean wait) {
        Intent serviceIntent;
        List < ResolveInfo > resolvedServicesInfo;
        int timeOut;

        if ((ConnectionEstablished) && (Srv!=null)) return;
        // Reset before binding so the wait loop waits for this attempt's callback rather than an
        // earlier one.
        connectionAttemptCompleted=false;

        serviceIntent=new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Restricts the intent to the store's package, so only its billing service can be bound.
        serviceIntent.setPackage("com.android.vending");
        if (Ctx.getPackageManager()==null) return;

        resolvedServicesInfo=Ctx.getPackageManager().queryIntentServices(serviceIntent,0);
        if (resolvedServicesInfo==null) return;

        // An empty list means no billing service is installed; Connect returns without binding and
        // ServiceAvailable stays false.
        if (!resolvedServicesInfo.isEmpty()) {
            if (!Ctx.bindService(serviceIntent,Conn,Context.BIND_AUTO_CREATE)) {
                Srv=null;
                ConnectionEstablished=false;
                return;
            }

            // Wait up to 10 x 500 ms for the connection
            if (wait) {
                for (timeOut=0; !connectionAttemptCompleted;) {
                    if (timeOut>=10) break; // out of time, it'll continue in the background
                    try {
                        Thread.sleep(500);
                        // An interrupted sleep is not counted, so interrupts can stretch the wait
                        // beyond ten sleeps.
                        timeOut++;
                    } catch (Exception e) {}
                }
            }
        }

        return;
    }
    /**
     * Uses the token cached by UpdatePurchaseItemList. An unknown name does nothing, and any
     * service failure, including a null Srv, is ignored. The cache entry stays after consuming.
     */
    public void ConsumeItem(String name) {
        if (!purchasedItems.containsKey(name)) return;
        try {
            String token;

            token=purchasedItems.get(name); // should present
            Srv.consumePurchase(3,Ctx.getPackageName(),token);
        } catch (Exception e) {}
    }
    public void ConsumeDefaultItem() {
        try {
            String name,token;

            // The same string serves as both name and token, built from the package name and the
            // static test product id; failures are ignored.
            name="inapp:"+Ctx.getPackageName()+":android.test.purchased";
            token=name; // simulate
            Srv.consumePurchase(3,Ctx.getPackageName(),token);
        } catch (Exception e) {}
    }
    public void Dispose() {
        // Connect and ConsumeItem use Ctx and Srv, so the object cannot be connected again after
        // this.
        if ((Conn!=null) && (Ctx!=null)) Ctx.unbindService(Conn);
        Ctx=null;
        Conn=null;
        Srv=null;
        Act=null;
        ConnectionEstablished=false;
        ServiceAvailable=false;
    }
    // Payload is checked in GetBoughtItem
    // Returns: false - service is/cannot be disconnected (called must show an error), true - puchase intent is sent to system manager
    public boolean TryToBuy(String item,String payload) {
        LastPurchaseDetails="";

        // Refuses until onServiceConnected has reached the service once; if only the binding was
        // lost, it rebinds and waits up to about 5 s.
        if (!ServiceAvailable) return false;
        if (!ConnectionEstablished) Connect(true);
        if ((Srv==null) || (!ConnectionEstablished)) return false;

        // Market is available -------------------------
        try {
            PendingIntent purchaseIntent;
            Bundle bundle;

            bundle=Srv.getBuyIntent(3,packageName,item,"inapp",payload);
            // Any nonzero response aborts before the buy screen is shown.
            if (BundleResponseToIntValue(bundle)!=0) return false;

            // 'Buy' button will appear
            purchaseIntent=bundle.getParcelable("BUY_INTENT");
            // The store's result comes back to the activity with this request code, which
            // IsBillingRequestCode recognises; the activity must pass the result code and intent
            // to GetBoughtItem to finish the purchase.
            Act.startIntentSenderForResult(purchaseIntent.getIntentSender(),13579246,new Intent(),Integer.valueOf(0),Integer.valueOf(0),Integer.valueOf(0));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    // -------------------------------------------------------------------------------------------------------------------
    // Packs up to 3 letters (upper-cased) into an int
    private int ConvertStringValueToInt(String s) {
        int n;
        int value,i,chCount;

        value=0;
        chCount=0;
        for (i=0;i<s.length();i++) {
            n=s.charAt(i);
            if ((n>='A') && (n<='Z')) {
                value=(value << 8) | n;
                chCount++;
                if (chCount==3) return value;
            }
            if ((n>='a') && (n<='z')) {
                n=n-0x20;
                value=(value << 8) | n;
                chCount++;
                if (chCount==3) return value;
            }
        }
        return value;
    }
    // -------------------------------------------------------------------------------------------------------------------

    private boolean UpdateItemPrices(String listOfItems) {
        if (!ServiceAvailable) return false;
        if (!ConnectionEstablished) Connect(true);
        if ((Srv==null) || (!ConnectionEstablished)) return false;

        // Market is available -------------------------
        try {
            // Example of item name in JSON ... : { ... "price_currency_code":"RUB",... }

            String[] ssz;
            ArrayList<String> listOfValidItems;
            int sz,i;
            Bundle queryBundle,prices;
            JSONObject o;
            long longPrice;
            int intPrice,n;
            String tmpProduct,tmpPrice,tmpCurrency;

            // Break string items to array
            ssz=listOfItems.split(",");
            sz=ssz.length;
            listOfValidItems=new ArrayList<String>();
            for (i=0;i<sz;i++) {
                tmpProduct=ssz[i].trim();
                if (tmpProduct.length()>0) listOfValidItems.add(tmpProduct);
            }

            // Call market
            queryBundle=new Bundle();
            queryBundle.putStringArrayList("ITEM_ID_LIST",listOfValidItems);
            prices=Srv.getSkuDetails(3,packageName,"inapp",queryBundle);
            if (BundleResponseToIntValue(prices)!=0) return false;

            // Parse result
            ArrayList<String> responseList = prices.getStringArrayList("DETAILS_LIST");
            for (String thisResponse : responseList) {
                o=new JSONObject(thisResponse);
                tmpProduct=o.getString("productId");
                tmpPrice=o.getString("price_amount_micros"); // 10^6 times less, 2d.p. needed
                tmpCurrency=o.getString("price_currency_code");
                n=ConvertStringValueToInt(tmpCurrency);
                // Currency is shared by all items, so the last reply entry with letters wins.
                if (n>0) currencyName=n;
                try {
                    longPrice=Long.parseLong(tmpPrice);
                    // Converts micros to hundredths, truncating: 1990000 becomes 199, and 1995000
                    // also becomes 199.
                    longPrice/=10000;
                    intPrice=(int)longPrice;
                    itemsPrice.put(tmpProduct,Integer.valueOf(intPrice));
                } catch (Exception ex) {
                    itemsPrice.put(tmpProduct,Integer.valueOf(0)); // mark as invalid
                }

            } // for each product in response

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    // <0 if price isn't available
    public int GetItemPrice(String item) {
        Integer totalPrice;

        // already in cached list
        if (itemsPrice.containsKey(item)) {
            totalPrice=itemsPrice.get(item);
            return totalPrice.intValue();
        }

        // query from market info data about item
        if (UpdateItemPrices(item+",")) {
            if (itemsPrice.containsKey(item)) {
                totalPrice=itemsPrice.get(item);
                return totalPrice.intValue();
            }
        }

        return -1;
    }
    public boolean IsServiceAvailable() {
        return ServiceAvailable;
    }

    public boolean IsBillingRequestCode(int requestCode) {
        // This is the same request code that TryToBuy passes to startIntentSenderForResult.
        return (requestCode==13579246);
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure, storing that code in the
     * result and appending a Status line to LastPurchaseDetails. The order is connection, intent,
     * result code, response code, purchase data and signature. Inside the JSON it then checks the
     * package name, developer payload, product id, signature emptiness and purchase token, and
     * last comes the consume call.
     */
    public PurchaseInfo GetBoughtItem(int resultCode, Intent intent) {
        PurchaseInfo result;
        String jsonPurchaseInfo,signature,thisPackageName,payload,thisProduct,thisDeveloperPayload,thisToken;
        JSONObject o;

        result=new PurchaseInfo();
        result.Name="";
        result.ErrorCode=0;
        // Reset on every call, so it describes only the latest purchase result.
        LastPurchaseDetails="Market:GooglePlay v3\n";

        // Connection closed -----------------------------
        if (!ConnectionEstablished) {
            result.ErrorCode=1;
            LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
            return result;
        }

        // Connected --------------------------------------
        if (intent==null) {
            result.ErrorCode=2;
            LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
            return result;
        }

        // Any result other than RESULT_OK is reported as cancelled, before the response code is
        // read.
        if (resultCode!=Activity.RESULT_OK) {
            result.ErrorCode=3; // probably, Purchase cancelled | error, user pressed Cancel
            LastPurchaseDetails+="Status:Cancelled\n";
            return result;
        }

        if (IntentResponseToIntValue(intent)!=0) {
            result.ErrorCode=4;
            LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
            return result;
        }

        jsonPurchaseInfo=intent.getStringExtra("INAPP_PURCHASE_DATA");
        if (jsonPurchaseInfo==null) {
            result.ErrorCode=5;
            LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
            return result;
        }

        signature=intent.getStringExtra("INAPP_DATA_SIGNATURE");
        if (signature==null) {
            result.ErrorCode=6;
            LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
            return result;
        }

        // Expected developer payload, built char by char
        payload=""+(char)70;
        payload+=(char)((int)payload.charAt(0)^0x10^0xC);
        payload+=(char)((((((int)payload.charAt(1))+7)^0x28)&0x3C)+0x48);
        payload+=(char)((((int)payload.charAt(2))+11)^0x1E^8);
        payload+=(char)(((int)payload.charAt(1))+0x1A-0x2F^0x00);
        payload+=(char)((((int)payload.charAt(3))|0x2A)-0x23);
        payload+=(char)((((int)payload.charAt(4))-0x1E)^0x21^0x48);
        payload+=(char)(((int)payload.charAt(5))-0x016+0xA+0x14);
        payload+=(char)((((((int)payload.charAt(3))|0x2B)^0x3F)));
        payload+=(char)((((int)payload.charAt(5))^0x29)-0x17);
        payload+=(char)((((int)payload.charAt(8))|0x3b|0x0B)^0x08^0x35);
        payload+=(char)((((((int)payload.charAt(6))- 0x31&0x40)|0x11)+0x3E));
        payload+=(char)((((int)payload.charAt(5))-15|0x02)-0x3E^0x44);
        payload+=(char)((((int)payload.charAt(5))-51&0x0C)^0x58);
        payload+=(char)((((((int)payload.charAt(7))|0x3A)+41)|0x0F)^0xFD);
        payload+=(char)((((int)payload.charAt(8))+0x2c)^0x28);
        payload+=(char)((((((int)payload.charAt(14))+3)^0x0D)&0x10)^0x42);
        payload+=(char)((((int)payload.charAt(5))|0x33)-0x2D^0x1C);
        payload+=(char)((((int)payload.charAt(5))-0x04^0x1E)+23-36);
        payload+=(char)((((int)payload.charAt(7))&0x35)-0x12+0x48);
        payload+=(char)((((int)payload.charAt(10))+0x31)&0x3F^0x30^0x54);
        payload+=(char)((((int)payload.charAt(11))|0x36)+0x23-0x3a^0x27);
        payload+=(char)((((((int)payload.charAt(13))+0x0e)^0x18)&0x2A)+0x4E);
        payload+=(char)((((int)payload.charAt(9))+20|0x0F)+13-49);
        payload+=(char)(((int)payload.charAt(23))-48+49);
        payload+=(char)(((((int)payload.charAt(13))-0x33^0x27)&11)^0x59);
        payload+=(char)((((((int)payload.charAt(4))|0x2A|6)^0x24)^0x1B));
        payload+=(char)(((((int)payload.charAt(5))^0x15|0x2D))^0x2D);
        payload+=(char)(((0x17&(int)payload.charAt(9))^0x4B));
        payload+=(char)((((((int)payload.charAt(2))-22+45)|0x26)-0x0D));
        payload+=(char)((((int)payload.charAt(26))-46+33));
        payload+=(char)((((int)payload.charAt(6))+0x01^0x2E)-31);

        try {
            // A parse failure here, or any exception thrown below, including one from
            // consumePurchase, falls to the catch and reports code 9.
            o=new JSONObject(jsonPurchaseInfo);

            // Assume json is like:
            //   {"orderId":"...","packageName":"com.example.app",
            //   "productId":"exampleSku","developerPayload":"...",
            //   "purchaseToken":"..."}
            LastPurchaseDetails+="App:"+o.optString("packageName")+"\n";
            // Order and product lines are appended before any check, so a rejected purchase still
            // records them.
            LastPurchaseDetails+="OrderId:"+o.optString("orderId")+"\n";
            LastPurchaseDetails+="ProductID:"+o.optString("productId")+"\n";

            thisPackageName=o.optString("packageName");
            if (thisPackageName==null) {
                result.ErrorCode=10; // wrong package name
                LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
                return result;
            }
            // The purchase must belong to this app's own package; a mismatch gives code 10.
            if (!packageName.equals(thisPackageName)) { // app is present and correct name
                result.ErrorCode=10;
                LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
                return result;
            }

            thisDeveloperPayload=o.optString("developerPayload");
            if (thisDeveloperPayload==null) {
                result.ErrorCode=11; // wrong payload
                LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
                return result;
            }
            if (!payload.equals(thisDeveloperPayload.toString())) { // payload should be equal
                result.ErrorCode=11;
                LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
                return result;
            }

            thisProduct=o.optString("productId");
            result.Name=thisProduct;
            if ((thisProduct==null) || (thisProduct.length()==0)) {
                result.ErrorCode=7;
                LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
                return result;
            }

            // Test product is accepted without a signature
            if ((!thisProduct.equals("android.test.purchased")) &&  (
                (signature==null) || (signature.length()==0))) {
                result.ErrorCode=12;
                LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
                return result;
            }

            thisToken=o.optString("purchaseToken");
            if ((thisToken==null) || (thisToken.length()==0)) {
                result.ErrorCode=13;
                LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
                return result;
            }

            // Consuming here lets the same product be bought again; the purchasedItems map is not
            // updated. A nonzero reply gives code 8, with Name already set.
            if (Srv.consumePurchase(3,packageName,thisToken)!=0) {
                result.ErrorCode=8;
                LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
                return result;
            }

            result.ErrorCode=0;
            LastPurchaseDetails+="Status:Completed\n";
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            result.ErrorCode=9;
            LastPurchaseDetails+="Status:"+String.valueOf(result.ErrorCode)+"\n";
            return result;
        }
    }

    // ---

    private void OnServiceInitedDebugCallback() {
        // Debug hook, does nothing
    }
}
