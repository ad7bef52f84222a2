package com.torvavel.call.show.entity;

import com.torvavel.call.show.App;
import com.torvavel.call.show.R;

/**
 * The store channel this build ships for, as the policy server knows it.
 */
public class ChannelIdConfig {

    public static String getValue() {
        return App.getContext().getString(R.string.channel);
    }
}
