/*
 * Checks that screen views, effect changes and the background event pass through EasyTracker's
 * queue into TrackerImpl. The test reads TrackerImpl's pending and dispatched lists as strings
 * such as "event EFFECT/8//1". Singletons are reset before each test, and helpers poll because the
 * work finishes on the tracker thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selrirel.android.flashlight.Flashlight;
import com.selrirel.android.flashlight.Launch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private TrackerImpl tracker;

    /** The tracker and its queue are process-wide: each test starts with new ones. */
    @Before
    public void newTracker() {
        // Clearing both static instances makes getInstance build new objects, so hits from an
        // earlier test never count.
        ReflectionHelpers.setStaticField(EasyTracker.class, "instance", null);
        ReflectionHelpers.setStaticField(TrackerImpl.class, "instance", null);
        tracker = TrackerImpl.getInstance();
    }

    /** The hits sent and held, once the tracker thread has caught up with the expected count. */
    private List<String> hits(int atLeast) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about three seconds. Both lists are read under the
        // tracker's lock so the count and the copy agree, with dispatched hits first.
        for (int i = 0; i < 300; i++) {
            synchronized (tracker) {
                if (tracker.dispatched.size() + tracker.pending.size() >= atLeast) {
                    List<String> hits = new ArrayList<String>(tracker.dispatched);
                    hits.addAll(tracker.pending);
                    return hits;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the tracker thread sent no more than " + tracker.pending + tracker.dispatched);
    }

    @Test
    public void appSendsScreenViewEffectsAndBackgroundEventThenDispatches() throws InterruptedException {
        // Enqueued before launch, EARLY only has to appear somewhere. The first three hits are
        // fixed as session, first-launch install and Flashlight screen.
        EasyTracker.getInstance().enqueue(new EventTask(EasyTracker.getInstance(), "EARLY", "", ""));
        ActivityController<Flashlight> controller = Launch.app();
        List<String> hits = hits(5);
        assertEquals(Arrays.asList("session UA-XXXXXXXX-X", "event INSTALL/FIRST_LAUNCH//1", "screen Flashlight"), hits.subList(0, 3));
        assertTrue(hits.containsAll(Arrays.asList("event EARLY///1", "event EFFECT/20//1")));
        assertTrue(tracker.customVariables.get("INSTALL_MONTH").matches("\\d{4}-\\d{2}"));
        // The product version is set after the hits appear, so it is polled for too.
        for (int i = 0; i < 300 && tracker.productVersion == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("Flashlight HD 1.0", tracker.productVersion);
        assertEquals(10, tracker.dispatchInterval);

        controller.get().selectEffect(8);
        assertTrue(hits(6).contains("event EFFECT/8//1"));

        controller.pause().stop();
        // Stopping adds an empty event with value 0 as the seventh hit. Once pending drains, all
        // seven have been dispatched.
        assertEquals("event ///0", hits(7).get(6));
        for (int i = 0; i < 300 && !tracker.pending.isEmpty(); i++) {
            Thread.sleep(10);
        }
        synchronized (tracker) {
            assertTrue(tracker.pending.isEmpty());
            assertEquals(7, tracker.dispatched.size());
        }
    }

    @Test
    public void trackerIsConfiguredOnceAndDropsWhatItShouldNotSend() {
        EasyTracker easyTracker = EasyTracker.getInstance();
        easyTracker.context = RuntimeEnvironment.getApplication();
        // Repeated getTracker calls return one tracker and queue ConfigureTrackerTask only once.
        assertSame(easyTracker.getTracker(), easyTracker.getTracker());
        assertEquals(1, easyTracker.queue.size());
        assertTrue(easyTracker.queue.peek() instanceof ConfigureTrackerTask);

        // With false, nothing is held. With true, one empty event of value 0 is held.
        new EmptyEventTask(easyTracker, false).run();
        assertTrue(tracker.pending.isEmpty());
        new EmptyEventTask(easyTracker, true).run();
        assertEquals(Arrays.asList("event ///0"), tracker.pending);

        // While disabled, enqueue drops the DispatchTask, so the queue keeps only the configure
        // task.
        easyTracker.enabled = false;
        easyTracker.enqueue(new DispatchTask(easyTracker));
        assertEquals(1, easyTracker.queue.size());
    }
}
