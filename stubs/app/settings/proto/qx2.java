// Stand-in for protobuf-lite's generated message base (GeneratedMessageLite): the dispatch method
// that messages implement and the registry of their default instances.
package app.settings.proto;

import java.util.HashMap;
import java.util.Map;

public abstract class qx2<M, B> {
    public static final Map<Class<?>, Object> defaultInstances = new HashMap<>();

    public abstract Object u(int methodToInvoke, Object arg0, Object arg1);

    public static void t(Class<?> type, Object defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }
}
