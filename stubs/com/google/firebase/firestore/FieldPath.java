// Stands in for Cloud Firestore's FieldPath: of(names) makes one from its segments, fromDotSeparatedPath from a dotted path.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class FieldPath {
    /** What lookup returns where the document has no such field. */
    static final Object MISSING = new Object();

    final List<String> segments;

    private FieldPath(List<String> segments) {
        this.segments = segments;
    }

    public static FieldPath of(String... fieldNames) {
        return new FieldPath(Arrays.asList(fieldNames));
    }

    static FieldPath fromDotSeparatedPath(String path) {
        return new FieldPath(Arrays.asList(path.split("\\.")));
    }

    Object lookup(Map<String, Object> data) {
        Object value = data;
        for (String name : segments) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(name)) return MISSING;
            value = ((Map<?, ?>) value).get(name);
        }
        return value;
    }

    @Override
    public String toString() {
        return String.join(".", segments);
    }
}
