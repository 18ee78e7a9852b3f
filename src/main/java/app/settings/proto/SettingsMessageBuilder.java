package app.settings.proto;

/** Builder of SettingsMessage. */
public class SettingsMessageBuilder {
}
