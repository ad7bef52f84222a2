package com.torvavel.call.show.entity;

/**
 * What the media picker is asked for, built by chaining, e.g.
 * new PickerMediaParameter().picture().min(1).requestCode(1).
 */
public class PickerMediaParameter {

    private String mimeType = "*/*";
    private int min = 1;
    private int requestCode;

    /**
     * Pick pictures only.
     */
    public PickerMediaParameter picture() {
        mimeType = "image/*";
        return this;
    }

    /**
     * The fewest items that count as a pick; above 1 the picker lets several be chosen.
     */
    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    /**
     * Handed back in the result, to tell apart what the pick was for.
     */
    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getMin() {
        return min;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
