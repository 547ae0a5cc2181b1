/*
 * Loads one game's locations from "<gameId>/script/locations.json" when constructed and indexes
 * them by object id for lookup. If the parser returns null the index stays empty and every lookup
 * gives null.
 */
package com.dorralia.tgengine.vendor.controller;

import android.text.TextUtils;

import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.LocationModel;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

import java.util.HashMap;
import java.util.List;

/**
 * Runtime system for locations, you can get any location model from
 * {@link LocationRuntime#getLocationById(String)}
 */
public class LocationRuntime {
    private List<LocationModel> mAllRunningLocationModels;
    private HashMap<String, LocationModel> mAllLocationsInfo;

    public LocationRuntime(GameModel gameModel) {
        mAllRunningLocationModels = ModelsParser.getLocationModelFromFile(
                String.format("%s/script/locations.json", gameModel.getObjectId()));

        mAllLocationsInfo = new HashMap<>();
        if (mAllRunningLocationModels != null) {
            for (LocationModel locationModel : mAllRunningLocationModels) {
                // Locations with an empty id are left out of the index; with duplicate ids the
                // later entry replaces the earlier.
                if (!TextUtils.isEmpty(locationModel.getObjectID())) {
                    mAllLocationsInfo.put(locationModel.getObjectID(), locationModel);
                }
            }
        }
    }

    public LocationModel getLocationById(String locationId) {
        return mAllLocationsInfo.get(locationId);
    }
}
