// Stand-in for firebase-common (not served by any registry): the LibraryVersionComponent.fromContext factory.
package platform;

import database.ContextValueReader;

public final class VersionFactory {
    /**
     * All arguments are ignored, and no version component is built.
     */
    public VersionFactory(int kind, String name, ContextValueReader reader) {
    }
}
