// Stand-in for the UMP consent SDK (not served by any registry): FormError.
package r3;

public final class h {

    public final int errorCode;
    public final String message;

    public h(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
