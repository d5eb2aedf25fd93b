/*
 * Each start command releases whatever player the static mediaPlayer still holds and creates a
 * fresh one for the chosen song. It then starts that player and posts the foreground notification.
 * The static player is how code outside the service reaches the current playback.
 */
package com.valdetra.jobscheduler;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * Plays the song at the index given as the int extra "postion" on the shared mediaPlayer, in the
 * foreground with a notification that names the song.
 */
public class ExampleService extends Service {
    /**
     * Static, so other classes and the tests reach the one current player; it stays null until the
     * first start command.
     */
    public static MediaPlayer mediaPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra plays index 0; an index outside 0 to size minus 1 makes ArrayList.get
        // throw IndexOutOfBoundsException.
        SongInfo song = SongInfo._songs.get(intent.getIntExtra("postion", 0));
        if (mediaPlayer != null) {
            // Releasing first means a new start ends the old song instead of leaving two players
            // running.
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, song.songResource);
        mediaPlayer.start();

        // The id is always 1, so every start replaces the one notification rather than adding
        // another.
        startForeground(1, new NotificationCompat.Builder(this, App.CHANNEL_2_ID)
                .setContentTitle(song.songName)
                .setSmallIcon(R.drawable.play_btn)
                .build());
        // Not sticky: if the system kills the process, the service is not recreated with a null
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
