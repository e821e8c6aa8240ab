// Stand-in for the Kotlin coroutines runtime internals that the code names under a renamed package: BaseContinuationImpl.create.
package continuations;

import coroutines.ContinuationHandle;

public interface CreatableContinuation {
    ContinuationHandle create(ContinuationHandle completion, ContinuationHandle delegate);
}
