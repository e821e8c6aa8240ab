// Stand-in for the Mobile Ads SDK (not served by any registry): LoadAdError.
package H1;

/**
 * Why an ad failed to load.
 */
public final class m_2 {

    public final int code;
    public final String message;

    public m_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
