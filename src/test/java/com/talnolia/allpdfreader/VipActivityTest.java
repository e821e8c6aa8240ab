/*
 * Robolectric tests for the screen that sells ad-free plans. The activity's billing client here
 * records launched purchase flows and delivers purchases when the test asks. The tests check
 * prices, the ads-removed flag in shared preferences, the countdown title and timer layout,
 * whether the plan cards are enabled, the static interstitial, and the user's database entry. The
 * countdown is checked across reopenings in three cases: the elapsed clock and the saved
 * wall-clock start moved together, moved apart, and moved past the period's end.
 */
package com.talnolia.allpdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import ads.AdManager;
import billing.ProductParams;
import database.DatabaseProvider;
import dbevents.DataListener;
import dbevents.DbError;
import store.Snapshot;
import util.JsonParcelUtils;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    /**
     * Shown both as the title and as a toast when the saved start time and the elapsed clock
     * disagree.
     */
    private static final String CLOCK_MESSAGE =
            "Please set your current date and time else the Ads will start running again.";

    @Before
    public void setUp() {
        AppTestSupport.resetProcessState();
    }

    /**
     * The countdown timer is static, so a running one would outlive the test and fire into the
     * next one unless it is cancelled here.
     */
    @After
    public void stopCountdown() {
        if (JsonParcelUtils.countdownTimer != null) {
            JsonParcelUtils.countdownTimer.cancel();
        }
    }

    /** Starts the screen with the intent the main screen's menu sends. */
    private static ActivityController<VipActivity> open() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<VipActivity> controller =
                Robolectric.buildActivity(VipActivity.class, new Intent(app, VipActivity.class)).setup();
        // Idling delivers the billing and database callbacks posted during setup, so prices and
        // the countdown are in place when this returns.
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean adsRemoved() {
        // Reads the flag straight from shared preferences, without going through any screen.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefss", Context.MODE_PRIVATE)
                .getBoolean("isAdsRemoved", false);
    }

    /** The signed-in user's database entry. */
    private static Snapshot userEntry() {
        final Snapshot[] read = new Snapshot[1];
        // The entry is the child keyed by the value FirebaseAuth.getInstance().d() returns.
        DatabaseProvider.getInstance().getReference().child(FirebaseAuth.getInstance().d())
                .addValueListener(new DataListener() {
                    @Override
                    public void onDataChange(Snapshot snapshot) {
                        read[0] = snapshot;
                    }

                    @Override
                    public void onCancelled(DbError error) {
                    }
                });
        // The listener's callback arrives on the main looper, so read[0] would still be null
        // without idling. It stays null if no data ever comes.
        idle();
        return read[0];
    }

    private static SharedPreferences countdownPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CountdownPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Lets time pass on both clocks. The elapsed clock is Robolectric's; the wall clock is the
     * host's own and cannot move, so the wall-clock start saved at purchase moves back instead.
     */
    private static void timePasses(Duration time) {
        // For example, one hour advances the elapsed clock by 3,600,000 ms and moves the saved
        // start back by the same 3,600,000 ms, so both clocks agree that the hour has passed.
        ShadowSystemClock.advanceBy(time);
        long startTime = countdownPrefs().getLong("startTime", -1);
        countdownPrefs().edit().putLong("startTime", startTime - time.toMillis()).commit();
    }

    private static void assertCardsEnabled(VipActivity vip, boolean enabled) {
        // The cards are disabled while a plan runs and enabled again when none does.
        assertEquals(enabled, vip.binding.firstPlanCard.isEnabled());
        assertEquals(enabled, vip.binding.secondPlanCard.isEnabled());
        assertEquals(enabled, vip.binding.thirdPlanCard.isEnabled());
    }

    @Test
    public void showsThePlanPricesTheStoreGives() {
        VipActivity vip = open().get();

        assertEquals("$2", vip.binding.weeklyPrice.getText().toString());
        assertEquals("$5", vip.binding.monthlyPrice.getText().toString());
        assertEquals("$12", vip.binding.valuePackPrice.getText().toString());
        Spanned regular = (Spanned) vip.binding.discountPrice.getText();
        assertEquals("$8", regular.toString());
        // The regular price is struck through and red, as read from the spans on its text.
        assertEquals(1, regular.getSpans(0, regular.length(), StrikethroughSpan.class).length);
        assertEquals(Color.RED, regular.getSpans(0, regular.length(), ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void aPlanRemovesAdsOnlyOnceTheStoreDeliversItsPurchase() throws Exception {
        VipActivity vip = open().get();
        assertNotNull(AdManager.interstitialAd);

        // Clicking a card only launches the purchase flow; nothing else changes until the store
        // delivers.
        vip.binding.firstPlanCard.performClick();
        idle();
        assertEquals(1, vip.billingClient.launchedFlows.size());
        ProductParams launched = (ProductParams) vip.billingClient.launchedFlows.get(0).productParamsList.get(0);
        assertEquals("removeadsweekly", launched.product.productId);
        assertFalse(adsRemoved());
        assertEquals(View.GONE, vip.binding.timerLayout.getVisibility());
        assertCardsEnabled(vip, true);

        // Delivering the purchase is what removes ads: the flag is set, the timer shows the full 7
        // days, the cards are disabled and the interstitial is dropped.
        vip.billingClient.deliverPurchase(AppTestSupport.paid("removeadsweekly"));
        idle();
        assertTrue(adsRemoved());
        assertEquals(View.VISIBLE, vip.binding.timerLayout.getVisibility());
        assertEquals("7 days 00:00:00", vip.titleView.getText().toString());
        assertCardsEnabled(vip, false);
        assertNull(AdManager.interstitialAd);
        Snapshot entry = userEntry();
        assertEquals(Boolean.TRUE, entry.child("Ad Is Stopped").getValue());
        boolean recorded = false;
        // The purchase is stored as a child map under a key the test does not know, so every child
        // is searched for the order id.
        for (Object child : ((Map<?, ?>) entry.getValue()).values()) {
            if (child instanceof Map && "GPA.3301-removeadsweekly".equals(((Map<?, ?>) child).get("Order ID"))) {
                assertEquals("token-removeadsweekly", ((Map<?, ?>) child).get("Purchase Token"));
                assertEquals(1L, ((Map<?, ?>) child).get("Purchase State"));
                recorded = true;
            }
        }
        assertTrue(recorded);

        // A later monthly purchase restarts the count at 30 days, and a value pack after it shows
        // the same 30 days.
        vip.billingClient.deliverPurchase(AppTestSupport.paid("removeadsmonthly"));
        idle();
        assertEquals("30 days 00:00:00", vip.titleView.getText().toString());
        vip.billingClient.deliverPurchase(AppTestSupport.paid("valuepack"));
        idle();
        assertEquals("30 days 00:00:00", vip.titleView.getText().toString());
    }

    @Test
    public void adsStayRemovedOnTheMainScreenAfterAPurchase() throws Exception {
        AppTestSupport.buyAdFreePlan();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(adsRemoved());
    }

    @Test
    public void reopeningResumesTheCountdownUntilTheClockIsMovedOrThePeriodIsOver() throws Exception {
        ActivityController<VipActivity> bought = open();
        bought.get().billingClient.deliverPurchase(AppTestSupport.paid("removeadsweekly"));
        idle();
        // The first screen is destroyed before reopening, so the countdown must be rebuilt from
        // what was saved, not from the live activity.
        bought.pause().stop().destroy();

        timePasses(Duration.ofHours(1));
        ActivityController<VipActivity> again = open();
        assertTrue(adsRemoved());
        assertEquals(View.VISIBLE, again.get().binding.timerLayout.getVisibility());
        // The host's wall clock has moved on a little since the purchase.
        assertTrue(again.get().titleView.getText().toString().matches("6 days 2(3:00:00|2:5\\d:\\d\\d)"));
        assertCardsEnabled(again.get(), false);
        again.pause().stop().destroy();

        // The wall clock is moved 2 minutes ahead of the time the elapsed clock gives.
        long startTime = countdownPrefs().getLong("startTime", -1);
        countdownPrefs().edit().putLong("startTime", startTime - 120000).commit();
        ActivityController<VipActivity> moved = open();
        // Moving only the saved start back by 120,000 ms makes the two clocks disagree, so ads
        // come back and the clock message appears.
        assertFalse(adsRemoved());
        assertEquals(CLOCK_MESSAGE, moved.get().titleView.getText().toString());
        assertEquals(CLOCK_MESSAGE, ShadowToast.getTextOfLatestToast());
        moved.pause().stop().destroy();

        // Restores the original start so the two clocks agree again, then lets 7 days pass on both
        // to reach the end of the period.
        countdownPrefs().edit().putLong("startTime", startTime).commit();
        timePasses(Duration.ofDays(7));
        VipActivity late = open().get();
        assertFalse(adsRemoved());
        assertEquals(View.GONE, late.binding.timerLayout.getVisibility());
        assertCardsEnabled(late, true);
        // The expired period is written back to the database as false.
        assertEquals(Boolean.FALSE, userEntry().child("Ad Is Stopped").getValue());
    }

    @Test
    public void theRunningCountdownBringsAdsBackWhenItEnds() throws Exception {
        ActivityController<VipActivity> bought = open();
        bought.get().billingClient.deliverPurchase(AppTestSupport.paid("removeadsweekly"));
        idle();
        bought.pause().stop().destroy();
        // Cleared so that a non-null ad at the end can only have come from the countdown ending.
        AdManager.interstitialAd = null;

        // Seven days less 30 s leaves 30 s on the count, so the title reads between 00:00:00 and
        // 00:00:30.
        timePasses(Duration.ofDays(7).minusSeconds(30));
        VipActivity vip = open().get();
        assertTrue(adsRemoved());
        assertTrue(vip.titleView.getText().toString().matches("0 days 00:00:([0-2]\\d|30)"));
        // Only the elapsed clock advances here. 31 s is past the remaining 30, and idling lets the
        // running timer reach its finish.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        idle();
        assertFalse(adsRemoved());
        assertEquals(View.GONE, vip.binding.timerLayout.getVisibility());
        assertEquals("0 days 00:00:00", vip.titleView.getText().toString());
        assertCardsEnabled(vip, true);
        assertEquals(Boolean.FALSE, userEntry().child("Ad Is Stopped").getValue());
        assertNotNull(AdManager.interstitialAd);
    }
}
