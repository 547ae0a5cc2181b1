/*
 * Extends a game snapshot with an external link and the ID of a holding scene, both unvalidated
 * strings that stay null until set.
 */
package com.dorralia.tgengine.vendor.model.snapshot;

public class TimelineGameSnapshotModel extends GameSnapshotModel {
    private String mExternalLink;
    private String mHoldingSceneID;

    public String getExternalLink() {
        return mExternalLink;
    }

    public void setExternalLink(String externalLink) {
        mExternalLink = externalLink;
    }

    public String getHoldingSceneID() {
        return mHoldingSceneID;
    }

    public void setHoldingSceneID(String holdingSceneID) {
        mHoldingSceneID = holdingSceneID;
    }
}
