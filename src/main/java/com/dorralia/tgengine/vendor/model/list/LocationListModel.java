/*
 * Gson fills this from a JSON object whose "locations" array becomes mLocations, and getLocations
 * returns that list as is, or null when the key is absent.
 */
package com.dorralia.tgengine.vendor.model.list;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.dsl.LocationModel;

import java.util.List;

/**
 * Root of script/locations.json: {"locations": [...]}
 */
public class LocationListModel {
    @SerializedName("locations")
    private List<LocationModel> mLocations;

    public List<LocationModel> getLocations() {
        return mLocations;
    }
}
