package com.dorralia.tgengine.vendor.model.config;

/**
 * 动画提示皮肤
 */
public class AnimateSkin extends TextSkin {
}
