package com.dorralia.tgengine.vendor.model.config;

/**
 * 休眠提示皮肤
 */
public class SleepSkin extends TextSkin {
}
