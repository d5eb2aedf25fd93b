/*
 * Binds the song list to RecyclerView rows. onCreateViewHolder inflates song_item into a
 * SongHolder that caches its two text views. onBindViewHolder fills them from the song at that
 * position and attaches a click handler, which forwards the view, song and current position to the
 * listener given to setOnItemClickListener. The list is kept by reference, not copied, so
 * getItemCount follows the caller's ArrayList as it changes.
 */
package com.valdetra.jobscheduler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each song's name and artist in a row and reports a tap on a row with its position.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
    public interface OnItemClickListener {
        void onItemClick(View itemView, SongInfo song, int position);
    }

    Context context;
    ArrayList<SongInfo> songs;
    /**
     * Must be set before any row is tapped, since onClick calls it with no null check.
     */
    OnItemClickListener onItemClickListener;

    public SongAdapter(Context context, ArrayList<SongInfo> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the row's layout params are resolved.
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.song_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SongHolder holder, int position) {
        final SongInfo song = songs.get(position);
        holder.songName.setText(song.songName);
        holder.artistName.setText(song.artistName);
        // Rows are recycled, so each bind sets a new listener that replaces the one from the row's
        // previous song.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition reads the position at tap time, which can differ from the
                // bind-time position if items moved; song is the one captured at bind.
                onItemClickListener.onItemClick(v, song, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Caches the looked-up text views so rebinding a recycled row does not search its views again.
     */
    static class SongHolder extends RecyclerView.ViewHolder {
        TextView songName, artistName;

        SongHolder(View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.song_name);
            artistName = itemView.findViewById(R.id.song_artist);
        }
    }
}
