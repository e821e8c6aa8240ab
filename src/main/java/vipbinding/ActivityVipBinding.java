/*
 * Bundles the views of the VIP screen into one object whose public final fields callers read
 * directly instead of looking each view up again. The constructor does no lookup, inflation or
 * null checking. It only stores the views it is handed, so whoever builds the binding must have
 * found every view first.
 */
package vipbinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * View binding of activity_vip. The root RelativeLayout is passed twice: as the root and as
 * rootLayout.
 */
public final class ActivityVipBinding {
    public final CardView firstPlanCard;
    public final CardView secondPlanCard;
    public final CardView thirdPlanCard;
    public final ImageView backButton;
    public final LinearLayout timerLayout;
    public final TextView weeklyPrice;
    public final TextView monthlyPrice;
    public final TextView valuePackPrice;
    public final TextView discountPrice;
    public final RelativeLayout rootLayout;
    public final CardView featureCardOne;
    public final TextView featureTextOne;
    public final CardView featureCardTwo;
    public final CardView errorCard;
    public final CardView featureCardThree;
    public final RelativeLayout headerLayout;
    public final CardView featureCardFour;
    public final TextView featureTextTwo;
    public final CardView featureCardFive;
    public final CardView featureCardSix;
    public final CardView featureCardSeven;
    public final TextView featureTextThree;

    /**
     * The 23 arguments are positional and many share a type: eleven CardViews, seven TextViews and
     * three RelativeLayouts. Swapping two of the same type still compiles but points a field at
     * the wrong view, so callers must keep this exact order.
     */
    public ActivityVipBinding(RelativeLayout rootView, CardView firstPlanCard, CardView secondPlanCard,
                              CardView thirdPlanCard, ImageView backButton, LinearLayout timerLayout,
                              TextView weeklyPrice, TextView monthlyPrice, TextView valuePackPrice,
                              TextView discountPrice, RelativeLayout rootLayout, CardView featureCardOne,
                              TextView featureTextOne, CardView featureCardTwo, CardView errorCard,
                              CardView featureCardThree, RelativeLayout headerLayout, CardView featureCardFour,
                              TextView featureTextTwo, CardView featureCardFive, CardView featureCardSix,
                              CardView featureCardSeven, TextView featureTextThree) {
        // Each field is assigned exactly once here and, being final, can never be re-pointed, so
        // the binding keeps the views it was built from for its whole life.
        this.firstPlanCard = firstPlanCard;
        this.secondPlanCard = secondPlanCard;
        this.thirdPlanCard = thirdPlanCard;
        this.backButton = backButton;
        this.timerLayout = timerLayout;
        this.weeklyPrice = weeklyPrice;
        this.monthlyPrice = monthlyPrice;
        this.valuePackPrice = valuePackPrice;
        this.discountPrice = discountPrice;
        this.rootLayout = rootLayout;
        this.featureCardOne = featureCardOne;
        this.featureTextOne = featureTextOne;
        this.featureCardTwo = featureCardTwo;
        this.errorCard = errorCard;
        this.featureCardThree = featureCardThree;
        this.headerLayout = headerLayout;
        this.featureCardFour = featureCardFour;
        this.featureTextTwo = featureTextTwo;
        this.featureCardFive = featureCardFive;
        this.featureCardSix = featureCardSix;
        this.featureCardSeven = featureCardSeven;
        this.featureTextThree = featureTextThree;
    }
}
