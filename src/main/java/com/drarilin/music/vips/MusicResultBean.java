package com.drarilin.music.vips;

import java.util.List;

/**
 * The recognition reply: the songs found, as rows.
 */
public class MusicResultBean {

    private List<MusicInfoBean> rows;

    public List<MusicInfoBean> getRows() {
        return rows;
    }
}
