package com.ps.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ps.sdk.entity.PrivacyAuthorizationResult;
import com.ps.sdk.tools.SpHelper;
import com.ps.sdk.unity.PSSDKProxy;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.GameActivity;

/**
 * PSSDKProxy.requestAuth first called before Unity has published its Activity. In a JVM of its own,
 * as the proxy keeps the Activity and UnitySendMessage it found for the whole process.
 */
@RunWith(RobolectricTestRunner.class)
public class PSSDKProxyTest {

    @Test
    public void laterCallFindsUnitySendMessage() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        SpHelper.putPrivacyResult(game, new PrivacyAuthorizationResult("gdpr",
                PrivacyAuthorizationStatus.PrivacyAuthorizationStatusDetermined,
                PrivacyCollectionStatus.PrivacyCollectionStatusDenied,
                PrivacyShareStatus.PrivacySharingStatusAuthorized));
        // Unity has not published its Activity yet when requestAuth is first called.
        UnityPlayer.currentActivity = null;

        PSSDKProxy.requestAuth("demo-game", "unity player", "PrivacyObject", "OnPrivacy");
        UnityPlayer.currentActivity = game;
        // The failed first call must not stop this one from finding the Activity and
        // UnitySendMessage.
        PSSDKProxy.requestAuth("demo-game", "unity player", "PrivacyObject", "OnPrivacy");
        List<String[]> messages = game.mUnityPlayer.messages;
        assertFalse(messages.isEmpty());
        // The last message belongs to the second call: collection Denied is 1 and sharing
        // Authorized is 2.
        JSONObject message = new JSONObject(messages.get(messages.size() - 1)[2]);
        assertEquals("{\"privacyPolicy\":\"gdpr\",\"collectionStatus\":1,\"sharingStatus\":2}",
                new JSONObject(message.getString("callbackMessageKeyParameter")).toString());
    }
}
