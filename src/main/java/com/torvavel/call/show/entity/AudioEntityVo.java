/*
 * Holds one saved ring row with no behaviour of its own. LitePal, through LitePalSupport, maps
 * each private field to a column of the same name, so renaming or retyping a field changes the
 * stored schema. Callers fill a new object with the setters and store it through LitePal, and read
 * it back through the getters.
 */
package com.torvavel.call.show.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A downloaded ring kept in the database ("我的铃声"); type 1 marks a download.
 */
public class AudioEntityVo extends LitePalSupport {

    private String name;
    private long duration;
    private long fileSize;
    private String filePath;
    private String audioTime;
    /**
     * Plain int column; nothing here limits the values, and only 1 has a stated meaning.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
