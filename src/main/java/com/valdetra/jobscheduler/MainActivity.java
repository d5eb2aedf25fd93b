/*
 * Shows the songs from SongInfo._songs in a list with play/pause, previous and next controls, and
 * loads a banner ad plus an interstitial that is shown as soon as it loads. Playback state lives
 * in shared statics: SongInfo.isSongPlaying and SongInfo.last_song hold the play flag and current
 * index, and ExampleService.mediaPlayer is stopped or paused directly from here. New playback
 * always goes through playService, which sends the chosen index to ExampleService in a start
 * intent. Each handler updates the button icon and both statics together so they stay in step.
 */
package com.valdetra.jobscheduler;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.jinatonic.confetti.CommonConfetti;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    AdView mAdView;
    RecyclerView recyclerView;
    SongAdapter songAdapter;
    private InterstitialAd mInterstitialAd;

    ImageView btn_play,previous_song,next_song;
    RelativeLayout relativeLayout ;


    /**
     * Set as the action on every start intent sent by playService.
     */
    private static final String ACTION_HOME = "com.your.package.name.home";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The SDK is initialized before either ad below is requested.
        MobileAds.initialize(MainActivity.this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);


        mAdView.loadAd(new AdRequest.Builder().build());

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Shows the interstitial the moment loading finishes, so it appears once when this screen
        // opens.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mInterstitialAd.show();
            }
        });




        relativeLayout=findViewById(R.id.relative);
        // The previous control is the view with id current_song_name, and the next control is the
        // view with id current_song_artist.
        previous_song=findViewById(R.id.current_song_name);
        next_song=findViewById(R.id.current_song_artist);
        btn_play=findViewById(R.id.current_button_play);



        recyclerView=findViewById(R.id.recyclerView);
        // The adapter gets the shared list, so the position passed to onItemClick is a direct
        // index into SongInfo._songs.
        songAdapter=new SongAdapter(MainActivity.this,SongInfo._songs);
        recyclerView.setAdapter(songAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(recyclerView.getContext(),
                        layoutManager.getOrientation());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);

        songAdapter.setOnItemClickListener(new SongAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, SongInfo song, int position) {
                // If nothing is playing, the tapped song is simply started. Otherwise the current
                // player is stopped, reset and released first so the old track does not keep
                // sounding. If any of those calls throws, the rest of the block is skipped and the
                // icon and statics keep their old values.
                if (!SongInfo.isSongPlaying){
                    btn_play.setImageResource(R.drawable.pause_btn);
                    SongInfo.last_song=position;
                    playService(position);
                    SongInfo.isSongPlaying=true;
                }else {

                    try {
                        ExampleService.mediaPlayer.stop();
                        ExampleService.mediaPlayer.reset();
                        ExampleService.mediaPlayer.release();
                        btn_play.setImageResource(R.drawable.pause_btn);
                        SongInfo.last_song=position;
                        playService(position);
                        SongInfo.isSongPlaying=true;
                    }catch (Exception ex){}
                }
                // Drops one burst of white confetti over the root layout on every tap.
                CommonConfetti.rainingConfetti(relativeLayout, new int[] { Color.WHITE })
                        .oneShot();
            }
        });



        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_playWork();
            }
        });

        next_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_songPlay();
            }
        });

        previous_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous_songPlay();
            }
        });

    }

    /**
     * Toggles play and pause. Pausing leaves last_song untouched, so the next press sends that
     * same index to the service again.
     */
    private void btn_playWork() {
        if(SongInfo.isSongPlaying) {
            try {
                btn_play.setImageResource(R.drawable.play_btn);
                 ExampleService.mediaPlayer.pause();
                SongInfo.isSongPlaying=false;
            }catch (Exception ex){}
        }else{
            SongInfo.isSongPlaying=true;
            btn_play.setImageResource(R.drawable.pause_btn);
            playService(SongInfo.last_song);
        }
    }


    /**
     * Moves back one song, for example from index 3 to index 2, whether or not something was
     * playing. At index 0 there is no earlier song, so it stops a playing track and shows the play
     * icon instead, and does nothing if already stopped.
     */
    private void previous_songPlay() {
        if(SongInfo.last_song>0){
            if(SongInfo.isSongPlaying){
                ExampleService.mediaPlayer.stop();
                ExampleService.mediaPlayer.reset();
                SongInfo.last_song--;
                playService(SongInfo.last_song);
            }else{
                SongInfo.last_song--;
                playService(SongInfo.last_song);
            }
            btn_play.setImageResource(R.drawable.pause_btn);
            SongInfo.isSongPlaying=true;
        }else{
            if(SongInfo.isSongPlaying) {
                ExampleService.mediaPlayer.stop();
                ExampleService.mediaPlayer.reset();
                btn_play.setImageResource(R.drawable.play_btn);
                SongInfo.isSongPlaying=false;
            }
        }

    }

    private void next_songPlay() {
        // With twelve songs the last index is 11: from 10 it plays 11, and at 11 the method does
        // nothing.
        if(SongInfo.last_song<SongInfo._songs.size()-1){
            if(SongInfo.isSongPlaying){
                ExampleService.mediaPlayer.stop();
                ExampleService.mediaPlayer.reset();
                ExampleService.mediaPlayer.release();
                SongInfo.last_song++;
                playService(SongInfo.last_song);
                btn_play.setImageResource(R.drawable.pause_btn);
                SongInfo.isSongPlaying=true;
            }else{
                SongInfo.last_song++;
                playService(SongInfo.last_song);
                btn_play.setImageResource(R.drawable.pause_btn);
                SongInfo.isSongPlaying=true;
           }

        }

    }



    /**
     * Sends the index under the extra key "postion". Calling startService on a running service
     * delivers this new intent to it again, so the same method both starts the service and
     * switches tracks.
     */
    private void playService(int position) {

        Intent serviceIntent=new Intent(MainActivity.this,ExampleService.class);
        serviceIntent.putExtra("postion",position);
        serviceIntent.setAction(ACTION_HOME);
        startService(serviceIntent);
    }
}
