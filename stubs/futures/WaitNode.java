// Stand-in for androidx.concurrent-futures AbstractResolvableFuture internals (Waiter), named under a renamed package; type only.
package futures;

/**
 * Has no members; the real waiter holds a thread and next link.
 */
public final class WaitNode {
}
