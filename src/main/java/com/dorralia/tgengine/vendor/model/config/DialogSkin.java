package com.dorralia.tgengine.vendor.model.config;

/**
 * 对话框皮肤
 */
public class DialogSkin extends TextSkin {
}
