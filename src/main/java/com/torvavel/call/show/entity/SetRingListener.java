package com.torvavel.call.show.entity;

/**
 * A tap on a ring row's control, given by the row's position.
 */
public interface SetRingListener {

    void click(int position);
}
