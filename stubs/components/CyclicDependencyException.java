// Stand-in for firebase-components (not served by any registry): DependencyCycleException.
package components;

public class CyclicDependencyException extends RuntimeException {
    public CyclicDependencyException(String message) {
        super(message);
    }
}
