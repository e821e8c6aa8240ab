// Stand-in for firebase-components (not served by any registry): Component.Builder.
package components;

import java.util.HashSet;
import java.util.Set;

public final class ComponentBuilder {
    public final Set<QualifiedType> providedTypes = new HashSet<>();
    public final Set<DependencySpec> dependencies = new HashSet<>();
    public int type;
    public Object factory;

    public ComponentBuilder(Class<?> type) {
        providedTypes.add(new QualifiedType(type));
    }

    public ComponentBuilder add(DependencySpec dependency) {
        dependencies.add(dependency);
        return this;
    }

    /**
     * Unlike firebase-components, build() here neither requires nor keeps the factory.
     */
    public ComponentDef build() {
        return new ComponentDef(new HashSet<>(providedTypes), new HashSet<>(dependencies), type);
    }
}
