package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltavik.analysis.core.SdkCore;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waits for work the SDKs do on their own threads. Robolectric's clock stands still unless moved,
 * so each step also moves it on, which lets the SDKs' delayed messages run.
 */
public class Poll {

    /** Polls for about 20 seconds until the condition holds; returns its last answer. */
    public static boolean until(Callable<Boolean> condition) throws Exception {
        // 400 steps of 50 ms bound the wait at about 20 seconds. A condition that already holds
        // returns at once.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            // Moves the paused main-looper clock by as much as the real sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One last check, so a condition met during the final step still counts.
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

    /** Returns once everything posted to the analytics SDK's worker thread so far has run. */
    public static void drainSdk() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        SdkCore.getInstance().getHandler().post(done::countDown);
        // Returns after at most 20 seconds, whether or not the posted task ran.
        done.await(20, TimeUnit.SECONDS);
    }
}
