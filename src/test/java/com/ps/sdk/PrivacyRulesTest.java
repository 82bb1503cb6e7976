package com.ps.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.ps.sdk.entity.PrivacyData;
import com.ps.sdk.entity.PrivacyDialogEntity;
import com.ps.sdk.privacy.PrivacyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the consent flow rests on: the explanation's link rewriting and the status parsing. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRulesTest {

    /** The explanation the consent view shows for content, after an age check that any age passes. */
    private static Spanned shownExplanation(String content) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialogEntity entity = new PrivacyDialogEntity();
        // A minimum age of 0 lets any birth date pass, so the explanation is always shown.
        entity.parseData(new JSONObject().put("data", new JSONObject().put("age", 0)
                .put("contents", new JSONObject().put("content", content))).toString());
        // The constructor opens the age check; the explanation is set only after a date is
        // confirmed.
        new PrivacyManager(activity, entity, new TestSupport.Result());
        TestSupport.pickBirthDate(0);
        return (Spanned) ((TextView) activity.findViewById(R.id.pssdk_tv_privacy_explain)).getText();
    }

    @Test
    public void oneLinkBecomesClickableOthersAreStripped() throws Exception {
        // The link text stays and the target becomes a URLSpan; "\r\n" is shown as "\n".
        Spanned one = shownExplanation("Read our [Privacy Policy](https://example.com/p).\r\nThanks");
        assertEquals("Read our Privacy Policy.\nThanks", one.toString());
        URLSpan[] links = one.getSpans(0, one.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://example.com/p", links[0].getURL());
        assertEquals("Privacy Policy", one.subSequence(one.getSpanStart(links[0]), one.getSpanEnd(links[0])).toString());

        // With two links neither becomes clickable; the brackets go and text and target are
        // joined, "[a](u)" giving "au".
        Spanned two = shownExplanation("[a](u) and [b]{v}");
        assertEquals("au and bv", two.toString());
        assertEquals(0, two.getSpans(0, two.length(), URLSpan.class).length);
    }

    @Test
    public void textWithoutALinkOrWithParenthesesBeforeItIsShown() throws Exception {
        assertEquals("No link here.\nThanks", shownExplanation("No link here.\r\nThanks").toString());

        // The parentheses before the link must not be taken as its target.
        Spanned link = shownExplanation("We (the studio) keep your data. Read our [Privacy Policy](https://example.com/p).");
        assertEquals("We (the studio) keep your data. Read our Privacy Policy.", link.toString());
        assertEquals("https://example.com/p", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
    }

    private static PrivacyData parse(String data) throws Exception {
        PrivacyData privacyData = new PrivacyData();
        // parseData reads the fields under a "data" key, so the test wraps them in one.
        privacyData.parseData("{\"data\":" + data + "}");
        return privacyData;
    }

    @Test
    public void statusIsUnknownWhenMissingDeniedWhenFalseAuthorizedWhenTrue() throws Exception {
        PrivacyData missing = parse("{\"age\":16}");
        assertEquals(PrivacyCollectionStatus.PrivacyCollectionStatusUnknow, missing.getCollection());
        assertEquals(PrivacyShareStatus.PrivacySharingStatusUnknow, missing.getSharing());
        // With no status at all, the decision counts as not yet made.
        assertFalse(missing.isPrivacyAuthorizdDetermined());

        PrivacyData partly = parse("{\"age\":16,\"status\":{\"collection\":false}}");
        assertEquals(PrivacyCollectionStatus.PrivacyCollectionStatusDenied, partly.getCollection());
        assertEquals(PrivacyShareStatus.PrivacySharingStatusUnknow, partly.getSharing());
        // One status present is enough for the decision to count as made.
        assertTrue(partly.isPrivacyAuthorizdDetermined());

        PrivacyData both = parse("{\"age\":16,\"status\":{\"collection\":true,\"sharing\":true}}");
        assertEquals(PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized, both.getCollection());
        assertEquals(PrivacyShareStatus.PrivacySharingStatusAuthorized, both.getSharing());
    }
}
