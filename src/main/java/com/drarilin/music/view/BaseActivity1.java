package com.drarilin.music.view;

import androidx.appcompat.app.AppCompatActivity;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Holds the screen's player and pauses, resumes and releases it with the activity. mVideoView may
 * still be null (a subclass sets it once it has something to play), so each step checks it.
 */
public class BaseActivity1<T extends VideoView> extends AppCompatActivity {

    protected T mVideoView;

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    /**
     * The player gets Back first, e.g. to leave full screen.
     */
    @Override
    public void onBackPressed() {
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
