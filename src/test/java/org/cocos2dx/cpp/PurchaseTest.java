/*
 * Exercises the activity's in-app purchase path: buyItem launches a flow, the store's posted
 * answer is delivered with idle(), and a paid purchase is consumed and passed to Game as the item
 * number. It also checks cancelled and pending answers, items outside 1..59, restoring a purchase
 * paid while the app was closing, and ending the connection on destroy.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseTest extends AppTest {

    @Before
    public void setUpBilling() {
        // Runs the posted billing setup so the client is ready before any test launches a flow.
        idle();
    }

    private void buy(int item, int purchaseState) {
        BillingClient.answerNextFlow(purchaseState);
        controller.get().buyItem(item);
        idle();
    }

    private int noAdsPreference() {
        Context app = controller.get().getApplicationContext();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("no_ads", 0);
    }

    @Test
    public void eachListedProductBuysItsOwnItem() {
        List<Integer> all = new ArrayList<>();
        for (int item = 1; item <= 59; item++) {
            buy(item, Purchase.PurchaseState.PURCHASED);
            all.add(item);
        }
        assertEquals(all, Game.itemsBought);
    }

    @Test
    public void paidPurchaseIsConsumedAndGranted() {
        buy(3, Purchase.PurchaseState.PURCHASED);
        assertEquals(Collections.singletonList(3), Game.itemsBought);
        assertEquals(10000, noAdsPreference());
        assertTrue(practice_cream.pr_PathButterAds);

        // A second query after consumption must find nothing owned, so item 3 is not granted
        // twice.
        controller.get().queryPurchases();
        idle();
        assertEquals(Collections.singletonList(3), Game.itemsBought);
    }

    @Test
    public void cancelledOrPendingPurchaseGrantsNothing() {
        buy(3, Purchase.PurchaseState.UNSPECIFIED_STATE);
        buy(3, Purchase.PurchaseState.PENDING);
        assertTrue(Game.itemsBought.isEmpty());
        assertEquals(0, noAdsPreference());
        assertFalse(practice_cream.pr_PathButterAds);
    }

    @Test
    public void itemOutOfRangeLaunchesNoFlow() {
        // Neither 0 nor 60 launches a flow, so the answer set for the next flow is not used up by
        // them.
        buy(0, Purchase.PurchaseState.PURCHASED);
        controller.get().buyItem(60);
        idle();
        assertTrue(Game.itemsBought.isEmpty());
        // The paid answer still waits for the first flow launched.
        controller.get().buyItem(5);
        idle();
        assertEquals(Collections.singletonList(5), Game.itemsBought);
    }

    @Test
    public void purchaseOwnedBeforeTheStartIsRestored() {
        BillingClient.answerNextFlow(Purchase.PurchaseState.PURCHASED);
        controller.get().buyItem(7);
        // The app closes before the store's answer arrives.
        toBackground();
        assertTrue(Game.itemsBought.isEmpty());

        // The new activity's purchase query finds the owned purchase and grants item 7 exactly
        // once.
        foregroundAgain();
        assertEquals(Collections.singletonList(7), Game.itemsBought);
        controller.get().queryPurchases();
        idle();
        assertEquals(Collections.singletonList(7), Game.itemsBought);
    }

    @Test
    public void destroyEndsTheBillingConnection() {
        BillingClient billingClient = ReflectionHelpers.getField(controller.get(), "billingClient");
        controller.pause().stop().destroy();
        assertFalse(billingClient.isReady());
    }
}
