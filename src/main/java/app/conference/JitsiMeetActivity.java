package app.conference;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.bravovel.learningway.R;
import com.bravovel.learningway.videoconference.tools.AudioModeModule;
import com.bravovel.learningway.videoconference.tools.ConnectionService;
import com.bravovel.learningway.videoconference.tools.JitsiMeetFragment;
import com.bravovel.learningway.videoconference.tools.JitsiMeetOngoingConferenceService;
import com.bravovel.learningway.videoconference.tools.PictureInPictureModule;
import com.facebook.react.bridge.ReactContext;

import app.conference.jitsi.JitsiMeetActivityInterface;
import app.conference.jitsi.JitsiMeetConferenceOptions;
import app.conference.jitsi.JitsiMeetListener;
import app.conference.jitsi.JitsiMeetView;
import app.conference.jitsi.PermissionResult;
import app.strings.StringUtils;

import sdk.react.delegate.JitsiMeetDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.PermissionListener;

import java.util.Objects;

/**
 * Hosts the conference fragment and serves as the listener that onCreate registers on the
 * conference view.
 */
public class JitsiMeetActivity
    extends FragmentActivity
    implements JitsiMeetActivityInterface, JitsiMeetListener {

    /**
     * Returns a {@link JitsiMeetConferenceOptions} from a {@code Intent} and
     * load the extras if there is.
     *
     * @param intent The {@code Intent} which may represent the request to open
     * a conference and from which the {@code JitsiMeetConferenceOptions} is to be
     * returned.
     * @return a {@link JitsiMeetConferenceOptions} from a {@code Intent}
     */
    public final JitsiMeetConferenceOptions getOptionsFromIntent(Intent intent) {
        // Returns null when the action is neither VIEW nor the conference action, when a VIEW
        // intent has no data, or when anything throws (including a null intent), so callers must
        // accept null.
        try { JitsiMeetConferenceOptions options = null;

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri url = intent.getData();

            if (url != null) {
                Bundle extras = new Bundle();

                // Provide room name to conference options.
                options = new JitsiMeetConferenceOptions();
                // Only the room and an empty feature-flag bundle are set; every other option stays
                // null.
                options.serverURL = null;
                options.room = url.toString();
                options.subject = null;
                options.token = null;
                options.colorScheme = null;
                options.featureFlags = extras;
                options.audioMuted = null;
                options.audioOnly = null;
                options.videoMuted = null;
                options.userInfo = null;
            }
        }
        else if ("org.jitsi.meet.CONFERENCE".equals(intent.getAction())) {
            // Options arrive ready-made under this key, and a missing extra gives null.
            options
                    = (JitsiMeetConferenceOptions) intent.getParcelableExtra(
                    "JitsiMeetConferenceOptions"
            );
        }


        return options;} catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure"); return null;}}

    /**
     * Gets the {@link JitsiMeetView} in which this {@code JitsiMeetActivity}
     * renders the UI of Jitsi Meet.
     * @return
     */
    public JitsiMeetView getConferenceView() {
        // Throws NullPointerException if the layout set in onCreate lacks the fragment; every
        // caller in this class catches it.
        JitsiMeetFragment fragment =
                (JitsiMeetFragment) getSupportFragmentManager().findFragmentById(R.id.jitsiFragment);
        Objects.requireNonNull(fragment);
        Log.e("loka2", "");
        return fragment.jitsiMeetView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { try {
        // The super call comes first so fragments get the result before React does.
        super.onActivityResult(requestCode, resultCode, data);
        try{
            Log.e("rowannN ","onActivityResult");
            // React delivery is skipped when there is no instance manager or current context.
            // Failures here are logged by the inner handler and never reach the outer one.
            ReactInstanceManager reactInstanceManager = JitsiMeetDelegate.reactInstanceManager;
            if (reactInstanceManager != null) {
                ReactContext currentReactContext  = reactInstanceManager.getCurrentReactContext();
                if (currentReactContext != null) {
                    currentReactContext.onActivityResult(this, requestCode, resultCode, data);
                }
            }
        }catch(Exception e) { Log.e("rowann falure","JitsiMeetActivityDelegate::Exception:: "+e); }} catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure");}}

    @Override
    public void onBackPressed() {
        try{
            Log.e("rowannN ","onBackPressed");
            // Super is never called, so back never finishes this activity directly; it is always
            // handed to React.
            ReactInstanceManager reactInstanceManager = JitsiMeetDelegate.reactInstanceManager;
            if (reactInstanceManager != null) {
                reactInstanceManager.onBackPressed();
            }
        }catch(Exception e) { StringUtils.logError("JitsiMeetActivityDelegate::Exception:: ", e, "rowann falure");}
    }

    @Override
    public void onDestroy() { try {
        // The conference is left before the connection cleanup. That cleanup runs only on API 26
        // and up, and only when the connection service is in use.
        leaveConference();
        if (AudioModeModule.useConnectionService() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ConnectionService.closeConnections();

            // Stop the ongoing conference service.
            Intent intent = new Intent(this, JitsiMeetOngoingConferenceService.class);
            stopService(intent);
        }
    } catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure");}
        // This call is outside the try so it runs even if cleanup throws; Android throws if an
        // activity skips super.onDestroy.
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) { try {
        super.onNewIntent(intent);

        // The new intent may signal the request to open a conference.
        JitsiMeetConferenceOptions options = getOptionsFromIntent(intent);
        // When the intent carries no options, it goes to React instead.
        if (options != null) {
            // Join the conference described by the new intent.
            joinConference(options);
        }
        // Otherwise the intent is handed to React Native.
        else {
            try{
                Log.e("rowannN ","onNewIntent");
                ReactInstanceManager reactInstanceManager = JitsiMeetDelegate.reactInstanceManager;
                if (reactInstanceManager != null) {
                    reactInstanceManager.onNewIntent(intent);
                }
            }catch(Exception e){ Log.e("rowann falure","JitsiMeetActivityDelegate::Exception:: "+e); }
        }
    } catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure");}}

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) { try {
        try{
            // The result is only recorded on the delegate; the pending listener is not called from
            // here.
            JitsiMeetDelegate.permissionResult  = new PermissionResult(requestCode, permissions, grantResults);
        }catch(Exception e) { Log.e("rowann falure","JitsiMeetActivityDelegate::Exception:: "+e); }
    } catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure");}}

    @Override
    public void onUserLeaveHint() { try {
        JitsiMeetView view = getConferenceView();

        // This guards the view field; a missing fragment already throws inside getConferenceView.
        Objects.requireNonNull(view);

        PictureInPictureModule
                module
                = JitsiMeetDelegate.getModule(PictureInPictureModule.class);

        // If PiP is enabled let's switch to picture-in-picture mode.
        if (module != null
                && PictureInPictureModule.isPictureInPictureSupported()

                // No permission request is pending.
                && JitsiMeetDelegate.permissionListener == null

                && view.joined != null) {
            // A RuntimeException here is logged and dropped, so leaving the app proceeds normally.
            try {
                module.enterPictureInPicture();
            } catch (RuntimeException e) {
                timber.log.Timber.w(e, "Failed to enter PiP mode");
            }
        }
    } catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure");}}

    @Override
    public void requestPermissions(
            String[] permissions,
            int requestCode,
            PermissionListener listener) { try {
        try{
            // The listener is stored before the request so it is in place when the result arrives.
            JitsiMeetDelegate.permissionListener = listener;
            requestPermissions(permissions, requestCode);
        }catch(Exception e) { Log.e("rowann falure","JitsiMeetActivityDelegate::Exception:: "+e); }
    } catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure");}}

    /**
     * Returning {@code false} makes {@link #onCreate(Bundle)} join the conference
     * described by the {@code Intent} that originated the creation of this Activity.
     */
    public boolean shouldJoinOnCreate() {
        return false;
    }

    /**
     * Runs the logic to join the conference with default options passed by the
     * {@code Intent} as an action, component, etc.
     */
    public void joinFromIntent() { try {
        // Null options from the intent are passed to join unchanged.
        joinConference(getOptionsFromIntent(getIntent()));
    } catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure");}}

    /**
     * Joins the conference described by the given options.
     *
     * @see JitsiMeetView#join(JitsiMeetConferenceOptions)
     */
    public void joinConference(JitsiMeetConferenceOptions options) { try {
        // Any failure, including a missing fragment, is logged and swallowed, so the caller never
        // sees it.
        getConferenceView().join(options);
    } catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure");}}

    /**
     * Leaves the currently active conference, if any.
     */
    public void leaveConference() { try {
        getConferenceView().leave();
    } catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure");}}

    @Override
    public void finish() { try {
        // The conference is left before finishing; super.finish runs even if leaving throws.
        leaveConference();
    } catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure");}
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before getConferenceView can find the fragment.
        try { setContentView(R.layout.conference_video_fragment);
        // getConferenceView() is the JitsiMeetView in which this
        // JitsiMeetActivity renders the conference(s).
        getConferenceView().setListener(this);

        // Because shouldJoinOnCreate returns false, every creation joins using the launch intent.
        if (!shouldJoinOnCreate()) {
            // Run the logic which joins the conference with default options
            // passed by the Intent as an action, component, etc.
            joinFromIntent();
        }
    } catch (Exception e) { StringUtils.logError("JitsiMeetActivityRowan::Exception:: ", e, "rowann falure");}}

}
