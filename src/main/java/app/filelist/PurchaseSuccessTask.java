/*
 * Applies a completed in-app purchase to the VIP screen and records it. Every mode runs the same
 * steps: it sets isAdsRemoved in the activity's preferences, shows the timer layout and starts a
 * countdown, and clears the shared interstitial ad. It then recolours and disables the three plan
 * cards, logs the order details and, if a user is signed in, stores the purchase under that user's
 * uid in the database. Modes differ only in countdown length and the closing log line: mode 0 uses
 * 604800000 ms, while mode 1 and any other mode use 2592000000 ms. The event's owner must be a
 * VipActivity and its purchase a billing Purchase, or the casts throw ClassCastException.
 */
package app.filelist;

import ads.AdManager;
import authcore.AuthUser;
import authimpl.AuthUserImpl;
import androidx.core.content.ContextCompat;
import database.DatabaseRef;
import vipbinding.ActivityVipBinding;
import flow.PurchaseEvent;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.talnolia.allpdfreader.VipActivity;
import com.google.firebase.auth.FirebaseAuth;

import util.JsonParcelUtils;

public final class PurchaseSuccessTask implements Runnable {

    /**
     * Selects the countdown length and the closing log message; the steps are otherwise the same
     * in every mode.
     */
    public final int mode;

    public final PurchaseEvent event;

    public PurchaseSuccessTask(PurchaseEvent purchaseEvent, int mode) {
        this.mode = mode;
        this.event = purchaseEvent;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    PurchaseEvent purchaseEvent = this.event;
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so later reads in this process see true immediately.
                    SharedPreferences.Editor editor = ((VipActivity) purchaseEvent.owner).prefs.edit();
                    // The recorded state starts at 1 and becomes 2 only when the value read under
                    // "purchaseState" is 4.
                    int purchaseState = 1;
                    editor.putBoolean("isAdsRemoved", true);
                    editor.apply();
                    VipActivity activity = (VipActivity) purchaseEvent.owner;
                    // 0 is View.VISIBLE, so the timer layout appears before the countdown starts
                    // filling it.
                    activity.binding.timerLayout.setVisibility(0);
                    ActivityVipBinding binding = activity.binding;
                    // Ad-free period of 7 days
                    JsonParcelUtils.startCountdown(604800000L, activity, binding.timerLayout, activity.titleView, binding.firstPlanCard, binding.secondPlanCard, binding.thirdPlanCard);
                    String orderId = null;
                    // With the shared ad slot cleared, PdfSavedTask finds no interstitial and
                    // opens PDFs straight away, even before a new ad is loaded.
                    AdManager.interstitialAd = null;
                    // All three cards get the same colour resource and are disabled, so no further
                    // plan can be picked from this screen after a purchase.
                    activity.binding.firstPlanCard.setCardBackgroundColor(ContextCompat.getColor(activity, 2131034222));
                    activity.binding.secondPlanCard.setCardBackgroundColor(ContextCompat.getColor(activity, 2131034222));
                    activity.binding.thirdPlanCard.setCardBackgroundColor(ContextCompat.getColor(activity, 2131034222));
                    activity.binding.firstPlanCard.setEnabled(false);
                    activity.binding.secondPlanCard.setEnabled(false);
                    activity.binding.thirdPlanCard.setEnabled(false);
                    Purchase purchase = (Purchase) purchaseEvent.purchase;
                    String purchaseToken = purchase.a();
                    // orderId stays null unless a non-empty value is read under "orderId"; an
                    // empty string is never stored as the order ID.
                    String rawOrderId = purchase.c.optString("orderId");
                    if (!TextUtils.isEmpty(rawOrderId)) {
                        orderId = rawOrderId;
                    }
                    // The read defaults to 1 when the key is missing, which maps to state 1. Only
                    // a stored 4 gives 2, and any other value, such as 0, also gives state 1.
                    if (purchase.c.optInt("purchaseState", 1) == 4) {
                        purchaseState = 2;
                    }
                    // The token itself is kept out of the log; only the order ID and the mapped
                    // state are printed.
                    Log.d(activity.logTag, "Purchase Token: [redacted]");
                    Log.d(activity.logTag, "Order ID: " + orderId);
                    Log.d(activity.logTag, "Purchase State: " + purchaseState);
                    // With no signed-in user nothing is written to the database, but the local
                    // preference and the screen changes above still stand.
                    AuthUser currentUser = FirebaseAuth.getInstance().f;
                    if (currentUser != null) {
                        String uid = ((AuthUserImpl) currentUser).info.uid;
                        // The flag is set directly under the user's uid. The token, order ID and
                        // state go under the node returned by push(), not straight under uid.
                        activity.database.child(uid).child("Ad Is Stopped").setValue(Boolean.TRUE);
                        DatabaseRef purchaseRef = activity.database.child(uid).push();
                        purchaseRef.child("Purchase Token").setValue(purchaseToken);
                        // orderId may still be null here, and it is then passed to setValue as
                        // null.
                        purchaseRef.child("Order ID").setValue(orderId);
                        purchaseRef.child("Purchase State").setValue(purchaseState);
                    } else {
                        Log.e("FirebaseAuth", "User is not authenticated");
                    }
                    Log.d(activity.logTag, "removeadsweekly purchase is successful");
                    return;
                }
            // Same steps as mode 0; only the countdown length and the closing log line differ.
            case 1:
                {
                    PurchaseEvent purchaseEvent = this.event;
                    SharedPreferences.Editor editor = ((VipActivity) purchaseEvent.owner).prefs.edit();
                    int purchaseState = 1;
                    editor.putBoolean("isAdsRemoved", true);
                    editor.apply();
                    VipActivity activity = (VipActivity) purchaseEvent.owner;
                    activity.binding.timerLayout.setVisibility(0);
                    ActivityVipBinding binding = activity.binding;
                    // Ad-free period of 30 days
                    JsonParcelUtils.startCountdown(2592000000L, activity, binding.timerLayout, activity.titleView, binding.firstPlanCard, binding.secondPlanCard, binding.thirdPlanCard);
                    String orderId = null;
                    AdManager.interstitialAd = null;
                    activity.binding.firstPlanCard.setCardBackgroundColor(ContextCompat.getColor(activity, 2131034222));
                    activity.binding.secondPlanCard.setCardBackgroundColor(ContextCompat.getColor(activity, 2131034222));
                    activity.binding.thirdPlanCard.setCardBackgroundColor(ContextCompat.getColor(activity, 2131034222));
                    activity.binding.firstPlanCard.setEnabled(false);
                    activity.binding.secondPlanCard.setEnabled(false);
                    activity.binding.thirdPlanCard.setEnabled(false);
                    Purchase purchase = (Purchase) purchaseEvent.purchase;
                    String purchaseToken = purchase.a();
                    String rawOrderId = purchase.c.optString("orderId");
                    if (!TextUtils.isEmpty(rawOrderId)) {
                        orderId = rawOrderId;
                    }
                    // The same state mapping as in mode 0: only a stored 4 becomes 2.
                    if (purchase.c.optInt("purchaseState", 1) == 4) {
                        purchaseState = 2;
                    }
                    Log.d(activity.logTag, "Purchase Token: [redacted]");
                    Log.d(activity.logTag, "Order ID: " + orderId);
                    Log.d(activity.logTag, "Purchase State: " + purchaseState);
                    AuthUser currentUser = FirebaseAuth.getInstance().f;
                    if (currentUser != null) {
                        String uid = ((AuthUserImpl) currentUser).info.uid;
                        // The uid record receives the same fields as in mode 0, so all plans share
                        // one layout under each user.
                        activity.database.child(uid).child("Ad Is Stopped").setValue(Boolean.TRUE);
                        DatabaseRef purchaseRef = activity.database.child(uid).push();
                        purchaseRef.child("Purchase Token").setValue(purchaseToken);
                        purchaseRef.child("Order ID").setValue(orderId);
                        purchaseRef.child("Purchase State").setValue(purchaseState);
                    } else {
                        Log.e("FirebaseAuth", "User is not authenticated");
                    }
                    Log.d(activity.logTag, "removeadsmonthly purchase is successful");
                    return;
                }
            // Any mode other than 0 and 1 lands here and uses the same 30-day countdown as mode 1.
            default:
                {
                    PurchaseEvent purchaseEvent = this.event;
                    SharedPreferences.Editor editor = ((VipActivity) purchaseEvent.owner).prefs.edit();
                    int purchaseState = 1;
                    editor.putBoolean("isAdsRemoved", true);
                    editor.apply();
                    VipActivity activity = (VipActivity) purchaseEvent.owner;
                    activity.binding.timerLayout.setVisibility(0);
                    ActivityVipBinding binding = activity.binding;
                    // Ad-free period of 30 days
                    JsonParcelUtils.startCountdown(2592000000L, activity, binding.timerLayout, activity.titleView, binding.firstPlanCard, binding.secondPlanCard, binding.thirdPlanCard);
                    String orderId = null;
                    AdManager.interstitialAd = null;
                    activity.binding.firstPlanCard.setCardBackgroundColor(ContextCompat.getColor(activity, 2131034222));
                    activity.binding.secondPlanCard.setCardBackgroundColor(ContextCompat.getColor(activity, 2131034222));
                    activity.binding.thirdPlanCard.setCardBackgroundColor(ContextCompat.getColor(activity, 2131034222));
                    activity.binding.firstPlanCard.setEnabled(false);
                    activity.binding.secondPlanCard.setEnabled(false);
                    activity.binding.thirdPlanCard.setEnabled(false);
                    Purchase purchase = (Purchase) purchaseEvent.purchase;
                    String purchaseToken = purchase.a();
                    String rawOrderId = purchase.c.optString("orderId");
                    if (!TextUtils.isEmpty(rawOrderId)) {
                        orderId = rawOrderId;
                    }
                    if (purchase.c.optInt("purchaseState", 1) == 4) {
                        purchaseState = 2;
                    }
                    Log.d(activity.logTag, "Purchase Token: [redacted]");
                    Log.d(activity.logTag, "Order ID: " + orderId);
                    Log.d(activity.logTag, "Purchase State: " + purchaseState);
                    AuthUser currentUser = FirebaseAuth.getInstance().f;
                    // As in the other modes, the database writes happen only for a signed-in user;
                    // otherwise an error is logged under "FirebaseAuth".
                    if (currentUser != null) {
                        String uid = ((AuthUserImpl) currentUser).info.uid;
                        activity.database.child(uid).child("Ad Is Stopped").setValue(Boolean.TRUE);
                        DatabaseRef purchaseRef = activity.database.child(uid).push();
                        purchaseRef.child("Purchase Token").setValue(purchaseToken);
                        purchaseRef.child("Order ID").setValue(orderId);
                        purchaseRef.child("Purchase State").setValue(purchaseState);
                    } else {
                        Log.e("FirebaseAuth", "User is not authenticated");
                    }
                    // This log line is the only thing that tells this branch apart from mode 1.
                    Log.d(activity.logTag, "valuepack purchase is successful");
                    return;
                }
        }
    }
}
