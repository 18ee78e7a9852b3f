package app.settings.proto;

import app.settings.proto.fz2;
import app.settings.proto.qx2;
import app.settings.proto.vy2;

public final class SettingsMessage extends qx2<SettingsMessage, SettingsMessageBuilder> implements vy2 {
    private int bitField0;
    private NestedSettings nestedSettings;
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    public static SettingsMessage getDefaultInstance() { return DEFAULT_INSTANCE; }

    // Dispatches on the requested operation: initialization state, schema info, new instance, new builder or default instance.
    @Override
    public final Object u(int methodToInvoke, Object arg0, Object arg1) {
        return switch (methodToInvoke - 1) {
            case 0 -> (byte) 1;
            case 1 -> null;
            case 2 -> new fz2(DEFAULT_INSTANCE, "", new Object[]{
                    "", "", SettingsEnumVerifier.INSTANCE, "", SettingsEnumVerifier.INSTANCE,
                    "", "", "", "", "", "", "", "", ""});
            case 3 -> new SettingsMessage();
            case 4 -> new SettingsMessageBuilder();
            case 5 -> DEFAULT_INSTANCE;
            default -> null;
        };
    }
    static { qx2.t(SettingsMessage.class, DEFAULT_INSTANCE); }
    private int sampleRate;
    private int sampleCount;
    private int windowSize;
    private int threshold;
    private int retryCount;
    private int timeoutMs;
    private int maxRetries;
    private int maxEntries = 1000;
    private int maxBytes = 1000;
    private int backoffMs;
}
