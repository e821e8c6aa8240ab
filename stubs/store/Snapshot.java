// Stand-in for the Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database, not served by any registry).
package store;

import java.util.Collections;
import nodes.NodeHolder;
import nodes.TreeNode;

public class Snapshot {
    public final NodeHolder holder;

    public Snapshot(TreeNode node) {
        this.holder = new NodeHolder(node);
    }

    public Object getValue() {
        return holder.node.getValue();
    }

    public Snapshot child(String key) {
        return new Snapshot(holder.node.getChild(Collections.singletonList(key)));
    }
}
