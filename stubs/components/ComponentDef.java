// Stand-in for firebase-components (not served by any registry): Component.
package components;

import java.util.Set;

public final class ComponentDef {
    public final Set<QualifiedType> providedTypes;
    public final Set<DependencySpec> dependencies;
    /** 0 value, 1 set member. */
    public final int type;

    public ComponentDef(Set<QualifiedType> providedTypes, Set<DependencySpec> dependencies, int type) {
        this.providedTypes = providedTypes;
        this.dependencies = dependencies;
        this.type = type;
    }

    public static ComponentBuilder builder(Class<?> type) {
        return new ComponentBuilder(type);
    }

    @Override
    public String toString() {
        // Only counts the dependencies, where Firebase's Component lists each one.
        return "Component<" + providedTypes + ">{type=" + type + ", deps=" + dependencies.size() + "}";
    }
}
