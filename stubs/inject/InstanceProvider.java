// Stand-in for javax.inject.Provider as the Firebase/datatransport internals use it (renamed package, not served by any registry).
package inject;

/**
 * Not generic: get() returns Object, unlike javax.inject.Provider<T>.
 */
public interface InstanceProvider {
    Object get();
}
