package com.dorralia.tgengine.vendor.model.dsl;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

/**
 * One entry of a role's "properties". The type is one of the PropertyHelper value types ("int",
 * "string", ...); the value is kept as text whatever the type.
 */
public class PropertyModel implements BaseModel {
    @SerializedName("id")
    private String mPropertyId;

    @SerializedName("name")
    private String mName;

    @SerializedName("type")
    private String mType;

    @SerializedName("value")
    private String mValue;

    @SerializedName("unit")
    private String mUnit;

    public String getPropertyId() {
        return mPropertyId;
    }

    public void setPropertyId(String propertyId) {
        mPropertyId = propertyId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }
}
