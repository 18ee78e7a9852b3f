// Stands in for AndroidX Preconditions: argument checks.
package androidx.core.util;

public class Preconditions {
    /** checkNotNull */
    public static <T> T h(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
