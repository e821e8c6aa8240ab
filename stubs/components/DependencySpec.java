// Stand-in for firebase-components (not served by any registry): Dependency.
package components;

public final class DependencySpec {
    public final QualifiedType target;
    /** 0 optional, 1 required, 2 set. */
    public final int kind;
    /** 0 direct, 1 provider, 2 deferred. */
    public final int injection;

    public DependencySpec(QualifiedType target, int kind, int injection) {
        this.target = target;
        this.kind = kind;
        this.injection = injection;
    }

    /** A required, directly injected dependency on the class. */
    public static DependencySpec forClass(Class<?> type) {
        return new DependencySpec(new QualifiedType(type), 1, 0);
    }
}
