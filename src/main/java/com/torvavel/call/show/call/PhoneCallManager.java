package com.torvavel.call.show.call;

import android.net.Uri;
import android.telecom.Call;
import android.telecom.VideoProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the live calls that PhoneCallService is given, each under an id of its own, and acts on
 * them by id. mainCallId is the call the call screen shows.
 */
public class PhoneCallManager {

    private static final PhoneCallManager INSTANCE = new PhoneCallManager();

    private final Map<String, Call> calls = new LinkedHashMap<>();
    private final Map<String, List<StateCallback>> callbacks = new LinkedHashMap<>();
    private int nextId = 1;
    private String mainCallId;

    private PhoneCallManager() {
    }

    public static PhoneCallManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getMainCallId() {
        return mainCallId;
    }

    public synchronized void setMainCallId(String mainCallId) {
        this.mainCallId = mainCallId;
    }

    /**
     * Adds a live call and returns its new id; a call added twice keeps its first id.
     */
    public synchronized String addCall(Call call) {
        String id = idOf(call);
        if (id == null) {
            id = "call_" + nextId++;
            calls.put(id, call);
        }
        return id;
    }

    /**
     * Forgets a call that has ended, with the listeners registered on it. Returns its id, or null.
     */
    public synchronized String removeCall(Call call) {
        String id = idOf(call);
        if (id != null) {
            calls.remove(id);
            List<StateCallback> list = callbacks.remove(id);
            if (list != null) {
                for (StateCallback callback : list) {
                    call.unregisterCallback(callback);
                }
            }
            if (id.equals(mainCallId)) {
                mainCallId = null;
            }
        }
        return id;
    }

    public synchronized Call getCallById(String id) {
        return id == null ? null : calls.get(id);
    }

    /**
     * The id of another live call than mainId (the oldest one), or null when there is none.
     */
    public synchronized String getSubCallId(String mainId) {
        for (String id : calls.keySet()) {
            if (!id.equals(mainId)) {
                return id;
            }
        }
        return null;
    }

    /**
     * The number the call is from or to, "" when the call is gone or has no number.
     */
    public String getNumberByCallId(String id) {
        Call call = getCallById(id);
        if (call == null || call.getDetails() == null) {
            return "";
        }
        Uri handle = call.getDetails().getHandle();
        String number = handle == null ? null : handle.getSchemeSpecificPart();
        return number == null ? "" : number;
    }

    /**
     * Puts an active call on hold, or takes a held call off hold; other states are left alone.
     */
    public void hold(String id, boolean hold) {
        Call call = getCallById(id);
        if (call == null) {
            return;
        }
        if (hold && stateOf(call) == Call.STATE_ACTIVE) {
            call.hold();
        } else if (!hold && stateOf(call) == Call.STATE_HOLDING) {
            call.unhold();
        }
    }

    public void answer(String id) {
        Call call = getCallById(id);
        if (call != null) {
            call.answer(VideoProfile.STATE_AUDIO_ONLY);
        }
    }

    /**
     * Rejects a ringing call, hangs up any other.
     */
    public void disconnect(String id) {
        Call call = getCallById(id);
        if (call == null) {
            return;
        }
        if (stateOf(call) == Call.STATE_RINGING) {
            call.reject(false, null);
        } else {
            call.disconnect();
        }
    }

    /**
     * Passes every state change of the call to listener. Registering the same listener again for
     * the same call does nothing.
     */
    public synchronized void registerCallStateListener(String id, IPhoneCallInterface listener) {
        Call call = calls.get(id);
        if (call == null || listener == null) {
            return;
        }
        List<StateCallback> list = callbacks.get(id);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(id, list);
        }
        for (StateCallback callback : list) {
            if (callback.listener == listener) {
                return;
            }
        }
        StateCallback callback = new StateCallback(listener);
        list.add(callback);
        call.registerCallback(callback);
    }

    /**
     * Call.getState() works on every API level, Details.getState() only from API 31.
     */
    @SuppressWarnings("deprecation")
    private static int stateOf(Call call) {
        return call.getState();
    }

    private String idOf(Call call) {
        for (Map.Entry<String, Call> entry : calls.entrySet()) {
            if (entry.getValue() == call) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static class StateCallback extends Call.Callback {
        final IPhoneCallInterface listener;

        StateCallback(IPhoneCallInterface listener) {
            this.listener = listener;
        }

        @Override
        public void onStateChanged(Call call, int state) {
            listener.onCallStateChanged(call, state);
        }
    }
}
