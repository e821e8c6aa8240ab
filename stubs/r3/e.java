// Stand-in for the UMP consent SDK (not served by any registry): ConsentInformation.OnConsentInfoUpdateSuccessListener.
package r3;

public interface e {
    void onConsentInfoUpdateSuccess();
}
