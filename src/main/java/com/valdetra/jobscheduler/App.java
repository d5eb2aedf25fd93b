/*
 * Runs once per process start, before any activity: on API 26 and later it registers one
 * low-importance notification channel, then fills the shared static list SongInfo._songs that the
 * song screen reads by index.
 */
package com.valdetra.jobscheduler;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class App extends Application {
    /**
     * Public so notification code elsewhere can post to the channel registered below, which needs
     * this exact ID.
     */
    public static final String CHANNEL_2_ID = "channel2";
    @Override
    public void onCreate() {
        super.onCreate();

        createNotificationChannels();
        loadSongs();
    }

    private void createNotificationChannels() {
        // Notification channels exist only from API 26 (O), so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel2 = new NotificationChannel(
                    CHANNEL_2_ID, "Channel 2", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel2);
        }
    }
    private void loadSongs() {
        // The order of these adds fixes the indices: song1 is index 0 and song12 is index 11,
        // which click positions and SongInfo.last_song refer to.
        SongInfo._songs.add(new SongInfo("مــره","",R.raw.song1));
        SongInfo._songs.add(new SongInfo("ســـلام","",R.raw.song2));
        SongInfo._songs.add(new SongInfo("بقالــي زمــان","",R.raw.song3));
        SongInfo._songs.add(new SongInfo("فـي بالــي","",R.raw.song4));
        SongInfo._songs.add(new SongInfo("مـاتختلفيـــش","",R.raw.song5));
        SongInfo._songs.add(new SongInfo("خلصانـه الحكايــه","",R.raw.song6));
        SongInfo._songs.add(new SongInfo("ده حكايــه","",R.raw.song7));
        SongInfo._songs.add(new SongInfo("قولـولو سمــاح","",R.raw.song8));
        SongInfo._songs.add(new SongInfo("من غيـر ماحكيلــك","",R.raw.song9));
        SongInfo._songs.add(new SongInfo("ماشوفنـاش خيــر","",R.raw.song10));
        SongInfo._songs.add(new SongInfo("حبيبـي انـت حبيبــي","",R.raw.song11));
        SongInfo._songs.add(new SongInfo("أيـــام","",R.raw.song12));

    }
}
