// Stand-in for the Kotlin coroutines runtime internals that the code names under a renamed package: CoroutineContext.
package coroutines;

public interface ExecutionContext {
}
