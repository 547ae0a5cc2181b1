/*
 * Names a resource by its name, id and path, read from the "name", "id" and "path" keys and stored
 * unchanged.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

public class ResourceModel implements BaseModel {

    @SerializedName("name")
    private String mName;

    @SerializedName("id")
    private String mObjectID;

    /**
     * Stored exactly as given; nothing in this class resolves or checks the path.
     */
    @SerializedName("path")
    private String mPath;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getObjectID() {
        return mObjectID;
    }

    public void setObjectID(String objectID) {
        mObjectID = objectID;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
