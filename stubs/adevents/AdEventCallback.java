// Stand-in for the Mobile Ads SDK (not served by any registry): FullScreenContentCallback.
package adevents;

/**
 * Events of a full-screen ad; onDismissed runs when the user closes the ad.
 */
public abstract class AdEventCallback {

    public void onDismissed() {
    }
}
