// Stands in for Cloud Firestore's CustomClassMapper: turns maps and model objects into stored values
// (integers as Long, dates as Timestamp, server timestamps as the write's time) and stored maps back
// into model objects through their public fields, honouring @PropertyName. Also orders stored values
// the way queries compare them. deserializeError builds the error of a failed read.
package com.google.firebase.firestore.util;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.PropertyName;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomClassMapper {
    /** Where in the object being read a value sits, for error messages. */
    public static class ErrorPath {
        final ErrorPath parent;
        final String name;

        ErrorPath(ErrorPath parent, String name) {
            this.parent = parent;
            this.name = name;
        }

        @Override
        public String toString() {
            return parent == null || parent.name == null ? String.valueOf(name) : parent + "." + name;
        }
    }

    public static RuntimeException deserializeError(ErrorPath path, String reason) {
        String message = "Could not deserialize object. " + reason;
        if (path != null && path.name != null) message += " (found in field '" + path + "')";
        return new RuntimeException(message);
    }

    private static String key(Field f) {
        PropertyName name = f.getAnnotation(PropertyName.class);
        return name != null ? name.value() : f.getName();
    }

    private static List<Field> properties(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getFields())
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) fields.add(f);
        return fields;
    }

    /** A document's data from a map or from an object's public fields. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> serialize(Object data) {
        Object value = serializeValue(data);
        if (!(value instanceof Map)) throw new IllegalArgumentException("Invalid data. Data must be a Map or a custom object");
        return (Map<String, Object>) value;
    }

    public static Object serializeValue(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double
                || v instanceof Timestamp || v instanceof DocumentReference || v instanceof byte[]) return v;
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v == FieldValue.serverTimestamp()) return Timestamp.now();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        Map<String, Object> map = new LinkedHashMap<>();
        if (v instanceof Map) {
            // A non-String key fails here with ClassCastException, while Firestore's mapper throws
            // IllegalArgumentException because maps with non-string keys are not supported.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) map.put((String) e.getKey(), serializeValue(e.getValue()));
            return map;
        }
        // Object arrays become lists here, whereas Firestore's mapper refuses to serialize arrays
        // and asks for Lists.
        if (v instanceof List || v instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object o : v instanceof List ? (List<?>) v : java.util.Arrays.asList((Object[]) v)) list.add(serializeValue(o));
            return list;
        }
        List<Field> fields = properties(v.getClass());
        if (fields.isEmpty()) throw new IllegalArgumentException("No properties to serialize found on class " + v.getClass().getName());
        try {
            for (Field f : fields) map.put(key(f), serializeValue(f.get(v)));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static <T> T convertToCustomClass(Object data, Class<T> type) {
        return (T) deserialize(data, type, new ErrorPath(null, null));
    }

    private static Object deserialize(Object v, Type type, ErrorPath path) {
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (v != null && List.class.isAssignableFrom(raw)) {
                if (!(v instanceof List)) throw deserializeError(path, "Expected a List, but got a " + v.getClass());
                List<Object> list = new ArrayList<>();
                for (Object o : (List<?>) v) list.add(deserialize(o, args[0], new ErrorPath(path, "[" + list.size() + "]")));
                return list;
            }
            if (v != null && Map.class.isAssignableFrom(raw)) {
                if (!(v instanceof Map)) throw deserializeError(path, "Expected a Map, but got a " + v.getClass());
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                    map.put((String) e.getKey(), deserialize(e.getValue(), args[1], new ErrorPath(path, (String) e.getKey())));
                return map;
            }
            type = raw;
        }
        Class<?> c = type instanceof Class ? (Class<?>) type : Object.class;
        if (v == null) return null;
        if (c == Object.class || c.isInstance(v)) return v;
        if (c == String.class) throw deserializeError(path, "Failed to convert value of type " + v.getClass().getName() + " to String");
        if (v instanceof Number && (c == int.class || c == Integer.class)) {
            double d = ((Number) v).doubleValue();
            if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) throw deserializeError(path, "Numeric value out of 32-bit integer range");
            return ((Number) v).intValue();
        }
        if (v instanceof Number && (c == long.class || c == Long.class)) return ((Number) v).longValue();
        if (v instanceof Number && (c == double.class || c == Double.class)) return ((Number) v).doubleValue();
        if (v instanceof Number && (c == float.class || c == Float.class)) return ((Number) v).floatValue();
        if (v instanceof Boolean && c == boolean.class) return v;
        if (v instanceof Timestamp && c == Date.class) return ((Timestamp) v).toDate();
        if (v instanceof String && c.isEnum()) return enumValue(c, (String) v);
        if (v instanceof Map && !c.isPrimitive() && !c.isArray()) return toBean((Map<?, ?>) v, c, path);
        throw deserializeError(path, "Failed to convert value of type " + v.getClass().getName() + " to " + c.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> c, String name) {
        // An unknown name surfaces as Enum.valueOf's IllegalArgumentException, without the field
        // path, whereas Firestore's mapper raises a deserialize error naming the enum and value.
        return Enum.valueOf((Class) c, name);
    }

    private static Object toBean(Map<?, ?> data, Class<?> c, ErrorPath path) {
        Object bean;
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw deserializeError(path, "Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        try {
            for (Field f : properties(c)) {
                String key = key(f);
                // Keys with no matching field are skipped silently; Firestore's mapper logs a
                // warning for each such key.
                if (!data.containsKey(key)) continue;
                Object value = deserialize(data.get(key), f.getGenericType(), new ErrorPath(path, key));
                if (value != null || !f.getType().isPrimitive()) f.set(bean, value);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return bean;
    }

    /** Firestore's order of value types: null, booleans, numbers, timestamps, strings, bytes, references, lists, maps. */
    public static int typeOrder(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof byte[]) return 5;
        if (v instanceof DocumentReference) return 6;
        if (v instanceof List) return 8;
        // No type gets 7, which Firestore gives to GeoPoint values, and any type not listed above
        // counts as a map.
        return 9;
    }

    /** Compares two stored values. */
    public static int compareValues(Object a, Object b) {
        int ta = typeOrder(a), tb = typeOrder(b);
        if (ta != tb) return Integer.compare(ta, tb);
        if (a == null) return 0;
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Long && b instanceof Long) return ((Long) a).compareTo((Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof List) {
            List<?> la = (List<?>) a, lb = (List<?>) b;
            for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                int c = compareValues(la.get(i), lb.get(i));
                if (c != 0) return c;
            }
            return Integer.compare(la.size(), lb.size());
        }
        // Byte arrays compare here by String.valueOf, which uses their identity hash rather than
        // their contents, and maps compare by their text form. Firestore orders blobs byte by byte
        // and maps key by key.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
