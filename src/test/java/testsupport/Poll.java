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
}
