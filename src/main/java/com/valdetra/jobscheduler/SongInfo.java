/*
 * Each instance pairs a title and artist with the raw resource id that ExampleService plays. The
 * statics live as long as the process, so they keep their values across activities and services
 * until something resets them.
 */
package com.valdetra.jobscheduler;

import java.util.ArrayList;

/**
 * One song of the list. The static fields hold the list and the playback state that MainActivity
 * and ExampleService share.
 */
public class SongInfo {
    static ArrayList<SongInfo> _songs = new ArrayList<>();
    static int last_song;
    static boolean isSongPlaying;

    String songName, artistName;
    int songResource;

    public SongInfo(String songName, String artistName, int songResource) {
        this.songName = songName;
        this.artistName = artistName;
        this.songResource = songResource;
    }
}
