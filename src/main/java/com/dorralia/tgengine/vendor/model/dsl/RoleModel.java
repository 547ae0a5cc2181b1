/*
 * Holds one role read from JSON, with its name, description, portrait, id and a list of typed
 * properties, and gives get and set access to those values by key. Every property read or write
 * goes through getPropertyByPropertyId, which scans the properties list on a miss and remembers
 * each hit in a map. update copies all fields from another role and empties that map first. The
 * fixed keys name, description and portrait are served from plain fields and count as string
 * typed, while any other key is looked up as a property id.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;
import com.dorralia.tgengine.vendor.model.helper.PropertyHelper;

import java.util.HashMap;
import java.util.List;

public class RoleModel implements BaseModel {
	/**
	 * These keys equal the JSON names of the matching fields, so callers can reach the fixed
	 * fields with the same strings the data uses.
	 */
	private static final String YMLKEY_desc = "description";
	private static final String YMLKEY_name = "name";
	private static final String YMLKEY_portrait = "portrait";

	@SerializedName("description")
	@Nullable
	private String mDesc;
	@SerializedName("name")
	private String mName;
	@SerializedName("id")
	private String mObjectID;
	@SerializedName("portrait")
	@Nullable
	private String mPortrait;
	@SerializedName("properties")
	@Nullable
	private List<PropertyModel> mProperties;

	/**
	 * Lazily built cache from property id to the matching entry of mProperties; only found entries
	 * are ever put into it, never null.
	 */
	private HashMap<String, PropertyModel> mAllPropertyInfo;

	@Nullable
	public synchronized PropertyModel getPropertyByPropertyId(final String propertyId) {
		if (mAllPropertyInfo == null) {
			mAllPropertyInfo = new HashMap<>();
		}
		PropertyModel thePropertyModel = null;
		if (mAllPropertyInfo.containsKey(propertyId)) {
			thePropertyModel = mAllPropertyInfo.get(propertyId);
		}
		// On a cache miss this falls back to a linear scan, and the first entry with an equal id
		// wins, so a duplicate id later in the list is never returned.
		if (thePropertyModel == null && mProperties != null) {
			for (PropertyModel onePropertyModel : mProperties) {
				if (propertyId.equals(onePropertyModel.getPropertyId())) {
					thePropertyModel = onePropertyModel;
					break;
				}
			}
			if (thePropertyModel != null) {
				mAllPropertyInfo.put(propertyId, thePropertyModel);
			}
		}
		return thePropertyModel;
	}

	@Nullable
	public String getPropertyTypeByNameOrID(final String nameOrID) {
		// Starts as an empty string, so an id that matches neither a fixed key nor a property
		// yields "" rather than null.
		String thePropertyType = "";

		if (YMLKEY_name.equals(nameOrID) || YMLKEY_desc.equals(nameOrID) || YMLKEY_portrait.equals(nameOrID)) {
			thePropertyType = PropertyHelper.ValueType_string;
		} else {
			PropertyModel theProperty = getPropertyByPropertyId(nameOrID);
			if (theProperty != null) {
				thePropertyType = theProperty.getType();
			}
		}
		return thePropertyType;
	}

	/**
	 * Writes only when the property exists and is typed int; otherwise the call does nothing. The
	 * value is stored as decimal text, so 42 becomes "42".
	 */
	public synchronized void setIntegerValueForProperty(final String propertyId, final int intValue) {
		PropertyModel theProperty = getPropertyByPropertyId(propertyId);
		if (theProperty != null && PropertyHelper.isIntProperty(theProperty)) {
			theProperty.setValue(Integer.toString(intValue));
		}
	}

	public synchronized int getIntegerValueForProperty(final String propertyId) {
		// A missing or non-int property reads as 0; a stored value that is not decimal integer
		// text makes Integer.valueOf throw NumberFormatException.
		int theValue = 0;
		PropertyModel theProperty = getPropertyByPropertyId(propertyId);
		if (theProperty != null && PropertyHelper.isIntProperty(theProperty)) {
			theValue = Integer.valueOf(theProperty.getValue()).intValue();
		}
		return theValue;
	}

	public synchronized void setStringValueForProperty(final String propertyId, final String theValue) {
		PropertyModel theProperty = getPropertyByPropertyId(propertyId);
		if (theProperty != null && PropertyHelper.isStringProperty(theProperty)) {
			theProperty.setValue(theValue);
		}
	}

	@Nullable
	private synchronized String getStringValueForProperty(final String propertyId) {
		String theValue = null;
		PropertyModel theProperty = getPropertyByPropertyId(propertyId);
		if (theProperty != null && PropertyHelper.isStringProperty(theProperty)) {
			theValue = theProperty.getValue();
		}
		return theValue;
	}

	@Nullable
	public String getStringValueForPropertyByNameOrID(final String nameOrPropertyId) {
		String theValue;
		// The fixed keys are checked before the property list, so a property whose id is "name",
		// "portrait" or "description" can't be read or written through these by-name-or-id
		// methods.
		if (YMLKEY_name.equals(nameOrPropertyId)) {
			theValue = mName;
		} else if (YMLKEY_portrait.equals(nameOrPropertyId)) {
			theValue = mPortrait;
		} else if (YMLKEY_desc.equals(nameOrPropertyId)) {
			theValue = mDesc;
		} else {
			theValue = getStringValueForProperty(nameOrPropertyId);
		}
		return theValue;
	}

	public void setStringValueForPropertyByNameOrID(final String nameOrPropertyId, final String theValue) {
		if (YMLKEY_name.equals(nameOrPropertyId)) {
			mName = theValue;
		} else if (YMLKEY_portrait.equals(nameOrPropertyId)) {
			mPortrait = theValue;
		} else if (YMLKEY_desc.equals(nameOrPropertyId)) {
			mDesc = theValue;
		} else {
			setStringValueForProperty(nameOrPropertyId, theValue);
		}
	}

	@Nullable
	public String getDesc() {
		return mDesc;
	}

	public void setDesc(@Nullable final String desc) {
		this.mDesc = desc;
	}

	public String getName() {
		return mName;
	}

	public void setName(final String name) {
		this.mName = name;
	}

	public String getObjectID() {
		return mObjectID;
	}

	public void setObjectID(final String objectID) {
		this.mObjectID = objectID;
	}

	@Nullable
	public String getPortrait() {
		return mPortrait;
	}

	public void setPortrait(@Nullable final String portrait) {
		this.mPortrait = portrait;
	}

	@Nullable
	public List<PropertyModel> getProperties() {
		return mProperties;
	}

	public void setProperties(@Nullable final List<PropertyModel> properties) {
		this.mProperties = properties;
	}

	public void update(RoleModel theRole) {
		if(theRole != null){
			// Cached entries point into the old properties list, so the cache is emptied before
			// the list is replaced; otherwise lookups would keep returning the old entries.
			if (mAllPropertyInfo != null) {
				mAllPropertyInfo.clear();
			}

			setDesc(theRole.getDesc());
			setName(theRole.getName());
			setObjectID(theRole.getObjectID());
			setPortrait(theRole.getPortrait());
			setProperties(theRole.getProperties());
		}
	}

	@Override
	public String toString() {
		return String.format("propertyId: %s \n name: %s \n", getObjectID(), getName());
	}
}
