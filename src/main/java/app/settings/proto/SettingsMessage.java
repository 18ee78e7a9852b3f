/*
 * Defines a protobuf-lite message of integer settings and a nested settings object. The protobuf
 * runtime calls dynamicMethod to obtain its schema, fresh instances, builders and the shared
 * default instance, which is registered once when the class loads.
 */
package app.settings.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SettingsMessage extends GeneratedMessageLite<SettingsMessage, SettingsMessageBuilder> implements MessageLiteOrBuilder {
    private int bitField0;
    private NestedSettings nestedSettings;
    /**
     * Static initializers run in source order, so this instance exists before the static block
     * below registers it.
     */
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    public static SettingsMessage getDefaultInstance() { return DEFAULT_INSTANCE; }

    // Dispatches on the requested operation: initialization state, schema info, new instance, new builder or default instance.
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        return switch (method) {
            // Reports the message as always initialized, so the SET case has nothing to store.
            case GET_MEMOIZED_IS_INITIALIZED -> (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED -> null;
            case BUILD_MESSAGE_INFO -> newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{
                    "", "", SettingsEnumVerifier.INSTANCE, "", SettingsEnumVerifier.INSTANCE,
                    "", "", "", "", "", "", "", "", ""});
            case NEW_MUTABLE_INSTANCE -> new SettingsMessage();
            case NEW_BUILDER -> new SettingsMessageBuilder();
            case GET_DEFAULT_INSTANCE -> DEFAULT_INSTANCE;
            // Any other operation yields null.
            default -> null;
        };
    }
    static { GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE); }
    private int sampleRate;
    private int sampleCount;
    private int windowSize;
    private int threshold;
    private int retryCount;
    private int timeoutMs;
    private int maxRetries;
    /**
     * Each new instance, the default one included, starts these two limits at 1000; the other
     * integer fields start at 0.
     */
    private int maxEntries = 1000;
    private int maxBytes = 1000;
    private int backoffMs;
}
