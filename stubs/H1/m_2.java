// Stand-in for the Mobile Ads SDK (not served by any registry): LoadAdError.
package H1;

/**
 * Why an ad failed to load.
 */
public final class m_2 {
}
