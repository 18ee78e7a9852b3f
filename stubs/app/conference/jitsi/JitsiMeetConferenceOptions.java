// Stands in for the video-call SDK's JitsiMeetConferenceOptions: what call to join and how; it travels
// in an Intent, so it is Parcelable.
package app.conference.jitsi;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class JitsiMeetConferenceOptions implements Parcelable {
    public String serverURL;
    public String room;
    public String subject;
    public String token;
    public Bundle colorScheme;
    public Bundle featureFlags;
    public Boolean audioMuted;
    public Boolean audioOnly;
    public Boolean videoMuted;
    public Bundle userInfo;

    /**
     * A public constructor with public fields here; the SDK builds these options through its
     * Builder and keeps the fields private.
     */
    public JitsiMeetConferenceOptions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverURL);
        dest.writeString(room);
        dest.writeString(subject);
        dest.writeString(token);
        dest.writeBundle(colorScheme);
        dest.writeBundle(featureFlags);
        dest.writeValue(audioMuted);
        dest.writeValue(audioOnly);
        dest.writeValue(videoMuted);
        dest.writeBundle(userInfo);
    }

    public static final Creator<JitsiMeetConferenceOptions> CREATOR = new Creator<JitsiMeetConferenceOptions>() {
        @Override
        public JitsiMeetConferenceOptions createFromParcel(Parcel in) {
            JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();
            ClassLoader loader = JitsiMeetConferenceOptions.class.getClassLoader();
            options.serverURL = in.readString();
            options.room = in.readString();
            options.subject = in.readString();
            options.token = in.readString();
            options.colorScheme = in.readBundle(loader);
            options.featureFlags = in.readBundle(loader);
            options.audioMuted = (Boolean) in.readValue(loader);
            options.audioOnly = (Boolean) in.readValue(loader);
            options.videoMuted = (Boolean) in.readValue(loader);
            options.userInfo = in.readBundle(loader);
            return options;
        }

        @Override
        public JitsiMeetConferenceOptions[] newArray(int size) {
            return new JitsiMeetConferenceOptions[size];
        }
    };
}
