package com.dorralia.tgengine.vendor.model.snapshot;

/**
 * Adds the holding scene ID, the scene play resumes at, to the base snapshot.
 */
public class MultiscenesGameSnapshotModel extends GameSnapshotModel {
    private String mHoldingSceneID;

    public String getHoldingSceneID() {
        return mHoldingSceneID;
    }

    public void setHoldingSceneID(String holdingSceneID) {
        mHoldingSceneID = holdingSceneID;
    }
}
