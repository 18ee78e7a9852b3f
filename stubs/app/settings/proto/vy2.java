// Stand-in for protobuf-lite's message interface (MessageLiteOrBuilder).
package app.settings.proto;

public interface vy2 {
}
