// Stand-in for firebase-common (not served by any registry): the LibraryVersionComponent.fromContext factory.
package platform;

import database.ContextValueReader;

public final class VersionFactory {
    public final int kind;
    public final String name;
    public final ContextValueReader reader;

    public VersionFactory(int kind, String name, ContextValueReader reader) {
        this.kind = kind;
        this.name = name;
        this.reader = reader;
    }
}
