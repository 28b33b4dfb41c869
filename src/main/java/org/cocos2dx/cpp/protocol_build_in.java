/*
 * Connects an Activity to the Google Play Billing library, buys one of 59 consumable in-app items
 * chosen by a 1-based index, and consumes every completed purchase so the item can be granted and
 * bought again. On creation the Activity builds a BillingClient and starts the connection; once
 * setup reports OK it loads item details into the flowParams array and replays purchases the
 * account already owns. buyItem launches the purchase screen from a filled flowParams slot, and
 * the result comes back through onPurchasesUpdated. Both that path and the replay path end in
 * handlePurchase, which maps the purchase's product id to pr_Sing and consumes it. Only after the
 * consume callback reports OK does the item get granted, reported to TalkingDataSDK and recorded
 * in shared preferences.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the purchases listener for its own BillingClient, so every purchase-flow result for this
 * client arrives in onPurchasesUpdated on this Activity.
 */
public class protocol_build_in extends web_subroutine implements PurchasesUpdatedListener {

    /**
     * Log tag used for every billing log line in this class.
     */
    public static final String TAG = "61fff";

    /**
     * Product ids follow one pattern: SKU_n holds "cn" followed by n, and item n is stored in
     * flowParams[n - 1] and reported as pr_Sing n. For example, SKU_12 is "cn12", its launch
     * params sit in flowParams[11], and its grant uses pr_Sing 12. Adding an item means extending
     * the constants, the query list, both mapping chains, the array size and the range check in
     * buyItem.
     */
    static final String SKU_1 = "cn1";
    static final String SKU_2 = "cn2";
    static final String SKU_3 = "cn3";
    static final String SKU_4 = "cn4";
    static final String SKU_5 = "cn5";
    static final String SKU_6 = "cn6";
    static final String SKU_7 = "cn7";
    static final String SKU_8 = "cn8";
    static final String SKU_9 = "cn9";
    static final String SKU_10 = "cn10";
    static final String SKU_11 = "cn11";
    static final String SKU_12 = "cn12";
    static final String SKU_13 = "cn13";
    static final String SKU_14 = "cn14";
    static final String SKU_15 = "cn15";
    static final String SKU_16 = "cn16";
    static final String SKU_17 = "cn17";
    static final String SKU_18 = "cn18";
    static final String SKU_19 = "cn19";
    static final String SKU_20 = "cn20";
    static final String SKU_21 = "cn21";
    static final String SKU_22 = "cn22";
    static final String SKU_23 = "cn23";
    static final String SKU_24 = "cn24";
    static final String SKU_25 = "cn25";
    static final String SKU_26 = "cn26";
    static final String SKU_27 = "cn27";
    static final String SKU_28 = "cn28";
    static final String SKU_29 = "cn29";
    static final String SKU_30 = "cn30";
    static final String SKU_31 = "cn31";
    static final String SKU_32 = "cn32";
    static final String SKU_33 = "cn33";
    static final String SKU_34 = "cn34";
    static final String SKU_35 = "cn35";
    static final String SKU_36 = "cn36";
    static final String SKU_37 = "cn37";
    static final String SKU_38 = "cn38";
    static final String SKU_39 = "cn39";
    static final String SKU_40 = "cn40";
    static final String SKU_41 = "cn41";
    static final String SKU_42 = "cn42";
    static final String SKU_43 = "cn43";
    static final String SKU_44 = "cn44";
    static final String SKU_45 = "cn45";
    static final String SKU_46 = "cn46";
    static final String SKU_47 = "cn47";
    static final String SKU_48 = "cn48";
    static final String SKU_49 = "cn49";
    static final String SKU_50 = "cn50";
    static final String SKU_51 = "cn51";
    static final String SKU_52 = "cn52";
    static final String SKU_53 = "cn53";
    static final String SKU_54 = "cn54";
    static final String SKU_55 = "cn55";
    static final String SKU_56 = "cn56";
    static final String SKU_57 = "cn57";
    static final String SKU_58 = "cn58";
    static final String SKU_59 = "cn59";

    /**
     * 1-based index of the item being bought or granted, from 1 to 59. It is static and shared by
     * buyItem, handlePurchase and the consume callback, which reads it when the callback runs. The
     * flowParams array next to it has 59 slots, which stay null until querySkuDetails fills them.
     */
    public static int pr_Sing = 1;

    // 声明购买客户端对象的变量
    private BillingClient billingClient;
    // 声明BillingFlow对象的变量
    private BillingFlowParams[] flowParams = new BillingFlowParams[59];


    /**
     * super.onCreate must run first so the Activity is set up before it is passed as the context
     * and listener of the new BillingClient.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化BillingClient
        initBillingClient();
    }

    /**
     * Launches the purchase screen for item itemIdx (1 to 59) using the prebuilt params in
     * flowParams[itemIdx - 1]. For example, itemIdx 3 uses flowParams[2], which was built from the
     * details of "cn3". The call returns before the purchase completes: the outcome arrives later
     * in onPurchasesUpdated, and the response code from launchBillingFlow is not looked at here.
     */
    public void buyItem(int itemIdx) {
        // Rejects values that would index outside the 59-slot array. Passing 0 would read slot -1
        // and passing 60 would read slot 59, and either would throw
        // ArrayIndexOutOfBoundsException.
        if (itemIdx > 59 || itemIdx <= 0) {
            return;
        }
        // A slot stays null until the details query has returned that product. This covers a tap
        // before setup finishes, or a product the store did not return; in that case nothing
        // happens and there is no error to the caller.
        if (flowParams[itemIdx - 1] == null) {
            return;
        }
        // Records the chosen index before launching. handlePurchase assigns pr_Sing again from the
        // purchase's own product id, so this value only stays if none of that purchase's ids match
        // cn1 to cn59.
        pr_Sing = itemIdx;
        launchBillingFlow(this, flowParams[itemIdx - 1]);
    }

    // 初始化BillingClient实例
    private void initBillingClient() {
        // 通过Builder的方式创建BillClient实例并且设置purchasesListener
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        // The connection is started only when the client is not already ready. All later queries
        // and launches go through this same client instance.
        if (!billingClient.isReady()) {
            // startConnection returns at once, and the outcome arrives in one of the two callbacks
            // below.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect is only logged. Nothing in this class reconnects, so later
                    // calls keep using the disconnected client.
                    Log.i(TAG, "onBillingServiceDisconnected");
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Details and owned purchases are requested only after a successful setup,
                    // because both need a connected client. The two requests are asynchronous and
                    // do not depend on each other.
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        querySkuDetails();
                        queryPurchases();
                    }
                }
            });
        }
    }

    /**
     * Asks the store for the account's in-app purchases and passes each one to handlePurchase,
     * which consumes it and grants the item. As a result, any purchase that was never consumed,
     * for example because the app stopped before its consume callback ran, is granted at the next
     * successful setup.
     */
    public void queryPurchases() {
        // Not being ready is only logged; the query below is still issued.
        if (!billingClient.isReady()) {
            Log.i(TAG, "queryPurchases: BillingClient is not ready");
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // The billing result code is not checked here; any non-null list is processed, and
                // an empty list does nothing.
                if (purchases != null) {
                    Log.i(TAG, "processPurchases: " + purchases.size() + " purchase(s)");
                    for (int i = 0; i < purchases.size(); i++) {
                        Purchase purchase = purchases.get(i);
                        handlePurchase(purchase);
                    }
                }
            }
        });
    }

    /**
     * Builds the list of all 59 product ids and requests their details. The callback turns each
     * returned SkuDetails into ready-made BillingFlowParams in the matching flowParams slot.
     * buyItem can only launch a product after this has filled its slot.
     */
    public void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add(SKU_1);
        skuList.add(SKU_2);
        skuList.add(SKU_3);
        skuList.add(SKU_4);
        skuList.add(SKU_5);
        skuList.add(SKU_6);
        skuList.add(SKU_7);
        skuList.add(SKU_8);
        skuList.add(SKU_9);
        skuList.add(SKU_10);
        skuList.add(SKU_11);
        skuList.add(SKU_12);
        skuList.add(SKU_13);
        skuList.add(SKU_14);
        skuList.add(SKU_15);
        skuList.add(SKU_16);
        skuList.add(SKU_17);
        skuList.add(SKU_18);
        skuList.add(SKU_19);
        skuList.add(SKU_20);
        skuList.add(SKU_21);
        skuList.add(SKU_22);
        skuList.add(SKU_23);
        skuList.add(SKU_24);
        skuList.add(SKU_25);
        skuList.add(SKU_26);
        skuList.add(SKU_27);
        skuList.add(SKU_28);
        skuList.add(SKU_29);
        skuList.add(SKU_30);
        skuList.add(SKU_31);
        skuList.add(SKU_32);
        skuList.add(SKU_33);
        skuList.add(SKU_34);
        skuList.add(SKU_35);
        skuList.add(SKU_36);
        skuList.add(SKU_37);
        skuList.add(SKU_38);
        skuList.add(SKU_39);
        skuList.add(SKU_40);
        skuList.add(SKU_41);
        skuList.add(SKU_42);
        skuList.add(SKU_43);
        skuList.add(SKU_44);
        skuList.add(SKU_45);
        skuList.add(SKU_46);
        skuList.add(SKU_47);
        skuList.add(SKU_48);
        skuList.add(SKU_49);
        skuList.add(SKU_50);
        skuList.add(SKU_51);
        skuList.add(SKU_52);
        skuList.add(SKU_53);
        skuList.add(SKU_54);
        skuList.add(SKU_55);
        skuList.add(SKU_56);
        skuList.add(SKU_57);
        skuList.add(SKU_58);
        skuList.add(SKU_59);

        // Uses the in-app type, the same type that queryPurchases asks for, so every product here
        // is a one-time item that handlePurchase consumes.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(skuList)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // Without a result there is no response code to switch on, so the callback leaves
                // flowParams untouched.
                if (billingResult == null) {
                    return;
                }

                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                switch (responseCode) {
                    // Only a successful response with a non-null list fills slots; an empty list
                    // fills nothing.
                    case BillingClient.BillingResponseCode.OK:
                        if (list == null) {
                            break;
                        }

                        // Each returned SkuDetails is compared against all 59 ids. A match with
                        // SKU_n stores launch params in slot n - 1; for example, details for
                        // "cn40" end up in flowParams[39]. Products the store does not return keep
                        // their previous slot value. If this query runs again, matching slots are
                        // overwritten with freshly built params.
                        for (SkuDetails details : list) {
                            String sku = details.getSku();

                            Log.i(TAG, details.toString());

                            if (SKU_1.equals(sku)) {
                                flowParams[0] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_2.equals(sku)) {
                                flowParams[1] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_3.equals(sku)) {
                                flowParams[2] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_4.equals(sku)) {
                                flowParams[3] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_5.equals(sku)) {
                                flowParams[4] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_6.equals(sku)) {
                                flowParams[5] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_7.equals(sku)) {
                                flowParams[6] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_8.equals(sku)) {
                                flowParams[7] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_9.equals(sku)) {
                                flowParams[8] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_10.equals(sku)) {
                                flowParams[9] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_11.equals(sku)) {
                                flowParams[10] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_12.equals(sku)) {
                                flowParams[11] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_13.equals(sku)) {
                                flowParams[12] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_14.equals(sku)) {
                                flowParams[13] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_15.equals(sku)) {
                                flowParams[14] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_16.equals(sku)) {
                                flowParams[15] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_17.equals(sku)) {
                                flowParams[16] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_18.equals(sku)) {
                                flowParams[17] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_19.equals(sku)) {
                                flowParams[18] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_20.equals(sku)) {
                                flowParams[19] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_21.equals(sku)) {
                                flowParams[20] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_22.equals(sku)) {
                                flowParams[21] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_23.equals(sku)) {
                                flowParams[22] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_24.equals(sku)) {
                                flowParams[23] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_25.equals(sku)) {
                                flowParams[24] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_26.equals(sku)) {
                                flowParams[25] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_27.equals(sku)) {
                                flowParams[26] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_28.equals(sku)) {
                                flowParams[27] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_29.equals(sku)) {
                                flowParams[28] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_30.equals(sku)) {
                                flowParams[29] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_31.equals(sku)) {
                                flowParams[30] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_32.equals(sku)) {
                                flowParams[31] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_33.equals(sku)) {
                                flowParams[32] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_34.equals(sku)) {
                                flowParams[33] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_35.equals(sku)) {
                                flowParams[34] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_36.equals(sku)) {
                                flowParams[35] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_37.equals(sku)) {
                                flowParams[36] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_38.equals(sku)) {
                                flowParams[37] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_39.equals(sku)) {
                                flowParams[38] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_40.equals(sku)) {
                                flowParams[39] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_41.equals(sku)) {
                                flowParams[40] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_42.equals(sku)) {
                                flowParams[41] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_43.equals(sku)) {
                                flowParams[42] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_44.equals(sku)) {
                                flowParams[43] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_45.equals(sku)) {
                                flowParams[44] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_46.equals(sku)) {
                                flowParams[45] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_47.equals(sku)) {
                                flowParams[46] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_48.equals(sku)) {
                                flowParams[47] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_49.equals(sku)) {
                                flowParams[48] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_50.equals(sku)) {
                                flowParams[49] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_51.equals(sku)) {
                                flowParams[50] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_52.equals(sku)) {
                                flowParams[51] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_53.equals(sku)) {
                                flowParams[52] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_54.equals(sku)) {
                                flowParams[53] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_55.equals(sku)) {
                                flowParams[54] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_56.equals(sku)) {
                                flowParams[55] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_57.equals(sku)) {
                                flowParams[56] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_58.equals(sku)) {
                                flowParams[57] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if (SKU_59.equals(sku)) {
                                flowParams[58] = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                        }

                        break;
                    // These failure codes are dropped without logging, and flowParams keeps
                    // whatever it held before.
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    case BillingClient.BillingResponseCode.ERROR:
                        break;
                    // Any other response code is logged together with its debug message.
                    default:
                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        break;
                }
            }
        });
    }

    /**
     * Starts the purchase UI for the given params and returns the library's immediate response
     * code. The actual purchase result is delivered asynchronously to onPurchasesUpdated.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // 启动购买流程
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        return billingResult.getResponseCode();
    }

    /**
     * Ends the billing connection only when the client reports it is ready.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    /**
     * 保存配置函数 putInt
     */
    public void putInt(String key, int _value) {
        // Preferences live in a private file named after the package. commit writes synchronously
        // on the calling thread, and its boolean success result is ignored.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, _value);
        editor.commit();
    }

    /**
     * Receives the result of every purchase flow started on this client. Only an OK result with a
     * non-null list leads to granting, and that happens through handlePurchase.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            return;
        }

        int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            // Every purchase in the list is handled on its own; each one gets its own consume call
            // and grant.
            case BillingClient.BillingResponseCode.OK:
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
                break;
            // Nothing is granted or consumed here. An item that is already owned but not consumed
            // is picked up by queryPurchases at the next successful setup, which consumes and
            // grants it.
            case BillingClient.BillingResponseCode.USER_CANCELED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                // 被用户取消，或者该商品已被用户购买
                break;
            // All remaining codes, including unknown ones, are ignored: no retry and no log.
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ERROR:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            default:
                break;
        }
    }

    /**
     * Grants an item only for purchases in the PURCHASED state. Pending or other states return at
     * once and are not consumed, so they show up again later through onPurchasesUpdated or
     * queryPurchases. For a completed purchase, it sets pr_Sing from the purchase's product id and
     * then consumes the purchase token.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        // Each product id on the purchase is checked against all 59 ids. If several match, the
        // last one checked wins; for example, ["cn3"] sets pr_Sing to 3. An id outside cn1 to cn59
        // leaves pr_Sing as it was, whether from buyItem or from an earlier purchase.
        ArrayList<String> skus = purchase.getSkus();
        if (skus != null) {
            for (int i = 0; i < skus.size(); i++) {
                Log.e(TAG, "######## " + skus.get(i));
                String sku = skus.get(i);
                if (SKU_1.equals(sku)) {
                    pr_Sing = 1;
                }
                if (SKU_2.equals(sku)) {
                    pr_Sing = 2;
                }
                if (SKU_3.equals(sku)) {
                    pr_Sing = 3;
                }
                if (SKU_4.equals(sku)) {
                    pr_Sing = 4;
                }
                if (SKU_5.equals(sku)) {
                    pr_Sing = 5;
                }
                if (SKU_6.equals(sku)) {
                    pr_Sing = 6;
                }
                if (SKU_7.equals(sku)) {
                    pr_Sing = 7;
                }
                if (SKU_8.equals(sku)) {
                    pr_Sing = 8;
                }
                if (SKU_9.equals(sku)) {
                    pr_Sing = 9;
                }
                if (SKU_10.equals(sku)) {
                    pr_Sing = 10;
                }
                if (SKU_11.equals(sku)) {
                    pr_Sing = 11;
                }
                if (SKU_12.equals(sku)) {
                    pr_Sing = 12;
                }
                if (SKU_13.equals(sku)) {
                    pr_Sing = 13;
                }
                if (SKU_14.equals(sku)) {
                    pr_Sing = 14;
                }
                if (SKU_15.equals(sku)) {
                    pr_Sing = 15;
                }
                if (SKU_16.equals(sku)) {
                    pr_Sing = 16;
                }
                if (SKU_17.equals(sku)) {
                    pr_Sing = 17;
                }
                if (SKU_18.equals(sku)) {
                    pr_Sing = 18;
                }
                if (SKU_19.equals(sku)) {
                    pr_Sing = 19;
                }
                if (SKU_20.equals(sku)) {
                    pr_Sing = 20;
                }
                if (SKU_21.equals(sku)) {
                    pr_Sing = 21;
                }
                if (SKU_22.equals(sku)) {
                    pr_Sing = 22;
                }
                if (SKU_23.equals(sku)) {
                    pr_Sing = 23;
                }
                if (SKU_24.equals(sku)) {
                    pr_Sing = 24;
                }
                if (SKU_25.equals(sku)) {
                    pr_Sing = 25;
                }
                if (SKU_26.equals(sku)) {
                    pr_Sing = 26;
                }
                if (SKU_27.equals(sku)) {
                    pr_Sing = 27;
                }
                if (SKU_28.equals(sku)) {
                    pr_Sing = 28;
                }
                if (SKU_29.equals(sku)) {
                    pr_Sing = 29;
                }
                if (SKU_30.equals(sku)) {
                    pr_Sing = 30;
                }
                if (SKU_31.equals(sku)) {
                    pr_Sing = 31;
                }
                if (SKU_32.equals(sku)) {
                    pr_Sing = 32;
                }
                if (SKU_33.equals(sku)) {
                    pr_Sing = 33;
                }
                if (SKU_34.equals(sku)) {
                    pr_Sing = 34;
                }
                if (SKU_35.equals(sku)) {
                    pr_Sing = 35;
                }
                if (SKU_36.equals(sku)) {
                    pr_Sing = 36;
                }
                if (SKU_37.equals(sku)) {
                    pr_Sing = 37;
                }
                if (SKU_38.equals(sku)) {
                    pr_Sing = 38;
                }
                if (SKU_39.equals(sku)) {
                    pr_Sing = 39;
                }
                if (SKU_40.equals(sku)) {
                    pr_Sing = 40;
                }
                if (SKU_41.equals(sku)) {
                    pr_Sing = 41;
                }
                if (SKU_42.equals(sku)) {
                    pr_Sing = 42;
                }
                if (SKU_43.equals(sku)) {
                    pr_Sing = 43;
                }
                if (SKU_44.equals(sku)) {
                    pr_Sing = 44;
                }
                if (SKU_45.equals(sku)) {
                    pr_Sing = 45;
                }
                if (SKU_46.equals(sku)) {
                    pr_Sing = 46;
                }
                if (SKU_47.equals(sku)) {
                    pr_Sing = 47;
                }
                if (SKU_48.equals(sku)) {
                    pr_Sing = 48;
                }
                if (SKU_49.equals(sku)) {
                    pr_Sing = 49;
                }
                if (SKU_50.equals(sku)) {
                    pr_Sing = 50;
                }
                if (SKU_51.equals(sku)) {
                    pr_Sing = 51;
                }
                if (SKU_52.equals(sku)) {
                    pr_Sing = 52;
                }
                if (SKU_53.equals(sku)) {
                    pr_Sing = 53;
                }
                if (SKU_54.equals(sku)) {
                    pr_Sing = 54;
                }
                if (SKU_55.equals(sku)) {
                    pr_Sing = 55;
                }
                if (SKU_56.equals(sku)) {
                    pr_Sing = 56;
                }
                if (SKU_57.equals(sku)) {
                    pr_Sing = 57;
                }
                if (SKU_58.equals(sku)) {
                    pr_Sing = 58;
                }
                if (SKU_59.equals(sku)) {
                    pr_Sing = 59;
                }
            }
        }

        // Runs when the store answers the consume request, and grants only on OK. The index passed
        // to Game.notifyItemBought and used in the analytics strings is the static pr_Sing at the
        // moment this callback runs.
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // On a non-OK answer nothing is granted. The purchase stays unconsumed, so
                // queryPurchases returns it again after a later successful setup.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // 发送给cocos引擎层发放道具
                    Log.e(TAG, "onConsumeResponse pr_Sing " + pr_Sing);

                    // The analytics strings are built from the same index as the grant; for
                    // example, pr_Sing 7 gives "order7" and "coin7" with an amount of 1 in USD.
                    Game.notifyItemBought(pr_Sing);
                    TalkingDataSDK.onPay("user", "order" + pr_Sing, 1, "USD", "google play", "coin" + pr_Sing, 1 );

                    // Every successful consume, whatever the item, writes 10000 under "no_ads" and
                    // sets practice_cream.pr_PathButterAds to true.
                    putInt("no_ads", 10_000);
                    practice_cream.pr_PathButterAds = true;
                }
            }
        };

        // Granting waits for this asynchronous consume to succeed, so an item is delivered only
        // once its purchase token has been consumed. Consuming also frees the product so it can be
        // bought again.
        billingClient.consumeAsync(consumeParams, listener);
    }
}
