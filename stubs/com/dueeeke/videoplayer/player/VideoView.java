// Stand-in for DKPlayer's VideoView (com.dueeeke.videoplayer, not served): keeps the url, the play state and the controller.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String url;
    private int playState = STATE_IDLE;
    private View videoController;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    /** Nothing is played aloud here, so there is no audio focus to take or leave. */
    public void setEnableAudioFocus(boolean enableAudioFocus) {
    }

    /** The controller is a view laid over the video; a new one replaces the old. */
    public void setVideoController(View controller) {
        if (videoController != null) {
            removeView(videoController);
        }
        videoController = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        if (url != null) {
            playState = STATE_PLAYING;
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            playState = STATE_PAUSED;
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            playState = STATE_PLAYING;
        }
    }

    public void release() {
        playState = STATE_IDLE;
    }

    /** Nothing decodes frames here, so the size is unknown: {0, 0}. */
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    /** There is no full screen to leave, so Back is never taken here. */
    public boolean onBackPressed() {
        return false;
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
