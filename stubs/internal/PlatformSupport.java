// Stand-in for the Kotlin stdlib PlatformImplementations that the code names under a renamed package.
package internal;

public final class PlatformSupport {
    public static final PlatformSupport INSTANCE = new PlatformSupport();

    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
