package testsupport;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/** A Unity game's Activity: it holds its UnityPlayer in a field. */
public class GameActivity extends Activity {
    public UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In the stub, building the UnityPlayer sets UnityPlayer.currentActivity to this activity.
        mUnityPlayer = new UnityPlayer(this);
    }
}
