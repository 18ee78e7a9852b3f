// Stand-in for protobuf-lite's raw message info: a message's default instance and schema data.
package app.settings.proto;

public class fz2 {
    public fz2(Object defaultInstance, String info, Object[] objects) {
    }
}
