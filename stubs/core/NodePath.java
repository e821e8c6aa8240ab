// Stand-in for the Firebase Realtime Database's Path (com.google.firebase:firebase-database, not served by any registry).
package core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class NodePath {
    public final List<String> segments;

    public NodePath(String... segments) {
        this(Arrays.asList(segments));
    }

    private NodePath(List<String> segments) {
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    /** This path followed by the other one. */
    public NodePath child(NodePath other) {
        List<String> joined = new ArrayList<>(segments);
        joined.addAll(other.segments);
        return new NodePath(joined);
    }

    /** Whether this path is the other one or one of its ancestors. */
    public boolean contains(NodePath other) {
        return other.segments.size() >= segments.size() && other.segments.subList(0, segments.size()).equals(segments);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NodePath && segments.equals(((NodePath) o).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }
}
