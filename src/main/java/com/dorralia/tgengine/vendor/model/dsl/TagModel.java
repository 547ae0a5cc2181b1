/*
 * Stores a tag's name and id, mapped from the JSON keys "name" and "id", with plain getters and
 * setters and no further logic.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

public class TagModel implements BaseModel {
	@SerializedName("name")
	private String mName;
	@SerializedName("id")
	private String mObjectID;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getObjectID() {
		return mObjectID;
	}

	public void setObjectID(String objectID) {
		this.mObjectID = objectID;
	}
}
