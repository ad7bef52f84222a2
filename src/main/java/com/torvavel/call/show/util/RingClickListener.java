package com.torvavel.call.show.util;

import com.torvavel.call.show.entity.AudioModel;

/**
 * A ring action from a list page: type 1 select (item null when deselected), type 2 download.
 */
public interface RingClickListener {

    void click(AudioModel item, int type);
}
