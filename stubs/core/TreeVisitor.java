// Stand-in for the Firebase Realtime Database's ImmutableTree.TreeVisitor (com.google.firebase:firebase-database, not served by any registry).
package core;

public interface TreeVisitor {
    Object visit(NodePath path, Object value, Object accumulator);
}
