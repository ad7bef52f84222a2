package com.torvavel.call.show.entity;

import com.torvavel.call.show.util.SQLdm;

/**
 * One album ringtone, read by Gson from assets voice/&lt;tag&gt;.json (BellsActivity). The file
 * holds addresses relative to the server; the getters return them absolute. setVisiable is the
 * row's open panel, never in the file.
 */
public class RingEntity {

    private String title;
    private String singer;
    /**
     * Seconds.
     */
    private int duration;
    private String imgurl;
    private String audiourl;
    private transient boolean setVisiable;

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public int getDuration() {
        return duration;
    }

    public String getImgurl() {
        return SQLdm.url(imgurl);
    }

    public String getAudiourl() {
        return SQLdm.url(audiourl);
    }

    public boolean isSetVisiable() {
        return setVisiable;
    }

    public void setSetVisiable(boolean setVisiable) {
        this.setVisiable = setVisiable;
    }
}
