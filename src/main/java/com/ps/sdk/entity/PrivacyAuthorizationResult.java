/*
 * Holds one consent decision to be sent back: a name, an overall authorization status, and
 * separate collection and sharing statuses, all settable after construction. BusinessRequest reads
 * the collection status to decide whether to fetch the advertising id. PrivacyResultData turns the
 * name and the collection and sharing statuses into the request body.
 */
package com.ps.sdk.entity;

import com.ps.sdk.PrivacyAuthorizationStatus;
import com.ps.sdk.PrivacyCollectionStatus;
import com.ps.sdk.PrivacyShareStatus;

/**
 * 隐私结果
 */
public class PrivacyAuthorizationResult {

    private String privacyName;
    private PrivacyAuthorizationStatus authorizationStatus;
    private PrivacyCollectionStatus collectionStatus;
    private PrivacyShareStatus shareStatus;

    /**
     * The source argument becomes privacyName, which PrivacyResultData sends as the "source"
     * field.
     */
    public PrivacyAuthorizationResult(String source, PrivacyAuthorizationStatus authorizationSta, PrivacyCollectionStatus collectionSta,
                                      PrivacyShareStatus shareSta) {
        this.privacyName = source;
        this.authorizationStatus = authorizationSta;
        this.collectionStatus = collectionSta;
        this.shareStatus = shareSta;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public void setPrivacyName(String privacyName) {
        this.privacyName = privacyName;
    }

    public PrivacyAuthorizationStatus getAuthorizationStatus() {
        return authorizationStatus;
    }

    public void setAuthorizationStatus(PrivacyAuthorizationStatus authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    public PrivacyCollectionStatus getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(PrivacyCollectionStatus collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public PrivacyShareStatus getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(PrivacyShareStatus shareStatus) {
        this.shareStatus = shareStatus;
    }

    @Override
    public String toString() {
        // Each status is printed as its enum ordinal rather than its name, so all three statuses
        // must be non-null when this is called.
        return "PrivacyAuthorizationResult{" +
                "privacyName='" + privacyName + '\'' +
                ", authorizationStatus=" + authorizationStatus.ordinal() +
                ", collectionStatus=" + collectionStatus.ordinal() +
                ", shareStatus=" + shareStatus.ordinal() +
                '}';
    }
}
