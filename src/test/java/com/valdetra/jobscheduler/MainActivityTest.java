package com.valdetra.jobscheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jinatonic.confetti.ConfettiView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        SongInfo._songs.clear();
        SongInfo.last_song = 0;
        SongInfo.isSongPlaying = false;
        ExampleService.mediaPlayer = null;
    }

    /** Runs the service as Android would for the next intent that the activity sent; null if none. */
    ExampleService runService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return intent == null ? null
                : Robolectric.buildService(ExampleService.class, intent).create().startCommand(0, 1).get();
    }

    void tapRow(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void appStartCreatesChannelAndSongs() {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(App.CHANNEL_2_ID));
        assertEquals(12, SongInfo._songs.size());
        assertEquals(R.raw.song1, SongInfo._songs.get(0).songResource);
        assertEquals(R.raw.song12, SongInfo._songs.get(11).songResource);
    }

    @Test
    public void mainScreenListsSongsAndShowsInterstitial() {
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(1, list.getItemDecorationCount());
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.song_name);
        assertEquals(SongInfo._songs.get(1).songName, name.getText().toString());
        assertEquals("interstitial shown", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void tapPlaysSongStoppingTheOneBefore() {
        tapRow(2);
        ViewGroup relative = activity.findViewById(R.id.relative);
        assertTrue(relative.getChildAt(relative.getChildCount() - 1) instanceof ConfettiView);
        ExampleService service = runService();
        assertPlays(R.raw.song3);
        assertEquals(2, SongInfo.last_song);
        assertTrue(SongInfo.isSongPlaying);

        ShadowMediaPlayer first = shadowOf(ExampleService.mediaPlayer);
        tapRow(3);
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        runService();
        assertEquals(3, SongInfo.last_song);
        assertPlays(R.raw.song4);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(App.CHANNEL_2_ID, notification.getChannelId());
    }

    @Test
    public void playButtonPausesAndResumes() {
        tapRow(3);
        runService();
        click(R.id.current_button_play);
        assertFalse(ExampleService.mediaPlayer.isPlaying());
        assertFalse(SongInfo.isSongPlaying);
        click(R.id.current_button_play);
        runService();
        assertPlays(R.raw.song4);
    }

    @Test
    public void nextPlaysFollowingSongButNotPastTheLast() {
        click(R.id.current_song_artist);
        runService();
        assertEquals(1, SongInfo.last_song);
        assertPlays(R.raw.song2);
        SongInfo.last_song = 11;
        click(R.id.current_song_artist);
        assertNull(runService());
        assertEquals(11, SongInfo.last_song);
    }

    @Test
    public void previousPlaysSongBeforeAndStopsOnTheFirst() {
        tapRow(1);
        runService();
        click(R.id.current_song_name);
        runService();
        assertEquals(0, SongInfo.last_song);
        assertPlays(R.raw.song1);
        click(R.id.current_song_name);
        assertNull(runService());
        assertFalse(ExampleService.mediaPlayer.isPlaying());
        assertFalse(SongInfo.isSongPlaying);
    }

    @Test
    public void serviceNamesTheSongInItsNotification() {
        Intent intent = new Intent(activity, ExampleService.class).putExtra("postion", 5);
        ExampleService service = Robolectric.buildService(ExampleService.class, intent).create().startCommand(0, 1).get();
        assertPlays(R.raw.song6);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(SongInfo._songs.get(5).songName, notification.extras.getString(Notification.EXTRA_TITLE));
    }

    void assertPlays(int song) {
        String source = "android.resource://" + activity.getPackageName() + "/" + song;
        assertEquals(DataSource.toDataSource(source), shadowOf(ExampleService.mediaPlayer).getDataSource());
        assertTrue(ExampleService.mediaPlayer.isPlaying());
    }
}
