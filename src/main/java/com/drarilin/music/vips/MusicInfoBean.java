package com.drarilin.music.vips;

/**
 * One recognised song: its title and singer.
 */
public class MusicInfoBean {

    private String song;
    private String singer;

    public String getSong() {
        return song;
    }

    public String getSinger() {
        return singer;
    }
}
