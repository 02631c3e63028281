/*
 * Runs one-shot timers keyed by a byte id and reports each expiry to the callback on the Android
 * main thread. The timers map holds the live Timer per id: schedule replaces it, and cancel stops
 * and drops it.
 */
package com.inmobi.media;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TimerScheduler {
    private static final String THREAD_NAME = "do";
    private static byte NO_TIMER_ID = -1;
    TimerCallback callback;
    private HashMap<Byte, Timer> timers = new HashMap<>();

    public final boolean schedule(final byte id, long delay) {
        if (this.timers.containsKey(Byte.valueOf(id))) {
            cancel(id);
        }
        try {
            Timer timer = new Timer(THREAD_NAME);
            this.timers.put(Byte.valueOf(id), timer);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling from inside the task lets this run finish and then ends the
                    // Timer's own background thread.
                    timer.cancel();
                    // Deliver the expiry on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The identity check drops the expiry if the id was cancelled or
                            // rescheduled before this posted runnable ran.
                            if (TimerScheduler.this.timers.get(Byte.valueOf(id)) == timer) {
                                TimerScheduler.this.timers.remove(Byte.valueOf(id));
                                TimerScheduler.this.callback.onTimeout(id);
                            }
                        }
                    });
                }
            }, delay);
            return true;
        } catch (OutOfMemoryError e) {
            InternalLog.log((byte) 1, THREAD_NAME, "Could not execute timer due to OutOfMemory.");
            // If the Timer cannot be created, the callback fires at once, so the caller still gets
            // a timeout.
            this.callback.onTimeout(id);
            return false;
        }
    }

    public final void cancel(byte id) {
        Timer timer = this.timers.get(Byte.valueOf(id));
        if (timer != null) {
            timer.cancel();
            this.timers.remove(Byte.valueOf(id));
        }
    }

    public TimerScheduler(TimerCallback timerCallback) {
        this.callback = timerCallback;
    }
}
