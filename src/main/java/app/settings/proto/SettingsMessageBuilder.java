/*
 * Protobuf-lite builder for SettingsMessage that starts each build from the message's default
 * instance.
 */
package app.settings.proto;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of SettingsMessage. */
public class SettingsMessageBuilder extends GeneratedMessageLite.Builder<SettingsMessage, SettingsMessageBuilder> {
    SettingsMessageBuilder() {
        super(SettingsMessage.getDefaultInstance());
    }
}
