// Stand-in for the UMP consent SDK (not served by any registry): FormError.
package r3;

/**
 * Carries no error code or message, unlike FormError.
 */
public final class h {
}
