package com.torvavel.call.show.util;

/**
 * A picture tapped on a page, given by its address.
 */
public interface TabClickListener {

    void click(String model);
}
