/*
 * Parses one game's skin configuration from "<gameId>/config/skin.json" once, at construction, and
 * returns that same object on every request; it is null whenever the parser returned null.
 */
package com.dorralia.tgengine.vendor.controller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorralia.tgengine.vendor.model.config.SkinConfig;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

/**
 * Runtime system for skin configurations, you can get the mSkinConfig
 * by {@link #getSkinConfig()}
 */
public class SkinConfigRuntime {
    private SkinConfig mSkinConfig;

    public SkinConfigRuntime(@NonNull GameModel gameModel) {
        mSkinConfig = ModelsParser.getSkinConfigFromFile(
                String.format("%s/config/skin.json", gameModel.getObjectId()));
    }

    @Nullable
    public SkinConfig getSkinConfig() {
        return mSkinConfig;
    }
}
