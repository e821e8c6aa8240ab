// Stand-in for the Firebase Realtime Database's IndexedNode (com.google.firebase:firebase-database, not served by any registry).
package nodes;

public class NodeHolder {
    /**
     * Holds only the node, with no index or sorted children, unlike IndexedNode.
     */
    public final TreeNode node;

    public NodeHolder(TreeNode node) {
        this.node = node;
    }
}
