/*
 * Robolectric tests for the media grid and the video screen. A ContentProvider registered under
 * the "media" authority answers every query from an in-memory SQLite files table. addMedia fills
 * that table and writes a real PNG under the external DCIM folder for each row. The grid test
 * grants storage, idles the main looper, clicks rows and follows the started intents into the
 * full-screen image activity. The video tests register media info or an exception with
 * ShadowMediaPlayer for a content URI, open VideoPlayActivity through openVideo, which fires the
 * surface callbacks by hand, and then walk the lifecycle to check play state, button icon, audio
 * focus and release.
 */
package com.bravovel.learningway.MyUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The device media grid and video playback. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /** The device's media store: a files table queried as the loader asks. */
    public static class Media extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates can reach it; a test must assign a
         * fresh database here before registering the provider, since query reads it directly and a
         * null handle throws.
         */
        static SQLiteDatabase db;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI and forwards projection, selection, its arguments and sort order
         * straight to the files table with no grouping, so every URI under this authority reads
         * the same rows.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return db.query("files", p, s, a, null, null, o);
        }
        /**
         * The other operations do nothing and report zero rows, because tests write rows through
         * db directly.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The file has to exist because the grid and viewer decode it; the row holds the columns the
     * grid is expected to read: date_added for ordering, _data as the absolute path and media_type
     * as the kind.
     */
    static void addMedia(String name, int added, int type) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        // mkdirs creates DCIM on first use; its result is ignored because later calls find the
        // folder already there.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A genuine 4x4 encoded image gives the thumbnail and full-screen screens something to
            // decode into a non-null drawable.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put("date_added", added);
        row.put("_data", file.getPath());
        row.put("media_type", type);
        Media.db.insert("files", null, row);
    }

    /**
     * The main looper is paused under Robolectric, so work posted by a call, such as the grid's
     * reload after the permission result, only runs here.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridAsksForStorageListsNewestMediaFirstAndOpensThem() throws Exception {
        // A null path makes the database in-memory, so each run starts empty.
        Media.db = SQLiteDatabase.create(null);
        Media.db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, date_added INTEGER, _data TEXT, media_type INTEGER)");
        // Binds the Media class to the "media" authority so content queries for it land in query
        // above.
        Robolectric.setupContentProvider(Media.class, "media");
        // The added values 100 to 400 give a clear order: newest first puts new.png (400) at child
        // 0 and clip.mp4 (300) at child 1, and the type 2 row is expected to be left out.
        addMedia("old.png", 100, 1);
        addMedia("song.mp3", 200, 2);
        addMedia("clip.mp4", 300, 3);
        addMedia("new.png", 400, 1);

        // setup runs create, start and resume; the grid is expected to request storage with code 1
        // and show no rows until it is granted.
        MediaThumbMainActivity grid = Robolectric.buildActivity(MediaThumbMainActivity.class).setup().get();
        RecyclerView rows = grid.findViewById(R.id.thumbnailRecyclerView);
        assertEquals(1, shadowOf(grid).getLastRequestedPermission().requestCode);
        assertEquals(0, rows.getChildCount());

        // The grant comes before the callback so any permission check made while handling the
        // result sees access granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        grid.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling lets the reload finish: four inserted rows give three children in a grid with
        // three spans.
        idle();
        assertEquals(3, rows.getChildCount());
        assertEquals(3, grid.thumbnailRecyclerView.spans());
        assertNotNull(((ImageView) rows.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) rows.getChildAt(2)).getDrawable());

        // The newest image is expected to open the full-screen viewer with a file-provider content
        // URI, and that viewer to decode it into a drawable.
        rows.getChildAt(0).performClick();
        Intent image = shadowOf(grid).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("content://com.bravovel.learningway.fileprovider/external/DCIM/new.png", image.getData().toString());
        FullScreenImageActivity full = Robolectric.buildActivity(FullScreenImageActivity.class, image).setup().get();
        assertNotNull(full.imageView.getDrawable());

        // Child 1 is the video, which opens the player instead; only the path tail of its URI is
        // checked.
        rows.getChildAt(1).performClick();
        Intent video = shadowOf(grid).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getData().toString().endsWith("/DCIM/clip.mp4"));

        // The loader is reset: the grid empties.
        grid.onLoaderReset(null);
        assertEquals(0, rows.getChildCount());
    }

    /**
     * Compares the button's current bitmap with the icon's bitmap by content through sameAs, so
     * the check holds even when the two drawables are different objects; both drawables must be
     * BitmapDrawables or the casts throw.
     */
    static boolean shows(ImageButton button, int icon) {
        Bitmap expected = ((BitmapDrawable) button.getContext().getDrawable(icon)).getBitmap();
        return ((BitmapDrawable) button.getDrawable()).getBitmap().sameAs(expected);
    }

    /** The video screen for a clip, with its surface created as it would be once the window shows. */
    static ActivityController<VideoPlayActivity> openVideo(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // The URI must equal the one source builds, so media info or an exception registered there
        // is what this screen's player meets.
        Uri clip = Uri.parse("content://com.bravovel.learningway.fileprovider/external/DCIM/" + name);
        ActivityController<VideoPlayActivity> controller =
                Robolectric.buildActivity(VideoPlayActivity.class, new Intent(app, VideoPlayActivity.class).setData(clip)).setup();
        SurfaceView surface = controller.get().findViewById(R.id.videoSurfaceView);
        // Calls surfaceCreated on every callback the activity registered with the fake holder,
        // standing in for the window showing, so anything the screen does on surface creation has
        // happened before the controller is returned.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return controller;
    }

    /**
     * Keys ShadowMediaPlayer's registry by the same content URI openVideo uses.
     */
    static DataSource source(String name) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("content://com.bravovel.learningway.fileprovider/external/DCIM/" + name));
    }

    @Test
    public void videoPlaysPausesOnFocusLossAndLeavingAndReleasesOnStop() {
        Context app = RuntimeEnvironment.getApplication();
        // A 60000 ms clip with zero preparation delay keeps playing throughout, so isPlaying
        // changes only through the button, focus loss and pause.
        ShadowMediaPlayer.addMediaInfo(source("clip.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<VideoPlayActivity> controller = openVideo("clip.mp4");
        VideoPlayActivity player = controller.get();
        ImageButton button = player.findViewById(R.id.videoPlayPauseButton);

        // Each click toggles: play shows the pause icon, pause shows the play icon.
        button.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertTrue(shows(button, R.mipmap.ic_media_pause));
        button.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertTrue(shows(button, R.mipmap.ic_media_play));

        button.performClick();
        // Delivers a permanent focus loss to the listener from the latest focus request; the
        // player is expected to pause and reset the icon as a manual pause does.
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player.mediaPlayer.isPlaying());
        assertTrue(shows(button, R.mipmap.ic_media_play));

        button.performClick();
        // Leaving the screen pauses a playing video, and stopping is expected to release the
        // player and set the field to null.
        controller.pause();
        assertFalse(player.mediaPlayer.isPlaying());
        controller.stop();
        assertNull(player.mediaPlayer);
    }

    @Test
    public void unplayableVideoKeepsPlayOff() {
        // The shadow player throws this IOException when given this source, so the screen is
        // expected to end with no player and a disabled play button.
        ShadowMediaPlayer.addException(source("broken.mp4"), new IOException("cannot decode"));
        ActivityController<VideoPlayActivity> controller = openVideo("broken.mp4");
        assertNull(controller.get().mediaPlayer);
        assertFalse(controller.get().findViewById(R.id.videoPlayPauseButton).isEnabled());
        // Running pause, stop and destroy makes the test fail if any of them cannot cope with the
        // missing player.
        controller.pause().stop().destroy();
    }

    @Test
    public void videoLeftUnplayedOrPlayedToItsEndLetsGoOfPlayerAndAudio() {
        Application app = RuntimeEnvironment.getApplication();
        // A 1000 ms clip finishes well inside the two seconds idled below, so completion arrives
        // without further calls.
        ShadowMediaPlayer.addMediaInfo(source("clip.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        // Used only to ask whether a receiver for this action is still registered after playback
        // ends.
        Intent noisy = new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        ActivityController<VideoPlayActivity> controller = openVideo("clip.mp4");
        // Stopping a video that was never played must still release the player.
        controller.pause().stop();
        assertNull(controller.get().mediaPlayer);

        controller = openVideo("clip.mp4");
        ImageButton button = controller.get().findViewById(R.id.videoPlayPauseButton);
        button.performClick();
        // idleFor advances the looper clock past the clip's 1000 ms, so the shadow player reports
        // completion and its listeners run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shows(button, R.mipmap.ic_media_play));
        assertFalse(shadowOf(app).hasReceiverForIntent(noisy));
        // Completion is expected to abandon focus with the very listener used to request it, and
        // the noisy-audio receiver is already gone.
        assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
        controller.pause().stop();
        assertNull(controller.get().mediaPlayer);
    }
}
