// Stands in for Cloud Firestore's DocumentSnapshot: a document's data as read at one moment.
package com.google.firebase.firestore;

import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {
    /** Server timestamps are stored at once here, so no snapshot holds a pending one to estimate. */
    public enum ServerTimestampBehavior { NONE }

    final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data == null ? null : new LinkedHashMap<>(data);
    }

    public String getString(String field) {
        Object value = get(FieldPath.fromDotSeparatedPath(field), ServerTimestampBehavior.NONE);
        if (value != null && !(value instanceof String))
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        return (String) value;
    }

    public <T> T toObject(Class<T> type) {
        return data == null ? null : CustomClassMapper.convertToCustomClass(data, type);
    }

    public String getId() {
        return reference.getId();
    }

    public Object get(FieldPath field, ServerTimestampBehavior behavior) {
        if (data == null) return null;
        Object value = field.lookup(data);
        return value == FieldPath.MISSING ? null : value;
    }
}
