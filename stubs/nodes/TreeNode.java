// Stand-in for the Firebase Realtime Database's Node (com.google.firebase:firebase-database, not served by any registry): an immutable tree value.
package nodes;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class TreeNode {
    public static final TreeNode EMPTY = new TreeNode(null, new TreeMap<String, TreeNode>());
    private final Object leaf;
    /**
     * Keys sort in plain String order, so "10" comes before "2", whereas Firebase puts integer
     * keys first in numeric order.
     */
    private final SortedMap<String, TreeNode> children;

    private TreeNode(Object leaf, SortedMap<String, TreeNode> children) {
        this.leaf = leaf;
        this.children = Collections.unmodifiableSortedMap(children);
    }

    /** A node for a written value: maps become children (empty ones dropped), whole numbers are kept as Long. */
    public static TreeNode of(Object value) {
        if (value instanceof Map) {
            TreeMap<String, TreeNode> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                TreeNode child = of(entry.getValue());
                if (!child.isEmpty()) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? EMPTY : new TreeNode(null, map);
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            value = ((Number) value).longValue();
        } else if (value instanceof Float) {
            value = ((Float) value).doubleValue();
        }
        return value == null ? EMPTY : new TreeNode(value, new TreeMap<String, TreeNode>());
    }

    public boolean isEmpty() {
        return leaf == null && children.isEmpty();
    }

    /** The leaf value, a map of the children's values, or null when empty. */
    public Object getValue() {
        if (leaf != null || children.isEmpty()) {
            return leaf;
        }
        // This is always a map, even for keys "0", "1" and "2", which Firebase returns as a List.
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, TreeNode> entry : children.entrySet()) {
            map.put(entry.getKey(), entry.getValue().getValue());
        }
        return map;
    }

    /** Children in key order. */
    public SortedMap<String, TreeNode> getChildren() {
        return children;
    }

    public TreeNode getChild(List<String> path) {
        TreeNode node = this;
        for (String key : path) {
            TreeNode child = node.children.get(key);
            node = child == null ? EMPTY : child;
        }
        return node;
    }

    /** A copy of this tree with the node at path replaced; parents left empty disappear. */
    public TreeNode updateChild(List<String> path, TreeNode node) {
        if (path.isEmpty()) {
            return node;
        }
        String key = path.get(0);
        TreeNode child = getChild(path.subList(0, 1)).updateChild(path.subList(1, path.size()), node);
        TreeMap<String, TreeNode> map = new TreeMap<>(children);
        if (child.isEmpty()) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? EMPTY : new TreeNode(null, map);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TreeNode)) {
            return false;
        }
        TreeNode other = (TreeNode) o;
        return (leaf == null ? other.leaf == null : leaf.equals(other.leaf)) && children.equals(other.children);
    }

    @Override
    public int hashCode() {
        return (leaf == null ? 0 : leaf.hashCode()) * 31 + children.hashCode();
    }
}
