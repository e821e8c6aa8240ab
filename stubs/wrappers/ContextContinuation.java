// Stand-in for the Kotlin coroutines runtime internals that the code names under a renamed package: the createCoroutineUnintercepted wrapper for a non-empty context.
package wrappers;

import coroutines.ContinuationHandle;
import coroutines.ExecutionContext;
import functions.BinaryFunction;

public final class ContextContinuation implements ContinuationHandle {
    public final ExecutionContext context;

    /**
     * Keeps only context; Kotlin's wrapper also stores and runs block.
     */
    public ContextContinuation(ContinuationHandle delegate, ExecutionContext context, BinaryFunction block, ContinuationHandle completion) {
        this.context = context;
    }

    @Override
    public ExecutionContext getContext() {
        return context;
    }
}
