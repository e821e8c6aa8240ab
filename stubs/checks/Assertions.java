// Stand-in for the Firebase Realtime Database's Utilities.hardAssert (com.google.firebase:firebase-database, not served by any registry).
package checks;

public class Assertions {
    public static void assertState(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
