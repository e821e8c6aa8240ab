// Stand-in for the Firebase Realtime Database's CustomClassMapper (com.google.firebase:firebase-database, not served by any registry).
package mapping;

public class ValueMapper {
    /** The value when it is of the given type, otherwise null. */
    public static Object convert(Object value, Class type) {
        // Unlike Firebase's mapper, this builds no objects from maps and never throws.
        return type.isInstance(value) ? value : null;
    }
}
