/*
 * Callback interface whose single no-argument method, onBack, lets a caller notify a listener.
 */
package com.torvavel.call.show.call;

public interface AnyCallback {

    void onBack();
}
