/*
 * Immutable pair handed to PurchaseSuccessTask; both fields are Object, so readers must cast them.
 */
package flow;

/**
 * One purchase the store reported, with the screen it was bought on.
 */
public final class PurchaseEvent {

    public final Object owner;

    public final Object purchase;

    public PurchaseEvent(Object owner, Object purchase) {
        this.owner = owner;
        this.purchase = purchase;
    }
}
