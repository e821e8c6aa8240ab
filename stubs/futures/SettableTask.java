// Stand-in for androidx.concurrent-futures AbstractResolvableFuture internals (the resolvable future), named under a renamed package; type only.
package futures;

/**
 * Empty here; the real future has set, cancel and get.
 */
public final class SettableTask {
}
