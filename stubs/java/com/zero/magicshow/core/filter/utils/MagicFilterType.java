// Stand-in for the magic filters library (com.zero.magicshow.core.filter.utils.MagicFilterType);
// holds only what this app uses.
package com.zero.magicshow.core.filter.utils;

/** The picture filters on offer. */
public enum MagicFilterType {
    NONE, WARM, COOL, SUNRISE, SUNSET, ROMANCE, SKETCH, BLACK_WHITE
}
