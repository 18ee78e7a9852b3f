package app.settings.proto;

/** The nested settings message held by SettingsMessage. */
public class NestedSettings {
}
