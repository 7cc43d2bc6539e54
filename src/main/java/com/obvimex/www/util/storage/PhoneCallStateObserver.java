/*
 * Process-wide singleton that turns phone-state broadcasts into a call state, 0 for idle and 1
 * otherwise. Observers are notified only when that state changes. init registers the receiver on
 * the application context and resets the state to 0.
 */
package com.obvimex.www.util.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers when a phone call starts (1) and ends (0). PlayerManager.init starts it.
 */
public class PhoneCallStateObserver {
    private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();
    private final List<Observer<Integer>> observers = new ArrayList<>();
    private Context context;
    private int state;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any state other than idle counts as 1, so ringing followed by off-hook produces a
            // single event.
            int now = TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE)) ? 0 : 1;
            if (now != state) {
                state = now;
                // Iterates over a copy so an observer can unregister itself during the callback
                // without breaking the loop.
                for (Observer<Integer> o : new ArrayList<>(observers)) {
                    o.onEvent(now);
                }
            }
        }
    };

    public static PhoneCallStateObserver getInstance() {
        return instance;
    }

    /** Listens to the phone state broadcasts of this application (once per application). */
    void init(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts makes repeated init calls from the same app no-ops, so
        // the receiver is never registered twice on one context.
        if (app != this.context) {
            this.context = app;
            // A fresh registration starts from idle; the first non-idle broadcast then notifies
            // the observers.
            state = 0;
            app.registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
    }

    public void observeLocalPhoneObserver(Observer<Integer> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
