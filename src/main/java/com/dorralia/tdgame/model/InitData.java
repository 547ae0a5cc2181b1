/*
 * Gson model for an initialization response with two nested parts. BaseInfo holds audit and
 * update-enabled flags, and UpdateInfo holds an auto-prompt flag plus the title, content, button
 * texts and url of an update prompt. Each part is null when its key is absent.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

public class InitData {

    /**
     * Both fields are package-private, so classes in this package can reach them without the
     * getters.
     */
    @SerializedName("baseInfo")
    BaseInfo mBaseInfo;
    /**
     * Filled from the JSON key udpateInfo exactly as spelled here, so a response that uses any
     * other key leaves this null.
     */
    @SerializedName("udpateInfo")
    UpdateInfo mUpdateInfo;

    /**
     * Non-static inner class, so code outside InitData must use an enclosing instance to create
     * one with new, as in initData.new BaseInfo().
     */
    public class BaseInfo {
        @SerializedName("audit")
        boolean isAudit;
        /**
         * Both flags default to false when their keys are missing.
         */
        @SerializedName("updateEnabled")
        boolean isUpdateEnabled;

        public boolean isAudit() {
            return isAudit;
        }

        public void setAudit(boolean audit) {
            isAudit = audit;
        }

        public boolean isUpdateEnabled() {
            return isUpdateEnabled;
        }

        public void setUpdateEnabled(boolean updateEnabled) {
            isUpdateEnabled = updateEnabled;
        }
    }

    /**
     * Also a non-static inner class. It groups what an update prompt shows.
     */
    public class UpdateInfo {
        /**
         * False when autoPrompt is absent, the same as the BaseInfo flags.
         */
        @SerializedName("autoPrompt")
        boolean isAutoPrompt;
        @SerializedName("cancelText")
        String mCancelText;
        @SerializedName("confirmText")
        String mConfirmText;
        @SerializedName("content")
        String mContent;
        @SerializedName("title")
        String mTitle;
        @SerializedName("updateUrl")
        String mUpdateUrl;

        public boolean isAutoPrompt() {
            return isAutoPrompt;
        }

        public void setAutoPrompt(boolean autoPrompt) {
            isAutoPrompt = autoPrompt;
        }

        public String getCancelText() {
            return mCancelText;
        }

        public void setCancelText(String cancelText) {
            mCancelText = cancelText;
        }

        public String getConfirmText() {
            return mConfirmText;
        }

        public void setConfirmText(String confirmText) {
            mConfirmText = confirmText;
        }

        public String getContent() {
            return mContent;
        }

        public void setContent(String content) {
            mContent = content;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getUpdateUrl() {
            return mUpdateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
        }
    }

    public BaseInfo getBaseInfo() {
        return mBaseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        mBaseInfo = baseInfo;
    }

    public UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
    }
}
