// Stand-in for androidx.concurrent-futures AbstractResolvableFuture internals (Listener), named under a renamed package; type only.
package futures;

/**
 * Has no members; the real listener node links a runnable and executor.
 */
public final class ListenerNode {
}
