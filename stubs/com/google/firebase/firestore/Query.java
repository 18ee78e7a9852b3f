// Stands in for Cloud Firestore's Query, run over the in-memory store: filters, orderings (a document
// without an ordered field is left out), start cursors, limit and snapshot listeners.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters = new ArrayList<>();  // {FieldPath, operator, value}
    private final List<Object[]> orders = new ArrayList<>();   // {FieldPath, Direction}
    private long limit = -1;
    private List<Object> cursor;
    private boolean cursorInclusive;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(firestore, path);
        q.filters.addAll(filters);
        q.orders.addAll(orders);
        q.limit = limit;
        q.cursor = cursor;
        q.cursorInclusive = cursorInclusive;
        return q;
    }

    private Query where(String field, String op, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{FieldPath.fromDotSeparatedPath(field), op, CustomClassMapper.serializeValue(value)});
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, "<=", value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, ">=", value);
    }

    public Query orderBy(FieldPath field, Direction direction) {
        Query q = copy();
        q.orders.add(new Object[]{field, direction});
        return q;
    }

    public Query orderBy(String field, Direction direction) {
        return orderBy(FieldPath.fromDotSeparatedPath(field), direction);
    }

    /**
     * This stub accepts any count: a negative one means no limit and 0 returns no documents.
     * Firestore instead throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limit(long count) {
        Query q = copy();
        q.limit = count;
        return q;
    }

    private Query cursor(String method, Object[] values, boolean inclusive) {
        if (values.length > orders.size())
            throw new IllegalArgumentException("Too many arguments provided to " + method
                    + "(). The number of arguments must be less than or equal to the number of orderBy() clauses.");
        Query q = copy();
        q.cursor = new ArrayList<>();
        for (Object v : values) q.cursor.add(CustomClassMapper.serializeValue(v));
        q.cursorInclusive = inclusive;
        return q;
    }

    public Query startAt(Object... values) {
        return cursor("startAt", values, true);
    }

    public Query startAfter(Object... values) {
        return cursor("startAfter", values, false);
    }

    private int compareDocs(String pathA, Map<String, Object> a, String pathB, Map<String, Object> b) {
        for (Object[] o : orders) {
            int c = CustomClassMapper.compareValues(((FieldPath) o[0]).lookup(a), ((FieldPath) o[0]).lookup(b));
            if (c != 0) return o[1] == Direction.DESCENDING ? -c : c;
        }
        int c = pathA.compareTo(pathB);
        return !orders.isEmpty() && orders.get(orders.size() - 1)[1] == Direction.DESCENDING ? -c : c;
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] f : filters) {
            Object value = ((FieldPath) f[0]).lookup(data);
            if (value == FieldPath.MISSING || CustomClassMapper.typeOrder(value) != CustomClassMapper.typeOrder(f[2]))
                return false;
            int c = CustomClassMapper.compareValues(value, f[2]);
            if (f[1].equals("==") ? c != 0 : f[1].equals("<=") ? c > 0 : c < 0) return false;
        }
        for (Object[] o : orders)
            if (((FieldPath) o[0]).lookup(data) == FieldPath.MISSING) return false;
        if (cursor != null) {
            for (int i = 0; i < cursor.size(); i++) {
                int c = CustomClassMapper.compareValues(((FieldPath) orders.get(i)[0]).lookup(data), cursor.get(i));
                if (c != 0) return (orders.get(i)[1] == Direction.DESCENDING ? -c : c) > 0;
            }
            return cursorInclusive;
        }
        return true;
    }

    /** The matching documents in query order, as {path, data} pairs. */
    List<Map.Entry<String, Map<String, Object>>> run() {
        List<Map.Entry<String, Map<String, Object>>> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : firestore.children(path).entrySet())
            if (matches(e.getValue())) found.add(e);
        found.sort((x, y) -> compareDocs(x.getKey(), x.getValue(), y.getKey(), y.getValue()));
        return limit >= 0 && found.size() > limit ? new ArrayList<>(found.subList(0, (int) limit)) : found;
    }

    private QueryDocumentSnapshot snapshotOf(Map.Entry<String, Map<String, Object>> e) {
        return new QueryDocumentSnapshot(new DocumentReference(firestore, e.getKey()), e.getValue());
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        List<DocumentChange> changes = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : run()) {
            docs.add(snapshotOf(e));
            changes.add(new DocumentChange(docs.get(docs.size() - 1)));
        }
        QuerySnapshot snapshot = new QuerySnapshot(docs, changes);
        return Task.call(() -> snapshot);
    }

    /** Fires with the current result, then again whenever documents are added, modified or removed. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        FirebaseFirestore.Watch watch = new FirebaseFirestore.Watch() {
            Map<String, Map<String, Object>> last;

            @Override
            public void check() {
                Map<String, Map<String, Object>> seen = new HashMap<>();
                List<QueryDocumentSnapshot> docs = new ArrayList<>();
                List<DocumentChange> changes = new ArrayList<>();
                for (Map.Entry<String, Map<String, Object>> e : run()) {
                    seen.put(e.getKey(), e.getValue());
                    docs.add(snapshotOf(e));
                    Map<String, Object> before = last == null ? null : last.get(e.getKey());
                    if (!e.getValue().equals(before)) changes.add(new DocumentChange(docs.get(docs.size() - 1)));
                }
                if (last != null)
                    for (Map.Entry<String, Map<String, Object>> e : last.entrySet())
                        if (!seen.containsKey(e.getKey())) changes.add(new DocumentChange(snapshotOf(e)));
                if (last != null && changes.isEmpty()) return;
                last = seen;
                firestore.deliver(this, listener, new QuerySnapshot(docs, changes));
            }
        };
        return firestore.watch(watch);
    }
}
