/*
 * Carries an author's name, id, portrait and description as Gson binds them from the "name", "id",
 * "portrait" and "description" keys. The getters and setters perform no checks.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

public class AuthorModel implements BaseModel {

    @SerializedName("name")
    private String mName;

    /**
     * The JSON key is "id" while the field and its accessors say ObjectID; the field can be
     * renamed, but the annotation value must stay "id" for parsing to keep working.
     */
    @SerializedName("id")
    private String mObjectID;

    @SerializedName("portrait")
    private String mPortrait;

    @SerializedName("description")
    private String mDescription;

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

    public String getPortrait() {
        return mPortrait;
    }

    public void setPortrait(String portrait) {
        mPortrait = portrait;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
