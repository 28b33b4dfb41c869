// Stand-in for the TalkingData analytics SDK (not served here): writes each event to the log.
package com.tendcloud.tenddata;

import android.util.Log;

public class TalkingDataSDK {
    public static void onPay(String profileId, String orderId, int amount, String currency,
                             String paymentType, String itemId, int itemCount) {
        // Only logs; the real SDK reports payments to TalkingData.
        Log.i("TalkingDataSDK", "onPay " + profileId + " " + orderId + " " + amount + " " + currency
                + " " + paymentType + " " + itemId + " x" + itemCount);
    }
}
