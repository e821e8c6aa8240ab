// Stand-in for the UMP consent SDK (not served by any registry): UserMessagingPlatform.OnConsentFormLoadFailureListener.
package consent;

public interface FormLoadFailureListener {
    void onConsentFormLoadFailure(r3.h formError);
}
