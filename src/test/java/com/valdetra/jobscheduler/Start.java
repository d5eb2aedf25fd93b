/*
 * Boots MainActivity as the tests do, lets queued main-thread work finish, draws the whole window
 * into a bitmap and writes it as a PNG, then prints each shown row's song name. NATIVE graphics
 * mode makes Canvas drawing produce real pixels, and h1000dp gives a tall screen so more rows get
 * laid out.
 */
package com.valdetra.jobscheduler;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Starts the app as Android would, saves its main screen to target/main-screen.png and prints the songs shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class Start {
    @Test
    public void start() throws Exception {
        // Same provider as the tests, so MediaPlayer.create accepts every raw song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        // Width and height are nonzero only because setupActivity made the window visible and laid
        // it out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws; quality 100 has no
        // effect on lossless PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main-screen.png"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Only laid-out rows are children of the list, so this prints the visible songs, not all
        // twelve.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.song_name)).getText());
        }
    }
}
