package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Waits for work the SDKs do on their own threads. Robolectric's clock stands still unless moved,
 * so each step also moves it on, which lets the SDKs' delayed messages run.
 */
public class Poll {

    /** Polls for about 20 seconds until the condition holds; returns its last answer. */
    public static boolean until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.call();
    }

    /**
     * Lets delayed work run, then waits a little: the event session drops a flush trigger that
     * comes within 20 ms of the last flush, so a lone event logged right after an empty flush
     * would wait for the next trigger.
     */
    public static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
    }
}
