/*
 * Runs the ad-removal purchase screen: it checks and binds the layout, sets up a billing client,
 * signs the user in anonymously and listens for that user's node in the database. The three plan
 * cards get VipButtonListener codes 1 to 3, and launchPurchase queries product details through the
 * billingClient stored during onCreate, so it relies on onCreate having run. The saved
 * isAdsRemoved preference decides whether the plan cards start enabled. A countdown timer shared
 * through JsonParcelUtils is resumed at the end of onCreate and cancelled in onDestroy.
 */
package com.talnolia.allpdfreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import billing.BillingFlow;
import billing.BillingProcessor;

import app.signin.AppCallbackHolder;
import billingsetup.BillingBuilder;

import app.filelist.ItemList;
import app.filelist.VipButtonListener;
import app.filelist.ProductDetailsHandler;

import authcore.AuthAnonymousRequest;
import authcore.AuthUser;
import authimpl.AuthResultBuilder;
import authimpl.AuthUserImpl;
import authlisteners.AuthCompleteListener;

import androidx.core.content.ContextCompat;
import database.DatabaseProvider;
import database.DatabaseRef;
import database.InsetsListener;
import options.BillingOptions;
import products.ProductDetailsRequest;
import purchases.BillingListenerConfig;
import query.ProductQueryParams;
import userdata.UserDataListener;
import util.JsonParcelUtils;
import views.ViewFinder;
import vipbinding.ActivityVipBinding;
import androidx.core.view.ViewCompat;

import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import app.filelist.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VipActivity extends BaseActivity {
    // UI Components
    public ActivityVipBinding binding;
    /**
     * Title view handed to the countdown helper together with the timer layout and the plan cards.
     */
    public TextView titleView;

    public FirebaseAuth firebaseAuth;
    /**
     * Root reference from DatabaseProvider; this screen reads per-user data under the child keyed
     * by the string that FirebaseAuth.getInstance().d() returns.
     */
    public DatabaseRef database;
    public BillingFlow billingClient;
    public final String logTag = "VipActivity";
    /**
     * The private "MyPrefss" store; among the shown code, only its isAdsRemoved flag is read.
     */
    public SharedPreferences prefs;

    /**
     * Thirty days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
     */
    static final long TRIAL_PERIOD_MILLIS = TimeUnit.DAYS.toMillis(30);

    /**
     * Filled by the instance initializer below, which runs before any constructor body, so both
     * final fields are set before onCreate can use them.
     */
    public final ItemList productIds;
    public final String purchasedKey;

    {
        ItemList tempData = new ItemList();
        tempData.add("removeadsweekly");
        tempData.add("removeadsmonthlydiscount");
        tempData.add("removeadsmonthly");
        tempData.add("valuepack");
        productIds = tempData;
        purchasedKey = "IsPurchased";
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so each view can be checked before the binding is built.
        View view = getLayoutInflater().inflate(2131492896, null, false);

        // Every required view of the layout must exist before the binding is built
        CardView planCardOne = null;
        CardView planCardTwo = null;
        CardView planCardThree = null;
        ImageView backButton = null;
        LinearLayout statusLayout = null;
        TextView planTextOne = null;
        TextView planTextTwo = null;
        TextView planTextThree = null;
        TextView planTextFour = null;
        CardView featureCardOne = null;
        TextView featureTextOne = null;
        CardView featureCardTwo = null;
        CardView errorCard = null;
        CardView featureCardThree = null;
        RelativeLayout headerLayout = null;
        CardView featureCardFour = null;
        TextView featureTextTwo = null;
        CardView featureCardFive = null;
        CardView featureCardSix = null;
        CardView featureCardSeven = null;
        TextView featureTextThree = null;
        // Holds the first ID found missing. The chain both tests and captures: each typed local is
        // assigned inside its own test, so reaching the end means every captured view is non-null.
        // Some IDs, such as R.id.title, are only tested and not kept; title is looked up again
        // later with findViewById.
        int missingId = 0;
        if ((planCardOne = (CardView) ViewFinder.findChild(view, 2131296268)) == null) {
            missingId = 2131296268;
        } else if ((planCardTwo = (CardView) ViewFinder.findChild(view, 2131296269)) == null) {
            missingId = 2131296269;
        } else if ((planCardThree = (CardView) ViewFinder.findChild(view, 2131296270)) == null) {
            missingId = 2131296270;
        } else if ((backButton = (ImageView) ViewFinder.findChild(view, 2131296355)) == null) {
            missingId = 2131296355;
        } else if ((statusLayout = (LinearLayout) ViewFinder.findChild(view, 2131296415)) == null) {
            missingId = 2131296415;
        } else if (ViewFinder.findChild(view, R.id.title) == null) {
            missingId = R.id.title;
        } else if ((planTextOne = (TextView) ViewFinder.findChild(view, 2131296461)) == null) {
            missingId = 2131296461;
        } else if ((planTextTwo = (TextView) ViewFinder.findChild(view, 2131296462)) == null) {
            missingId = 2131296462;
        } else if ((planTextThree = (TextView) ViewFinder.findChild(view, 2131296463)) == null) {
            missingId = 2131296463;
        } else if ((planTextFour = (TextView) ViewFinder.findChild(view, 2131296464)) == null) {
            missingId = 2131296464;
        } else if ((featureCardOne = (CardView) ViewFinder.findChild(view, 2131296623)) == null) {
            missingId = 2131296623;
        } else if ((featureTextOne = (TextView) ViewFinder.findChild(view, 2131296624)) == null) {
            missingId = 2131296624;
        } else if ((featureCardTwo = (CardView) ViewFinder.findChild(view, 2131296625)) == null) {
            missingId = 2131296625;
        } else if ((errorCard = (CardView) ViewFinder.findChild(view, 2131296663)) == null) {
            missingId = 2131296663;
        } else if ((featureCardThree = (CardView) ViewFinder.findChild(view, 2131296713)) == null) {
            missingId = 2131296713;
        } else if (ViewFinder.findChild(view, 2131296719) == null) {
            missingId = 2131296719;
        } else if ((headerLayout = (RelativeLayout) ViewFinder.findChild(view, 2131296784)) == null) {
            missingId = 2131296784;
        } else if (ViewFinder.findChild(view, 2131296869) == null) {
            missingId = 2131296869;
        } else if (ViewFinder.findChild(view, 2131296870) == null) {
            missingId = 2131296870;
        } else if (ViewFinder.findChild(view, 2131296871) == null) {
            missingId = 2131296871;
        } else if ((featureCardFour = (CardView) ViewFinder.findChild(view, 2131296900)) == null) {
            missingId = 2131296900;
        } else if ((featureTextTwo = (TextView) ViewFinder.findChild(view, 2131296901)) == null) {
            missingId = 2131296901;
        } else if ((featureCardFive = (CardView) ViewFinder.findChild(view, 2131296902)) == null) {
            missingId = 2131296902;
        } else if ((featureCardSix = (CardView) ViewFinder.findChild(view, 2131296913)) == null) {
            missingId = 2131296913;
        } else if ((featureCardSeven = (CardView) ViewFinder.findChild(view, 2131296914)) == null) {
            missingId = 2131296914;
        } else if ((featureTextThree = (TextView) ViewFinder.findChild(view, 2131296915)) == null) {
            missingId = 2131296915;
        }
        if (missingId != 0) {
            // The exception names the missing view by its resource name, in package:id/name form,
            // instead of the bare number.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root has to be a RelativeLayout; it is passed twice to the binding constructor, once
        // first and once among the other views.
        RelativeLayout rootLayout = (RelativeLayout) view;
        binding = new ActivityVipBinding(rootLayout, planCardOne, planCardTwo, planCardThree, backButton,
                statusLayout, planTextOne, planTextTwo, planTextThree, planTextFour,
                rootLayout, featureCardOne, featureTextOne, featureCardTwo, errorCard,
                featureCardThree, headerLayout, featureCardFour, featureTextTwo, featureCardFive,
                featureCardSix, featureCardSeven, featureTextThree);
        setContentView(rootLayout);
        // The insets listener attaches to R.id.rvv, which is not among the views checked above.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rvv), new InsetsListener(4));
        // From API 30 the controller clears the light-status-bar appearance bit. Earlier releases
        // clear SYSTEM_UI_FLAG_LIGHT_STATUS_BAR in the decor view flags, so, for example, 0x2010
        // becomes 0x0010 and the other flags stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else {
            final View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }
        // Masking keeps only the night bits: a uiMode of 0x21 gives 0x20, which is
        // UI_MODE_NIGHT_YES. In that case every feature card and the root turn black4, and the
        // price and feature texts turn white.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            binding.featureCardThree.setCardBackgroundColor(ContextCompat.getColor(this, R.color.black4));
            binding.featureCardSeven.setCardBackgroundColor(ContextCompat.getColor(this, R.color.black4));
            binding.featureCardTwo.setCardBackgroundColor(ContextCompat.getColor(this, R.color.black4));
            binding.featureCardFive.setCardBackgroundColor(ContextCompat.getColor(this, R.color.black4));
            binding.featureCardSix.setCardBackgroundColor(ContextCompat.getColor(this, R.color.black4));
            binding.featureCardOne.setCardBackgroundColor(ContextCompat.getColor(this, R.color.black4));
            binding.featureCardFour.setCardBackgroundColor(ContextCompat.getColor(this, R.color.black4));
            binding.featureTextThree.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.featureTextTwo.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.weeklyPrice.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.monthlyPrice.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.valuePackPrice.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.featureTextOne.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black4));
            binding.headerLayout.setBackgroundColor(ContextCompat.getColor(this, 2131034145));
        }
        prefs = getSharedPreferences("MyPrefss", Context.MODE_PRIVATE);
        // Code 0 goes to the back button; the plan cards below use codes 1 to 3 of the same
        // listener class.
        binding.backButton.setOnClickListener(new VipButtonListener(this, 0));

        // The builder gets pending-purchase options and a purchases listener before a client is
        // chosen; if either is missing, setup stops with IllegalArgumentException.
        BillingBuilder billingBuilder = new BillingBuilder(this);
        billingBuilder.pendingOptions = new BillingOptions(25);
        billingBuilder.purchasesListener = new BillingListenerConfig(this, 22);
        if (billingBuilder.purchasesListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (billingBuilder.pendingOptions == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        BillingFlow client;
        if (billingBuilder.purchasesListener != null) {
            BillingOptions options = (BillingOptions) billingBuilder.pendingOptions;
            BillingListenerConfig listener = (BillingListenerConfig) billingBuilder.purchasesListener;
            // usesAlternativeClient chooses BillingProcessor or BillingFlow. Both are assigned to
            // a BillingFlow variable, so BillingProcessor is a BillingFlow subtype and the rest of
            // the class works with either one.
            if (billingBuilder.usesAlternativeClient()) {
                client = new BillingProcessor(options, this, listener);
            } else {
                client = new BillingFlow(options, this, listener);
            }
        } else {
            BillingOptions options = (BillingOptions) billingBuilder.pendingOptions;
            if (billingBuilder.usesAlternativeClient()) {
                client = new BillingProcessor(options, this);
            } else {
                client = new BillingFlow(options, this);
            }
        }
        billingClient = client;

        // Connection is asynchronous. launchPurchase depends on billingClient having been
        // assigned here first.
        client.startConnection(new AppCallbackHolder((Object) this, 28));

        // Auth setup runs inside a try so that a failure leaves the screen disabled and showing
        // the error card before the exception is rethrown.
        try {
            FirebaseAuth instance = FirebaseAuth.getInstance();
            this.firebaseAuth = instance;

            AuthUser currentUser = instance.f;
            Task task;
            // If the AuthUser read from the instance is null or not anonymous, an
            // AuthAnonymousRequest is sent. Otherwise that user, cast to AuthUserImpl with isNew
            // cleared, is wrapped by Tasks.forResult in a task that is already complete, so the
            // same AuthCompleteListener handles both paths.
            if (currentUser == null || !currentUser.isAnonymous()) {
                AuthAnonymousRequest signInRequest = new AuthAnonymousRequest(instance);
                String str = instance.i;
                task = instance.e.zza(instance.a, signInRequest, str);
            } else {
                AuthUserImpl anonymousUser = (AuthUserImpl) instance.f;
                anonymousUser.isNew = false;
                task = Tasks.forResult(new AuthResultBuilder(anonymousUser));
            }
            // Passing the activity scopes the listener to it: the Tasks API removes activity-bound
            // listeners when the activity stops, so a late result does not reach a stopped screen.
            task.addOnCompleteListener(this, new AuthCompleteListener(this, 27));

        } catch (Exception e) {
            // Greys out and disables the three plan cards and shows errorCard, then rethrows as
            // RuntimeException. onCreate ends here, so the database reference, plan listeners and
            // preference state below are never set up.
            Log.e("signInAnonymously", "Error occurred during anonymous sign-in", e);
            binding.firstPlanCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white3));
            binding.secondPlanCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white3));
            binding.thirdPlanCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white3));
            binding.firstPlanCard.setEnabled(false);
            binding.secondPlanCard.setEnabled(false);
            binding.thirdPlanCard.setEnabled(false);
            binding.errorCard.setVisibility(View.VISIBLE);
            throw new RuntimeException(e);
        }


        // Taken right after sign-in is requested; the sign-in task may still be pending here,
        // because its result comes only through the listener.
        database = DatabaseProvider.getInstance().getReference();


        // These listeners are attached only if the auth block above did not throw.
        binding.firstPlanCard.setOnClickListener(new VipButtonListener(this, 1));
        binding.secondPlanCard.setOnClickListener(new VipButtonListener(this, 2));
        binding.thirdPlanCard.setOnClickListener(new VipButtonListener(this, 3));

        titleView = findViewById(R.id.title);
        // The string from d() keys the child node to watch. When it is null, no value listener is
        // added and only a log line is written, so the database does not update this screen
        // through this path.
        String uid = FirebaseAuth.getInstance().d();
        if (uid != null) {
            database.child(uid)
                    .addValueListener(new UserDataListener(this, 24));
        } else {
            Log.e("checksssss", "User is not authenticated. Cannot access Firebase database.");
        }

        // isAdsRemoved defaults to false, so a fresh install shows blue, enabled plan cards and
        // hides the timer. Once the flag is true, the cards turn white3, stop taking clicks and
        // the timer layout is shown.
        if (prefs.getBoolean("isAdsRemoved", false)) {
            binding.firstPlanCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white3));
            binding.secondPlanCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white3));
            binding.thirdPlanCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white3));
            binding.firstPlanCard.setEnabled(false);
            binding.secondPlanCard.setEnabled(false);
            binding.thirdPlanCard.setEnabled(false);
            binding.timerLayout.setVisibility(View.VISIBLE);
        } else {
            binding.firstPlanCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blue));
            binding.secondPlanCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blue));
            binding.thirdPlanCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blue));
            binding.firstPlanCard.setEnabled(true);
            binding.secondPlanCard.setEnabled(true);
            binding.thirdPlanCard.setEnabled(true);
            binding.timerLayout.setVisibility(View.GONE);

        }

        // Called after the branch above, so any change it makes to the timer layout, title or plan
        // cards lands on top of the preference-based state.
        JsonParcelUtils.resumeCountdown(this, binding.timerLayout, titleView, binding.firstPlanCard,
                binding.secondPlanCard, binding.thirdPlanCard);
    }


    /**
     * The timer sits in a static field of JsonParcelUtils and so is not tied to this activity;
     * cancelling it here stops further ticks once the screen is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        CountDownTimer countDownTimer = JsonParcelUtils.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Queries details for a single product and passes the result to ProductDetailsHandler with
     * code 0; it depends on onCreate having set billingClient. The product type is fixed to
     * "inapp", the Play Billing type for one-time products.
     */
    public final void launchPurchase(String productId) {
        ArrayList list = new ArrayList<>();
        ProductDetailsRequest productDetailsParams = new ProductDetailsRequest();
        productDetailsParams.productId = productId;
        productDetailsParams.productType = "inapp";
        list.add(productDetailsParams.build());

        // After validateProductList, a null target stops the query with IllegalArgumentException
        // before the billing client is called.
        AppCallbackHolder builder = new AppCallbackHolder(20, false);
        builder.validateProductList(list);

        if ((zzco) builder.target == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ProductQueryParams options = new ProductQueryParams((zzco) builder.target);
        // Results come back through ProductDetailsHandler, since this method returns nothing to
        // its caller.
        billingClient.queryProductDetails(options, new ProductDetailsHandler(this, 0));
    }

}
