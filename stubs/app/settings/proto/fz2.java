// Stand-in for protobuf-lite's raw message info: a message's default instance and schema data.
package app.settings.proto;

public class fz2 {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public fz2(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
