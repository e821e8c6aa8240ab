// Stand-in for the UMP consent SDK (not served by any registry): ConsentForm.OnConsentFormDismissedListener.
package r3;

public interface b_2 {
    void a();
}
