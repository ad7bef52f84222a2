package com.torvavel.call.show.call;

import android.telecom.Call;
import android.telecom.InCallService;

import com.torvavel.call.show.activity.CallShowActivity;

/**
 * The app's in-call service: the system binds it while the app is the default phone app. Each new
 * call goes into PhoneCallManager and opens the call show screen; an ended call leaves it.
 */
public class PhoneCallService extends InCallService {

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        String id = PhoneCallManager.getInstance().addCall(call);
        CallShowActivity.Companion.actionStart(this, id, false);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        PhoneCallManager.getInstance().removeCall(call);
    }
}
