/*
 * Describes a location: a name and id, an optional background image and music, and three optional
 * animation type strings for the appearing, current and disappearing states. Gson fills each field
 * from its JSON key, and the accessors add no checks or defaults.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class LocationModel {

    /**
     * Nullable, like the other four optional fields. Each stays null when its key is absent, and
     * its getter returns that null unchanged, so callers must handle it.
     */
    @Nullable
    @SerializedName("animation_appear")
    private String mAppearAnimationType;

    @Nullable
    @SerializedName("background_image")
    private String mBackgroundImage;

    @Nullable
    @SerializedName("background_music")
    private String mBackgroundMusic;

    @Nullable
    @SerializedName("animation_current")
    private String mCurrentAnimationType;

    @Nullable
    @SerializedName("animation_disappear")
    private String mDisappearAnimationType;

    @SerializedName("name")
    private String mName;

    /**
     * Bound to "id", while the accessors call it ObjectID; the annotation value must stay "id" for
     * parsing.
     */
    @SerializedName("id")
    private String mObjectID;

    public String getAppearAnimationType() {
        return mAppearAnimationType;
    }

    public void setAppearAnimationType(String appearAnimationType) {
        mAppearAnimationType = appearAnimationType;
    }

    public String getBackgroundImage() {
        return mBackgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        mBackgroundImage = backgroundImage;
    }

    public String getBackgroundMusic() {
        return mBackgroundMusic;
    }

    public void setBackgroundMusic(String backgroundMusic) {
        mBackgroundMusic = backgroundMusic;
    }

    public String getCurrentAnimationType() {
        return mCurrentAnimationType;
    }

    public void setCurrentAnimationType(String currentAnimationType) {
        mCurrentAnimationType = currentAnimationType;
    }

    public String getDisappearAnimationType() {
        return mDisappearAnimationType;
    }

    public void setDisappearAnimationType(String disappearAnimationType) {
        mDisappearAnimationType = disappearAnimationType;
    }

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
}
