// Stand-in for firebase-components (not served by any registry): Qualified, a provided type.
package components;

public final class QualifiedType {
    public final Class<?> type;

    public QualifiedType(Class<?> type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QualifiedType && ((QualifiedType) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
