package com.torvavel.call.show.call;

import android.telecom.Call;

/**
 * Told each state change of a call registered with PhoneCallManager.registerCallStateListener.
 */
public interface IPhoneCallInterface {

    void onCallStateChanged(Call call, int state);
}
