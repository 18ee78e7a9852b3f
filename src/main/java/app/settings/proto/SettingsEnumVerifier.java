package app.settings.proto;

/** Verifies the enum fields of SettingsMessage. */
public class SettingsEnumVerifier {
    public static final SettingsEnumVerifier INSTANCE = new SettingsEnumVerifier();
}
