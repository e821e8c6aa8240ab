// Stand-in for firebase-common (not served by any registry): LibraryVersionComponent.VersionExtractor.
package database;

public interface ContextValueReader {
}
