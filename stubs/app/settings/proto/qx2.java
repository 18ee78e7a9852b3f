// Stand-in for protobuf-lite's generated message base (GeneratedMessageLite): the dispatch method
// that messages implement, and t(), which registers a default instance that nothing here looks up.
package app.settings.proto;

public abstract class qx2<M, B> {
    public abstract Object u(int methodToInvoke, Object arg0, Object arg1);

    public static void t(Class<?> type, Object defaultInstance) {
    }
}
