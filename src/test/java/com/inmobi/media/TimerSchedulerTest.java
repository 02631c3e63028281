/*
 * Robolectric tests for TimerScheduler: a scheduled id reaches the callback only once the main
 * looper is idled, rescheduling an id replaces its earlier delay, and a cancelled id never fires.
 */
package com.inmobi.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimerSchedulerTest {
    private final List<Byte> fired = new ArrayList<>();
    /**
     * The callback appends each fired id, so the list records delivery order.
     */
    private final TimerScheduler scheduler = new TimerScheduler(fired::add);

    @Test
    public void scheduleFiresOnceOnMainLooperAndRescheduleReplaces() throws Exception {
        assertTrue(scheduler.schedule((byte) 1, 10));
        scheduler.schedule((byte) 2, 10);
        scheduler.schedule((byte) 2, 60000);
        Thread.sleep(300);
        // Checks that no thread named "do" is still waiting once the short timers have run.
        assertTrue(Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("do") && t.getState() == Thread.State.WAITING));
        assertEquals(List.of(), fired);
        ShadowLooper.idleMainLooper();
        // Id 2 is absent because its 60000 ms reschedule replaced the 10 ms timer.
        assertEquals(List.of((byte) 1), fired);
    }

    @Test
    public void cancelledIdNeverFiresEvenAfterTimerRan() throws Exception {
        scheduler.schedule((byte) 1, 10);
        scheduler.cancel((byte) 1);
        scheduler.schedule((byte) 2, 10);
        Thread.sleep(300);
        scheduler.cancel((byte) 2);
        scheduler.schedule((byte) 2, 60000);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), fired);
    }
}
