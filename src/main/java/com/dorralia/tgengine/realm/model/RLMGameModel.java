/*
 * Realm persistence form of a game. It holds descriptive strings, a version string and an int
 * build, resource download fields, three enum fields kept as ints, an update Date, one linked
 * author, and lists of screenshots and tags. Screenshots are wrapped in RLMString because a
 * RealmList here holds RealmObjects. The two list fields have getters but no setters, so callers
 * fill them by adding to the returned list.
 */
package com.dorralia.tgengine.realm.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Realm-stored game a snapshot belongs to. Enums are stored as their int value().
 */
public class RLMGameModel extends RealmObject {
    private String objectID;
    private String name;
    private String desc;
    private String cover;
    private String version;
    private int build;
    private String resourceDownloadURLString;
    private int resourceVersionCode;
    /**
     * displayType, playMode and theme hold ordinals, so reordering the constants of those enums
     * changes what a stored int means; for example, GamePlayMode.Timeline is stored as 2. Reading
     * a value back with valueOf gives null for any int that has no constant, so for
     * GameDisplayType and GameTheme only 0 maps to an enum.
     */
    private int displayType;
    private int playMode;
    private int theme;
    private Date updateAt;
    /**
     * A link to a separate RLMAuthorModel object; it can be null.
     */
    private RLMAuthorModel author;
    private RealmList<RLMString> screenshots;
    private RealmList<RLMTagModel> tags;

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public String getResourceDownloadURLString() {
        return resourceDownloadURLString;
    }

    public void setResourceDownloadURLString(String resourceDownloadURLString) {
        this.resourceDownloadURLString = resourceDownloadURLString;
    }

    public int getResourceVersionCode() {
        return resourceVersionCode;
    }

    public void setResourceVersionCode(int resourceVersionCode) {
        this.resourceVersionCode = resourceVersionCode;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public RLMAuthorModel getAuthor() {
        return author;
    }

    public void setAuthor(RLMAuthorModel author) {
        this.author = author;
    }

    /**
     * Returns the live list; on a managed object it can only be changed inside a Realm write
     * transaction.
     */
    public RealmList<RLMString> getScreenshots() {
        return screenshots;
    }

    /**
     * Same as the screenshots list: it is live, and changes to a managed object need an open write
     * transaction.
     */
    public RealmList<RLMTagModel> getTags() {
        return tags;
    }
}
