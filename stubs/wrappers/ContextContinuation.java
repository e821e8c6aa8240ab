// Stand-in for the Kotlin coroutines runtime internals that the code names under a renamed package: the createCoroutineUnintercepted wrapper for a non-empty context.
package wrappers;

import coroutines.ContinuationHandle;
import coroutines.ExecutionContext;
import functions.BinaryFunction;

public final class ContextContinuation implements ContinuationHandle {
    public final ContinuationHandle delegate;
    public final ExecutionContext context;
    public final BinaryFunction block;
    public final ContinuationHandle completion;

    public ContextContinuation(ContinuationHandle delegate, ExecutionContext context, BinaryFunction block, ContinuationHandle completion) {
        this.delegate = delegate;
        this.context = context;
        this.block = block;
        this.completion = completion;
    }

    @Override
    public ExecutionContext getContext() {
        return context;
    }
}
