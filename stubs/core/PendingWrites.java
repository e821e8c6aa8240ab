// Stand-in for the Firebase Realtime Database's CompoundWrite (com.google.firebase:firebase-database, not served by any registry).
package core;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import nodes.TreeNode;

public final class PendingWrites {
    public static final PendingWrites EMPTY = new PendingWrites(new LinkedHashMap<NodePath, TreeNode>());
    /** The writes by path; no path lies below another. */
    public final Map<NodePath, TreeNode> writes;

    private PendingWrites(Map<NodePath, TreeNode> writes) {
        this.writes = Collections.unmodifiableMap(writes);
    }

    /** A copy with one more write: one inside an earlier write updates it, one above earlier writes replaces them. */
    public PendingWrites withWrite(NodePath path, TreeNode node) {
        LinkedHashMap<NodePath, TreeNode> map = new LinkedHashMap<>(writes);
        for (Map.Entry<NodePath, TreeNode> entry : writes.entrySet()) {
            NodePath at = entry.getKey();
            if (at.contains(path)) {
                map.put(at, entry.getValue().updateChild(path.segments.subList(at.segments.size(), path.segments.size()), node));
                return new PendingWrites(map);
            }
        }
        for (Iterator<NodePath> it = map.keySet().iterator(); it.hasNext(); ) {
            if (path.contains(it.next())) {
                it.remove();
            }
        }
        map.put(path, node);
        return new PendingWrites(map);
    }
}
