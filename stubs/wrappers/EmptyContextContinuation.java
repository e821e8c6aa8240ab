// Stand-in for the Kotlin coroutines runtime internals that the code names under a renamed package: the createCoroutineUnintercepted wrapper for the empty context.
package wrappers;

import coroutines.ContinuationHandle;
import coroutines.EmptyExecutionContext;
import coroutines.ExecutionContext;
import functions.BinaryFunction;

public final class EmptyContextContinuation implements ContinuationHandle {
    /**
     * Drops all arguments; Kotlin's wrapper runs block when resumed.
     */
    public EmptyContextContinuation(ContinuationHandle delegate, ContinuationHandle completion, BinaryFunction block) {
    }

    @Override
    public ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }
}
