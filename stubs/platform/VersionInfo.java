// Stand-in for firebase-common (not served by any registry): LibraryVersion, a library name and version.
package platform;

public final class VersionInfo {
    /**
     * Keeps neither the name nor the version.
     */
    public VersionInfo(String libraryName, String version) {
    }
}
