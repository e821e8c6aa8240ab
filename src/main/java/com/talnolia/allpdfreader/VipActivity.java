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

import billingrequest.BillingRequestBuilder;
import billingsetup.BillingBuilder;

import app.filelist.ItemList;
import app.filelist.VipButtonListener;
import app.filelist.ProductDetailsHandler;

import authcore.AuthAnonymousRequest;
import authcore.AuthUser;
import authimpl.AuthResultBuilder;
import authimpl.AuthUserImpl;
import authlisteners.AuthCompleteListener;

import contentcompat.ColorResolver;
import database.DatabaseProvider;
import database.FirebaseTaskSource;
import database.InsetsListener;
import options.BillingOptions;
import products.ProductDetailsRequest;
import purchases.BillingListenerConfig;
import query.ProductQueryParams;
import userdata.UserDataListener;
import util.JsonParcelUtils;
import views.ViewFinder;
import vipbinding.ActivityVipBinding;
import viewcompat.ViewTagHelper;
import viewcompat.WindowInsetsControllerHelper;

import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Subscription and ads-removal screen. It connects to billing, signs in anonymously, reads the
 * user's database node and shows a countdown.
 */
public class VipActivity extends BaseActivity {
    // UI Components
    public ActivityVipBinding viewBinding;
    public TextView titleView;

    public FirebaseAuth firebaseAuth;
    public FirebaseTaskSource databaseRef;
    public BillingFlow billingFlow;
    public SharedPreferences prefs;

    /**
     * This value is 30 × 86,400,000 = 2,592,000,000 ms. That is above Integer.MAX_VALUE
     * (2,147,483,647), so it must stay a long.
     */
    static final long TRIAL_PERIOD_MILLIS = TimeUnit.DAYS.toMillis(30);

    /**
     * These are the product IDs this screen knows. They are listed in a fixed order.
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
        // Zero means every view was found. Some IDs are only checked for presence and are not
        // kept, because the binding does not take them.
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
        // Fails fast with the name of the first missing view. The binding below assumes every card
        // and text view is non-null.
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        RelativeLayout rootLayout = (RelativeLayout) view;
        // The binding's argument order must match its constructor. The root RelativeLayout appears
        // twice, as root and as a named field.
        viewBinding = new ActivityVipBinding(rootLayout, planCardOne, planCardTwo, planCardThree, backButton,
                statusLayout, planTextOne, planTextTwo, planTextThree, planTextFour,
                rootLayout, featureCardOne, featureTextOne, featureCardTwo, errorCard,
                featureCardThree, headerLayout, featureCardFour, featureTextTwo, featureCardFive,
                featureCardSix, featureCardSeven, featureTextThree);
        setContentView(rootLayout);
        ViewTagHelper.setInsetsListener(findViewById(R.id.rvv), new InsetsListener(4));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                WindowInsetsControllerHelper.clearLightStatusBars(insetsController);
            }
        } else {
            final View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }
        // Dark theme recolours the feature cards, most text views, the root and the header. Light
        // theme keeps the layout's colours.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            viewBinding.featureCardThree.setCardBackgroundColor(ColorResolver.getColor(this, R.color.black4));
            viewBinding.featureCardSeven.setCardBackgroundColor(ColorResolver.getColor(this, R.color.black4));
            viewBinding.featureCardTwo.setCardBackgroundColor(ColorResolver.getColor(this, R.color.black4));
            viewBinding.featureCardFive.setCardBackgroundColor(ColorResolver.getColor(this, R.color.black4));
            viewBinding.featureCardSix.setCardBackgroundColor(ColorResolver.getColor(this, R.color.black4));
            viewBinding.featureCardOne.setCardBackgroundColor(ColorResolver.getColor(this, R.color.black4));
            viewBinding.featureCardFour.setCardBackgroundColor(ColorResolver.getColor(this, R.color.black4));
            viewBinding.featureTextThree.setTextColor(ColorResolver.getColor(this, R.color.white));
            viewBinding.featureTextTwo.setTextColor(ColorResolver.getColor(this, R.color.white));
            viewBinding.planTextOne.setTextColor(ColorResolver.getColor(this, R.color.white));
            viewBinding.planTextTwo.setTextColor(ColorResolver.getColor(this, R.color.white));
            viewBinding.planTextThree.setTextColor(ColorResolver.getColor(this, R.color.white));
            viewBinding.featureTextOne.setTextColor(ColorResolver.getColor(this, R.color.white));
            viewBinding.rootLayout.setBackgroundColor(ColorResolver.getColor(this, R.color.black4));
            viewBinding.headerLayout.setBackgroundColor(ColorResolver.getColor(this, 2131034145));
        }
        // These prefs hold the "isAdsRemoved" flag read near the end of onCreate.
        prefs = getSharedPreferences("MyPrefss", Context.MODE_PRIVATE);
        viewBinding.backButton.setOnClickListener(new VipButtonListener(this, 0));

        // Both the purchases listener and pending-purchase options must be set before a client can
        // be built, as the two checks below enforce.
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
            // The builder chooses between the two client implementations. Both take the same
            // options, activity and listener.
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
        billingFlow = client;

        // Connection is asynchronous. queryProductDetails depends on billingFlow having been
        // assigned here first.
        client.startConnection(new BillingRequestBuilder((Object) this, 28));

        try {
            FirebaseAuth instance = FirebaseAuth.getInstance();
            this.firebaseAuth = instance;

            AuthUser currentUser = instance.f;
            Task task;
            // Only a missing or non-anonymous current user triggers a new anonymous sign-in
            // request.
            if (currentUser == null || !currentUser.isAnonymous()) {
                AuthAnonymousRequest signInRequest = new AuthAnonymousRequest(instance);
                String str = instance.i;
                task = instance.e.zza(instance.a, signInRequest, str);
            } else {
                // An existing anonymous user is wrapped in an already completed task with isNew
                // cleared. The same completion listener therefore handles both paths.
                AuthUserImpl anonymousUser = (AuthUserImpl) instance.f;
                anonymousUser.isNew = false;
                task = Tasks.forResult(new AuthResultBuilder(anonymousUser));
            }
            // The listener is scoped to this activity, so it is not called after the activity
            // stops.
            task.addOnCompleteListener(this, new AuthCompleteListener(this, 27));

        } catch (Exception e) {
            Log.e("signInAnonymously", "Error occurred during anonymous sign-in", e);
            viewBinding.planCardOne.setCardBackgroundColor(ColorResolver.getColor(this, R.color.white3));
            viewBinding.planCardTwo.setCardBackgroundColor(ColorResolver.getColor(this, R.color.white3));
            viewBinding.planCardThree.setCardBackgroundColor(ColorResolver.getColor(this, R.color.white3));
            viewBinding.planCardOne.setEnabled(false);
            viewBinding.planCardTwo.setEnabled(false);
            viewBinding.planCardThree.setEnabled(false);
            viewBinding.errorCard.setVisibility(View.VISIBLE);
            throw new RuntimeException(e);
        }


        databaseRef = DatabaseProvider.getInstance().getReference();


        viewBinding.planCardOne.setOnClickListener(new VipButtonListener(this, 1));
        viewBinding.planCardTwo.setOnClickListener(new VipButtonListener(this, 2));
        viewBinding.planCardThree.setOnClickListener(new VipButtonListener(this, 3));

        titleView = findViewById(R.id.title);
        // The user's node is watched only when a uid is available. Otherwise the failure is only
        // logged.
        String uid = FirebaseAuth.getInstance().d();
        if (uid != null) {
            databaseRef.child(uid)
                    .addValueListener(new UserDataListener(this, 24));
        } else {
            Log.e("checksssss", "User is not authenticated. Cannot access Firebase database.");
        }

        // Removed ads turn the plan cards grey and disabled and show the status layout. Otherwise
        // the cards are blue and enabled and the status layout is hidden.
        if (prefs.getBoolean("isAdsRemoved", false)) {
            viewBinding.planCardOne.setCardBackgroundColor(ColorResolver.getColor(this, R.color.white3));
            viewBinding.planCardTwo.setCardBackgroundColor(ColorResolver.getColor(this, R.color.white3));
            viewBinding.planCardThree.setCardBackgroundColor(ColorResolver.getColor(this, R.color.white3));
            viewBinding.planCardOne.setEnabled(false);
            viewBinding.planCardTwo.setEnabled(false);
            viewBinding.planCardThree.setEnabled(false);
            viewBinding.statusLayout.setVisibility(View.VISIBLE);
        } else {
            viewBinding.planCardOne.setCardBackgroundColor(ColorResolver.getColor(this, R.color.blue));
            viewBinding.planCardTwo.setCardBackgroundColor(ColorResolver.getColor(this, R.color.blue));
            viewBinding.planCardThree.setCardBackgroundColor(ColorResolver.getColor(this, R.color.blue));
            viewBinding.planCardOne.setEnabled(true);
            viewBinding.planCardTwo.setEnabled(true);
            viewBinding.planCardThree.setEnabled(true);
            viewBinding.statusLayout.setVisibility(View.GONE);

        }

        // The countdown receives the same status layout, title and plan cards that the branch
        // above has just set up.
        JsonParcelUtils.startCountdown(this, viewBinding.statusLayout, titleView, viewBinding.planCardOne,
                viewBinding.planCardTwo, viewBinding.planCardThree);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The timer lives in a static field and outlives this activity unless it is cancelled
        // here.
        CountDownTimer countDownTimer = JsonParcelUtils.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Queries details for one product of type "inapp". The list always holds exactly one entry, so
     * the non-empty check passes for any productId.
     */
    public final void queryProductDetails(String productId) {
        ArrayList list = new ArrayList<>();
        ProductDetailsRequest productDetailsParams = new ProductDetailsRequest();
        productDetailsParams.productId = productId;
        productDetailsParams.productType = "inapp";
        list.add(productDetailsParams.build());

        BillingRequestBuilder builder = new BillingRequestBuilder(20, false);
        builder.setProductList(list);

        if ((zzco) builder.productList == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ProductQueryParams options = new ProductQueryParams(builder);
        billingFlow.queryProductDetails(options, new ProductDetailsHandler(this, 0));
    }

}
