/*
 * Plays the video at VIDEO_URL in a VideoView, with a MediaController giving play, pause and seek
 * controls. start is called right after the URI is set, and VideoView begins playback once the
 * media is prepared.
 */
package com.evdenor.spega.palaknotes;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at VIDEO_URL.
 */
public class MediaPlayerActvity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        VideoView videoView = findViewById(R.id.video_view_mp);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEO_URL")));
        videoView.start();
    }
}
