// Stand-in for the Kotlin coroutines runtime internals that the code names under a renamed package: ContinuationImpl.intercepted.
package continuations;

import coroutines.ContinuationHandle;

public interface InterceptableContinuation extends ContinuationHandle {
    ContinuationHandle intercepted();
}
