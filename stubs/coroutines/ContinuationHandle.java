// Stand-in for the Kotlin coroutines runtime internals that the code names under a renamed package: Continuation.
package coroutines;

public interface ContinuationHandle {
    ExecutionContext getContext();
}
