// Stand-in for the Kotlin coroutines runtime internals that the code names under a renamed package: the createCoroutineUnintercepted wrapper for the empty context.
package wrappers;

import coroutines.ContinuationHandle;
import coroutines.EmptyExecutionContext;
import coroutines.ExecutionContext;
import functions.BinaryFunction;

public final class EmptyContextContinuation implements ContinuationHandle {
    public final ContinuationHandle delegate;
    public final ContinuationHandle completion;
    public final BinaryFunction block;

    public EmptyContextContinuation(ContinuationHandle delegate, ContinuationHandle completion, BinaryFunction block) {
        this.delegate = delegate;
        this.completion = completion;
        this.block = block;
    }

    @Override
    public ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }
}
