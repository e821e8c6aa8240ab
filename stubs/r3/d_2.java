// Stand-in for the UMP consent SDK (not served by any registry): ConsentInformation.OnConsentInfoUpdateFailureListener.
package r3;

public interface d_2 {
    void onConsentInfoUpdateFailure(h formError);
}
