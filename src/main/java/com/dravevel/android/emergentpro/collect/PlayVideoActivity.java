/*
 * Plays the file or stream named by the "path" extra in a VideoView that is built in code and set
 * as the whole content view, with a MediaController attached, and starts playback as soon as the
 * activity is created.
 */
package com.dravevel.android.emergentpro.collect;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放 "path" 指定的视频
 */
public class PlayVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }
}
