/*
 * Holds one achievement entry as Gson reads it from JSON. Each field is bound to the key in its
 * SerializedName annotation, and the getters and setters add no logic. A field whose key is absent
 * keeps its Java default: null for the strings, 0 for the long and false for the obtained flag.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class AchievementModel {

    /**
     * Bound to the "when" key. Being a primitive long, it reads 0 rather than null when the key is
     * missing.
     */
    @SerializedName("when")
    private long mWhen;

    /**
     * Raw text of the "if" key, stored unparsed; nothing in this class evaluates it.
     */
    @Nullable
    @SerializedName("if")
    private String mCaseExpression;

    @Nullable
    @SerializedName("desc")
    private String mDescription;

    @SerializedName("name")
    private String mName;

    /**
     * Defaults to false when the "obtained" key is missing.
     */
    @SerializedName("obtained")
    private boolean mObtained;

    @Nullable
    @SerializedName("img_banner")
    private String mBannerImg;

    @Nullable
    @SerializedName("img_detail")
    private String mDetailImg;

    @Nullable
    @SerializedName("img_dialog")
    private String mDialogImg;

    /**
     * NonNull is only a lint hint that Gson does not enforce, so this still holds null if the "id"
     * key is absent.
     */
    @NonNull
    @SerializedName("id")
    private String mId;

    @Nullable
    public String getCaseExpression() {
        return mCaseExpression;
    }

    public void setCaseExpression(@Nullable String caseExpression) {
        mCaseExpression = caseExpression;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    public void setDescription(@Nullable String description) {
        mDescription = description;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isObtained() {
        return mObtained;
    }

    public void setObtained(boolean obtained) {
        mObtained = obtained;
    }

    @Nullable
    public String getBannerImg() {
        return mBannerImg;
    }

    public void setBannerImg(@Nullable String bannerImg) {
        mBannerImg = bannerImg;
    }

    @Nullable
    public String getDetailImg() {
        return mDetailImg;
    }

    public void setDetailImg(@Nullable String detailImg) {
        mDetailImg = detailImg;
    }

    @Nullable
    public String getDialogImg() {
        return mDialogImg;
    }

    public void setDialogImg(@Nullable String dialogImg) {
        mDialogImg = dialogImg;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    public void setId(@NonNull String id) {
        mId = id;
    }

    public long getWhen() {
        return mWhen;
    }

    public void setWhen(long when) {
        mWhen = when;
    }
}
