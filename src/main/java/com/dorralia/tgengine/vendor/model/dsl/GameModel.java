/*
 * Describes a game listing as read from JSON: identity, images, text, packaging details, an
 * enum-typed play mode, display type and theme, a nested author, a publish date, and optional
 * screenshots and tags. Gson fills each field from the key in its SerializedName annotation,
 * building AuthorModel and TagModel objects for the nested values and mapping the three enum
 * fields through their enum types. The accessors only read and write fields. The one piece of
 * logic is identity: two instances count as the same game when their "uuid" values match, whatever
 * the other fields hold, so instances can serve as keys in hash-based sets and maps.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;
import com.dorralia.tgengine.vendor.model.enumerator.GameDisplayType;
import com.dorralia.tgengine.vendor.model.enumerator.GamePlayMode;
import com.dorralia.tgengine.vendor.model.enumerator.GameTheme;

import java.util.Date;
import java.util.List;

public class GameModel implements BaseModel {

    /**
     * An int from "resource_version_code", separate from the string "version" and the int "build".
     * Each of the three falls back to its default independently when its key is absent.
     */
    @SerializedName("resource_version_code")
    private int mResourceVersionCode;

    /**
     * The JSON key is "uuid", not "id". This value alone decides equals and hashCode.
     */
    @SerializedName("uuid")
    private String mObjectId;

    @SerializedName("name")
    private String mName;

    @SerializedName("thumb")
    private String mThumbImage;

    @SerializedName("cover")
    @Nullable
    private String mCover;

    @SerializedName("portrait")
    private String mPortraitImage;

    @SerializedName("description")
    @Nullable
    private String mDesc;

    /**
     * Kept as a string rather than a number, so whatever text the JSON gives is stored unchanged.
     */
    @SerializedName("size")
    private String mSize;

    @SerializedName("version")
    private String mVersion;

    /**
     * Null when the "resource" key is missing.
     */
    @SerializedName("resource")
    @Nullable
    private String mResourceDownloadURLString;

    @SerializedName("build")
    private int mBuild;

    @SerializedName("category")
    private String mCategory;

    @Nullable
    @SerializedName("screenshots")
    private List<String> mScreenshots;

    @SerializedName("status")
    private String mStatus;

    /**
     * Gson maps the JSON value onto a GamePlayMode constant; a value that matches no constant
     * leaves this field null.
     */
    @SerializedName("play_mode")
    private GamePlayMode mPlayMode;

    @SerializedName("display_type")
    private GameDisplayType mDisplayType;

    @SerializedName("theme")
    private GameTheme mTheme;

    @SerializedName("author")
    private AuthorModel mAuthor;

    /**
     * Bound to "publish_time" even though the accessors call it UpdateAt. The text is turned into
     * a Date by whatever date handling the Gson instance is configured with.
     */
    @SerializedName("publish_time")
    private Date mUpdateAt;

    @SerializedName("share")
    private String mShareLink;

    /**
     * Null, not an empty list, when "tags" is absent.
     */
    @Nullable
    @SerializedName("tags")
    private List<TagModel> mTags;

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public int getBuild() {
        return mBuild;
    }

    public void setBuild(int build) {
        mBuild = build;
    }

    @Nullable
    public String getCover() {
        return mCover;
    }

    public void setCover(@Nullable String cover) {
        mCover = cover;
    }

    @Nullable
    public String getDesc() {
        return mDesc;
    }

    public void setDesc(@Nullable String desc) {
        mDesc = desc;
    }

    public GameDisplayType getDisplayType() {
        return mDisplayType;
    }

    public void setDisplayType(GameDisplayType displayType) {
        mDisplayType = displayType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public void setObjectId(String objectId) {
        mObjectId = objectId;
    }

    public GamePlayMode getPlayMode() {
        return mPlayMode;
    }

    public void setPlayMode(GamePlayMode playMode) {
        mPlayMode = playMode;
    }

    public GameTheme getTheme() {
        return mTheme;
    }

    public void setTheme(GameTheme theme) {
        mTheme = theme;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public AuthorModel getAuthor() {
        return mAuthor;
    }

    public void setAuthor(AuthorModel author) {
        mAuthor = author;
    }

    @Nullable
    public String getResourceDownloadURLString() {
        return mResourceDownloadURLString;
    }

    public void setResourceDownloadURLString(@Nullable String resourceDownloadURLString) {
        mResourceDownloadURLString = resourceDownloadURLString;
    }

    @Nullable
    public List<String> getScreenshots() {
        return mScreenshots;
    }

    public void setScreenshots(@Nullable List<String> screenshots) {
        mScreenshots = screenshots;
    }

    public Date getUpdateAt() {
        return mUpdateAt;
    }

    public void setUpdateAt(Date updateAt) {
        mUpdateAt = updateAt;
    }

    @Nullable
    public List<TagModel> getTags() {
        return mTags;
    }

    public void setTags(@Nullable List<TagModel> tags) {
        mTags = tags;
    }

    public int getResourceVersionCode() {
        return mResourceVersionCode;
    }

    public void setResourceVersionCode(int resourceVersionCode) {
        mResourceVersionCode = resourceVersionCode;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public String getPortraitImage() {
        return mPortraitImage;
    }

    public void setPortraitImage(String portraitImage) {
        mPortraitImage = portraitImage;
    }

    public String getThumbImage() {
        return mThumbImage;
    }

    public void setThumbImage(String thumbImage) {
        mThumbImage = thumbImage;
    }

    public String getShareLink() {
        return mShareLink;
    }

    public void setShareLink(String shareLink) {
        mShareLink = shareLink;
    }

    /**
     * Compares only the uuid strings, so two games with the same uuid but different names or
     * versions are equal. Any argument that is not a GameModel, including null, returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GameModel)) {
            return false;
        }

        return mObjectId.equals(((GameModel) o).getObjectId());
    }

    /**
     * Hashes the same single field that equals compares, so equal objects land in the same bucket;
     * a null uuid hashes to 0.
     */
    @Override
    public int hashCode() {
        return mObjectId == null ? 0 : mObjectId.hashCode();
    }
}
