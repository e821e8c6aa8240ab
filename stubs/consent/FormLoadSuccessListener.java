// Stand-in for the UMP consent SDK (not served by any registry): UserMessagingPlatform.OnConsentFormLoadSuccessListener.
package consent;

public interface FormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm form);
}
