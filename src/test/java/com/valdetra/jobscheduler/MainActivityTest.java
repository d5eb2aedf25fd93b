/*
 * Drives MainActivity under Robolectric and checks what the user sees and hears: the song list,
 * confetti on a tap, the foreground notification and which raw song plays. Robolectric only
 * records started services, so after each action a test calls runService to take the queued intent
 * and run onStartCommand. SongInfo and ExampleService keep state in static fields, so setUp and
 * tearDown bracket every test to keep that state from leaking into the next.
 */
package com.valdetra.jobscheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.*;

import com.github.jinatonic.confetti.ConfettiView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void setUp() {
        // ShadowMediaPlayer needs MediaInfo for every data source it is given; this provider
        // returns an empty one for any source, so MediaPlayer.create works for each raw song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // setupActivity runs create, start, resume and makes the activity visible, so the list
        // rows exist before tests look them up.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        // Statics outlive each activity, so they go back to a fresh process's values before the
        // next setUp.
        SongInfo._songs.clear();
        SongInfo.last_song = 0;
        SongInfo.isSongPlaying = false;
        ExampleService.mediaPlayer = null;
    }

    /** Runs ExampleService for the next intent sent to it; null if none. */
    ExampleService runService() {
        // getNextStartedService takes the oldest queued intent, so each call consumes exactly one
        // start.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        // startCommand(0, 1) runs onStartCommand with flags 0 and startId 1; returning null lets a
        // test assert that an action started nothing.
        return intent == null ? null : Robolectric.buildService(ExampleService.class, intent).create().startCommand(0, 1).get();
    }

    RecyclerView.ViewHolder row(int position) {
        // Returns null for a row that is not laid out, so tests only use the first few positions.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    int playIcon() {
        // getCreatedFromResId gives the drawable resource the image was loaded from, which tells
        // the play icon from the pause icon.
        return shadowOf(((ImageView) activity.findViewById(R.id.current_button_play)).getDrawable()).getCreatedFromResId();
    }

    void assertPlays(int song) {
        // Under Robolectric a player made from a raw resource records this android.resource URI
        // with the numeric id as its source, so comparing URIs identifies the song.
        String source = "android.resource://" + activity.getPackageName() + "/" + song;
        assertEquals(DataSource.toDataSource(source), shadowOf(ExampleService.mediaPlayer).getDataSource());
        assertTrue(ExampleService.mediaPlayer.isPlaying());
    }

    @Test
    public void appStartCreatesChannelAndSongs() {
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel(App.CHANNEL_2_ID));
        assertEquals(12, SongInfo._songs.size());
        assertEquals(R.raw.song1, SongInfo._songs.get(0).songResource);
        assertEquals(R.raw.song12, SongInfo._songs.get(11).songResource);
    }

    @Test
    public void mainScreenListsSongsAndShowsInterstitial() {
        // Runs posted main-thread work, including the stub interstitial's onAdLoaded, before the
        // log is read.
        ShadowLooper.idleMainLooper();
        TextView name = row(1).itemView.findViewById(R.id.song_name);
        assertEquals(SongInfo._songs.get(1).songName, name.getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getItemDecorationCount());
        assertEquals("interstitial shown", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void tapPlaysSongInForegroundStoppingTheOneBefore() {
        row(2).itemView.performClick();
        ViewGroup relative = activity.findViewById(R.id.relative);
        // The confetti view is expected as the newest, so last, child of the relative layout.
        assertTrue(relative.getChildAt(relative.getChildCount() - 1) instanceof ConfettiView);
        Notification notification = shadowOf(runService()).getLastForegroundNotification();
        assertEquals(App.CHANNEL_2_ID, notification.getChannelId());
        assertEquals(SongInfo._songs.get(2).songName, notification.extras.getString(Notification.EXTRA_TITLE));
        assertPlays(R.raw.song3);
        assertTrue(SongInfo.isSongPlaying);

        // Keeps the first player's shadow, since the static reference will point at the
        // replacement.
        ShadowMediaPlayer first = shadowOf(ExampleService.mediaPlayer);
        row(3).itemView.performClick();
        // END is the released state, and it is reached before runService, so the tap itself
        // releases the old player.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        runService();
        // Positions start at 0: the fourth row sets last_song to 3 and plays song4.
        assertEquals(3, SongInfo.last_song);
        assertPlays(R.raw.song4);
    }

    @Test
    public void playButtonPausesAndResumes() {
        row(3).itemView.performClick();
        runService();
        assertEquals(R.drawable.pause_btn, playIcon());
        click(R.id.current_button_play);
        assertFalse(ExampleService.mediaPlayer.isPlaying());
        assertFalse(SongInfo.isSongPlaying);
        assertEquals(R.drawable.play_btn, playIcon());
        click(R.id.current_button_play);
        runService();
        assertPlays(R.raw.song4);
        assertEquals(R.drawable.pause_btn, playIcon());
    }

    @Test
    public void nextPlaysFollowingSongButNotPastTheLast() {
        // last_song is 0 after setUp, so next moves to index 1, which is song2.
        click(R.id.current_song_artist);
        runService();
        assertPlays(R.raw.song2);
        // Checks the upper bound: next on index 11, the last of twelve, starts no service and
        // keeps the index.
        SongInfo.last_song = 11;
        click(R.id.current_song_artist);
        assertNull(runService());
        assertEquals(11, SongInfo.last_song);
    }

    @Test
    public void previousPlaysSongBeforeAndStopsOnTheFirst() {
        row(1).itemView.performClick();
        runService();
        // From index 1, previous goes to 0 and plays song1; a second previous on index 0 starts
        // nothing but pauses playback.
        click(R.id.current_song_name);
        runService();
        assertPlays(R.raw.song1);
        click(R.id.current_song_name);
        assertNull(runService());
        assertFalse(ExampleService.mediaPlayer.isPlaying());
        assertFalse(SongInfo.isSongPlaying);
    }
}
