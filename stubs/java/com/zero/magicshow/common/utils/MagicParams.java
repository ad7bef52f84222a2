// Stand-in for the magic filters library (com.zero.magicshow.common.utils.MagicParams); holds only
// what this app calls.
package com.zero.magicshow.common.utils;

import android.content.Context;

/** Shared settings of the filter library: the application context, set in App.onCreate. */
public final class MagicParams {

    public static Context context;

    private MagicParams() {
    }
}
