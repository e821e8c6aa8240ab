// Stand-in for the Kotlin coroutines runtime internals that the code names under a renamed package: EmptyCoroutineContext.
package coroutines;

public final class EmptyExecutionContext implements ExecutionContext {
    public static final EmptyExecutionContext INSTANCE = new EmptyExecutionContext();
}
