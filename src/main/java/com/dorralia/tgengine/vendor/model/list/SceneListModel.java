/*
 * Gson maps the "scenes" array of a JSON object into mScenes, and getScenes returns the same list,
 * or null when the JSON lacks the key.
 */
package com.dorralia.tgengine.vendor.model.list;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;

import java.util.List;

/**
 * Root of script/scenes.json: {"scenes": [...]}
 */
public class SceneListModel {
    @SerializedName("scenes")
    private List<SceneModel> mScenes;

    public List<SceneModel> getScenes() {
        return mScenes;
    }
}
