// Stand-in for firebase-components (not served by any registry): CycleDetector.ComponentNode.
package components;

import java.util.HashSet;
import java.util.Set;

public final class GraphNode {
    public final ComponentDef component;
    public final Set<GraphNode> dependencies = new HashSet<>();
    public final Set<GraphNode> dependents = new HashSet<>();

    public GraphNode(ComponentDef component) {
        this.component = component;
    }
}
