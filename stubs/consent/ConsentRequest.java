// Stand-in for the UMP consent SDK (not served by any registry): ConsentRequestParameters.
package consent;

public final class ConsentRequest {
}
